package unnamed;

import java.io.File;

/**
 * A compressed copy of a picture ({@link ImageCompressor}'s result): the file and its path, the
 * path of the original, and the size in pixels.
 */
public class CachedFile {
  public File file;
  public String path;
  public String originalPath;
  public int width;
  public int height;
}
