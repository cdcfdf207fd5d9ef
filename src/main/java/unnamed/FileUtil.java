package unnamed;

/**
 * {@link FileUtils} under the name the croppers use.
 */
public class FileUtil extends FileUtils {
}
