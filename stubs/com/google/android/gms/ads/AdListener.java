/*
 * Stand-in for the ad library's AdListener (no ad service here). Only the callback that the app
 * overrides, a() (an ad has loaded), exists; the stand-in never calls it.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void a() {
    }
}
