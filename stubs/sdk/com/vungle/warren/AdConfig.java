// Stand-in for the Vungle SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.vungle.warren;

public class AdConfig {

    public enum AdSize {
        BANNER
    }
}
