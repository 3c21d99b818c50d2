/*
 * Stand-in for the ad service's banner view. The ad service is not available here: the view stays
 * empty, and loading, pausing, resuming and destroying it do nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
