package app.download;

/**
 * Told when a conversion job ends; DownloadCallback implements it and ConversionFinisher reads it.
 */
public interface ConversionCallback {
}
