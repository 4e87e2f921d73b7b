/*
 * Asks the system ConnectivityManager on every call whether a connection is usable; nothing is
 * cached.
 */
package tiktok.downloadmanager.Adservices.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    private final Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    /**
     * True when the system reports an active, connected network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // When there is no active network the info is null, which is reported as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
