package app.download.core;

import app.convert.ConversionJob;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The jobs under way, by jobId, and the counter that numbers them.
 */
public class DownloadManager {
    public static DownloadManager instance;

    public final Map<Integer, ConversionJob> jobs = new ConcurrentHashMap<>();
    public final AtomicInteger counter = new AtomicInteger();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }
}
