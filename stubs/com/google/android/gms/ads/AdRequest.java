/*
 * Stand-in for the ad library's AdRequest (no ad service here): an empty request made by its
 * Builder.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
