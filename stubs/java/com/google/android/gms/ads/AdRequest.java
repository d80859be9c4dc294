package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (not the real library): an empty request that the
 * stand-in ads take and never fill.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
