/*
 * Persists the server's ad and update switches in one private SharedPreferences file, shared
 * across the app through a singleton made on first use. The update and revenue checks write
 * through the setters; AdManager and the screens read through the getters, and each getter
 * supplies its own default when the key was never written. Writes use apply, so they take effect
 * in memory at once and reach disk later.
 */
package tiktok.downloadmanager.Adservices.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad and update settings sent by the app's web API, kept in SharedPreferences. The defaults are
 * the ones UpdateCheckTask writes when the server cannot be reached.
 */
public class AdSettings {
    /**
     * Created by the first getInstance call; the method is synchronized so two threads cannot
     * build two copies.
     */
    private static AdSettings instance;

    private final SharedPreferences prefs;

    private AdSettings(Context context) {
        // Keeps the application context, so the singleton never holds on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
    }

    public static synchronized AdSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AdSettings(context);
        }
        return instance;
    }

    /**
     * True when the server names another app version than this one.
     */
    public boolean isAppVersionEnabled() {
        return prefs.getBoolean("app_version_enabled", false);
    }

    public void setAppVersionEnabled(boolean enabled) {
        prefs.edit().putBoolean("app_version_enabled", enabled).apply();
    }

    /**
     * The same stored value as isAppVersionEnabled: another version on the server is an update.
     */
    public boolean isUpdateAvailable() {
        return isAppVersionEnabled();
    }

    public boolean isForceUpdate() {
        return prefs.getBoolean("force_update", false);
    }

    public void setForceUpdate(boolean forceUpdate) {
        prefs.edit().putBoolean("force_update", forceUpdate).apply();
    }

    public boolean isRevenueAdEnabled() {
        // Defaults to true, so revenue ads are on until the server says otherwise.
        return prefs.getBoolean("revenue_ad_enabled", true);
    }

    public void setRevenueAdEnabled(boolean enabled) {
        prefs.edit().putBoolean("revenue_ad_enabled", enabled).apply();
    }

    /**
     * Taps between two interstitials, as the server sends it.
     */
    public String getAdsThreshold() {
        // Stored as text and parsed by AdManager, which treats a value that is not a number as 1.
        return prefs.getString("ads_threshold", "1");
    }

    public void setAdsThreshold(String threshold) {
        prefs.edit().putString("ads_threshold", threshold).apply();
    }

    /**
     * The banner network: "0" AdMob, "1" Facebook, "3" Unity, "4" Vungle.
     */
    public String getFbMode() {
        return prefs.getString("fb_mode", "0");
    }

    public void setFbMode(String fbMode) {
        prefs.edit().putString("fb_mode", fbMode).apply();
    }

    public boolean isBannerEnabled() {
        return prefs.getBoolean("banner_enabled", false);
    }

    public void setBannerEnabled(boolean enabled) {
        prefs.edit().putBoolean("banner_enabled", enabled).apply();
    }

    public void setAppUpdateUrl(String url) {
        prefs.edit().putString("app_update_url", url).apply();
    }
}
