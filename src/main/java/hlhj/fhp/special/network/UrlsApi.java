/*
 * Builds the subject list and subject detail GET URLs against Urls.baseUrl and turns each request
 * into a lazy Observable. The shared get helper runs the blocking OkHttp call on the io scheduler
 * when subscribed. It fails with IOException on a non-2xx status or a null parse, and hands the
 * Gson bean to observers through the main-looper scheduler.
 */
package hlhj.fhp.special.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import hlhj.fhp.special.javabean.SpecialDetailBean;
import hlhj.fhp.special.javabean.SpecialListBean;
import okhttp3.HttpUrl;
import okhttp3.Request;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The special-subject requests: a GET on the io scheduler, the reply parsed with Gson and
 * delivered on the main thread. Java calls UrlsApi.INSTANCE.getSpecialList, Kotlin calls
 * UrlsApi.getSpecialDetail.
 */
public class UrlsApi {

    /**
     * Holds the single instance that Java callers use for the instance method getSpecialList.
     */
    public static final UrlsApi INSTANCE = new UrlsApi();

    /**
     * Each item of work is posted to the main looper through a fresh Handler, so observers can
     * touch views.
     */
    private static final Scheduler MAIN = Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));

    public Observable<Response<SpecialListBean>> getSpecialList(int page) {
        HttpUrl url = HttpUrl.get(Urls.baseUrl).newBuilder("special/Subject/getSubjectList")
                .addQueryParameter("page", String.valueOf(page)).build();
        return get(url, SpecialListBean.class).map(Response::new);
    }

    public static Observable<SpecialDetailBean> getSpecialDetail(int page, int subjectId) {
        HttpUrl url = HttpUrl.get(Urls.baseUrl).newBuilder("special/Subject/getSubjectDetail")
                .addQueryParameter("page", String.valueOf(page))
                .addQueryParameter("id", String.valueOf(subjectId)).build();
        return get(url, SpecialDetailBean.class);
    }

    private static <T> Observable<T> get(HttpUrl url, Class<T> type) {
        // fromCallable defers the call, so nothing is sent until subscription, and each
        // subscription sends again.
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(url).build();
            // try-with-resources closes the response body on every path, including the throws
            // below.
            try (okhttp3.Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                // Gson returns null for an empty body, which the next check turns into an error
                // instead of a null item.
                T bean = new Gson().fromJson(response.body().string(), type);
                if (bean == null) {
                    throw new IOException("empty reply " + url);
                }
                return bean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(MAIN);
    }
}
