// Stand-in for the Firebase SDK (app / messaging / instance id), written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String token;

    public InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
