/*
 * Asks a server for app update and ad settings, stores them, and then opens the main screen. The
 * constructor sends the request at once, whether or not execute is ever called, and the callbacks
 * run on the main looper. A good response is read entry by entry into UpdateInfo and written to
 * the shared AdSettings. A failed request or a bad body writes fixed defaults instead. Both paths
 * end in openNextActivity, which navigates only when the context is an Activity.
 */
package tiktok.downloadmanager.Adservices.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import app.network.ApiClient;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import in.mojnowatermarkvideo.mojsaver.mojdownloader.R;

import org.json.JSONArray;
import org.json.JSONObject;

import tiktok.downloadmanager.Activity.MojActivity;
import tiktok.downloadmanager.Adservices.model.UpdateInfo;
import tiktok.downloadmanager.Adservices.config.AdSettings;

public class UpdateCheckTask extends AsyncTask<String, String, String> {

    /**
     * The activity to leave, or the application context; only an Activity makes openNextActivity
     * navigate.
     */
    Context context;
    String url;
    /**
     * Holds the last entry parsed from the response; each loop pass replaces it.
     */
    UpdateInfo updateInfo = null;
    RequestParams requestParams = new RequestParams();

    public UpdateCheckTask(Context context, String url) {
        this.context = context;
        this.url = url;

        // The request names this app by a string resource, so the server answers for this build's
        // app id.
        requestParams.put("update_app_id", context.getResources().getString(R.string.lasapp_id));

        // The request is sent right away; the response handler runs on the main looper.
        ApiClient.send(url, requestParams, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // This callback writes default ad settings with fb mode "0", then moves on as the
                // success callback does, so an unreachable server does not hold the screen.
                Log.e("UpdateCheck", "onFailure: called:" + error.getMessage());
                AdSettings adSettings = AdSettings.getInstance(UpdateCheckTask.this.context);
                adSettings.setRevenueAdEnabled(true);
                adSettings.setAdsThreshold("1");
                adSettings.setFbMode("0");
                adSettings.setForceUpdate(false);
                adSettings.setAppVersionEnabled(false);
                adSettings.setBannerEnabled(false);
                UpdateCheckTask.this.openNextActivity();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {

                    // The platform default charset decodes the body; a null body throws here and
                    // lands in the catch defaults.
                    String response = new String(responseBody);
                    Log.e("UpdateCheck", "doInBackground: 1.1");

                    Log.e("UpdateCheck", "doInBackground: 1.2");
                    Log.e("UpdateCheck", "onSuccess: " + response);
                    //  handle success response
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "app_update" key throws into the catch; an empty array writes
                    // nothing but still navigates through finally.
                    JSONArray entries = jsonObject.getJSONArray("app_update");
                    // Every entry writes the same settings, so with several entries the last one
                    // wins.
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject entry = entries.getJSONObject(i);

                        Log.e("UpdateCheck", "onSuccess: 2.2");
                        // Any missing key throws mid-loop; settings written for earlier entries
                        // are then overwritten by the catch defaults.
                        String update_app_id = entry.getString("update_app_id");
                        String app_version = entry.getString("app_version");
                        String version_code = entry.getString("version_code");
                        String app_date = entry.getString("app_date");
                        String status = entry.getString("status");
                        String add_on_off = entry.getString("add_on_off");
                        String ads_google_fb = entry.getString("ads_google_fb");
                        String ads_clicks = entry.getString("ads_clicks");
                        String banner_active = entry.getString("banner_active");
                        String app_update_url = entry.getString("app_update_url");

                        updateInfo = new UpdateInfo(update_app_id, app_version, version_code, app_date, status, add_on_off, ads_google_fb, ads_clicks, banner_active, app_update_url);
                        AdSettings adSettings = AdSettings.getInstance(UpdateCheckTask.this.context);
                        Log.e("UpdateCheck", "onSuccess:serverupdate  sys:1.0server:" + updateInfo.getAppVersion());
                        // A literal string match: "1.0" clears the flag, while any other value,
                        // such as "1.1" or "1.0.0", sets it.
                        if (updateInfo.getAppVersion().equals("1.0")) {
                            Log.e("UpdateCheck", "onSuccess: 2.1");
                            adSettings.setAppVersionEnabled(false);
                        } else {
                            Log.e("UpdateCheck", "onSuccess: 2.2");
                            adSettings.setAppVersionEnabled(true);

                        }
                        Log.e("UpdateCheck", "onSuccess: .........." + adSettings.isAppVersionEnabled());
                        Log.e("UpdateCheck", "onSuccess: getStatus" + updateInfo.getStatus());
                        // Only "1" forces an update; "0" and every other value clear it.
                        if (updateInfo.getStatus().equals("0")) {
                            adSettings.setForceUpdate(false);
                        } else if (updateInfo.getStatus().equals("1")) {
                            Log.e("UpdateCheck", "onSuccess: 2.4");
                            adSettings.setForceUpdate(true);
                        } else {
                            adSettings.setForceUpdate(false);
                        }

                        Log.e("UpdateCheck", "onSuccess:  getAdd_on_off()" + updateInfo.getAddOnOff());
                        // Only "0" and "1" change this flag; any other value keeps what AdSettings
                        // already held.
                        if (updateInfo.getAddOnOff().equals("0")) {
                            adSettings.setRevenueAdEnabled(false);
                        } else if (updateInfo.getAddOnOff().equals("1")) {
                            adSettings.setRevenueAdEnabled(true);

                        }
                        Log.e("UpdateCheck", "onSuccess:  getAds_clicks()" + updateInfo.getAdsClicks());
                        // The click threshold is stored as the raw string, with no numeric check.
                        adSettings.setAdsThreshold(updateInfo.getAdsClicks());

                        Log.e("UpdateCheck", "onSuccess: lasservice.getAds_google_fb():" + updateInfo.getAdsGoogleFb());
                        adSettings.setFbMode(updateInfo.getAdsGoogleFb());
                        // Only "1" shows banners; "0" and anything else hide them.
                        if (updateInfo.getBannerActive().equals("0")) {
                            adSettings.setBannerEnabled(false);
                        } else if (updateInfo.getBannerActive().equals("1")) {
                            adSettings.setBannerEnabled(true);
                        } else {

                            adSettings.setBannerEnabled(false);
                        }
                        // An empty URL keeps the previously stored update URL.
                        if (updateInfo.getAppUpdateUrl() != null && !updateInfo.getAppUpdateUrl().equalsIgnoreCase("")) {

                            adSettings.setAppUpdateUrl(updateInfo.getAppUpdateUrl());

                        }
                        // Marks the first start as done, but only after an entry has been read in
                        // full.
                        SharedPreferences sharedPreferences = UpdateCheckTask.this.context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("firstStart", false);
                        editor.apply();
                    }

                } catch (Exception e) {
                    // Parse errors fall back to defaults like onFailure, but with fb mode "2"
                    // instead of "0"; the stored update URL is left alone.
                    Log.e("UpdateCheck", "onSuccess: catch:" + e.getMessage());
                    e.printStackTrace();

                    AdSettings adSettings = AdSettings.getInstance(UpdateCheckTask.this.context);
                    adSettings.setRevenueAdEnabled(true);
                    adSettings.setAdsThreshold("1");
                    adSettings.setFbMode("2");
                    adSettings.setForceUpdate(false);
                    adSettings.setAppVersionEnabled(false);
                    adSettings.setBannerEnabled(false);
                } finally {
                    // Runs after success and after a parse error alike, so the screen always moves
                    // on once a response arrives.
                    UpdateCheckTask.this.openNextActivity();
                }

            }
        });

    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }

    /**
     * Only an Activity context moves on: the welcome screen passes the application context and
     * leads on with its Go button. The current activity is finished, so Back does not return to it.
     */
    void openNextActivity() {
        Log.e("UpdateCheck", "opennextactivity: called");
        if (!(context instanceof Activity)) {
            return;
        }
        Intent intent = new Intent(context, MojActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.start_fullscreen, R.anim.tooltip_enter);
        ((Activity) context).finish();
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    /**
     * Returns null at once; the real work is the request started in the constructor.
     */
    @Override
    protected String doInBackground(String... params) {
        return null;
    }
}
