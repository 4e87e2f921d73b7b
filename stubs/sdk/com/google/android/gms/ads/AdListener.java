// Stand-in for the Google Mobile Ads (AdMob) SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.google.android.gms.ads;

/** Ad listener; every method does nothing unless overridden. */
public class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
