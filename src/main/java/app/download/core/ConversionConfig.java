package app.download.core;

import app.download.http.HttpClient;
import app.download.store.FileStore;

/**
 * Settings shared by every download: timeouts in milliseconds, user agent, HTTP client and the
 * store of files being written. ConvertFragment fills them in.
 */
public class ConversionConfig {
    public static final ConversionConfig instance = new ConversionConfig();

    public int readTimeout;
    public int connectTimeout;
    public String userAgent;
    public HttpClient httpClient;
    public FileStore store;

    public FileStore getStore() {
        return store;
    }
}
