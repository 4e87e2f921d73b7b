// Stand-in for the Vungle SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.vungle.warren;

import android.content.Context;
import com.vungle.warren.error.VungleException;
import java.util.HashSet;
import java.util.Set;
import standin.StandIn;

/** Banner loading; all calls are synchronous. */
public final class Banners {

    private static final Set<String> LOADED = new HashSet<String>();

    private Banners() {
    }

    public static void d(String id, AdConfig.AdSize size, m callback) {
        if (Vungle.isInitialized() && StandIn.online(Vungle.context())) {
            LOADED.add(id);
            if (callback != null) {
                callback.f(id);
            }
        } else if (callback != null) {
            callback.a(id, new VungleException("Network Error"));
        }
    }

    public static boolean b(String id, AdConfig.AdSize size) {
        return LOADED.contains(id);
    }

    public static VungleBanner c(String id, AdConfig.AdSize size, p callback) {
        if (!LOADED.remove(id)) {
            return null;
        }
        Context context = Vungle.context();
        VungleBanner banner = new VungleBanner(context);
        if (callback != null) {
            callback.c(id);
        }
        return banner;
    }
}
