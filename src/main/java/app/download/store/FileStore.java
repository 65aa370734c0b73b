package app.download.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.download.model.FileEntry;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The files that downloads are writing, kept in the app's preferences by job id, so that a failed
 * download's file can be found again after a restart.
 */
public class FileStore {
    public final SharedPreferences prefs;

    public FileStore(Context context) {
        this.prefs = context.getSharedPreferences("downloads", Context.MODE_PRIVATE);
    }

    public void put(FileEntry entry) {
        try {
            String value = new JSONObject().put("dir", entry.dirPath).put("name", entry.fileName)
                    .put("time", entry.recordedAt).toString();
            prefs.edit().putString(String.valueOf(entry.id), value).commit();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void remove(int id) {
        prefs.edit().remove(String.valueOf(id)).commit();
    }

    /**
     * The entries recorded more than the given number of days ago.
     */
    public List<FileEntry> entriesFor(int days) {
        long before = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
        List<FileEntry> entries = new ArrayList<>();
        for (Map.Entry<String, ?> record : prefs.getAll().entrySet()) {
            try {
                JSONObject value = new JSONObject((String) record.getValue());
                if (value.getLong("time") < before) {
                    entries.add(new FileEntry(Integer.parseInt(record.getKey()), value.getString("dir"),
                            value.getString("name"), value.getLong("time")));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return entries;
    }
}
