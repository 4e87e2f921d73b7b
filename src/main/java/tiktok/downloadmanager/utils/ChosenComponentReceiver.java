/*
 * Receives the broadcast a share chooser sends after the user picks a target, reads the chosen
 * component from its extras, and formats its class and package names into labelled strings.
 */
package tiktok.downloadmanager.utils;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ChosenComponentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String classNameFormat = "Class name : " + "%s";
        String packageNameFormat = "Package name : " + "%s";

        // A broadcast without extras is skipped, since there is no component to read.
        if (intent.getExtras() != null) {
            ComponentName chosenComponent = intent.getExtras().getParcelable(
                    Intent.EXTRA_CHOSEN_COMPONENT);
            // The component extra can be absent, so each use checks it for null.
            if (chosenComponent != null) {
                String className = String.format(classNameFormat, chosenComponent.getClassName());
            }

            if (chosenComponent != null) {
                String packageName = String.format(packageNameFormat, chosenComponent.getPackageName());
            }

        }

    }
}
