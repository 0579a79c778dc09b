// Stand-in for Google Mobile Ads' AdRequest (play-services-ads is served from Google's Maven
// repository only, not Maven Central, and needs Play services): an empty request.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
