/*
 * Opens thumbnail image streams for content URIs and reads their orientation. open first queries
 * the URI for a file path, then checks through the file helper that the file exists and is
 * non-empty, and then opens it by file URI through the ContentResolver. getOrientation reads the
 * EXIF orientation with the configured header parsers and returns -1 when the URI cannot be read.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Opens thumbnail streams for content uris.
 * 
 */
public class ThumbStreamOpener {
  public static final ThumbFileHelper DEFAULT_FILE_SERVICE = new ThumbFileHelper();
  public final ThumbFileHelper fileService;
  public final ThumbUriQuerier uriQuerier;
  public final ArrayPool arrayPool;
  public final ContentResolver resolver;
  public final List<ImageHeaderParser> parsers;

  public ThumbStreamOpener(List<ImageHeaderParser> parsers, ThumbUriQuerier uriQuerier,
      ArrayPool arrayPool, ContentResolver contentResolver) {
    // Uses the shared default file helper, so only callers that want a different file check need
    // the longer constructor.
    this(parsers, DEFAULT_FILE_SERVICE, uriQuerier, arrayPool, contentResolver);
  }

  public ThumbStreamOpener(List<ImageHeaderParser> parsers, ThumbFileHelper fileService,
      ThumbUriQuerier uriQuerier, ArrayPool arrayPool, ContentResolver resolver) {
    this.fileService = fileService;
    this.uriQuerier = uriQuerier;
    this.arrayPool = arrayPool;
    this.resolver = resolver;
    this.parsers = parsers;
  }

  /**
   * Returns -1 when opening or parsing fails with an IOException or a NullPointerException. The
   * stream is closed in all cases, and errors while closing are ignored.
   */
  public int getOrientation(Uri uri) {
    int orientation;
    InputStream is = null;
    try {
      is = resolver.openInputStream(uri);
      orientation = HeaderParserHelper.getOrientation(parsers, is, arrayPool);
    } catch (IOException | NullPointerException e) {
      if (Log.isLoggable("ThumbStreamOpener", Log.DEBUG)) {
        Log.d("ThumbStreamOpener", "Failed to open uri: " + uri, e);
      }
      orientation = -1;
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          // Ignored.
        }
      }
    }
    return orientation;
  }
  
  @Nullable
  public final String getDataPath(@NonNull Uri uri) {
    Cursor cursor = uriQuerier.query(uri);
    try {
      // Reads only column 0 of the first row. A null cursor or an empty result gives null, and the
      // cursor is closed on every path.
      if (cursor != null && cursor.moveToFirst()) {
        return cursor.getString(0);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }
  
  public InputStream open(Uri uri) throws FileNotFoundException {
    String path = getDataPath(uri);
    // An empty or null path, a missing file or a zero-length file each make open return null
    // rather than throw.
    if (TextUtils.isEmpty(path)) {
      return null;
    }
    File file = fileService.getFile(path);
    if (!isValidFile(file)) {
      return null;
    }
    Uri fileUri = Uri.fromFile(file);
    try {
      return resolver.openInputStream(fileUri);
    } catch (NullPointerException e) {
      throw (FileNotFoundException)
          new FileNotFoundException("NPE opening uri: " + uri + " -> " + fileUri).initCause(e);
    }
  }

  public final boolean isValidFile(File file) {
    // Both checks go through fileService, so a replacement helper decides what counts as a usable
    // file. Existence is checked first, and a file of length 0 is rejected.
    return fileService.exists(file) && 0L < fileService.length(file);
  }
}
