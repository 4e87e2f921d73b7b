// Stand-in for the Google Mobile Ads (AdMob) SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import standin.StandIn;

public class AdView extends StandIn.Banner {

    private AdSize adSize;
    private String adUnitId;
    private c_2 listener;

    public AdView(Context context) {
        super(context, "AdMob banner");
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final boolean loaded = StandIn.online(getContext());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                c_2 l = listener;
                if (l == null) {
                    return;
                }
                if (loaded) {
                    l.k();
                } else {
                    l.h(new m(2, "Network Error"));
                }
            }
        });
    }
}
