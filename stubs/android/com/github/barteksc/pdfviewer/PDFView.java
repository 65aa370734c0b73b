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

public class PDFView extends View {
    /** The bytes of the loaded document; null until one loads. */
    public byte[] document;
    public b_2 configuration;
    public float currentXOffset;
    public float currentYOffset;
    public float zoom = 1f;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The configurator: source, password, first page (e), listeners (c_4, b), a flag (f), scroll handle (g), spacing (i). */
    public class b_2 {
        public final c.e.a.a.m.a_2 source;
        public final String password;
        public int e;
        public c.e.a.a.j.f c_4;
        public c.e.a.a.j.d b;
        public boolean f;
        public View g;
        public int i;

        public b_2(c.e.a.a.m.a_2 source, String password) {
            this.source = source;
            this.password = password;
        }

        /** Loads the document; a source that can't be read is logged, as the real view does without an error listener. */
        public void a() {
            configuration = this;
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

    public void p() {
    }

    public void r() {
    }

    public void o() {
    }

    public void q(float x, float y, boolean moveHandle) {
        currentXOffset = x;
        currentYOffset = y;
    }

    public void w(float zoom, PointF pivot) {
        this.zoom = zoom;
    }

    public View getScrollHandle() {
        return configuration == null ? null : configuration.g;
    }

    public float getCurrentXOffset() {
        return currentXOffset;
    }

    public float getCurrentYOffset() {
        return currentYOffset;
    }
}
