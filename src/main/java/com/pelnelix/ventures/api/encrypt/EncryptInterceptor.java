/*
 * Passes a request on untouched unless its body has the media subtype json; such a body is written
 * into a buffer, decoded, encrypted by EncryptionUtils and rebuilt with the same media type and
 * method.
 */
package com.pelnelix.ventures.api.encrypt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnelix.ventures.tm_news.bean.news.EncryptionBean;
import com.pelnelix.ventures.tm_news.util.EncryptionUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Replaces each JSON request body by its EncryptionBean {timestamp, param, sign}, as JSON.
 * Form bodies and requests without a body go out unchanged.
 */
public class EncryptInterceptor implements Interceptor {

    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        MediaType type = body == null ? null : body.contentType();
        // Only the subtype is compared: "application/json; charset=utf-8" matches, while
        // "application/vnd.api+json" does not.
        if (type == null || !"json".equals(type.subtype())) {
            return chain.proceed(request);
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // Falls back to UTF-8 when the content type names no charset.
        EncryptionBean bean = EncryptionUtils.encrypt(buffer.readString(type.charset(Charset.forName("UTF-8"))));
        RequestBody encrypted = RequestBody.create(type, gson.toJson(bean));
        return chain.proceed(request.newBuilder().method(request.method(), encrypted).build());
    }
}
