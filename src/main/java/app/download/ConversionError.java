package app.download;

/**
 * Why a conversion job's download failed; handed to ConversionJob.onError.
 */
public class ConversionError {
    public final String message;

    public ConversionError(String message) {
        this.message = message;
    }
}
