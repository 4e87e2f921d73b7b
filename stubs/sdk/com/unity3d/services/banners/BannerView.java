// Stand-in for the Unity Ads SDK (banners), written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.unity3d.services.banners;

import android.app.Activity;
import standin.StandIn;

public class BannerView extends StandIn.Banner {

    private final String placementId;
    private final UnityBannerSize size;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity, "Unity banner");
        this.placementId = placementId;
        this.size = size;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean loaded = StandIn.online(getContext());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                IListener l = listener;
                if (l == null) {
                    return;
                }
                if (loaded) {
                    l.onBannerLoaded(BannerView.this);
                } else {
                    l.onBannerFailedToLoad(BannerView.this, new BannerErrorInfo("Network Error"));
                }
            }
        });
    }

    public interface IListener {

        void onBannerLoaded(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }
}
