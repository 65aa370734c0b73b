package app.download.core;

import app.convert.ConversionFinisher;
import app.convert.ConversionJob;
import app.download.ConversionError;
import app.download.executor.ExecutorHolder;
import app.download.model.FileEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Fetches job.url into the file job.fileName in the folder job.outputPath, recording the
 * file in the store while it is written. On success ConversionFinisher runs on the main thread;
 * on failure job.onError is called and the record stays, so FileCleaner can find the file.
 */
public class DownloadTask implements Runnable {
    public final ConversionJob job;

    public DownloadTask(ConversionJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        ConversionConfig config = ConversionConfig.instance;
        HttpURLConnection connection = null;
        try {
            connection = config.httpClient.connect(job);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + job.url);
            }
            config.getStore().put(new FileEntry(job.jobId, job.outputPath, job.fileName, System.currentTimeMillis()));
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(new File(job.outputPath, job.fileName))) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            config.getStore().remove(job.jobId);
            ExecutorHolder.getInstance().service.executor.execute(new ConversionFinisher(job));
        } catch (IOException e) {
            job.onError(new ConversionError(e.toString()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
