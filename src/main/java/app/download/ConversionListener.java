package app.download;

/**
 * Listens to a conversion job; SuccessListener implements it.
 */
public interface ConversionListener {
}
