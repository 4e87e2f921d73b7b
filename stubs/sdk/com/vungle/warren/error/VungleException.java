// Stand-in for the Vungle SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.vungle.warren.error;

public class VungleException extends Exception {

    public VungleException(String message) {
        super(message);
    }
}
