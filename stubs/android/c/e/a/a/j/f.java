/* Stand-in for the PDF view library (com.github.barteksc:android-pdf-viewer, not served here; a renderer): under the names the app calls, plain, draws nothing. */
package c.e.a.a.j;

/** A listener type that the viewer activity implements. */
public interface f {
}
