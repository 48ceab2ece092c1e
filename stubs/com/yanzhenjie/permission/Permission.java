// Stand-in for AndPermission 1.x (com.yanzhenjie.permission) permission groups.
package com.yanzhenjie.permission;

import android.Manifest;

public final class Permission {
    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Permission() {
    }
}
