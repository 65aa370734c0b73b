/*
 * Finishes a conversion job. It closes the progress dialog, may show an interstitial ad, saves the
 * PDF by the route the Android version needs, and then releases the job. It reaches the UI through
 * the job's callback, which must be a DownloadCallback whose fragment is hosted by a MainActivity.
 * The job is cleared at the end whether or not the callback exists or the save succeeds.
 */
package app.convert;

import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import app.download.ConversionCallback;
import app.talrotor.ConvertFragment;
import app.talrotor.DownloadCallback;

import com.daltenor.docxtopdf.docxtopdfconverter.MainActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.IOException;

public class ConversionFinisher implements Runnable {
    public final ConversionJob job;

    @Override
    public void run() {
        ConversionCallback conversionCallback;
        // The callback is null once clearJob has run, for instance after onError. Then only the
        // job cleanup at the end happens.
        conversionCallback =  this.job.callback;

        if(conversionCallback != null) {

            // Any ConversionCallback other than a DownloadCallback throws ClassCastException here,
            // before the job is cleared.
            DownloadCallback downloadCallback = (DownloadCallback)conversionCallback;
            // The dialog is closed before any branch is chosen, so it also goes away in the
            // detached case.
            if(downloadCallback.fragment.progressDialog !=null && downloadCallback.fragment.progressDialog.isShowing())
                downloadCallback.fragment.progressDialog.dismiss();

            // Once the user has left the convert screen the fragment is detached: there is no
            // activity left to show the ad or the result on.
            if (downloadCallback.fragment.getActivity() == null) {
                Log.d("TAG", "The convert screen is gone.");
            } else if(((MainActivity) downloadCallback.fragment.getActivity()).interstitialReady) {
                // With interstitialReady set, the ad is shown before saving and this branch shows
                // no success toast. A null ad only logs, and saving goes ahead either way.
                InterstitialAd interstitialAd = ((MainActivity) downloadCallback.fragment.getActivity()).interstitialAd;
                if(interstitialAd != null){
                    interstitialAd.show(((MainActivity)downloadCallback.fragment.getActivity()));
                }
                else{
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
                // Below API 29 the output goes to external storage. From 29 on it goes to
                // Downloads.
                // When saving throws, the user is told, the file stays selected for another try,
                // and no result screen claims the PDF was saved.
                if (Build.VERSION.SDK_INT < 29) {
                    try {

                        ConvertFragment.saveToExternalStorage(downloadCallback.fragment);
                        downloadCallback.fragment.fileSelected = false;
                        ConvertFragment.postDelayedAction(downloadCallback.fragment);

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(downloadCallback.fragment.getContext(), "Could not save the PDF", Toast.LENGTH_LONG).show();
                    }

                } else {
                    try {
                        ConvertFragment.saveToDownloads(downloadCallback.fragment);
                        downloadCallback.fragment.fileSelected = false;
                        ConvertFragment.postDelayedAction(downloadCallback.fragment);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(downloadCallback.fragment.getContext(), "Could not save the PDF", Toast.LENGTH_LONG).show();
                    }
                }

            }
                else {
                    // Without a ready ad the same two save routes run, each adding toasts on
                    // success: one for the external-storage route and two for the Downloads route.
                    if (Build.VERSION.SDK_INT < 29) {
                        try {

                            ConvertFragment.saveToExternalStorage(downloadCallback.fragment);
                            downloadCallback.fragment.fileSelected = false;
                            Toast.makeText(downloadCallback.fragment.getContext(), "Convereted Succesfully", Toast.LENGTH_SHORT).show();
                            ConvertFragment.postDelayedAction(downloadCallback.fragment);

                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(downloadCallback.fragment.getContext(), "Could not save the PDF", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        try {
                            ConvertFragment.saveToDownloads(downloadCallback.fragment);

                            downloadCallback.fragment.fileSelected = false;
                            Toast.makeText(downloadCallback.fragment.getContext(), "Conversion Completed", Toast.LENGTH_SHORT).show();
                            // Toasts queue, so the save location appears after the completion
                            // message.
                            Toast.makeText(downloadCallback.fragment.getContext(), "Saved in Downloads/doctopdf", Toast.LENGTH_SHORT).show();
                            ConvertFragment.postDelayedAction(downloadCallback.fragment);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(downloadCallback.fragment.getContext(), "Could not save the PDF", Toast.LENGTH_LONG).show();
                        }
                    }
                }


        }
        // Runs even when the callback was null or saving failed. It drops all four listener
        // references and removes the job from DownloadManager's jobs, so no later event reaches
        // the fragment.
        ConversionJob.clearJob(this.job);
    }

    public ConversionFinisher(ConversionJob conversionJob) {
        this.job = conversionJob;
    }
}
