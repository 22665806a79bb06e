/*
 * Stand-in for the OkGo HTTP library (not served): a POST request; parameters go into a form
 * body, or a multipart form when a File was given (its type taken from the file name).
 */
package com.lzy.okgo.request;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Adds file parameters to the shared ones. Without files, the string parameters go as a
 * url-encoded form; otherwise everything goes as multipart. Files also enter cacheKey.
 */
public class PostRequest<T> extends BaseRequest<T, PostRequest<T>> {
    private final Map<String, File> files = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(String key, File file) {
        if (key != null && key.length() > 0 && file != null) {
            files.put(key, file);
        }
        return this;
    }

    @Override
    public String cacheKey() {
        return super.cacheKey() + " " + files;
    }

    @Override
    public Request buildRequest() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> p : params.entrySet()) {
                multipart.addFormDataPart(p.getKey(), p.getValue());
            }
            for (Map.Entry<String, File> f : files.entrySet()) {
                File file = f.getValue();
                multipart.addFormDataPart(f.getKey(), file.getName(),
                        RequestBody.create(MediaType.get(contentType(file.getName())), file));
            }
            body = multipart.build();
        }
        return new Request.Builder().url(url).post(body).build();
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }
}
