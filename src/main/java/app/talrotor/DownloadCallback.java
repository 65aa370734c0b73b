package app.talrotor;

public class DownloadCallback implements c.c.b_2 {
    public final ConvertFragment fragment;

    public DownloadCallback(ConvertFragment fragment) {
        this.fragment = fragment;
    }
}
