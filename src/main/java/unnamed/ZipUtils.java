/*
 * unzip skips folder entries, writes the first file entry to directory/fileName and returns,
 * ignoring the rest; with no file entry it writes nothing and throws nothing. Nothing here creates
 * the folder, so a missing one makes FileOutputStream fail with an IOException.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip that holds one file (a packed database) into a folder under the given name.
 */
public class ZipUtils {

    public static void unzip(String zipPath, String directory, String fileName) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                try (OutputStream out = new FileOutputStream(new File(directory, fileName))) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read gives -1 at the end of the current entry, which ends this loop.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                return;
            }
        }
    }
}
