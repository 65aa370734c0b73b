/* Stand-in for the PDF view library (com.github.barteksc:android-pdf-viewer, not served here; a renderer): under the names the app calls, plain, draws nothing. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.source.UriSource;

public class PDFView extends View {
    /** The bytes of the loaded document; null until one loads. */
    public byte[] document;
    public Configurator configuration;
    public float currentXOffset;
    public float currentYOffset;
    public float zoom = 1f;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The configurator: source, password, first page, listeners, annotation rendering, scroll handle, spacing. */
    public class Configurator {
        public final UriSource source;
        public final String password;
        public int defaultPage;
        public OnPageChangeListener onPageChangeListener;
        public OnLoadCompleteListener onLoadCompleteListener;
        public boolean annotationRendering;
        public View scrollHandle;
        public int spacing;

        public Configurator(UriSource source, String password) {
            this.source = source;
            this.password = password;
        }

        /** Loads the document; a source that can't be read is logged, as the real view does without an error listener. */
        public void load() {
            configuration = this;
            // Reads the whole stream at once on the calling thread, never renders and never calls
            // the load-complete listener; the library decodes in a background task, then draws and
            // reports the load.
            try (InputStream in = source.open(getContext())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
                document = out.toByteArray();
            } catch (IOException e) {
                Log.e("PDFView", "load pdf error", e);
            }
        }
    }

    public void loadPages() {
    }

    public void performPageSnap() {
    }

    public void loadPageByOffset() {
    }

    public void moveTo(float x, float y, boolean moveHandle) {
        currentXOffset = x;
        currentYOffset = y;
    }

    /**
     * Only stores the zoom; the library also shifts the offsets around the pivot and redraws.
     */
    public void zoomCenteredTo(float zoom, PointF pivot) {
        this.zoom = zoom;
    }

    public View getScrollHandle() {
        return configuration == null ? null : configuration.scrollHandle;
    }

    public float getCurrentXOffset() {
        return currentXOffset;
    }

    public float getCurrentYOffset() {
        return currentYOffset;
    }
}
