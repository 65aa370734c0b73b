package app.talrotor;

public class DownloadProgressListener implements c.c.d {
    public DownloadProgressListener(ConvertFragment fragment) {
    }
}
