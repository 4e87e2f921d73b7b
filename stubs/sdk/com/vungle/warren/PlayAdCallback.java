// Stand-in for the Vungle SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface PlayAdCallback {

    void onError(String id, VungleException e);

    void creativeId(String creativeId);

    void onAdStart(String id);

    void onAdClick(String id);

    void onAdEnd(String id, boolean completed, boolean isCTAClicked);

    void onAdRewarded(String id);

    void onAdLeftApplication(String id);

    void onAdEnd(String id);
}
