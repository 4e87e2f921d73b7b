/*
 * Keeps one process-wide ad controller that starts the ad SDKs once, loads an interstitial ahead
 * of time and counts taps toward showing it. Banner choices are read from AdSettings on every
 * call, so a new server answer takes effect without rebuilding the manager.
 */
package tiktok.downloadmanager.Adservices.update;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.vungle.warren.Vungle;

import tiktok.downloadmanager.Adservices.config.AdSettings;

/**
 * Starts the ad networks and decides, from the server's settings in AdSettings, which banner shows
 * and when an interstitial is due. MojActivity clears {@link #instance} when it is destroyed.
 */
public class AdManager {
    public static AdManager instance;

    public String unityBannerId = "banner";
    public String vungleBannerId = "BANNER-1";

    private final AdSettings adSettings;
    private final InterstitialAd interstitialAd;
    /**
     * Taps counted since the last interstitial; the count lives only in memory, so it restarts at
     * 0 with a new process or a new instance.
     */
    private int taps = 0;

    private AdManager(Context context) {
        adSettings = AdSettings.getInstance(context);
        Vungle.init("moj-vungle", context);
        // Application context: the interstitial opens its own screen over whichever one is on top.
        interstitialAd = new InterstitialAd(context.getApplicationContext());
        // Loaded up front so an ad is ready when the first one falls due.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public boolean isBannerEnabled() {
        return adSettings.isBannerEnabled();
    }

    public String getBannerType() {
        return adSettings.getFbMode();
    }

    /**
     * A tab change counts as one tap.
     */
    public void onTabChanged() {
        showInterstitialIfDue();
    }

    /**
     * Counts a tap; on the server's ads_clicks-th tap, with revenue ads on, the loaded interstitial
     * shows, the next one loads and the count starts again. A threshold that is not a number
     * counts as 1.
     */
    public void showInterstitialIfDue() {
        taps++;
        int threshold;
        try {
            threshold = Integer.parseInt(adSettings.getAdsThreshold().trim());
        } catch (NumberFormatException e) {
            threshold = 1;
        }
        // With a threshold of "3", taps 1 and 2 return here and tap 3 shows the ad and resets the
        // count. While revenue ads are off the count keeps growing, so the ad shows on the first
        // tap after they are turned back on.
        if (!adSettings.isRevenueAdEnabled() || taps < threshold) {
            return;
        }
        taps = 0;
        interstitialAd.show();
        // Reloads right after showing, so the next due tap has an ad ready.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
