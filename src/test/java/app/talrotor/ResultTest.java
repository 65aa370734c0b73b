package app.talrotor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.convert.ConversionFinisher;
import app.convert.ConversionJob;
import app.convert.ConversionParams;
import app.download.ConversionError;

import com.daltenor.docxtopdf.docxtopdfconverter.MainActivity;
import com.daltenor.docxtopdf.docxtopdfconverter.PdfViewerActivity;
import com.daltenor.docxtopdf.docxtopdfconverter.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.util.ReflectionHelpers;

import pdf.view.scroll.ScrollHandleView;

/** The result screen, the PDF viewer and the interstitial's cycle. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    static final byte[] PDF = "%PDF-1.4 report".getBytes(StandardCharsets.ISO_8859_1);

    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ConvertFragment fragment = (ConvertFragment) activity.getSupportFragmentManager().findFragmentById(R.id.cont);

    /** FileProvider keeps its roots in a static cache, which outlives each test's data folder. */
    @Before
    public void forgetFileProviderRoots() {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** A converted report.pdf in the cache, as the download leaves it. */
    void convertedReport() throws IOException {
        File dir = new File(activity.getCacheDir(), "docpd");
        dir.mkdirs();
        Files.write(new File(dir, "report.pdf").toPath(), PDF);
        fragment.fileName = "report";
    }

    /** report.pdf's download handed to ConversionFinisher, as DownloadTask hands it on. */
    ConversionJob finishReport() {
        ConversionJob job = new ConversionJob(new ConversionParams("http://127.0.0.1/files/x.docx.pdf", "docpd", "report.pdf"));
        job.callback = new DownloadCallback(fragment);
        new ConversionFinisher(job).run();
        return job;
    }

    Fragment result() {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.findViewById(R.id.drawer_layout).computeScroll();
        }
        return activity.getSupportFragmentManager().findFragmentByTag("findThisFragment");
    }

    PdfViewerActivity viewer(String name, boolean ads) {
        Intent intent = new Intent(activity, PdfViewerActivity.class).putExtra("filenames", name).putExtra("sdstatus", ads);
        return Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
    }

    @Test
    public void resultScreenOpensSharesAndOpensDrawer() throws IOException {
        convertedReport();
        new ShowResultRunnable(fragment).run();
        Fragment result = result();
        assertEquals("report.pdf", ((TextView) result.getView().findViewById(R.id.fname)).getText().toString());
        assertEquals("PDF Saved in /Downloads/doctopdf", ((TextView) result.getView().findViewById(R.id.txt_saved)).getText().toString());

        result.getView().findViewById(R.id.buttonopenfolder).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("report", open.getStringExtra("filenames"));
        assertTrue(open.getBooleanExtra("sdstatus", false));

        result.getView().findViewById(R.id.buttonshare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.example.docxtopdf.docxtopdfconverter.provider/docpd/report.pdf", shared.toString());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Converted by : "));
        assertArrayEquals(PDF, ConvertFragment.readAllBytes(activity.getContentResolver().openInputStream(shared)));

        result.getView().findViewById(R.id.menu_backgresult1).performClick();
        result();
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void viewerShowsTheSavedFileAndItsBanner() throws IOException {
        convertedReport();
        PdfViewerActivity viewer = viewer("report", true);
        assertArrayEquals(PDF, viewer.pdfView.document);
        assertEquals(0, viewer.pdfView.configuration.defaultPage);
        assertEquals(10, viewer.pdfView.configuration.spacing);
        assertTrue(viewer.pdfView.getScrollHandle() instanceof ScrollHandleView);
        AdView banner = viewer.findViewById(R.id.adView);
        assertNotNull(banner.request);
        assertTrue(banner.adListener instanceof NoOpAdListener);

        assertNull(((AdView) viewer("report", false).findViewById(R.id.adView)).request);
        PdfViewerActivity missing = viewer("absent", false);
        assertNull(missing.pdfView.document);
        assertFalse(missing.isFinishing());
    }

    @Test
    public void interstitialIsShownReplacedAndMissedWithToasts() throws IOException {
        InterstitialAd first = activity.interstitialAd;
        assertTrue(activity.interstitialReady);
        first.show(activity);
        assertNotNull(activity.interstitialAd);
        assertNotSame(first, activity.interstitialAd);
        assertTrue(activity.interstitialReady);

        new InterstitialAdCallback(activity).onAdShowedFullScreenContent();
        new InterstitialLoadListener(activity).onAdFailedToLoad(new LoadAdError("No fill"));
        assertNull(activity.interstitialAd);
        assertFalse(activity.interstitialReady);
        convertedReport();
        finishReport();
        assertEquals("Saved in Downloads/doctopdf", ShadowToast.getTextOfLatestToast());
        assertNotNull(result());
        assertFalse(fragment.fileSelected);
    }

    @Test
    public void conversionEndingWithoutItsFileOrItsScreenShowsNoResult() {
        fragment.fileName = "report"; // its PDF is not in the cache, so it can't be saved
        fragment.fileSelected = true;
        finishReport();
        assertEquals("Could not save the PDF", ShadowToast.getTextOfLatestToast());
        assertNull(result());
        assertTrue(fragment.fileSelected);

        // the user has left the convert screen: the job ends, done or failed, without it
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        ConversionJob job = finishReport();
        job.callback = new DownloadCallback(fragment);
        job.onError(new ConversionError("HTTP 404"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(job.callback);
    }
}
