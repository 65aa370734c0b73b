package app.download.model;

/**
 * What the download task records about a file it is writing: the job's id, the folder, the file
 * name and when it was recorded.
 */
public class FileEntry {
    public final int id;
    public final String dirPath;
    public final String fileName;
    public final long recordedAt;

    public FileEntry(int id, String dirPath, String fileName, long recordedAt) {
        this.id = id;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.recordedAt = recordedAt;
    }
}
