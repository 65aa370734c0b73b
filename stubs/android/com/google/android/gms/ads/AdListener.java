/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): plain, called members only. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdOpened() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }
}
