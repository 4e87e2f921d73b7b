// Stand-in for the Unity Ads SDK (banners), written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.unity3d.services.banners;

import android.app.Activity;
import standin.StandIn;

public class BannerView extends StandIn.Banner {

    private IListener listener;

    /**
     * placementId and size are ignored; load only checks connectivity instead of fetching an ad.
     */
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity, "Unity banner");
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(() -> listener.onBannerLoaded(this), () -> listener.onBannerFailedToLoad(this, new BannerErrorInfo("Network Error")));
    }

    public interface IListener {

        void onBannerLoaded(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }
}
