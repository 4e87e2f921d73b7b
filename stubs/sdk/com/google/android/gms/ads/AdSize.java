// Stand-in for the Google Mobile Ads (AdMob) SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.google.android.gms.ads;

public final class AdSize {

    /** The 320x50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
