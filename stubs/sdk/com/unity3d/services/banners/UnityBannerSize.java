// Stand-in for the Unity Ads SDK (banners), written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.unity3d.services.banners;

public class UnityBannerSize {

    private final int width;
    private final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
