// Stand-in for the Facebook Audience Network SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
