/*
 * Decodes bitmaps from raw resources, assets, file paths and content URIs, scales, crops and
 * rotates them, and writes them to external storage as JPEG. The setBitmapOption variants read
 * only an image's bounds, fill in a missing target side from the aspect ratio and pick an
 * inSampleSize, so the decoder loads a reduced image. The decodeResource overloads then decode
 * with those options. The zoom helpers load a bitmap and pass it to zoomImg(Bitmap, int, int),
 * which scales it with a matrix. The path-based getBitmap methods hand the work to FileTasks and
 * report back through IGetBitmap.
 */
package com.md.fhl.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.FileTaskCallback;
import unnamed.FileTasks;

/**
 * 图片裁剪，缩放，读取，保存，展示
 */

public class BitmapTools {
    public static final String TAG = "BitmapTools";

    /**
     * Ignores null and only prints an IOException from close, so it can sit in a finally block
     * without hiding the decode result.
     */
    private static void closeQuietly(InputStream is) {
        if (is == null)
            return;
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * RGB_565 uses two bytes per pixel and has no alpha; every setBitmapOption variant and
     * getBitmapOption set this config.
     */
    public static final Bitmap.Config DEFALUT_CONFIG = Bitmap.Config.RGB_565;
    /**
     * ARGB_8888 keeps alpha at four bytes per pixel; only decodeResource(Context, int) reads this
     * constant.
     */
    public static final Bitmap.Config DEFALUT_CONFIG888 = Bitmap.Config.ARGB_8888;

    /**
     * @param bitmap 父类图片
     * @param x      坐标
     * @param y      坐标
     * @param width  宽度
     * @param height 高度
     */
    public static Bitmap cutBitmap(Bitmap bitmap, int x, int y, int width,
                                   int height) {

        // The rectangle must lie inside the source: if x + width or y + height is larger than the
        // source, createBitmap throws IllegalArgumentException.
        Bitmap cutBitmap = Bitmap.createBitmap(bitmap, x, y, width, height);
        return cutBitmap;
    }

    /**
     * Decodes the raw resource at full size with alpha and no subsampling.
     */
    public static Bitmap decodeResource(Context context, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = DEFALUT_CONFIG888;
        options.inJustDecodeBounds = false;// 关键点 true 为只解析图片的边沿部分 系统不会给出图片的
        InputStream is = context.getResources().openRawResource(id);// 以流的形式读入图片
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Decodes at full size and then stretches to exactly width by height, so the aspect ratio is
     * not kept; for example, a 200x100 image asked for at 50x50 gets scale factors 0.25 and 0.5.
     */
    public static Bitmap getBitmap(Context context, int id, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = false;// 关键点 true 为只解析图片的边沿部分 系统不会给出图片的

        //解析图片输出流
        InputStream is = context.getResources().openRawResource(id); //以流的形式读入图片
        Bitmap tmpbm;
        try {
            tmpbm = BitmapFactory.decodeStream(is, null, options);
        } finally {
            closeQuietly(is);
        }
        // An unreadable resource gives a null decode, which is returned before any scaling.
        if (tmpbm == null) {
            return null;
        }
        //取得图片的宽
        int bmwidth = tmpbm.getWidth();
        int bmheight = tmpbm.getHeight();
        //创建Matriax    这个类一般是用来缩放或者旋转图片大小
        Matrix matx = new Matrix();
        //水平方向压缩率
        float scaleWidht = ((float) width / bmwidth);
        //垂直方向压缩率
        float scaleHeight = ((float) height / bmheight);
        //压缩图片的系数matx
        matx.postScale(scaleWidht, scaleHeight);

        if (bmwidth > 0 && bmheight> 0) {
            Bitmap destbm = Bitmap.createBitmap(tmpbm, 0, 0, bmwidth, bmheight, matx, true);
            return destbm;
        } else {
            return tmpbm;
        }
    }

    /**
     * 保存图片
     */
    public static void saveBitmap(Context context, Bitmap bmp, String dirPath, String folderName) {
        // Writes a quality-90 JPEG named after the current time in milliseconds, shows a toast
        // that uses folderName only as text, and broadcasts a media scan so gallery apps list the
        // file. Any failure shows the failure toast; if storage is not mounted, nothing is written
        // and no toast appears.
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File file = new File(dirPath);
                if (!file.exists()) {
                    file.mkdirs();// 创建文件夹
                }
                File picture = new File(dirPath, System.currentTimeMillis()
                        + ".jpg");

                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(picture);
                    // compress returns false instead of throwing when it cannot encode, so that
                    // case becomes an IOException and reaches the failure toast.
                    if (!bmp.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                        throw new IOException("compress returned false");
                    }
                    try {
                        out.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    }
                    Toast.makeText(context,
                            "已保存至" + folderName + " 目录文件夹下", Toast.LENGTH_SHORT)
                            .show();
                    Intent it = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(picture);
                    it.setData(uri);
                    context.sendBroadcast(it);
                } catch (Exception e) {
                    Toast.makeText(context, "保存图片失败", Toast.LENGTH_SHORT)
                            .show();
                } finally {
                    // The stream is closed on every path; an error while closing is only printed.
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "保存图片失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 保存图片
     */
    public static String saveBitmap(Context context, Bitmap bmp, String dirPath) {
        // Writes the file the same way as the overload above, but returns its absolute path, or
        // null when storage is not mounted or the write fails; there is no success toast and no
        // media-scan broadcast.
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File file = new File(dirPath);
                if (!file.exists()) {
                    file.mkdirs();// 创建文件夹
                }
                File picture = new File(dirPath, System.currentTimeMillis()
                        + ".jpg");

                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(picture);
                    if (!bmp.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                        throw new IOException("compress returned false");
                    }
                    try {
                        out.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    }
                    return picture.getAbsolutePath();
                } catch (Exception e) {
                    Toast.makeText(context, "保存图片失败", Toast.LENGTH_SHORT)
                            .show();
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "保存图片失败", Toast.LENGTH_SHORT).show();
        }

        return null;
    }

    /**
     * A plain mutable holder for a width and height pair.
     */
    public static class BitmapSize {
        public int widht;
        public int height;
    }


    /**
     * Height 0 lets setBitmapOption derive the height from the aspect ratio. The resource is
     * opened twice: once for its bounds inside setBitmapOption and once here for the pixels.
     */
    public static Bitmap decodeResource(Context context, int id, int width) {
        BitmapFactory.Options options = setBitmapOption(context, id, width, 0);
        InputStream is = context.getResources().openRawResource(id);//以流的形式读入图片
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * With inJustDecodeBounds true, decodeFile returns no bitmap and only fills the out fields,
     * such as outWidth and outHeight.
     */
    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    public static Bitmap decodeResource(Context context, String path, int width) {
        // Reads the file's bounds, turns them into sampled options for the given width, and then
        // decodes the file.
        return BitmapFactory.decodeFile(path, setBitmapOption(context, getBitmapOptions(path), width, 0));
    }

    /**
     * Example: a 4000x3000 resource asked for width 1000 and height 0 gets height 1000 * 0.75 =
     * 750, then inSampleSize (4000/1000 + 3000/750) / 2 = 4, so the decoded image is about
     * 1000x750.
     */
    public static BitmapFactory.Options setBitmapOption(Context context, int id, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;        //验证用，这里是true
        BitmapFactory.decodeResource(context.getResources(), id, options);

        final int outWidth = options.outWidth;
        final int outHeight = options.outHeight;
        Log.d(TAG, "outWidth=" + outWidth + " outHeight=" + outHeight + "  width=" + width + " height=" + height);
        // Only a missing side is derived; when both sides are given they are kept, even if their
        // ratio differs from the image's.
        if (width != 0) {
            if (height == 0) {
                height = (int) (width * ((float) outHeight / outWidth));
            }
        } else {
            if (height != 0) {
                width = (int) (height * ((float) outWidth / outHeight));
            }
        }
        options.inDither = false;
        options.inPreferredConfig = DEFALUT_CONFIG;
        options.inSampleSize = 1;
        // With no usable size (a source side unread or both targets 0), the options decode at full
        // size.
        if (outWidth == 0 || outHeight == 0 || width == 0 || height == 0) {
            options.inJustDecodeBounds = false;
            return options;
        }

        // The sample size is the average of the two integer ratios; a target larger than the
        // source gives 0, which is raised to 1 for a full-size decode.
        int inSampleSize = (outWidth / width + outHeight / height) / 2;
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        // Doubles until both sampled sides are at most 4096 pixels; for example, a source 20000
        // wide with target width 20000 starts at 1 and doubles to 8, giving 2500.
        while ((outWidth / inSampleSize) > 4096 || (outHeight / inSampleSize) > 4096) {
            inSampleSize *= 2;
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return options;
    }


    public static Bitmap decodeResource(Context context, int id, int width, int height) {
        BitmapFactory.Options options = setBitmapOption(context, id, width, height);
        InputStream is = context.getResources().openRawResource(id);//以流的形式读入图片
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Applies the same rule as the resource variant, but reads the bounds from a file path, so no
     * Context is needed.
     */
    public static BitmapFactory.Options setBitmapOption(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;        //验证用，这里是true
        BitmapFactory.decodeFile(path, options);

        final int outWidth = options.outWidth;
        final int outHeight = options.outHeight;
        Log.d(TAG, "outWidth=" + outWidth + " outHeight=" + outHeight + "  width=" + width + " height=" + height);
        if (width != 0) {
            if (height == 0) {
                height = (int) (width * ((float) outHeight / outWidth));
            }
        } else {
            if (height != 0) {
                width = (int) (height * ((float) outWidth / outHeight));
            }
        }
        options.inDither = false;
        options.inPreferredConfig = DEFALUT_CONFIG;
        options.inSampleSize = 1;
        if (outWidth == 0 || outHeight == 0 || width == 0 || height == 0) {
            options.inJustDecodeBounds = false;
            return options;
        }

        int inSampleSize = (outWidth / width + outHeight / height) / 2;
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        // Each side over the limit doubles the sample within the same pass, so one pass can
        // multiply it by four; when the loop ends, both sides are at or under 4096.
        while ((outWidth / inSampleSize) > 4096 || (outHeight / inSampleSize) > 4096) {
            if ((outWidth / inSampleSize) > 4096)
                inSampleSize *= 2;
            if ((outHeight / inSampleSize) > 4096)
                inSampleSize *= 2;
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Works on options whose outWidth and outHeight are already filled, such as those from
     * getBitmapOptions, and changes and returns that same object; context is not read.
     */
    public static BitmapFactory.Options setBitmapOption(Context context, BitmapFactory.Options options, int width, int height) {
        final int outWidth = options.outWidth;
        final int outHeight = options.outHeight;
        Log.d(TAG, "outWidth=" + outWidth + " outHeight=" + outHeight + "  width=" + width + " height=" + height);
        if (width != 0) {
            if (height == 0) {
                height = (int) (width * ((float) outHeight / outWidth));
            }
        } else {
            if (height != 0) {
                width = (int) (height * ((float) outWidth / outHeight));
            }
        }
        options.inDither = false;
        options.inPreferredConfig = DEFALUT_CONFIG;
        options.inSampleSize = 1;
        if (outWidth == 0 || outHeight == 0 || width == 0 || height == 0) {
            options.inJustDecodeBounds = false;
            return options;
        }

        int inSampleSize = (outWidth / width + outHeight / height) / 2;
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        while ((outWidth / inSampleSize) > 4096 || (outHeight / inSampleSize) > 4096) {
            inSampleSize *= 2;
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return options;
    }


    //按新的宽高缩放图片
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // A null input, or an out-of-memory error or other failure while scaling, gives null; the
        // source bitmap is never recycled here.
        if (bm == null)
            return null;
        try {
            // 获得图片的宽高
            int width = bm.getWidth();
            int height = bm.getHeight();
            // 计算缩放比例
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // 得到新的图片
            Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
            return newbm;
        } catch (OutOfMemoryError ome) {
            ome.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, "zoomImg ", e);
        }
        return null;
    }

    /**
     * Derives the width from the source ratio and truncates it: a 300x200 bitmap at height 100
     * becomes 150x100.
     */
    public static Bitmap zoomImgByHeight(Bitmap bm, int height) {
        int widht = (int) (height * ((float) bm.getWidth() / bm.getHeight()));
        return zoomImg(bm, widht, height);
    }

    public static Bitmap zoomImgByWidth(Bitmap bm, int widht) {
        if (bm == null)
            return null;
        int oldWidht = bm.getWidth();
        // Derives the height the same way; a null bitmap returns null before any size is read.
        int height = (int) (widht * ((float) bm.getHeight() / oldWidht));
        return zoomImg(bm, widht, height);
    }

    //按新的宽高缩放图片
    public static Bitmap zoomImg(Context context, String picName, int newWidth, int newHeight) {
        // Decodes the named asset at full size before scaling; an asset that cannot be opened is
        // printed and gives null.
        AssetManager am = context.getAssets();
        Bitmap bm = null;
        try {
            InputStream in = am.open(picName);
            try {
                bm = BitmapFactory.decodeStream(in);
            } finally {
                closeQuietly(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bm != null) {
            return zoomImg(bm, newWidth, newHeight);
        }
        return null;
    }

    public static Bitmap zoomImg(String path, int newWidth, int newHeight) {
        Bitmap bm = BitmapFactory.decodeFile(path);
        if (bm != null) {
            return zoomImg(bm, newWidth, newHeight);
        }
        return null;
    }

    public static Bitmap cutBitmap(Bitmap bitmap) {
        // Drops the bottom 5 rows and keeps the full width; a bitmap 5 pixels tall or less makes
        // createBitmap throw, because the height would be zero or less.
        Bitmap cutBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() - 5);
        return cutBitmap;
    }

    /**
     * 从SD卡获取文件
     *
     * @param path 文件地址
     * @param h    高度
     */
    public static void getBitmapByHeight(String path, int h, final IGetBitmap listener) {
        // A null path or listener returns without a callback. Width goes to
        // FileTasks.submitResizeTask as 0, so only h is given; the result arrives later in
        // FileTaskCallback, and an exception there, such as a failed cast, is only logged.
        if (path == null || listener == null)
            return;
        int w = 0;
        FileTasks.submitResizeTask(path, w, h, 0, new FileTaskCallback() {
            @Override
            public void OnResult(String path, Object obj) {
                try {
                    Bitmap bm = (Bitmap) obj;
                    listener.onGetBitmap(bm);
                } catch (Exception e) {
                    Log.e(TAG, "getImgFromLocal", e);
                }

            }
        });

    }

    /**
     * 从SD卡获取文件
     *
     * @param path 文件地址
     * @param w    宽度
     */
    public static void getBitmapByWidth(String path, int w, final IGetBitmap listener) {
        // Mirrors getBitmapByHeight, with height 0 and only the width given.
        if (path == null || listener == null)
            return;
        int h = 0;
        FileTasks.submitResizeTask(path, w, h, 0, new FileTaskCallback() {
            @Override
            public void OnResult(String path, Object obj) {
                try {
                    Bitmap bm = (Bitmap) obj;
                    listener.onGetBitmap(bm);
                } catch (Exception e) {
                    Log.e(TAG, "getImgFromLocal", e);
                }
            }
        });

    }

    /**
     * 从SD卡获取文件
     *
     * @param path 文件地址
     */
    public static void getBitmap(String path, final IGetBitmap listener) {
        if (path == null || listener == null)
            return;
        // Requests no size; the result is cast to Bitmap, and a failed cast or listener error is
        // logged, not thrown.
        FileTasks.submitBitmapReadTask(path, new FileTaskCallback() {
            @Override
            public void OnResult(String path, Object obj) {
                try {
                    Bitmap bm = (Bitmap) obj;
                    listener.onGetBitmap(bm);
                } catch (Exception e) {
                    Log.e(TAG, "getBitmapByWidth", e);
                }
            }
        });

    }


    /**
     * Loads the full image behind the URI through the ContentResolver; any failure is printed and
     * returns null.
     */
    public static Bitmap getBitmapFromUri(final Context context, final Uri uri)
    {
        try
        {
            // 读取uri所在的图片
            return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bm, int orientationDegree) {

        Matrix m = new Matrix();
        // createBitmap moves the rotated result so it fits, so 90 or 270 degrees swaps width and
        // height.
        m.setRotate(orientationDegree);
        Bitmap bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        return bm1;

    }


    /**
     * Returns fresh options for a full-size RGB_565 decode with no dithering, the same defaults
     * setBitmapOption starts from.
     */
    public static BitmapFactory.Options getBitmapOption() {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inDither = false;
            opts.inPreferredConfig = DEFALUT_CONFIG;
            opts.inSampleSize = 1;
            return opts;
        } catch (OutOfMemoryError ome) {
            ome.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 资源文件加密
     */
    public static byte[] getBuffer(byte[] buffer, String pwd) {
        // XORs the buffer in place, cycling through the bytes of pwd, and returns the same array;
        // running it again with the same pwd restores the input. Null or empty input gives null,
        // and a pwd whose length is not 4 leaves the buffer unchanged.
        if (buffer == null || buffer.length == 0)
            return null;
        if (pwd == null || pwd.length() != 4) {
            return buffer;
        }
        byte[] mpwd = pwd.getBytes();
        int m = mpwd.length;
        for (int i = 0; i < buffer.length; i++) {
            byte b = mpwd[i % m];
            buffer[i] = (byte) (buffer[i] ^ b);
        }
        return buffer;
    }


    /**
     * 异步调回bitmap
     */
    public interface IGetBitmap {
        /**
         * The getBitmap methods call this from their FileTaskCallback with the task's result cast
         * to Bitmap.
         */
        public void onGetBitmap(Bitmap bitmap);
    }

}
