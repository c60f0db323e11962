/* Working replacement for NoHttp's OkHttpNetworkExecutor: does the HTTP work with OkHttp 3.12. */
package com.yanzhenjie.nohttp;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.NetworkExecutor;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends GET parameters in the query string, and any other request as a POST form, or as multipart
 * when file parts exist, each file typed application/octet-stream; a non-2xx reply throws. Unlike
 * NoHttp, it sends no request headers or cookies.
 */
public class OkHttpNetworkExecutor implements NetworkExecutor {
    private final OkHttpClient base = new OkHttpClient();

    @Override
    public String execute(Request<?> request, int connectTimeout, int readTimeout) throws IOException {
        OkHttpClient.Builder builder = base.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        okhttp3.Request.Builder call = new okhttp3.Request.Builder();
        if (request.getRequestMethod() == RequestMethod.GET) {
            HttpUrl.Builder url = HttpUrl.get(request.url()).newBuilder();
            for (Map.Entry<String, String> p : request.getParams().entrySet()) {
                url.addQueryParameter(p.getKey(), p.getValue());
            }
            call.url(url.build()).get();
        } else if (request.getBinaries().isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : request.getParams().entrySet()) {
                if (p.getValue() != null) form.add(p.getKey(), p.getValue());
            }
            call.url(request.url()).post(form.build());
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> p : request.getParams().entrySet()) {
                if (p.getValue() != null) multipart.addFormDataPart(p.getKey(), p.getValue());
            }
            for (Map.Entry<String, Binary> b : request.getBinaries().entrySet()) {
                multipart.addFormDataPart(b.getKey(), b.getValue().getFileName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), b.getValue().getBytes()));
            }
            call.url(request.url()).post(multipart.build());
        }
        try (Response response = builder.build().newCall(call.build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            return response.body().string();
        }
    }
}
