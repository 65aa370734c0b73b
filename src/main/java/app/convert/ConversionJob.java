/*
 * Holds one conversion request and its listeners, and sends failure and completion events to a
 * shared executor. The constructor copies the target from ConversionParams and the timeouts from
 * the shared ConversionConfig, writing defaults there on first use. Events are ignored once state
 * is 5. onError sets state 6 and then posts UI cleanup that ends in clearJob, which detaches every
 * listener and removes the job from DownloadManager.
 */
package app.convert;

import android.widget.Toast;

import app.download.CompletionListener;
import app.download.ConversionCallback;
import app.download.ConversionError;
import app.download.ConversionListener;
import app.download.ConversionScreen;
import app.download.core.ConversionConfig;
import app.download.core.DownloadManager;
import app.download.executor.ExecutorHolder;
import app.talrotor.CompletionListenerImpl;
import app.talrotor.DownloadCallback;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public class ConversionJob {

    public int jobId;
    public String url;
    public String outputPath;
    public String fileName;
    public int attemptCount;
    public int state;
    public int maxRetries;
    public int connectTimeout;
    public int readTimeout;
    public long startTime;
    public long endTime;
    public String errorMessage;
    public CompletionListener completionListener;
    public ConversionListener conversionListener;
    public ConversionCallback callback;
    public ConversionScreen screen;
    public Future future;

    public ConversionJob(ConversionParams conversionParams) {
        this.url = conversionParams.url;
        this.outputPath = conversionParams.outputPath;
        this.fileName = conversionParams.fileName;
        this.maxRetries = 2;
        ConversionConfig instance = ConversionConfig.instance;
        // Double-checked so that only one thread writes the 20000 default into the shared config.
        // Every later job then copies that value, and a non-zero value set elsewhere is kept.
        if(instance.connectTimeout == 0) {
            synchronized (ConversionConfig.class) {
                if (instance.connectTimeout == 0)
                {
                    instance.connectTimeout = 20000;
                }
            }
        }
        this.connectTimeout = instance.connectTimeout;
        if(instance.readTimeout == 0) {
            synchronized (ConversionConfig.class) {
                if (instance.readTimeout == 0)
                {
                    instance.readTimeout = 20000;
                }
            }
        }
        this.readTimeout = instance.readTimeout;
        this.errorMessage = null;

    }

    public static void clearJob(ConversionJob conversionJob) {
        DownloadManager downloadManager;
        // With the listeners nulled, any event runnable still queued finds null and skips its UI
        // work.
        conversionJob.screen = null;
        conversionJob.callback = null;
        conversionJob.completionListener = null;
        conversionJob.conversionListener = null;
        downloadManager = DownloadManager.getInstance();
        // Boxing the id selects the remove(Object) overload, so jobId is matched as a value and
        // not used as a position.
        downloadManager.jobs.remove(Integer.valueOf(conversionJob.jobId));
    }

    public void onError(ConversionError conversionError) {
        // A job in state 5 gets no error handling at all. Otherwise the state becomes 6 at once on
        // the calling thread, before the UI work is queued.
        if (this.state != 5) {
            this.state = 6;
            Executor executor = ExecutorHolder.getInstance().service.executor;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The callback is read when the runnable runs, not when it is queued. A
                    // clearJob in between leaves only the cleanup call.
                    ConversionCallback conversionCallback =  callback;
                    if(conversionCallback != null) {

                        DownloadCallback downloadCallback = (DownloadCallback)conversionCallback;

                        if(downloadCallback.fragment.progressDialog !=null && downloadCallback.fragment.progressDialog.isShowing())
                            downloadCallback.fragment.progressDialog.dismiss();
                        // A fragment that the user has left has no context to show the toast in.
                        if (downloadCallback.fragment.getContext() != null)
                            Toast.makeText(downloadCallback.fragment.getContext(),"Error Conversion", Toast.LENGTH_SHORT).show();

                    }
                    ConversionJob.clearJob(ConversionJob.this);

                }
            });

        }
    }

    public void notifyCompletion() {
        // Unlike onError, completion leaves the state unchanged and does not clear the job.
        if (this.state != 5) {
            Executor executor = ExecutorHolder.getInstance().service.executor;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    CompletionListener completionListener;
                    completionListener = ConversionJob.this.completionListener;
                    if(completionListener != null) {
                        // The listener has no handler for this event
                        CompletionListenerImpl listener = (CompletionListenerImpl) completionListener;
                    }
                }
            });

        }
    }
}
