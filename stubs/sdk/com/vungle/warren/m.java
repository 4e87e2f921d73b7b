// Stand-in for the Vungle SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

/** Load callback. */
public interface m {

    /** Loaded. */
    void f(String id);

    /** Error. */
    void a(String id, VungleException e);
}
