// Stand-in for the Facebook Audience Network SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.facebook.ads;

import android.content.Context;
import standin.StandIn;

public class AdView extends StandIn.Banner implements Ad {

    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context, "Facebook banner");
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(final AdViewLoadConfig config) {
        final boolean loaded = StandIn.online(getContext());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                AdListener l = config == null ? null : config.listener;
                if (l == null) {
                    return;
                }
                if (loaded) {
                    l.onAdLoaded(AdView.this);
                } else {
                    l.onError(AdView.this, new AdError(1000, "Network Error"));
                }
            }
        });
    }

    public static class AdViewLoadConfigBuilder {

        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }

    public static class AdViewLoadConfig {

        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }
}
