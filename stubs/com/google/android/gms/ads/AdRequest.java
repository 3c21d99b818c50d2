/*
 * Stand-in for the ad service's request type. The ad service is not available here: a request
 * carries nothing and no ad is ever loaded with it.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
