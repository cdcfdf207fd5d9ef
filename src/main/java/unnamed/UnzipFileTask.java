/*
 * readFile opens the zip named by the inherited path field and, for each entry, finds its place
 * under the target folder and refuses any entry that lands outside it. It makes folders for folder
 * entries and copies file entries through one 8 KB buffer. Any exception, including that refusal,
 * is printed and turns the result into -1, and entries written before it stay on disk.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the zip file at "from" into the folder "to" (its callers hand it a downloaded zip);
 * the result is 1 when done, -1 when it failed.
 */
public class UnzipFileTask extends FileTask {

    public final String to;

    public UnzipFileTask(String from, String to) {
        this.path = from;
        this.to = to;
    }

    @Override
    public Object readFile() {
        if (path == null || to == null) {
            return -1;
        }
        File dir = new File(to);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(path))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            // Canonical paths resolve ".." first. With target /data/out, entry ../x becomes
            // /data/x and is refused. Adding the separator keeps /data/outside from passing as a
            // child of /data/out.
            String dirPath = dir.getCanonicalPath();
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                String outPath = out.getCanonicalPath();
                if (!outPath.startsWith(dirPath + File.separator) && !outPath.equals(dirPath)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
