// Stand-in for the Unity Ads SDK (banners), written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.unity3d.services.banners;

public class BannerErrorInfo {

    public final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
