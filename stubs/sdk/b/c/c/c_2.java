// Stand-in for the Firebase SDK (app / messaging / instance id), written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package b.c.c;

import android.content.Context;

/** The push app: keeps the application context. */
public final class c_2 {

    private static c_2 instance;
    private static Context appContext;

    private c_2() {
    }

    public static synchronized c_2 m(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public static synchronized Context context() {
        return appContext;
    }
}
