// Stand-in for the Facebook Audience Network SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.facebook.ads;

public class AdError {

    private final int errorCode;
    private final String errorMessage;

    /**
     * No getErrorCode here, unlike the SDK's AdError.
     */
    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
