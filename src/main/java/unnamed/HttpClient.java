package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * The transport under HttpLoader: each request runs through UrlFetcher on a background thread
 * and its result is handed to the RequestCallback on the main thread. A request that gives no
 * data reports UrlFetcher's error code (1 time out, 2 out of memory, 3 I/O), or 4 when the
 * server answered without data (a status other than 200).
 */
public class HttpClient {

    public static final ExecutorService EXECUTOR = TaskExecutor.newBackgroundExecutor();

    public static void getString(String url, RequestCallback<String> callback) {
        getString(url, callback, null);
    }

    /**
     * A GET; the map holds the request headers (ApiClient puts the token there).
     */
    public static void getString(String url, RequestCallback<String> callback, Map<String, String> headers) {
        UrlFetcher fetcher = new UrlFetcher(url);
        fetcher.setMethod("GET");
        fetcher.setHeaders(headers);
        run(fetcher, url, callback);
    }

    /**
     * A POST whose body is the given string, sent as a form body.
     */
    public static void postForm(String url, String body, HashMap<String, String> headers, RequestCallback<String> callback) {
        HashMap<String, String> all = headers == null ? new HashMap<String, String>() : new HashMap<>(headers);
        if (!all.containsKey("Content-Type")) {
            all.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        }
        UrlFetcher fetcher = new UrlFetcher(url);
        fetcher.setMethod("POST");
        fetcher.setHeaders(all);
        fetcher.body = body.getBytes(StandardCharsets.UTF_8);
        run(fetcher, url, callback);
    }

    /**
     * Uploads the bitmap as a JPEG file part named name (multipart form).
     */
    public static void uploadImage(String url, Bitmap bitmap, String name, RequestCallback<String> callback) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        upload(url, name, out.toByteArray(), null, callback);
    }

    /**
     * Uploads the file at the given path (multipart form); a path that is no file is posted as
     * the body.
     */
    public static void requestString(String url, String nparam, RequestCallback<String> callback) {
        File file = nparam == null ? null : new File(nparam);
        if (file == null || !file.isFile()) {
            postForm(url, nparam == null ? "" : nparam, null, callback);
            return;
        }
        EXECUTOR.execute(() -> {
            byte[] data = readFile(file);
            if (data == null) {
                deliver(callback, null, url, 3);
                return;
            }
            upload(url, file.getName(), data, null, callback);
        });
    }

    /**
     * As requestString, with the page number added to the form.
     */
    public static void requestPaged(String url, String nparam, int page, RequestCallback<String> callback) {
        File file = nparam == null ? null : new File(nparam);
        byte[] data = file != null && file.isFile() ? readFile(file) : null;
        upload(url, file == null ? "file" : file.getName(), data, String.valueOf(page), callback);
    }

    public static void getBitmap(String url, RequestCallback<BitmapResponse> callback) {
        EXECUTOR.execute(() -> {
            int error = 0;
            BitmapResponse result = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    byte[] raw = readAll(connection.getInputStream());
                    result = new BitmapResponse(BitmapFactory.decodeByteArray(raw, 0, raw.length), raw);
                } else {
                    error = 4;
                }
            } catch (IOException e) {
                error = 3;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            deliver(callback, result, url, error);
        });
    }

    public static void upload(String url, String name, byte[] data, String page, RequestCallback<String> callback) {
        MultipartForm form = new MultipartForm();
        if (page != null) {
            form.addParam("page", page);
        }
        if (data != null) {
            form.addFile(name, data);
        }
        UrlFetcher fetcher = new UrlFetcher(url);
        fetcher.setMethod("POST");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", form.getContentType());
        fetcher.setHeaders(headers);
        fetcher.body = form.toByteArray();
        run(fetcher, url, callback);
    }

    public static void run(UrlFetcher fetcher, String url, RequestCallback<String> callback) {
        EXECUTOR.execute(() -> {
            String data = fetcher.execute();
            int error = data != null ? 0 : (fetcher.error != 0 ? fetcher.error : 4);
            deliver(callback, data, url, error);
        });
    }

    public static <T> void deliver(RequestCallback<T> callback, T data, String url, int error) {
        if (callback == null) {
            return;
        }
        TaskExecutor.getMainThreadExecutor().execute(() -> callback.onResult(data, url, error));
    }

    public static byte[] readFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
