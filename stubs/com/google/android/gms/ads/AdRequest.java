package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: a request for an ad, which carries nothing here.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
