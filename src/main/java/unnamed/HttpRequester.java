/*
 * Sends a request described by an AdSigner over HttpURLConnection and returns the response body as
 * text. execute picks GET or POST from the signer's method, checks the status code and reads the
 * body as UTF-8. GET puts the encoded parameters in the query string, and any other method writes
 * them as the request body. Both set a 10 second connect timeout and copy the signer's headers.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpRequester extends AdSpec {

    /**
     * Each header replaces any earlier value for the same key on this connection.
     */
    public final void addHeaders(Map<String, String> headers, HttpURLConnection conn) {
        for (String key: headers.keySet()) {
            conn.setRequestProperty(key, headers.get(key));
        }
    }

    public final HttpURLConnection openGetConnection(AdSigner signer) throws IOException {
        StringBuilder urlBuilder = new StringBuilder(signer.getUrl());
        Map<String, String> params = signer.getParams();
        // With no parameters the URL is used unchanged, with no trailing question mark.
        if (params.size() > 0) {
            urlBuilder.append("?");
            String paramString = encodeParams(params);
            urlBuilder.append(paramString);
        }

        URL url= new URL(urlBuilder.toString());
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setConnectTimeout(10000);
        conn.setRequestMethod("GET");
        addHeaders(signer.getHeaders(), conn);
        conn.connect();
        return conn;
    }

    public final HttpURLConnection openConnection(AdSigner signer) throws IOException {
        // The method name is compared ignoring case, and anything other than GET is sent as POST.
        if (signer.getMethod().equalsIgnoreCase("GET")) {//GET请求
            return openGetConnection(signer);
        }else {
            return openPostConnection(signer);
        }
    }

    public final HttpURLConnection openPostConnection(AdSigner signer) throws IOException {
        URL url= new URL(signer.getUrl());
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setConnectTimeout(10000);
        conn.setRequestMethod("POST");
        addHeaders(signer.getHeaders(), conn);
        String params = encodeParams(signer.getParams());
        // Writing opens the connection, and an empty parameter map writes an empty body.
        conn.getOutputStream().write(params.getBytes("utf-8"));
        return conn;
    }

    public final String encodeParams(Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Pairs follow the map's iteration order. For example, {a="1 2", b="x"} builds a=1+2&b=x&
        // and the trailing ampersand is then removed. A null value is written as the text null.
        for (String key: params.keySet()) {
            builder.append(urlEncode(key)).append("=").append(urlEncode(String.valueOf(params.get(key)))).append("&");
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String execute(AdSigner signer) throws Exception {
        HttpURLConnection conn = openConnection(signer);
        try {
            int responseCode = conn.getResponseCode();
            // Any status outside 200 to 299 throws HttpStatusException with the code and message
            // instead of reading the body.
            if (responseCode < 200 || responseCode >= 300) {
                conn.disconnect();
                throw new HttpStatusException(responseCode, conn.getResponseMessage());
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
            StringBuilder jsonBuilder = new StringBuilder();

            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    // Line breaks are dropped, so the result is the lines joined with nothing
                    // between them.
                    jsonBuilder.append(line);
                }
            } finally {
                reader.close();
            }
            return jsonBuilder.toString();
        } finally {
            conn.disconnect();
        }
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }
}
