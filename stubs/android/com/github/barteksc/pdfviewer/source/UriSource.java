/* Stand-in for the PDF view library (com.github.barteksc:android-pdf-viewer, not served here; a renderer): under the names the app calls, plain, draws nothing. */
package com.github.barteksc.pdfviewer.source;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** A document source that reads a uri through the content resolver. */
public class UriSource {
    public final Uri uri;

    public UriSource(Uri uri) {
        this.uri = uri;
    }

    /**
     * The library's UriSource opens a file descriptor and builds the document from it instead.
     */
    public InputStream open(Context context) throws IOException {
        return context.getContentResolver().openInputStream(uri);
    }
}
