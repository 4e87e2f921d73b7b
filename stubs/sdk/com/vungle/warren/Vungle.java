// Stand-in for the Vungle SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.vungle.warren;

import android.content.Context;

public final class Vungle {

    private static Context appContext;
    private static boolean initialized;

    private Vungle() {
    }

    /**
     * Ignores appId and takes no InitCallback, unlike the real init.
     */
    public static void init(String appId, Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    static Context context() {
        return appContext;
    }
}
