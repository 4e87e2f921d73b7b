/*
 * Fetches the revenue-ads switch for this app id and writes it to AdSettings, where AdManager
 * reads it before every interstitial. The request leaves from the constructor and its answer
 * arrives on the main thread. Until it arrives, or if it fails, the last stored value stays in
 * force, or the default of on if nothing was ever stored.
 */
package tiktok.downloadmanager.Adservices.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import app.network.ApiClient;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import in.mojnowatermarkvideo.mojsaver.mojdownloader.R;

import org.json.JSONObject;

import tiktok.downloadmanager.Adservices.config.AdSettings;

/**
 * Asks the server whether revenue ads are on for this app. Like UpdateCheckTask, the request is
 * sent from the constructor.
 */
public class RevenueCheckTask extends AsyncTask<String, String, String> {

    Context context;
    String url;
    RequestParams requestParams = new RequestParams();

    public RevenueCheckTask(Context context, String url) {
        this.context = context;
        this.url = url;
        requestParams.put("revenue_app_id", context.getResources().getString(R.string.lasapp_id));

        ApiClient.send(url, requestParams, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Expects a JSON object with an add_on_off field; exactly "1" turns revenue
                    // ads on, and any other value, such as "0", turns them off.
                    JSONObject answer = new JSONObject(new String(responseBody));
                    // Uses the task's context, because the anonymous handler has none of its own.
                    AdSettings.getInstance(RevenueCheckTask.this.context).setRevenueAdEnabled(answer.getString("add_on_off").equals("1"));
                } catch (Exception e) {
                    // A malformed answer leaves the stored setting as it was.
                    Log.e("RevenueCheck", "onSuccess: catch:" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network and HTTP errors are only logged, so AdSettings stays unchanged.
                Log.e("RevenueCheck", "onFailure: called:" + error.getMessage());
            }
        });
    }

    @Override
    protected String doInBackground(String... params) {
        return null;
    }
}
