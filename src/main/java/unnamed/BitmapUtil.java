package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Bitmaps of the screens' backgrounds and of uploads. A resource is decoded as RGB_565 to spare
 * memory; a resource that is no image file (a colour or shape drawable) is drawn into a bitmap of
 * its own size (1x1 if it has none).
 */
public class BitmapUtil {

  public static Bitmap decodeResource(Context context, int resId) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
    if (bitmap != null) {
      return bitmap;
    }
    Drawable drawable = ContextCompat.getDrawable(context, resId);
    if (drawable == null) {
      return null;
    }
    if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
      return ((BitmapDrawable) drawable).getBitmap();
    }
    int width = Math.max(1, drawable.getIntrinsicWidth());
    int height = Math.max(1, drawable.getIntrinsicHeight());
    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    drawable.setBounds(0, 0, width, height);
    drawable.draw(new Canvas(bitmap));
    return bitmap;
  }

  public static Bitmap readBitmap(Context context, int resId) {
    return decodeResource(context, resId);
  }

  public static Bitmap loadBitmap(Context context, int resId) {
    return decodeResource(context, resId);
  }

  public static Bitmap decodeBitmap(Context context, int resId) {
    return decodeResource(context, resId);
  }

  public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
    if (bitmap == null || width <= 0 || height <= 0) {
      return bitmap;
    }
    return Bitmap.createScaledBitmap(bitmap, width, height, true);
  }

  public static Bitmap scale(Bitmap bitmap, int width, int height) {
    return scaleBitmap(bitmap, width, height);
  }

  public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
    return scaleBitmap(bitmap, width, height);
  }

  public static Bitmap rotate(Bitmap bitmap, int degrees) {
    if (bitmap == null || degrees % 360 == 0) {
      return bitmap;
    }
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
  }

  /**
   * Options that decode the image at the path with the largest power-of-two sample size that keeps
   * it at least width x height (a size of 0 or less does not limit).
   */
  public static BitmapFactory.Options decodeOptions(String path, int width, int height) {
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, bounds);
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, width, height);
    return options;
  }

  static int sampleSize(int outWidth, int outHeight, int width, int height) {
    int sample = 1;
    if (outWidth <= 0 || outHeight <= 0) {
      return sample;
    }
    while ((width <= 0 || outWidth / (sample * 2) >= width)
        && (height <= 0 || outHeight / (sample * 2) >= height)
        && (width > 0 || height > 0)) {
      sample *= 2;
    }
    return sample;
  }
}
