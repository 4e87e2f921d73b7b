package app.network;

import android.util.Log;

import b.e.a.a.a_2;
import b.e.a.a.c_2;
import b.e.a.a.r;

/**
 * Handles network requests to the API
 */
public class ApiClient {
    // Shared client instance
    private static a_2 client = new a_2();

    /**
     * Sends a request to the specified URL with the given parameters
     *
     * @param url Target API endpoint
     * @param params Request parameters
     * @param responseHandler Callback for handling the response
     */
    public static void send(String url, r params, c_2 responseHandler) {
        // A null params becomes a new instance, so the added entry and the request always get an
        // object.
        if (params == null) {
            params = new r();
        }

        params.h("url", "2"); // Add "url" parameter
        Log.e("params : ", params.toString());

        client.m(url, params, responseHandler);
    }
}
