package com.pelnelix.ventures;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.backend.NewsBackend;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support: the backend stand-in started once per sandbox, a signed-in user, and a bounded wait for replies. */
public final class TestBackend {
    private static NewsBackend backend;

    /** Starts the backend stand-in (once) and points the app at it; call before any screen starts. */
    public static synchronized NewsBackend start() {
        if (backend == null) {
            backend = NewsBackend.start(0);
        }
        System.setProperty("tm.base.url", "http://127.0.0.1:" + backend.port());
        return backend;
    }

    /** Signs in the stand-in's member 1001 (the author of comment 4 on article 1) through the store the app reads. */
    public static void login() {
        RuntimeEnvironment.getApplication().getSharedPreferences("tm_user", Context.MODE_PRIVATE).edit()
                .putString("token", "demo-token")
                .putString("user", "{\"member_code\":\"M1001\",\"member_id\":1001,\"site_code\":1}")
                .commit();
    }

    /** Idles the main looper until the condition holds, failing after fifteen seconds (a sandbox's first request also loads the network classes). */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out waiting for the screen", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The shown TextView under v whose text is exactly the given one, or null. */
    public static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
