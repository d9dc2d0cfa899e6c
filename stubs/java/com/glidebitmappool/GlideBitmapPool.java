// Stand-in for GlideBitmapPool (com.amitshekhar.android:glide-bitmap-pool), which is not served.
// Only the member the app calls: clearMemory(), called right before the Fresco caches are cleared.
package com.glidebitmappool;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class GlideBitmapPool {

    // Bitmaps kept for reuse. The app never puts any in, so clearing finds this empty.
    private static final List<Bitmap> pool = new ArrayList<>();

    public static void clearMemory() {
        synchronized (pool) {
            for (Bitmap bitmap : pool) {
                bitmap.recycle();
            }
            pool.clear();
        }
    }
}
