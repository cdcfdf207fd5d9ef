/*
 * Writes tagged lines to one log file chosen by configure. All methods are synchronized on the
 * class, so lines from different threads do not interleave. Each call writes one line: the tag,
 * then each entry after ", ". Nothing is written until a file name and tag are configured. Once
 * the file would pass 50 KB, it is overwritten from the start instead of appended to.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class FileLogger {

    public static String logDir = "";
    public static String fileName = "";
    public static String tag = "";

    public synchronized static void log(String entry) {
        List<String> entries = new ArrayList<>();
        entries.add(entry);
        writeEntries(entries);
    }

    public synchronized static void configure(String _logDir, String _fileName, String _tag) {
        logDir = _logDir;
        fileName = _fileName;
        tag = _tag;
    }

    public synchronized static void logException(Throwable exp) {
        List<String> entries = new ArrayList<>();
        // A null throwable still writes a line, with an empty entry.
        String message = "";

        if (exp != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            exp.printStackTrace(pw);
            message = sw.toString();
        }

        entries.add(message);
        writeEntries(entries);
    }

    public synchronized static void writeEntries(List<String> entries) {
        // Without a configured file name and tag, logging silently does nothing.
        if (StringChecker.isEmpty(fileName) || StringChecker.isEmpty(tag)) {
            return;
        }

        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(tag);
        for (String entry : entries) {
            strBuffer.append(", " + entry);
        }
        strBuffer.append("\n");

        try {
            // The directory and file are created on demand, and any I/O failure is swallowed, so
            // logging never throws to the caller.
            File f = new File(logDir);
            if (!f.exists()) {
                f.mkdirs();
            }

            File file = new File(logDir, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }

            long fileSize = file.length();
            FileWriter fw;
            // Sizes mix bytes and characters, e.g. a 51000-byte file plus a 300-character line
            // exceeds 51200, so the file is truncated and holds only the new line.
            if (fileSize + strBuffer.length() <= 50 * 1024) {
                fw = new FileWriter(file, true);
            } else {
                fw = new FileWriter(file);
            }
            try {
                fw.write(strBuffer.toString());

                fw.flush();
            } finally {
                fw.close();
            }
        } catch (Exception exp) {
        }
    }

}
