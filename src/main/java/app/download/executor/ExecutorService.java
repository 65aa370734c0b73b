package app.download.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The download engine's executors: a pool that runs downloads, one background thread for chores
 * such as FileCleaner, and executor, which runs its tasks on the main thread.
 */
public class ExecutorService {
    public final java.util.concurrent.ExecutorService downloadPool = Executors.newFixedThreadPool(2);
    public final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    public final Executor executor = new Executor() {
        final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };
}
