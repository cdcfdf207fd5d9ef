/*
 * Reads an image file, decodes it scaled so its longer side targets 720, optionally rotates it,
 * compresses it to JPEG and posts it as a multipart form, together with extraParams, through
 * UploadConnection. request delegates with a null body, and requestWithBody ignores the body it is
 * given. The result is the server's response string, or null when the file is missing or any step
 * throws. Each call overwrites the width and height fields.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;

public class BitmapUploadTask extends HttpTask<String> {
    public String filePath = null;
    public HashMap<String, String> extraParams;
    public String tag = null;
    public int width = 0;
    public int height = 0;
    /**
     * Degrees passed to BitmapUtil.rotate; when zero the rotate step is skipped.
     */
    public int rotation = 0;
    /**
     * JPEG quality for Bitmap.compress, on its 0 to 100 scale.
     */
    public int quality = 70;
    
    public BitmapUploadTask(String filePath, HashMap<String, String> extraParams, int width, int height) {
        this.filePath = filePath;
        this.extraParams = extraParams;
        this.width = width;
        this.height = height;
    }
    
    @Override
    public String request(String url, InetAddress boundAddress) {
        return requestWithBody(url,
                boundAddress,
                null);
    }
    
    @Override
    public String requestWithBody(String url,
            InetAddress boundAddress,
            byte[] requestBody) {
        UploadConnection connection = null;
        BufferedInputStream bis = null;
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        Bitmap bitmap = null;
        try {
            connection = new UploadConnection(url);
            MultipartForm form = new MultipartForm();
            File file = new File(filePath);
            // A missing file returns null before any stream is opened, so the finally block has
            // nothing to close.
            if (!file.exists()) {
                return null;
            }
            Log.d("upload.UploadBitmapTask",
                    "file.length()-->" + file.length() + " width=" + width + " height=" + height);
            
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            
            // Scale the longer side to 720; the stored size is overwritten
            if (width > height) {
                // For a 1920x1080 input this sets width 720 and height 0; equal sides take the
                // else branch. Because the fields are changed here, a second call on the same task
                // compares the overwritten values, not the original ones.
                width = 720;
                height = 0;
            } else {
                height = 720;
                width = 0;
            }
            // decodeStream returns null for data it cannot decode; compress then throws, and the
            // outer catch returns null.
            bitmap = BitmapFactory.decodeStream(bis, null,
                    BitmapUtil.decodeOptions(filePath, width, height));
            if (rotation != 0) {
                bitmap = BitmapUtil.rotate(bitmap, rotation);
            }
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byte[] data = baos.toByteArray();
            
            Log.d("upload.UploadBitmapTask", "压缩后  size--->" + data.length / 1000 + "k  quality=" + quality);
            
            // The form field is named after the file, but its content is the compressed JPEG
            // bytes, not the file as stored.
            form.addFile(file.getName(), data);
            if (extraParams != null && extraParams.size() > 0) {
                Iterator<String> keys = extraParams.keySet().iterator();
                String key;
                while (keys.hasNext()) {
                    key = keys.next();
                    form.addParam(key, extraParams.get(key));
                }
            }
            HashMap<String, String> headers = new HashMap<>();
            // The header value comes from the same form that later produces the body, keeping the
            // two paired.
            headers.put("Content-Type", form.getContentType());
            String response = connection.upload(headers,
                    form.toByteArray(),
                    false);
            // Cleanup failures here are only logged, so the response is still returned.
            try {
                baos.reset();
                baos.close();
            } catch (Exception e) {
                Log.d("upload.UploadBitmapTask", "getHttpData", e);
            }
            return response;
        } catch (Exception e) {
            Log.d("upload.UploadBitmapTask", "getHttpData", e);
            return null;
        } finally {
            // The bitmap is recycled on every exit path; after a rotation only the last assigned
            // bitmap is recycled here.
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.d("upload.UploadBitmapTask", "getHttpData", e);
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                    Log.d("upload.UploadBitmapTask", "getHttpData", e);
                }
            }
            
        }
    }
}
