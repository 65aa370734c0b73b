/*
 * Carries the fragment into a download job's callback slot; it defines no methods.
 */
package app.talrotor;

public class DownloadCallback implements app.download.ConversionCallback {
    public final ConvertFragment fragment;

    public DownloadCallback(ConvertFragment fragment) {
        this.fragment = fragment;
    }
}
