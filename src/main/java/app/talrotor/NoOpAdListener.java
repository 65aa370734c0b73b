/*
 * An AdListener whose overridden callbacks all do nothing, so loads, load failures, clicks, opens,
 * closes and impressions are ignored. The PdfViewerActivity passed to the constructor is not kept.
 */
package app.talrotor;

import com.daltenor.docxtopdf.docxtopdfconverter.PdfViewerActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class NoOpAdListener extends AdListener {

    public NoOpAdListener(PdfViewerActivity pdfViewerActivity) {
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdImpression() {

    }
}
