/*
 * Wraps a single Retrofit instance whose OkHttpClient is assembled by Builder. Builder collects
 * headers, interceptors, TLS, cache and Retrofit factories. build() wires them in a fixed order:
 * header interceptor first, then added interceptors, then TLS and cache on the client, then base
 * URL and factories on Retrofit. create() turns a service interface into a proxy bound to that
 * Retrofit. call() subscribes an Observable from such a proxy so that the network work runs on an
 * io thread and results come back on the main thread.
 */
package com.pelnelix.ventures.tm_news.server;

import android.content.Context;

import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.inf.SSLHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * One Retrofit over one OkHttpClient. call() runs a request on the io scheduler and delivers on
 * the main thread.
 */
public class NewsApiManager {

    /**
     * Set once by the constructor; every create() call builds its proxy from this same instance,
     * so all services share one client.
     */
    private Retrofit retrofit;

    /**
     * Private, so instances come only from Builder.build().
     */
    private NewsApiManager(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <S> S create(Class<S> service) {
        return retrofit.create(service);
    }

    /**
     * Subscribes immediately and returns nothing, so starting and stopping the request is left to
     * the subscriber. Its callbacks run on the Android main thread and may touch views.
     */
    public <T> void call(Observable<T> observable, RxSubscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Nothing is built until build(). Each build() call creates a new OkHttpClient and Retrofit
     * from the settings gathered so far.
     */
    public static class Builder {
        private Context context;
        private String baseUrl;
        private List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        private List<Converter.Factory> converterFactories = new ArrayList<>();
        /**
         * Merged by key across addHeader calls, so a later map overwrites an earlier value for the
         * same name.
         */
        private Map<String, String> headers = new HashMap<>();
        private List<Interceptor> interceptors = new ArrayList<>();
        /**
         * Null keeps OkHttp's default TLS setup.
         */
        private SSLSocketFactory sslSocketFactory;
        /**
         * Off by default. context is only dereferenced in build() when this is true.
         */
        private boolean cache;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            callAdapterFactories.add(factory);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        /** These headers are added to every request, as LogInterceptorMy(Map) does. */
        public Builder addHeader(Map<String, String> headers) {
            // A null map is ignored rather than throwing, so callers may pass an optional header
            // set.
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }

        public Builder addCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public NewsApiManager build() {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            // Copied so that addHeader calls made after build() do not change the headers of a
            // client that already exists.
            final Map<String, String> extra = new HashMap<>(headers);
            // Added before the other interceptors, and OkHttp runs application interceptors in the
            // order they were added, so those interceptors see these headers. addHeader appends,
            // so a header the request already carries is sent twice, not replaced.
            client.addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                for (Map.Entry<String, String> header : extra.entrySet()) {
                    request.addHeader(header.getKey(), header.getValue());
                }
                return chain.proceed(request.build());
            });
            for (Interceptor interceptor : interceptors) {
                client.addInterceptor(interceptor);
            }
            // The one-argument sslSocketFactory throws on JDK 9+, so only the paired form is used.
            if (sslSocketFactory != null) {
                client.sslSocketFactory(sslSocketFactory, SSLHelper.getTrustManager());
            }
            if (cache) {
                // Limit is 10 * 1024 * 1024 = 10,485,760 bytes, stored in a news_http folder under
                // the app cache directory.
                client.cache(new Cache(new File(context.getCacheDir(), "news_http"), 10 * 1024 * 1024));
            }
            // baseUrl must be set before build(), or endsWith throws NullPointerException. A
            // missing trailing slash is added, so "host/api" becomes "host/api/", as Retrofit
            // requires for a base URL with a path.
            Retrofit.Builder retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                    .client(client.build());
            // Added in call order. Retrofit tries factories in that order, so the first one able
            // to handle a return type wins.
            for (CallAdapter.Factory factory : callAdapterFactories) {
                retrofit.addCallAdapterFactory(factory);
            }
            // The same first-match order applies to converters, so a catch-all converter added
            // early hides any added after it.
            for (Converter.Factory factory : converterFactories) {
                retrofit.addConverterFactory(factory);
            }
            return new NewsApiManager(retrofit.build());
        }
    }
}
