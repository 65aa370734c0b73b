package app.talrotor;

import android.util.Log;

import com.daltenor.docxtopdf.docxtopdfconverter.MainActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Full-screen callback for a MainActivity interstitial. Failing to show, showing and dismissal all
 * clear activity.interstitialReady, so the activity is never left waiting on the ad.
 */
public class InterstitialAdCallback extends FullScreenContentCallback {
    public final MainActivity activity;

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAG", "The ad failed to show.");
        activity.interstitialReady = false;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // activity.interstitialAd is cleared once the ad is on screen, so a later show depends on
        // the load started at dismissal.
        activity.interstitialAd = null;
        activity.interstitialReady = false;
        Log.d("TAG", "The ad was shown.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        activity.interstitialReady = false;
        // After dismissal the next interstitial is requested right away, and its result goes to a
        // new InterstitialLoadListener.
        AdRequest.Builder  request = new AdRequest.Builder();
        InterstitialAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                , request.build(), new InterstitialLoadListener(activity));
    }

    public InterstitialAdCallback(MainActivity activity) {
        this.activity = activity;
    }
}
