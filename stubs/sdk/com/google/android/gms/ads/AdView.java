// Stand-in for the Google Mobile Ads (AdMob) SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import standin.StandIn;

public class AdView extends StandIn.Banner {

    private AdListener listener = new AdListener();

    public AdView(Context context) {
        super(context, "AdMob banner");
    }

    /**
     * Size and unit id are ignored here; the real AdView needs both before loadAd.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        load(() -> listener.onAdLoaded(), () -> listener.onAdFailedToLoad(new LoadAdError(2, "Network Error")));
    }
}
