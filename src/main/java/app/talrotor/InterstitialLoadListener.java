/*
 * Receives the result of an interstitial load and records it on the activity. On failure it logs
 * the message and clears interstitialAd. On success it stores the ad, sets interstitialReady and
 * attaches an InterstitialAdCallback for full-screen events.
 */
package app.talrotor;

import android.util.Log;

import com.daltenor.docxtopdf.docxtopdfconverter.MainActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadListener extends InterstitialAdLoadCallback {
    public final MainActivity mainActivity;

    public InterstitialLoadListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Handle the error
        Log.i("kkk", loadAdError.getMessage());
        mainActivity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        mainActivity.interstitialAd = interstitialAd;
        Log.i("jj", "onAdLoaded");
        mainActivity.interstitialReady = true;
        // The callback is attached after the field is set, because the ad is read back from the
        // activity.
        mainActivity.interstitialAd.setFullScreenContentCallback(new InterstitialAdCallback(mainActivity));
    }
}
