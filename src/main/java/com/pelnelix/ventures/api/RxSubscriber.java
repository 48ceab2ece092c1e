/*
 * Adapts an RxJava Observer to an RxStringCallback: every emitted item is turned into text and
 * passed to the callback's onNext with the tag, while a failed read or a stream error goes to its
 * onError; completion does nothing.
 */
package com.pelnelix.ventures.api;

import com.pelnelix.ventures.api.callback.RxStringCallback;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Hands each reply body to the callback as text. The tag is the request path.
 */
public class RxSubscriber<T> implements Observer<T> {

    private String tag;
    private RxStringCallback callback;
    private Disposable disposable;

    public RxSubscriber(String tag, RxStringCallback callback) {
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        String text;
        try {
            // A ResponseBody is read whole, which consumes it; other items use String.valueOf, so
            // a null item becomes "null".
            text = t instanceof ResponseBody ? ((ResponseBody) t).string() : String.valueOf(t);
        } catch (IOException e) {
            callback.onError(tag, e);
            return;
        }
        callback.onNext(tag, text);
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(tag, e);
    }

    @Override
    public void onComplete() {
    }
}
