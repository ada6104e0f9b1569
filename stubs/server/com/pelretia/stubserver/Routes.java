/*
 * Part of the replacement server (see StubServer): installs every group of routes.
 */
package com.pelretia.stubserver;

public class Routes {
    static void install(StubServer server) {
        server.accounts = new Accounts(server);
        server.startRoutes = new StartRoutes(server);
        server.shipRoutes = new ShipRoutes(server);
        server.messages = new MessageRoutes(server);
        new MapRoutes(server);
        server.shipInfoRoutes = new ShipInfoRoutes(server);
        server.profileRoutes = new ProfileRoutes(server);
    }
}
