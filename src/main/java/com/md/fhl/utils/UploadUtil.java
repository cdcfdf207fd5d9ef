package com.md.fhl.utils;

import java.io.File;
import java.util.HashMap;

import unnamed.HttpClient;
import unnamed.MultipartForm;
import unnamed.UrlFetcher;

/**
 * Uploads one file as a multipart form on the calling thread and returns the server's answer
 * (null on failure).
 */
public class UploadUtil {

    public static String uploadFile(File file, String url) {
        byte[] data = HttpClient.readFile(file);
        if (data == null) {
            return null;
        }
        MultipartForm form = new MultipartForm();
        form.addFile(file.getName(), data);
        UrlFetcher fetcher = new UrlFetcher(url);
        fetcher.setMethod("POST");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", form.getContentType());
        fetcher.setHeaders(headers);
        fetcher.body = form.toByteArray();
        return fetcher.execute();
    }
}
