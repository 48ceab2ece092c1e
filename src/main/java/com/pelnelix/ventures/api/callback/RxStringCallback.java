package com.pelnelix.ventures.api.callback;

/**
 * Receives a reply as raw text. RxSubscriber calls it on the main thread.
 */
public abstract class RxStringCallback {
    protected static final String TAG = "RxStringCallback";

    public abstract void onNext(Object tag, String response);

    public abstract void onError(Object tag, Throwable e);

    public abstract void onCancel(Object tag, Throwable e);
}
