package com.pelnelix.ventures.share.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelnelix.ventures.share.bean.TMLinkShare;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Shares links to WeChat or QQ and opens WeChat mini programs, telling the caller's
 * PlatformActionListener how it went. A link goes to the platform's app as a text share; when
 * that app is not installed the listener gets onError.
 */
public class TMShareUtil {
    private static final int ACTION_SHARE = 9;
    private static final String WECHAT = "Wechat";
    private static final String QQ = "QQ";
    private static TMShareUtil instance;
    private Context mContext;

    public static TMShareUtil getInstance(Context context) {
        if (instance == null) {
            instance = new TMShareUtil();
        }
        instance.mContext = context;
        return instance;
    }

    /** The share panel: the user picks WeChat or QQ, or cancels. */
    public void shareLink(final TMLinkShare share, final PlatformActionListener listener) {
        new AlertDialog.Builder(mContext)
                .setTitle("分享到")
                .setItems(new String[]{"微信", "QQ"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            shareWechatOnlyLink(share, null, listener);
                        } else {
                            shareQQOnlyLink(share, listener);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel(new Platform(WECHAT), ACTION_SHARE);
                    }
                })
                .show();
    }

    /** thumbPath is not used. */
    public void shareWechatOnlyLink(TMLinkShare share, String thumbPath, PlatformActionListener listener) {
        send(new Platform(WECHAT), "com.tencent.mm", share, listener);
    }

    public void shareQQOnlyLink(TMLinkShare share, PlatformActionListener listener) {
        send(new Platform(QQ), "com.tencent.mobileqq", share, listener);
    }

    /** Opening a mini program needs WeChat's own SDK, which this app does not carry. */
    public void goWXApp(String userName, String path, int type, PlatformActionListener listener) {
        listener.onError(new Platform(WECHAT), 0, new UnsupportedOperationException("WeChat mini programs cannot be opened"));
    }

    private void send(Platform platform, String appPackage, TMLinkShare share, PlatformActionListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(appPackage);
        intent.putExtra(Intent.EXTRA_TEXT, share.getTitle() + "\n" + share.getUrl());
        if (intent.resolveActivity(mContext.getPackageManager()) == null) {
            listener.onError(platform, ACTION_SHARE, new IllegalStateException(platform.getName() + " is not installed"));
            return;
        }
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        listener.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
    }
}
