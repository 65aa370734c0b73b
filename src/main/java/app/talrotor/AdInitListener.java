/*
 * Runs once the mobile ads SDK reports that initialization is done. It logs each mediation
 * adapter's description and latency, then starts loading an interstitial whose outcome goes to
 * InterstitialLoadListener. Last, it sets the held activity's adsInitialized flag. That flag is
 * set right after the load is requested, not when the load finishes, so it says only that
 * initialization ran.
 */
package app.talrotor;

import android.util.Log;

import com.daltenor.docxtopdf.docxtopdfconverter.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Map;

public class AdInitListener implements OnInitializationCompleteListener {

    public final MainActivity mainActivity;

    public AdInitListener(MainActivity mainActivity) {

        this.mainActivity = mainActivity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        // Logs one debug line per adapter key; an empty map logs nothing and the ad load still
        // follows.
        for (String adapterClass : statusMap.keySet()) {
            AdapterStatus status = statusMap.get(adapterClass);
            Log.d("MyApp", String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapterClass, status.getDescription(), status.getLatency()));
        }
        MainActivity activity = mainActivity;
        // Load an ad.
        InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build(), new InterstitialLoadListener(activity));
        mainActivity.adsInitialized=true;

    }
}
