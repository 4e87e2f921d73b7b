package app.network;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Handles network requests to the API
 */
public class ApiClient {
    // Shared client instance
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Sends a request to the specified URL with the given parameters
     *
     * @param url Target API endpoint
     * @param params Request parameters
     * @param responseHandler Callback for handling the response
     */
    public static void send(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // A null params becomes a new instance, so the added entry and the request always get an
        // object.
        if (params == null) {
            params = new RequestParams();
        }

        params.put("url", "2"); // Add "url" parameter
        Log.e("params : ", params.toString());

        client.post(url, params, responseHandler);
    }
}
