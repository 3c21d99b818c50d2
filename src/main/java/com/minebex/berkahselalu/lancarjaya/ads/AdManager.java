/*
 * Wraps one interstitial ad for an activity. The ad is not requested until loadAd is called.
 */
package com.minebex.berkahselalu.lancarjaya.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the screen's interstitial ad: loadAd asks for one, and show() shows it once it has
 * loaded.
 */
public class AdManager {

    private final InterstitialAd interstitialAd;

    public AdManager(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
    }

    public void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void show() {
        // While the ad is still loading or has failed, nothing is shown or queued; the call just
        // returns.
        if (interstitialAd.isLoaded())
            interstitialAd.show();
    }
}
