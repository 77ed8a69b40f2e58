// A stand-in for Google's Mobile Ads SDK (com.google.android.gms.ads), which isn't available here:
// a request for an ad, which carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
