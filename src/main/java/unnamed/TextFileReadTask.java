/*
 * Reads a whole text file as GBK and returns it as one String through FileTask's readFile hook. It
 * returns null when the path is null, when the file is missing or is not a regular file, and when
 * reading throws.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class TextFileReadTask extends FileTask {


    public TextFileReadTask(String fileName) {
        this.filePath = fileName;
    }

    @Override
    public Object readFile() {
        if (filePath == null)
            return null;
        String encoding = "gbk";
        InputStreamReader read = null;
        try {
            File file = new File(filePath);
            //判断文件是否存在
            if (file.exists() && file.isFile()) {
                read = new InputStreamReader(new FileInputStream(filePath), encoding);
                BufferedReader bufferedReader = new BufferedReader(read);
                StringBuffer sV = new StringBuffer("");
                String lineText = null;
                // readLine strips line terminators, and the loop appends "\n" after every line, so
                // "a\r\nb" becomes "a\nb\n".
                while ((lineText = bufferedReader.readLine()) != null) {
                    sV.append(lineText);
                    sV.append("\n");
                }
                read.close();
                Log.d("ReadTxtFileTask", sV.toString());
                return sV.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader is closed again here on every path; closing an already closed reader has
            // no effect.
            if (read != null) {
                try {
                    read.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
