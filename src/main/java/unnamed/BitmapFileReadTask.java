package unnamed;

import android.graphics.BitmapFactory;

/**
 * Decodes the image file at the path into a Bitmap (null when it is no image).
 */
public class BitmapFileReadTask extends FileTask {

    public BitmapFileReadTask(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public Object readFile() {
        return filePath == null ? null : BitmapFactory.decodeFile(filePath);
    }
}
