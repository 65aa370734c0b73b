package app.download;

/**
 * Told when a conversion job's download starts; CompletionListenerImpl implements it.
 */
public interface CompletionListener {
}
