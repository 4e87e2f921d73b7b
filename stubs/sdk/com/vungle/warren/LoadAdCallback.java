// Stand-in for the Vungle SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {

    void onAdLoad(String id);

    void onError(String id, VungleException e);
}
