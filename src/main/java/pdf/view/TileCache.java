/*
 * Keeps tile bitmaps in an active and an idle priority queue, both ordered by cacheOrder and
 * sharing a 120-entry limit that trimCache enforces under lock.
 */
package pdf.view;

import pdf.view.model.CachedTile;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public class TileCache {

    public final Object lock = new Object();

    public final TileComparator comparator = new TileComparator();

    public final PriorityQueue<CachedTile> activeTiles = new PriorityQueue<>(120, comparator);
    public final PriorityQueue<CachedTile> idleTiles = new PriorityQueue<>(120, comparator);

    public final List<CachedTile> tiles = new ArrayList();

    public final void trimCache() {
        // Evict idle tiles first, then active ones, until the cache is below its limit.
        synchronized (lock) {
            // With 125 tiles of which 10 are idle, six idle tiles with the lowest cacheOrder are
            // polled and recycled, which leaves 119 tiles and skips the active loop.
            while (activeTiles.size() + idleTiles.size() >= 120 && !idleTiles.isEmpty() ) {
                CachedTile toRemove = idleTiles.poll();
                toRemove.bitmap.recycle();
            }

            while (activeTiles.size() + idleTiles.size() >= 120  && !activeTiles.isEmpty()) {
                CachedTile toRemove = activeTiles.poll();
                toRemove.bitmap.recycle();
            }
        }
    }

    public class TileComparator implements Comparator<CachedTile> {

        @Override
        public int compare(CachedTile lhs, CachedTile rhs) {
            // A lower cacheOrder sorts first, so poll returns the tile with the smallest
            // cacheOrder.
            return lhs.cacheOrder == rhs.cacheOrder ? 0 : lhs.cacheOrder > rhs.cacheOrder ? 1 : -1;
        }

    }

    public static CachedTile findTile(PriorityQueue<CachedTile> queue, CachedTile tile) {

         for (CachedTile other : queue) {
             // This is a linear scan by equals that returns the queue's own instance, or null; it
             // takes no lock itself.
             if (other.equals(tile)) return other;
         }

         return null;

    }
}
