/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): plain, called members only. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner that shows nothing; loadAd keeps the request it was handed. */
public class AdView extends View {
    public AdListener adListener;
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Never calls the listener; the SDK fetches an ad and reports its outcome.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }
}
