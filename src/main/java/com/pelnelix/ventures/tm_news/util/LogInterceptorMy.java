/*
 * Adds fixed headers to each OkHttp request and logs the request line, the body, the timing, the
 * status and the response body through TMLog. intercept rebuilds the request with mHeader, logs it
 * and passes it down the chain. It then reads the response body from a buffered copy, so the
 * Response returned to the caller can still be read. isPlaintext decides whether a request body is
 * printed or summarized as binary.
 */
package com.pelnelix.ventures.tm_news.util;

import com.pelnelix.ventures.log.TMLog;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LogInterceptorMy implements Interceptor {
    public static final String TAG = "LogInterceptor";

    /**
     * Empty by default; the map given to the second constructor replaces it as is, and a null map
     * would make intercept throw.
     */
    private Map<String, String> mHeader = new HashMap<>();
    public LogInterceptorMy(){

    }

    public LogInterceptorMy(Map<String, String> header){
        mHeader = header;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // addHeader appends, so a key already on the request ends up with two values.
        for (String key : mHeader.keySet()) {
            builder.addHeader(key,mHeader.get(key));
        }
        Request request = builder.build();

        String requestUrl = request.url().toString();
        String httpMethodName = request.method();
        // nanoTime is used only for elapsed time; the difference divided by 1e6 gives
        // milliseconds, so 12,500,000 ns is logged as 12.5ms.
        long requestStartTime = System.nanoTime();
        TMLog.i(TAG, String.format(Locale.getDefault(), "Sending %s request [url = %s]", httpMethodName, requestUrl));

        final RequestBody requestBody = request.body();
        if (requestBody != null) {
            StringBuilder stringBuilder = new StringBuilder("Request Body [");
            Buffer buffer = new Buffer();
            // Writes a copy of the body into a separate Buffer for logging, while the request
            // itself still carries its own body.
            requestBody.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // The Content-Type charset is used when present, otherwise UTF-8.
                charset = contentType.charset(charset);
            }
            if (isPlaintext(buffer)) {
                stringBuilder.append(buffer.readString(charset));
                stringBuilder.append(" (Content-Type = ")
                        .append(contentType == null ? "null" : contentType.toString())
                        .append(",")
                        .append(requestBody.contentLength())
                        .append("-byte body)");
            } else {
                stringBuilder.append(" (Content-Type = ")
                        .append(contentType == null ? "null" : contentType.toString())
                        .append(",binary ")
                        .append(requestBody.contentLength())
                        .append("-byte body omitted)");
            }
            stringBuilder.append("]");
            TMLog.i(TAG, String.format(Locale.getDefault(), "%s %s", httpMethodName, stringBuilder.toString()));
        }

        // The measured time covers everything after this interceptor in the chain, including the
        // network call.
        Response response = chain.proceed(request);
        long requestEndTime = System.nanoTime();
        TMLog.i(TAG, String.format(Locale.getDefault(), "Received response for [url = %s] in %.1fms", requestUrl, (requestEndTime - requestStartTime) / 1e6d));
        // Locale.CHINA here only affects how the %d status code is formatted.
        TMLog.i(TAG, String.format(Locale.CHINA, "Received response is %s ,message[%s],code[%d]",
                response.isSuccessful() ? "success" : "fail",
                response.message(),
                response.code()));
        ResponseBody responseBody = response.body();

        BufferedSource source = responseBody.source();
        // Buffers the whole response body in memory; reading from a clone leaves the source buffer
        // untouched, so the caller still receives the full body.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        // The response falls back to the platform default charset, while the request branch falls
        // back to UTF-8.
        Charset charset = Charset.defaultCharset();
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }

        String responseBodyString = buffer.clone().readString(charset);
        TMLog.i(TAG, String.format("Received response json string [%s]", responseBodyString));
        return response;
    }

    /**
     * Samples up to the first 64 bytes and decodes at most 16 code points from them. A control
     * character that is not whitespace, such as NUL, marks the body as binary. A UTF-8 sequence
     * cut off at the 64-byte limit throws EOFException and is also reported as binary, while an
     * empty buffer counts as text.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            // copyTo leaves the source buffer unread, so the caller can still call readString on
            // it.
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
