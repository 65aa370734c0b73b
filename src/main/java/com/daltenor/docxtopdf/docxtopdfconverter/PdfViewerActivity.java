/*
 * Shows a converted PDF stored in the app's cache. onCreate builds cache/docpd/<name>.pdf from the
 * "filenames" extra, exposes it as a FileProvider content URI, and loads it into the PDFView. It
 * opens on the first page with a scroll handle and registers this activity for page-change and
 * load-complete callbacks. A banner ad is requested only when the "sdstatus" extra is true.
 */
package com.daltenor.docxtopdf.docxtopdfconverter;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import app.talrotor.NoOpAdListener;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.source.UriSource;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

import pdf.view.scroll.ScrollHandleView;

/**
 * Activity to show pdf
 */
public class PdfViewerActivity extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener {


    public String fileName;
    public PDFView pdfView;
    public boolean sdStatus = false;
    public static String packageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer_actvity);

        Intent intent = getIntent();
        // Expected without the ".pdf" suffix. If the extra is missing, the string concatenation
        // below yields "null.pdf".
        fileName = intent.getStringExtra("filenames");
        sdStatus = intent.getBooleanExtra("sdstatus", false);
        pdfView = findViewById(R.id.pdfView);
        File cacheDir = new File(getCacheDir(), "docpd");
        File file = new File(cacheDir, fileName + ".pdf");

        packageName = getPackageName();
        // The authority must match the provider declared for this package. getUriForFile throws
        // IllegalArgumentException if the file lies outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(PdfViewerActivity.this, packageName + ".provider", file);

        String uriString = null;

        // getUriForFile always returns a content URI, so this query runs, and DISPLAY_NAME gives
        // the file name, for example "report.pdf".
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    uriString = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (uriString == null) {
            uriString = uri.getLastPathSegment();
        }


        Integer pageNumber = 0;
        PDFView.Configurator config = pdfView.new Configurator(new UriSource(uri), null);
        config.defaultPage = pageNumber;
        config.onPageChangeListener = this;
        config.annotationRendering = true;
        config.onLoadCompleteListener = this;
        config.scrollHandle = new ScrollHandleView(this);
        config.spacing = 10;
        // load() reads the fields set above, so all of them must be assigned before this call.
        config.load();

        if (sdStatus) {
            AdView adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new NoOpAdListener(this));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
