// Stand-in for the ads SDK's AdRequest (not served): an empty request; the stand-in loads without one.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /** Names a test device; the stand-in serves every device alike. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            // Holds none of the builder's settings.
            return new AdRequest();
        }
    }
}
