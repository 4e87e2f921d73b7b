/*
 * Immutable holder for one server update record, with every field kept as the raw string the
 * server sent. Nothing is parsed or checked here, and whatever the caller passes, including null,
 * is returned unchanged. Callers turn the strings into switches and numbers themselves.
 */
package tiktok.downloadmanager.Adservices.model;

/**
 * One entry of the update check's "app_update" answer.
 */
public class UpdateInfo {
    private final String updateAppId;
    private final String appVersion;
    private final String versionCode;
    private final String appDate;
    private final String status;
    private final String addOnOff;
    private final String adsGoogleFb;
    private final String adsClicks;
    private final String bannerActive;
    private final String appUpdateUrl;

    /**
     * Ten string arguments in the record's field order; because all of them are strings, a swapped
     * pair still compiles.
     */
    public UpdateInfo(String updateAppId, String appVersion, String versionCode, String appDate, String status,
                      String addOnOff, String adsGoogleFb, String adsClicks, String bannerActive, String appUpdateUrl) {
        this.updateAppId = updateAppId;
        this.appVersion = appVersion;
        this.versionCode = versionCode;
        this.appDate = appDate;
        this.status = status;
        this.addOnOff = addOnOff;
        this.adsGoogleFb = adsGoogleFb;
        this.adsClicks = adsClicks;
        this.bannerActive = bannerActive;
        this.appUpdateUrl = appUpdateUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The on/off switch as sent, not yet turned into a boolean.
     */
    public String getAddOnOff() {
        return addOnOff;
    }

    /**
     * Text, not a number; AdSettings keeps the threshold in the same form.
     */
    public String getAdsClicks() {
        return adsClicks;
    }

    public String getAdsGoogleFb() {
        return adsGoogleFb;
    }

    public String getBannerActive() {
        return bannerActive;
    }

    public String getAppUpdateUrl() {
        return appUpdateUrl;
    }
}
