/*
 * Builds a multipart form (biz, native_id, file) on a new thread, posts it with OkHttp, and keeps
 * the response's data object only when its code is 200; the callback set when the main-thread post
 * runs receives it with the caller's requestCode. generatedUploadImageResponse then turns that
 * data into the page's answer.
 */
package com.norvarel.qu.open.upload.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvarel.bridge.base.apimodel.ResponseItem;

import org.json.JSONObject;

import common.support.net.Urls;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;

/**
 * Uploads an image file for a web page to the server's image upload (base host of
 * common.support.net.Urls, /upload/image) as the user of token; the result (the server's data
 * text, null on failure) comes back on the main thread.
 */
public class UploadFileManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String nativeId;
    private final String token;
    /**
     * Read when the upload thread builds the form, so set it before uploadFiles.
     */
    private String biz;
    private DataResultCallback callback;

    public interface DataResultCallback {
        void onResult(String data, int requestCode);
    }

    public UploadFileManager(Context context, String nativeId, String token) {
        this.nativeId = nativeId;
        this.token = token;
    }

    public void setCallback(DataResultCallback callback) {
        this.callback = callback;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public void uploadFiles(final String path, final int requestCode) {
        new Thread(() -> {
            String result = null;
            try {
                File file = new File(path);
                // Null biz or native id is sent as an empty field so the form always has both
                // parts.
                MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("biz", biz == null ? "" : biz)
                        .addFormDataPart("native_id", nativeId == null ? "" : nativeId)
                        .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                        .build();
                Request.Builder request = new Request.Builder().url(Urls.getBaseUrl() + "/upload/image").post(body);
                // Without a token the request goes out with no Auth-Token header.
                if (token != null) {
                    request.header("Auth-Token", token);
                }
                try (Response response = CLIENT.newCall(request.build()).execute()) {
                    JSONObject o = new JSONObject(response.body().string());
                    // A missing code reads as 0 and a data that is not an object is dropped, so
                    // both give null.
                    if (o.optInt("code") == 200 && o.optJSONObject("data") != null) {
                        result = o.getJSONObject("data").toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any failure, from reading the file to parsing the body, leaves result null, and the
            // callback still runs.
            final String data = result;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.onResult(data, requestCode);
                }
            });
        }, "upload-image").start();
    }

    /**
     * The page's answer: errcode 0 with the upload's data, or -1 when nothing was uploaded.
     */
    public static ResponseItem generatedUploadImageResponse(String data, int requestCode) {
        ResponseItem item = new ResponseItem();
        // A requestCode of -1 fails too, even with data; otherwise the data text is passed through
        // unchanged.
        if (data == null || requestCode == -1) {
            item.errcode = -1;
            item.errmsg = "图片上传失败";
        } else {
            item.errcode = 0;
            item.errmsg = "";
            item.data = data;
        }
        return item;
    }
}
