/*
 * Stand-in for the ad library's full-screen ad (no ad service here). Nothing ever loads: a()
 * (is an ad loaded) answers false, b() (show) shows nothing, and the listener is never called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
