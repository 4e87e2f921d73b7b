// Stand-in for the Facebook Audience Network SDK, written for this project.
// It is not that SDK: it only imitates the few members the app calls.
package com.facebook.ads;

/** Marker for ad objects. */
public interface Ad {
}
