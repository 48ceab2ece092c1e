package com.pelnelix.ventures.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The listeners that want to know of sign-in and sign-out. The signed-in token and user live in
 * TMSharedPUtil; whoever signs the user in or out stores them there first, then calls
 * notifyLogin / notifyLogout. Listeners stay registered until they unregister, and are told on the main thread.
 */
public class TMLoginManager {
    private static final Set<OnLoginListener> listeners = new LinkedHashSet<>();

    public interface OnLoginListener {
        void onLogin();

        void onLogout();
    }

    public static synchronized void registerLoginChangeListener(OnLoginListener listener) {
        listeners.add(listener);
    }

    public static synchronized void unregisterLoginChangeListener(OnLoginListener listener) {
        listeners.remove(listener);
    }

    public static void notifyLogin() {
        tell(true);
    }

    public static void notifyLogout() {
        tell(false);
    }

    private static synchronized void tell(final boolean login) {
        final List<OnLoginListener> copy = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (OnLoginListener listener : copy) {
                    if (login) {
                        listener.onLogin();
                    } else {
                        listener.onLogout();
                    }
                }
            }
        });
    }
}
