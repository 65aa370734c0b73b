package app.download;

/**
 * The screen that follows a conversion job's progress; DownloadProgressListener implements it.
 */
public interface ConversionScreen {
}
