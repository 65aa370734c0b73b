/*
 * Fills a download job's screen slot; the given fragment is ignored.
 */
package app.talrotor;

public class DownloadProgressListener implements app.download.ConversionScreen {
    public DownloadProgressListener(ConvertFragment fragment) {
    }
}
