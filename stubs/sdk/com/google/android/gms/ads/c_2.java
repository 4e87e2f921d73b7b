// Stand-in for the Google Mobile Ads (AdMob) SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.google.android.gms.ads;

/** Ad listener; every method does nothing unless overridden. */
public class c_2 {

    /** Ad closed. */
    public void f() {
    }

    /** Failed to load. */
    public void h(m error) {
    }

    /** Left the application. */
    public void j() {
    }

    /** Loaded. */
    public void k() {
    }

    /** Opened. */
    public void l() {
    }
}
