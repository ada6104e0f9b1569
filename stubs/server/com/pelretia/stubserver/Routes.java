/*
 * Part of the replacement server (see StubServer): installs every group of routes.
 */
package com.pelretia.stubserver;

public class Routes {
    static void install(StubServer server) {
        server.accounts = new Accounts(server);
    }
}
