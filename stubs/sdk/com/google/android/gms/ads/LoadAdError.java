// Stand-in for the Google Mobile Ads (AdMob) SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;
    private final String message;

    /**
     * No getCode or getMessage here, unlike the SDK.
     */
    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + "}";
    }
}
