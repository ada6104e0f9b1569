// Stand-in for the map renderer SDK (nothing is drawn), written from this app's calls, not the library's code.
package com.mapbox.mapboxsdk;

import android.content.Context;

/** Process-wide entry point; keeps the access token. */
public final class Mapbox {

    private static Mapbox INSTANCE;

    private String accessToken;

    private Mapbox(String accessToken) {
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (INSTANCE == null) {
            INSTANCE = new Mapbox(accessToken);
        } else {
            INSTANCE.accessToken = accessToken;
        }
        return INSTANCE;
    }

    public static synchronized String getAccessToken() {
        return INSTANCE == null ? null : INSTANCE.accessToken;
    }
}
