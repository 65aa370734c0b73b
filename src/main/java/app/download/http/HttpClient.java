package app.download.http;

import app.convert.ConversionJob;
import app.download.core.ConversionConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens a job's GET connection with the job's timeouts and the configured user agent.
 */
public class HttpClient {
    public HttpURLConnection connect(ConversionJob job) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(job.url).openConnection();
        connection.setConnectTimeout(job.connectTimeout);
        connection.setReadTimeout(job.readTimeout);
        connection.setRequestProperty("User-Agent", ConversionConfig.instance.userAgent);
        connection.connect();
        return connection;
    }
}
