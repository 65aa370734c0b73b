/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): plain, called members only. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
