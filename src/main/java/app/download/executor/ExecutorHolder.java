package app.download.executor;

/**
 * Holds the one ExecutorService that the download engine uses.
 */
public class ExecutorHolder {
    public static ExecutorHolder instance;

    public final ExecutorService service = new ExecutorService();

    public static synchronized ExecutorHolder getInstance() {
        if (instance == null) {
            instance = new ExecutorHolder();
        }
        return instance;
    }
}
