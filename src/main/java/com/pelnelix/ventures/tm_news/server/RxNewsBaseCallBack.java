/*
 * Turns a raw response string into a call to OnNext or onError. The body must be a JSON object
 * with an integer code; anything else fails. A non-200 code shows a toast when a context is
 * present and then goes to onError with msg as the message. The 501 code gets a fixed re-login
 * text instead of msg.
 */
package com.pelnelix.ventures.tm_news.server;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelix.ventures.api.callback.RxStringCallback;

/**
 * Parses the {code, msg, data} envelope. Only code 200 reaches OnNext, with data as a JsonObject
 * ({} when data is absent or not an object); everything else goes to onError.
 */
public abstract class RxNewsBaseCallBack<T> extends RxStringCallback {

    private Context context;

    public RxNewsBaseCallBack(Context context) {
        this.context = context;
    }

    /**
     * Receives only code 200, with data cast to T; subclasses implement their success handling
     * here.
     */
    protected abstract void OnNext(Object tag, int code, String msg, T data);

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(Object tag, String response) {
        JsonObject root;
        int code;
        // Catches every parse failure in one place: text that is not JSON, a root that is not an
        // object, a missing code (a null element, then NullPointerException) or a non-numeric
        // code. For example, {"msg":"x"} ends in onError.
        try {
            root = JsonParser.parseString(response).getAsJsonObject();
            code = root.get("code").getAsInt();
        } catch (RuntimeException e) {
            onError(tag, new RuntimeException("bad response: " + response, e));
            return;
        }
        JsonElement msgElement = root.get("msg");
        // A missing or non-primitive msg becomes "", so the toast and error text are never null.
        String msg = msgElement != null && msgElement.isJsonPrimitive() ? msgElement.getAsString() : "";
        if (code != 200) {
            // A null context skips the toast but still reports the error.
            if (context != null) {
                Toast.makeText(context, code == 501 ? "用户信息过期，请重新登录" : msg, Toast.LENGTH_SHORT).show();
            }
            onError(tag, new RuntimeException(msg));
            return;
        }
        JsonElement data = root.get("data");
        // The cast is unchecked, so T must be JsonObject or a supertype of it. Any other T fails
        // with ClassCastException once the subclass's OnNext receives the value. Data given as an
        // array, for example, arrives as {}.
        OnNext(tag, code, msg, (T) (data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject()));
    }

    /**
     * Only logs. A subclass that needs to react to failures must override this, and the toast
     * above is the only thing the user sees otherwise.
     */
    @Override
    public void onError(Object tag, Throwable e) {
        Log.i(TAG, tag + " error: " + e);
    }

    @Override
    public void onCancel(Object tag, Throwable e) {
        Log.i(TAG, tag + " cancel");
    }
}
