/*
 * Stand-in for Google Play services' AdRequest (see AdView): a request that the stand-in AdView
 * takes and answers with no ad.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
