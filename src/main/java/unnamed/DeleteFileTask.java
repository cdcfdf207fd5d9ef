/*
 * Deletes the file or directory tree at path and returns 1 when the path is already missing or a
 * deletion was attempted, else -1 (null path, a directory without recursive, or an exception).
 * Recursive mode tries a plain delete first and, if the entry survives, hands it to deleteDir,
 * which empties each directory before deleting it.
 */
package unnamed;

import java.io.File;

public class DeleteFileTask extends FileTask {

    public boolean recursive = false;

    public DeleteFileTask(String filePath, boolean recursive) {
        // Both branches set path; recursive keeps its false default unless true is passed.
        if (recursive) {
            this.path = filePath;
            this.recursive = recursive;

        } else {
            this.path = filePath;
        }

    }

    @Override
    public Object execute() {

        if (path != null) {
            try {
                // Only one trailing slash is removed, and path itself is rewritten, so later calls
                // see the trimmed value.
                if (path.endsWith("/")) {
                    path = path.substring(0, path.length() - 1);
                }
                File file = new File(path);
                if (!file.exists()) return 1;
                if (recursive) {
                    file.delete();
                    System.out.println("delete1111111");
                    if (file.exists()) {
                        deleteDir(file);

                    }
                    return 1;
                } else {
                    if (file.isFile()) {
                        file.delete();
                        return 1;
                    }


                }
            } catch (Exception e) {

                e.printStackTrace();

            }
        }
        return -1;
    }

    public void deleteDir(File dir) {
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDir(files[i]);
                } else if (files[i].isFile()) {
                    String name = files[i].getAbsolutePath();
                    System.out.println("delDir  name----------->" + name);
                    files[i].delete();
                }
            }
            // The directory is deleted last, once its entries are gone, since a non-empty
            // directory cannot be deleted.
            dir.delete();


        } else {
            dir.delete();

        }
    }


}
