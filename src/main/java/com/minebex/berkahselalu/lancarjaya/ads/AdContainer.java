/*
 * Creates a banner AdView for an activity and requests an ad at once, so constructing the
 * container already starts loading.
 */
package com.minebex.berkahselalu.lancarjaya.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Holds the screen's banner ad. The screens resume, pause and destroy adView with their own
 * lifecycle.
 */
public class AdContainer {

    public AdView adView;

    public AdContainer(Activity activity) {
        adView = new AdView(activity);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
