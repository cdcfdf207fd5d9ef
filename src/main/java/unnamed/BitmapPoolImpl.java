/*
 * A pool that keeps nothing: put recycles the bitmap at once, get and getDirty always allocate a
 * new Bitmap, and both memory callbacks do nothing.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class BitmapPoolImpl implements BitmapPool {
    @Override
    public void clearMemory() {
    }
    
    @Override
    public void trimMemory(int level) {
    }
    
    @Override
    public void put(Bitmap bitmap) {
        // After this call the caller must not draw or reuse the bitmap it handed in.
        bitmap.recycle();
    }
    
    @NonNull
    @Override
    public Bitmap get(int width, int height, Bitmap.Config format) {
        return Bitmap.createBitmap(width, height, format);
    }
    
    @NonNull
    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config format) {
        return get(width, height, format);
    }
}
