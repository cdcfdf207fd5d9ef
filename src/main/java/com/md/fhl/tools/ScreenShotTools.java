/*
 * Turns views, scroll views and activity windows into Bitmaps and writes bitmaps to files.
 * createBitmapFromView draws through the shared sCanvas under a lock and detaches each target
 * bitmap before releasing it. Its one-argument overload caps the height at 5000 pixels, and
 * takeScreenShot(View) routes to it. Several methods print failures and then return null or return
 * silently instead of throwing.
 */
package com.md.fhl.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.BitmapUtils;

public class ScreenShotTools {

    /**
     * Used only inside synchronized(sCanvas), so concurrent calls take turns on it.
     */
    public static final Canvas sCanvas = new Canvas();

    /**
     * Render this android.view.View to a bitmap.The resulting bitmap wraps the
     * raw data of the view and must be used with caution.
     *
     * @param view 要截图的View
     * @return A bitmap containing the View content.
     */
    public static Bitmap createBitmapFromView(View view, float scale) {
        try {
            if (view instanceof ImageView) {
                // special case optimization: no copies! We re-use/cache a
                // drawable's bitmap
                // this one is tricky, because we should keep
                // a hard reference to the src drawable,
                // since the bitmap is a wrapper.
                Drawable d = ((ImageView) view).getDrawable();
                // Returns the drawable's own bitmap without applying scale, so recycling the
                // result also affects what the ImageView shows.
                if (d != null && d instanceof BitmapDrawable)
                    return ((BitmapDrawable) d).getBitmap();
            }

            view.clearFocus();
            // The size is the view size times scale, truncated to int; e.g. 1080x10000 at 0.5
            // gives 540x5000. A zero-size view makes createBitmap throw, and the outer catch
            // returns null.
            Bitmap b = createBitmapSafely((int) (view.getWidth() * scale), (int) (view
                    .getHeight() * scale), Bitmap.Config.ARGB_8888, 1);
            if (b != null) {
                synchronized (sCanvas) {
                    Canvas c = sCanvas;
                    c.setBitmap(b);
                    c.save();
                    // Clears to transparent, then scales so that drawing the view at full size
                    // fits the smaller bitmap; restore undoes the scale before the bitmap is
                    // detached.
                    c.drawColor(0);
                    c.scale(scale, scale);
                    view.draw(c);
                    c.restore();
                    c.setBitmap(null);
                }
            }
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Only OutOfMemoryError is retried, after System.gc(). retryCount 1 allows two attempts and
     * then returns null, while other errors propagate.
     */
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config, int retryCount) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (retryCount > 0) {
                System.gc();
                return createBitmapSafely(width, height, config, retryCount - 1);
            }
            return null;
        }
    }

    public static Bitmap takeScreenShot(View view) {
        return takeScreenShot(view, false);
    }

    public static Bitmap takeScreenShot(View v, boolean hasTaskBar) {
        return createBitmapFromView(v);
    }

    // 高度超过5000时按比例缩小
    public static Bitmap createBitmapFromView(View view) {
        // E.g. a height of 10000 gives scale 0.5, and any height up to 5000 keeps scale 1.
        return createBitmapFromView(view, view.getHeight() > 5000 ? 5000.0F / view.getHeight() : 1.0F);
    }

    /**
     * The height is the sum of the child heights capped at 4000, so content below that is cut off.
     * RGB_565 keeps no alpha, and nothing here is caught.
     */
    public static Bitmap shotScrollView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        if (h > 4000) {
            h = 4000;
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Filling first and then drawing the original on top lets the original's transparent areas
     * show the color; null comes back if creation fails.
     */
    public static Bitmap drawBg4Bitmap(int color, Bitmap orginBitmap) {
        Bitmap paintingBitmap;
        try {
            Paint paint = new Paint();
            paint.setColor(color);
            // 创建一个和原图一样大小的图片
            paintingBitmap = Bitmap.createBitmap(orginBitmap.getWidth(), orginBitmap.getHeight(),
                    orginBitmap.getConfig());

            // 创建一个相同大小的画布
            Canvas canvas = new Canvas(paintingBitmap);
            // 先画你要的颜色
            canvas.drawRect(0, 0, orginBitmap.getWidth(), orginBitmap.getHeight(), paint);
            // 再把原来的bitmap画到现在的bitmap！！！注意这个理解
            canvas.drawBitmap(orginBitmap, 0, 0, paint);

            return paintingBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An existing file is deleted first. Errors are only printed, so the caller cannot tell
     * whether the file was written.
     */
    public static void savePic(Bitmap bitmap, File file) {
        FileOutputStream fos = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 截屏
    public static void shoot(Activity a, String uri) {
        // A null uri does nothing; otherwise a missing path is created with mkdirs before the File
        // goes to BitmapUtils.saveBitmap.
        if (uri != null) {
            File file = null;
            file = new File(uri);
            if (!file.exists()) {
                file.mkdirs();// 如果路径不存在，就创建
            }
            // 执行保存方法
            BitmapUtils.saveBitmap(BitmapUtils.getActivityBitmap(a), file);
        }
    }

    // 截屏
    public static Bitmap takeScreenShot(Activity activity) {
        // View是你需要截图的View
        View view = activity.getWindow().getDecorView();
        // The decor view's drawing cache supplies the full-window bitmap and must stay alive until
        // the crop below is built, which is why it is destroyed last.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();

        // 获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is taken as the status bar height; e.g. 72 on a 1080x2340 display crops to
        // 1080x2268 starting at y 72.
        int statusBarHeight = frame.top;

        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // 去掉状态栏
        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height - statusBarHeight);
        view.destroyDrawingCache();
        return b;
    }
}
