// Stand-in for the Firebase SDK (app / messaging / instance id), written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.google.firebase;

import android.content.Context;

/** The push app: keeps the application context. */
public final class FirebaseApp {

    private static FirebaseApp instance;

    private Context applicationContext;

    private FirebaseApp() {
    }

    /** Each call keeps the newest application context. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        // Reads no options from resources, so never returns null as the real one does without
        // configuration.
        if (instance == null) {
            instance = new FirebaseApp();
        }
        Context app = context.getApplicationContext();
        instance.applicationContext = app != null ? app : context;
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp.initializeApp(Context) has not been called");
        }
        return instance;
    }

    public synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
