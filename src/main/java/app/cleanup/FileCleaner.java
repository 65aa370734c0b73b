package app.cleanup;

import app.download.core.ConversionConfig;
import app.download.model.FileEntry;

import java.io.File;
import java.util.List;

public class FileCleaner implements Runnable {
    public final int days;

    public FileCleaner(int days) {
        this.days = days;
    }

    /**
     * Deletes every entry stored more than days ago and its file. A null list means there is
     * nothing to do.
     */
    public void run() {
        List<FileEntry> entriesFor = ConversionConfig.instance.getStore().entriesFor(this.days);
        if (entriesFor != null) {
            for (FileEntry fileEntry : entriesFor) {
                String resolvePath = new File(fileEntry.dirPath, fileEntry.fileName).getPath();
                // The record is removed before deleting, so a failed delete leaves the file with
                // no record. delete()'s result is ignored.
                ConversionConfig.instance.getStore().remove(fileEntry.id);
                File file = new File(resolvePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }
}
