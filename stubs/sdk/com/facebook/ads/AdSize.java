// Stand-in for the Facebook Audience Network SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.facebook.ads;

public final class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
