/* Stand-in for the PDF view library (com.github.barteksc:android-pdf-viewer, not served here; a renderer): under the names the app calls, plain, draws nothing. */
package com.github.barteksc.pdfviewer.listener;

/** Told when a document has loaded; the viewer activity implements it. */
public interface OnLoadCompleteListener {
}
