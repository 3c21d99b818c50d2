/*
 * Stand-in for the ad service's full-screen ad. The ad service is not available here: a load never
 * completes, so isLoaded() stays false and there is never an ad to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
