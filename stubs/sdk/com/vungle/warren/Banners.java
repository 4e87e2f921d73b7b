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

    /**
     * Decides at once from initialization and connectivity and calls back before returning,
     * whereas the real SDK loads asynchronously.
     */
    public static void loadBanner(String id, AdConfig.AdSize size, LoadAdCallback callback) {
        if (Vungle.isInitialized() && StandIn.online(Vungle.context())) {
            LOADED.add(id);
            if (callback != null) {
                callback.onAdLoad(id);
            }
        } else if (callback != null) {
            callback.onError(id, new VungleException("Network Error"));
        }
    }

    public static boolean canPlayAd(String id, AdConfig.AdSize size) {
        return LOADED.contains(id);
    }

    public static VungleBanner getBanner(String id, AdConfig.AdSize size, PlayAdCallback callback) {
        if (!LOADED.remove(id)) {
            return null;
        }
        Context context = Vungle.context();
        VungleBanner banner = new VungleBanner(context);
        if (callback != null) {
            callback.onAdStart(id);
        }
        return banner;
    }
}
