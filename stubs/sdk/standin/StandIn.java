// Stand-in helper shared by the stand-in SDK classes of this project.
// Written for this project; it is not part of any outside SDK.
package standin;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class StandIn {

    private StandIn() {
    }

    /** True when the active network is present and connected. */
    public static boolean online(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Runs the task later on the main thread. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Plain placeholder banner: a centred label on a light grey strip, 50dp high. */
    public static class Banner extends TextView {

        public Banner(Context context, String label) {
            super(context);
            setText(label);
            setGravity(Gravity.CENTER);
            setTextColor(Color.parseColor("#333333"));
            setBackgroundColor(Color.parseColor("#DDDDDD"));
            float density = context.getResources().getDisplayMetrics().density;
            setMinHeight(Math.round(50 * density));
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * A load: decided by the network now, reported later on the main thread, so a listener
         * set after the call still hears of it.
         */
        protected void load(Runnable loaded, Runnable failed) {
            StandIn.post(online(getContext()) ? loaded : failed);
        }
    }
}
