// Stand-in for AndPermission 1.x (com.yanzhenjie.permission): checks and requests runtime
// permissions through the platform's own permission calls.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public final class AndPermission {
    private AndPermission() {
    }

    public static boolean hasPermission(Context context, String... permissions) {
        if (context == null) return false;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static Request with(Context context) {
        return new Request(context);
    }

    public static class Request {
        private final Context context;
        private int requestCode;
        private String[] permissions = new String[0];

        Request(Context context) {
            this.context = context;
        }

        public Request requestCode(int code) {
            requestCode = code;
            return this;
        }

        public Request permission(String... perms) {
            permissions = perms;
            return this;
        }

        /** Asks the user through the platform dialog; only an Activity can ask. */
        public void start() {
            if (context instanceof Activity && permissions.length > 0) {
                ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
            }
        }
    }
}
