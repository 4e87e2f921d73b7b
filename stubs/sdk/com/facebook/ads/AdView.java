// Stand-in for the Facebook Audience Network SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.facebook.ads;

import android.content.Context;
import standin.StandIn;

public class AdView extends StandIn.Banner implements Ad {

    /**
     * placementId and adSize are ignored and loadAd only checks connectivity, whereas the real SDK
     * fetches an ad.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context, "Facebook banner");
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(final AdViewLoadConfig config) {
        load(() -> config.listener.onAdLoaded(this), () -> config.listener.onError(this, new AdError(1000, "Network Error")));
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
