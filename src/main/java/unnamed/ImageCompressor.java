/*
 * Shrinks one image file into a JPEG, and through the nested Builder shrinks a list of them on a
 * background task. The constructor reads the source's pixel size and, for JPEG sources, its EXIF
 * data. compress then takes a decode step from computeSampleSize, undoes EXIF rotation with
 * rotateBitmap and returns a CachedFile describing the written file. Builder creates one
 * ImageCompressor per source path, copies its own quality into each, and passes the results or the
 * first exception to a CompressListener.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;

/**
 * The constructor reads only the image bounds. compress decodes with a sample size, applies EXIF
 * rotation and writes a JPEG at the set quality (70 by default) to outputFile.
 */
public class ImageCompressor {

    /**
     * The constructor fills these from the bounds decode, and computeSampleSize later rounds them
     * up to even; they are -1 if BitmapFactory could not read the file.
     */
    public int imageWidth;
    public int imageHeight;


    public String sourcePath;
    public File outputFile;
    /**
     * This is null for non-JPEG sources, which makes rotateBitmap return its input unchanged.
     */
    public ExifInterface exifInfo;
    public int quality = 70;

    public ImageCompressor(String sourcePath, File outputFile) throws IOException{
        if (ImageFileUtils.isJpeg(sourcePath)){
            this.exifInfo = new ExifInterface(sourcePath);
        }

        this.outputFile = outputFile;
        this.sourcePath = sourcePath;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // constructor stays cheap even for large photos.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        BitmapFactory.decodeFile(sourcePath, options);
        this.imageWidth = options.outWidth;
        this.imageHeight = options.outHeight;
    }


    public final Bitmap rotateBitmap(Bitmap bitmap){
        if (exifInfo == null){
            return bitmap;
        }

        final Matrix matrix = new Matrix();
        int rotate = 0;
        final int orientation = exifInfo.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Only the three pure rotations are handled; mirrored or transposed orientations leave
        // rotate at 0, and the bitmap comes back unchanged.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
        }

        if (rotate == 0){
            return bitmap;
        }

        //图片需要旋转角度
        matrix.postRotate(rotate);
        // With a 90 or 270 rotation the new bitmap has width and height swapped; filter true
        // smooths the resampling.
        final Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return result;
    }


    /**
     * Picks inSampleSize from the aspect ratio and the long side. For 3000x4000, scale is 0.75 and
     * the long side is 4000, giving 2. For 1080x1920, scale is 0.5625, which takes the middle
     * branch: 1920/1280 = 1. For 2000x4000, scale is 0.5, which takes the last branch:
     * ceil(4000/2560) = 2.
     */
    public final int computeSampleSize() {
        //宽高取偶数
        imageWidth = imageWidth % 2 == 1 ? imageWidth + 1 : imageWidth;
        imageHeight = imageHeight % 2 == 1 ? imageHeight + 1 : imageHeight;


        //宽和高取长边
        int longSide = Math.max(imageWidth, imageHeight);

        //宽和高取短边
        int shortSide = Math.min(imageWidth, imageHeight);

        //宽高比
        float scale = ((float) shortSide / longSide);

        //宽高比在 (0.5625, 1] 之间
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide >= 1664 && longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                // Past the upper bound the step is longSide/1280; for example, 12800 gives 10.
                return longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {//宽高比在 (0.5, 0.5625] 之间
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            // Dividing by 1280/scale keeps the step small for narrow images; for example,
            // 1000x3000 gives ceil(3000/3840) = 1.
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }


    public CachedFile compress() throws IOException{
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // This relies on the constructor's bounds decode, because computeSampleSize reads
            // imageWidth and imageHeight.
            options.inSampleSize = computeSampleSize();
            // recode bitmap
            final Bitmap rotatedBitmap = BitmapFactory.decodeFile(sourcePath, options);


            //将压缩的数据存储
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();

            // Rotation runs after sampling, so the matrix works on the already reduced bitmap.
            final Bitmap bitmap = rotateBitmap(rotatedBitmap);
            // Always JPEG at the set quality, whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            bitmap.recycle();

            // The JPEG bytes are held in memory and written in one go; close is in finally, so the
            // file handle is released even if the write fails.
            final FileOutputStream fos = new FileOutputStream(outputFile);
            try {
                fos.write(stream.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
            //释放缓存
            stream.close();

            CachedFile cachedFile = new CachedFile();
            cachedFile.originalPath = sourcePath;
            cachedFile.file = outputFile;
            cachedFile.path = outputFile.getAbsolutePath();
            // These are the written bitmap's dimensions, after sampling and rotation, not the
            // source's.
            cachedFile.width = bitmap.getWidth();
            cachedFile.height = bitmap.getHeight();

            return cachedFile;
        }catch (OutOfMemoryError e){
            throw new IOException();
        }
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * Compresses a list of pictures off the main thread into a folder (the app's cache unless one
     * is set) and tells the listener on the main thread: the start, each file, then the list, or
     * the first error.
     */
    public static class Builder {
        public final Context context;
        public List<String> sources = new ArrayList<>();
        public int quality = 70;
        public String targetDir;
        public CompressListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder load(List<String> paths) {
            return setSourceList(paths);
        }

        public Builder setSourceList(List<String> paths) {
            // A null list becomes an empty one, so launch can loop without a null check; a
            // non-null list is kept by reference.
            sources = paths == null ? new ArrayList<String>() : paths;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder setListener(CompressListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCompressListener(CompressListener listener) {
            return setListener(listener);
        }

        public void launch() {
            if (listener != null) {
                listener.onStart();
            }
            // The folder is chosen on the calling thread; mkdirs runs in the background, and its
            // result is not checked.
            final File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath());
            BackgroundTaskRunner.execute(new BackgroundTask<Object>() {
                @Override
                public Object doInBackground() {
                    dir.mkdirs();
                    List<CachedFile> files = new ArrayList<>();
                    try {
                        for (String path : sources) {
                            // The time in milliseconds plus the count of files already made keeps
                            // names distinct within a batch, so two files made in the same
                            // millisecond still end in _0.jpg and _1.jpg.
                            File out = new File(dir, System.currentTimeMillis() + "_" + files.size() + ".jpg");
                            ImageCompressor compressor = new ImageCompressor(path, out);
                            compressor.quality = Builder.this.quality;
                            files.add(compressor.compress());
                        }
                        return files;
                    } catch (Exception e) {
                        return e;
                    }
                }

                @Override
                @SuppressWarnings("unchecked")
                public void onResultUI(Object result) {
                    if (listener == null) {
                        return;
                    }
                    if (result instanceof Throwable) {
                        listener.onError((Throwable) result);
                        return;
                    }
                    List<CachedFile> files = (List<CachedFile>) result;
                    // Each file is reported before the whole list; an empty source list reaches
                    // only the list callback, with an empty list.
                    for (CachedFile file : files) {
                        listener.onSuccess(file);
                    }
                    listener.onSuccess(files);
                }
            });
        }
    }
}
