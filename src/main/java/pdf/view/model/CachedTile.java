package pdf.view.model;

import android.graphics.Bitmap;

/**
 * A rendered tile in TileCache: its bitmap and the order it was cached in.
 */
public class CachedTile {
    public int cacheOrder;
    public Bitmap bitmap;
}
