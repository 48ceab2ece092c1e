package com.pelnelix.ventures.bean.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.pelnelix.ventures.bean.TMBaseConfig;
import com.pelnelix.ventures.bean.TMUser;

/**
 * The signed-in user and the app settings, kept by the sign-in and settings parts of the app in
 * the SharedPreferences file "tm_user":
 * "token" (String), "user" (TMUser as JSON), "theme_color" and "title_text_color" ("#RRGGBB"),
 * "title_bar_image" (a Base64 PNG), "font_size" (int), "push", "only_wifi_load" and
 * "list_video_auto_play" (boolean). Without a token the user is signed out.
 */
public class TMSharedPUtil {
    private static final String NAME = "tm_user";
    private static final String DEFAULT_THEME_COLOR = "#D0021B";
    private static final String DEFAULT_TITLE_TEXT_COLOR = "#FFFFFF";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The token sent with every request; "" when signed out. */
    public static String getTMToken(Context context) {
        return sp(context).getString("token", "");
    }

    /** The stored user, or an empty one when none is stored. */
    public static TMUser getTMUser(Context context) {
        TMUser user = null;
        String json = sp(context).getString("user", "");
        if (!TextUtils.isEmpty(json)) {
            try {
                user = new Gson().fromJson(json, TMUser.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return user == null ? new TMUser() : user;
    }

    /** Signs out: drops the user and the token. */
    public static void clearTMUser(Context context) {
        sp(context).edit().remove("user").remove("token").apply();
    }

    public static TMBaseConfig getTMBaseConfig(Context context) {
        return new TMBaseConfig();
    }

    public static String getTMThemeColor(Context context) {
        return color(sp(context).getString("theme_color", ""), DEFAULT_THEME_COLOR);
    }

    public static String getTMTitleTextColor(Context context) {
        return color(sp(context).getString("title_text_color", ""), DEFAULT_TITLE_TEXT_COLOR);
    }

    /** The title bar's background image, or null to use the theme colour. */
    public static Bitmap getTMTitleBarColor(Context context) {
        String image = sp(context).getString("title_bar_image", "");
        if (TextUtils.isEmpty(image)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(image, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static int getTMFontSize(Context context) {
        return sp(context).getInt("font_size", 16);
    }

    public static boolean getTMPush(Context context) {
        return sp(context).getBoolean("push", true);
    }

    public static boolean getTMOnlyWiFiLoad(Context context) {
        return sp(context).getBoolean("only_wifi_load", false);
    }

    public static boolean getTMListVideoAutoPlay(Context context) {
        return sp(context).getBoolean("list_video_auto_play", false);
    }

    // a stored colour that Color.parseColor would refuse gives way to the default
    private static String color(String value, String fallback) {
        try {
            Color.parseColor(value);
            return value;
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
