// Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads is served from Google's Maven
// repository only, not Maven Central, and needs Play services). There is no ad server: the ad
// never loads, so isLoaded() is always false and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /**
     * The ID is discarded, unlike the SDK, which loads ads for it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
