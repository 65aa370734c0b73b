/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): plain, called members only. */
package com.google.android.gms.ads;

public class AdError {
    public final String message;

    /**
     * The SDK's constructor also takes a code and a domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
