// Stand-in for the Vungle SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.vungle.warren;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import standin.StandIn;

public class VungleBanner extends StandIn.Banner {

    public VungleBanner(Context context) {
        super(context, "Vungle banner");
    }

    /** Removes the banner from its parent, if any. */
    public void destroyAd() {
        // Only detaches the view; the real destroyAd also ends the ad.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }
}
