/*
 * Stand-in for xUtils3's HttpManager (not served): post sends the RequestParams with OkHttp (multipart
 * when asked, else a form) and calls the callback back on the main thread with the answer's text.
 */
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpManager {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing and never calls onCancelled, unlike xUtils3, whose post returns a
     * Cancelable.
     */
    public <T> void post(RequestParams params, Callback.CommonCallback<T> callback) {
        RequestBody body;
        if (params.isMultipart() || !params.getFileParams().isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.getBodyParams().entrySet())
                builder.addFormDataPart(e.getKey(), e.getValue());
            for (Map.Entry<String, File> e : params.getFileParams().entrySet())
                builder.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(e.getValue(), MediaType.parse("application/octet-stream")));
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.getBodyParams().entrySet()) builder.add(e.getKey(), e.getValue());
            body = builder.build();
        }
        client.newCall(new Request.Builder().url(params.getUri()).post(body).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> {
                    callback.onError(e, false);
                    callback.onFinished();
                });
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                String text;
                int code;
                try (Response r = response) {
                    code = r.code();
                    text = r.body() == null ? "" : r.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                mainHandler.post(() -> {
                    // The body text is cast to T unchecked, where xUtils3 converts it to the
                    // callback's result type, so only String callbacks get usable results.
                    if (code >= 200 && code < 300) callback.onSuccess((T) text);
                    else callback.onError(new IOException("HTTP " + code + ": " + text), false);
                    callback.onFinished();
                });
            }
        });
    }
}
