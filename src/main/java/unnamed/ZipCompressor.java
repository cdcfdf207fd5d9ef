/*
 * Packs files, given as paths relative to external storage, into one zip archive at the target
 * path. compress resolves each path, keeps those that exist and hands them to zipFiles. zipFiles
 * opens a single ZipOutputStream and walks each file with addToZip. Directories recurse with their
 * name as prefix, so entries keep their relative layout. Files of 10 MB or more are left out.
 */
package unnamed;

import android.os.Environment;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipCompressor {

    public final File target ;

    public ZipCompressor(String zipFile) {
        target = new File(zipFile);
    }

    public final void addToZip(File file,ZipOutputStream outputStream,String path) throws Exception {
        // The entry name is the parent prefix plus this name, e.g. folder logs holding a.txt gives
        // "logs/a.txt"; at top level the prefix is empty, so there is no leading separator.
        String fileName = path + ( path.trim().length() == 0 ? "" :File.separator) + file.getName() ;
        if (file.isDirectory()) {
            File[]  files= file.listFiles();
            for(File tempFile:files){
                addToZip(tempFile,outputStream,fileName);
            }
        }else {
            DebugLogger.i("ZipTask","current file "+fileName+"/"+file.getName()+" size is "+file.length()/1024+"KB");
            // Files at or over 10485760 bytes add no entry at all.
            if (file.length() < 10* 1024 * 1024) {
                // A fresh 1 MB buffer is allocated for each file.
                byte[] buf = new byte[1024 * 1024];
                int length;
                BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file),1024 * 1024) ;
                outputStream.putNextEntry(new ZipEntry(fileName));
                while ((length = inputStream.read(buf)) != -1) {
                    outputStream.write(buf,0,length);
                }
                inputStream.close();
                outputStream.flush();
                outputStream.closeEntry();
            }
        }
    }

    public final void zipFiles(Collection<File> files,File zipFile) throws Exception{
        ZipOutputStream outputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile),1024*1024));
        for(File file : files){
            addToZip(file,outputStream,"");
        }
        // The archive is complete only once the stream is closed.
        outputStream.close();
    }

    public void compress(List<String> files) throws Exception {
        if(!target.exists()){
           // Only parent directories are created; opening the stream in zipFiles creates the
           // archive or overwrites an existing one.
           target.getParentFile().mkdirs();
        }
        List<File> sourceFiles = new ArrayList<>();

        String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();

        for(String relativePath : files){
            // Paths are concatenated directly, so each relative path needs its own leading
            // separator, e.g. "/logs".
            File file = new File(basePath+relativePath);
            // Missing paths are skipped silently; if none exist, the archive is still written with
            // no entries.
            if(file.exists()){
                sourceFiles.add(file);
            }
        }
        zipFiles(sourceFiles,target);
    }
}
