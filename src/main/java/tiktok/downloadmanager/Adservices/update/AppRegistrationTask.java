/*
 * Sends the app id and the install source to the given URL through ApiClient as soon as the object
 * is constructed; calling execute is not needed for the request. The responses only go to the log
 * on the main thread, and nothing is stored or retried.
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

/**
 * Registers this install with the server, with 1 for a Play Store install and 0 otherwise. Like
 * UpdateCheckTask, the request is sent from the constructor.
 */
public class AppRegistrationTask extends AsyncTask<String, String, String> {

    Context context;
    String url;
    RequestParams requestParams = new RequestParams();

    public AppRegistrationTask(Context context, int storeInstall, String url) {
        this.context = context;
        this.url = url;
        // The app id comes from resources, the same one RevenueCheckTask sends.
        requestParams.put("register_app_id", context.getResources().getString(R.string.lasapp_id));
        requestParams.put("store_install", storeInstall);

        // The handler is bound to the main looper, so its callbacks run on the UI thread even if
        // the constructor ran on another thread.
        ApiClient.send(url, requestParams, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("AppRegistration", "onSuccess: " + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("AppRegistration", "onFailure: called:" + error.getMessage());
            }
        });
    }

    @Override
    protected String doInBackground(String... params) {
        return null;
    }
}
