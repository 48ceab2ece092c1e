/*
 * Connects a web page's JavaScript to native app features. excute parses a JSON message, picks an
 * action by its fcName and runs that action on the hosting Activity's UI thread. Most actions
 * answer by loading a javascript: URL that calls a page function named after the action, passing a
 * JSON string inside single quotes. Answers draw on stored settings read through TMSharedPUtil, on
 * a location lookup done on a worker thread, and on share, mini program and upload listeners that
 * send success, failure or cancel codes. The latest WebView is kept so the login listener
 * registered in the constructor can push the user back to the page, and the static fields feed the
 * static native*Callback methods.
 */
package com.pelnelix.ventures.tm_news.jsmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMBaseConfig;
import com.pelnelix.ventures.bean.TMLocationInfo;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMLocationUtils;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.view.detail.BaseDetailActivity;
import com.pelnelix.ventures.tools.Glide4Engine;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.pelnelix.ventures.tools.change_activity.TablayoutChange;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for login events so that a login started from the page can be reported back to that page
 * through onLogin.
 */
public class Function implements TMLoginManager.OnLoginListener {
    /**
     * Static and public; in this class it is read only by the logging in getHeadInfo, while the
     * title sent to the page comes from the instance field title.
     */
    public static String mTitle;
    /**
     * Host for the Matisse picker and for article navigation; uploadFile also gives it the upload
     * listener so the pick result can reach the page.
     */
    public BaseDetailActivity mActivity;
    Gson gson = new Gson();
    /**
     * Set on the UI thread to the WebView of the most recent excute call and null until the first
     * message; onLogin uses it to reach the page that last used the bridge.
     */
    private WebView mWebView;
    /**
     * Listener built for the latest uploadFile message; each new message replaces it.
     */
    private TMActivity.Upload mUpload;
    /**
     * Must be an Activity: excute and getTMLocationInfo cast it to post to the UI thread, and
     * homeBackClicked and exitApp cast it to finish it. It is also the source of every
     * TMSharedPUtil read.
     */
    private Context mContext;

    /**
     * Static, so each constructor overwrites it and the most recently built instance decides it;
     * the static login and logout callbacks notify the setNoticeFunName function only while it is
     * true.
     */
    private static boolean mBottomNavi;
    /**
     * Request code given to Matisse.forResult for image picks; PICK_VIDEO below is used for video
     * picks.
     */
    private int PICK_IMG = 12131;
    private int PICK_VIDEO = 12132;
    private static String TAG = "Function";

    /**
     * Name of a page JavaScript function set by a setNoticeFunName message. It is static so the
     * static login and logout callbacks can call it. An empty name means no such notification is
     * sent.
     */
    private static String setNoticeFunName = "";
    /**
     * Title given at construction; getHeadInfo sends it to the page as the title field.
     */
    private String title = "";

    /**
     * Registers this instance with TMLoginManager at once, so it receives onLogin and onLogout
     * from that point on. The bottomNavi argument writes the static field that all instances
     * share.
     */
    public Function(Context context, BaseDetailActivity activity, boolean bottomNavi, String title) {
        this.mContext = context;
        this.mActivity = activity;
        this.mBottomNavi = bottomNavi;
        this.title = title;
        TMLoginManager.registerLoginChangeListener(this);
    }


    /**
     * 识别方法名并回调客户端
     */
    public void excute(String msg, WebView mWebView) {
        // Copied into a final local so the Runnable below can use it; the Runnable also stores it
        // in the mWebView field.
        final WebView webView = mWebView;
        try {
            // The message is parsed on the calling thread. Text that is not JSON is only logged,
            // and a message without fcName is ignored, so in both cases the page gets no reply.
            JSONObject jsonObject = new JSONObject(msg);
            // Dispatch is posted to the UI thread because the handlers load URLs into the WebView
            // and start or finish activities.
            if (jsonObject.has("fcName")) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // fcName is known to exist at this point, but its value must be a JSON
                            // string for the cast to succeed.
                            String fcname = (String) jsonObject.get("fcName");
                            // Stored before the switch, so the field already points at this page
                            // when any handler or a later onLogin uses it.
                            Function.this.mWebView = webView;

                            switch (fcname) {
                                case "getTMUserInfo":
                                    getTMUserCallback(webView);
                                    break;
                                case "getTMToken":
                                    getTMTokenCallback(webView);
                                    break;
                                case "goToLogin":
                                    goToLogin();
                                    break;
                                case "getTMLocationInfo":
                                    getTMLocationInfo(webView);
                                    break;
                                case "checkTMLogin":
                                    checkTMLogin(webView);
                                    break;
                                case "gotoWXMiniProgram":
                                    // data must be a JSON object; a missing key makes get throw
                                    // JSONException, which the catch at the end of run only logs.
                                    JSONObject miniProgramData = (JSONObject) jsonObject.get("data");
                                    if (miniProgramData == null) return;
                                    gotoWXMiniProgram(webView, miniProgramData);
                                    break;
                                case "setNoticeFunName":
                                    String funcName = (String) jsonObject.get("data");
                                    if (TextUtils.isEmpty(funcName)) return;
                                    // A non-empty name replaces the previous one for all
                                    // instances, because the field is static; an empty name
                                    // returns early and keeps the old one.
                                    setNoticeFunName = funcName;
                                    break;
                                case "goToQRcode":
                                    break;
                                case "goToPage":
                                    JSONObject pageData = (JSONObject) jsonObject.get("data");
                                    if (pageData == null) return;
                                    // isHead must arrive as a JSON integer because the value is
                                    // cast straight to int; title and url must be strings.
                                    int isHead = (int) pageData.get("isHead");
                                    String title = (String) pageData.get("title");
                                    String url = (String) pageData.get("url");
                                    goToPage(isHead, title, url);
                                    break;
                                case "homeBackClicked":
                                    homeBackClicked(webView);
                                    break;
                                case "goToShare":
                                    JSONObject shareData = (JSONObject) jsonObject.get("data");
                                    if (shareData == null) return;
                                    //分享标题
                                    String shareTitle = (String) shareData.get("title");
                                    //分享内容
                                    String shareContent = (String) shareData.get("content");
                                    //分享链接
                                    String shareUrl = (String) shareData.get("url");
                                    //分享缩略图
                                    String shareThumb = (String) shareData.get("thumbna");
                                    //分享平台：
//            0：OnekeyShare 分享组件
//            1：直接分享到QQ
//            2：直接分享到微信
                                    int type = shareData.has("type") ? (int) shareData.get("type") : 0;

                                    // The field mWebView is the same view as webView, since it was
                                    // set at the top of run. type defaults to 0, the share panel,
                                    // when the message omits it, so {"type":2} shares straight to
                                    // WeChat; any other value besides 0, 1 and 2 starts no share
                                    // and sends no callback.
                                    goToShare(mWebView, shareTitle, shareContent, shareUrl, shareThumb, type);
                                    break;
                                case "goToNativeComponents":
                                    JSONObject componentData = (JSONObject) jsonObject.get("data");
                                    if (componentData == null) return;
                                    goToNativeComponents(webView, componentData);
                                    break;
                                case "goNativeArticle":
                                    JSONObject articleData = (JSONObject) jsonObject.get("data");
                                    // The org.json object is turned into a Gson JsonObject by
                                    // writing it out and parsing it again, because ActivityUtil
                                    // takes the Gson type.
                                    if (articleData != null) goNativeArticle(gson.fromJson(articleData.toString(), JsonObject.class));
                                    break;
                                case "contactDoctor":
                                    contactDoctor();
                                    break;
                                case "changePageLevel":
                                    JSONObject levelData = (JSONObject) jsonObject.get("data");
                                    if (levelData == null) {
                                        Log.e(TAG, "changePageLevel levelData == null");
                                        return;
                                    }
                                    int level = Integer.parseInt("" + levelData.get("level"));
                                    break;
                                case "getHomePageLevel":
                                    getHomePageLevelCallback(webView);
                                    break;
                                case "startLoadingAnimated": //开始loading动画
                                    break;
                                case "stopLoadingAnimated": //关闭loading
                                    break;
                                case "getHeadInfo":
                                    getHeadInfo(webView);
                                    break;
                                case "uploadFile":
                                    JSONObject uploadData = (JSONObject) jsonObject.get("data");
                                    if (uploadData == null) return;
                                    // Each branch answers through uploadFileCallback with a JSON
                                    // string. Success sends the uploader's JSON plus code 200,
                                    // error sends code 201 and cancel sends code -999.
                                    mUpload = new TMActivity.Upload() {
                                        @Override
                                        public void onError(String e) {
                                            TMLog.i(TAG, "uploadFile = " + e);
                                            JsonObject jsonObject = new JsonObject();
                                            jsonObject.addProperty("code", 201);
                                            jsonObject.addProperty("message", "上传失败");
                                            webView.loadUrl("javascript:uploadFileCallback('" + gson.toJson(jsonObject) + "')");
                                        }

                                        @Override
                                        public void onSuccess(String json) {
                                            // The uploader's result must be a JSON object.
                                            // addProperty then sets code and message, replacing
                                            // any fields of the same names that the result already
                                            // held.
                                            JsonObject jsonObject = gson.fromJson(json,
                                                    JsonObject.class);

                                            jsonObject.addProperty("code", 200);
                                            jsonObject.addProperty("message", "上传成功");

                                            TMLog.i(TAG, "uploadFile = " + gson.toJson(jsonObject));
                                            webView.loadUrl("javascript:uploadFileCallback('" + gson.toJson(jsonObject) + "')");
                                        }

                                        @Override
                                        public void onCancel() {
                                            TMLog.i(TAG, "uploadFile = " + "onCancel");
                                            JsonObject jsonObject = new JsonObject();
                                            jsonObject.addProperty("code", -999);
                                            jsonObject.addProperty("message", "取消上传");

                                            webView.loadUrl("javascript:uploadFileCallback('" + gson.toJson(jsonObject) + "')");

                                        }
                                    };

                                    // With storage permission the picker opens at once. Otherwise
                                    // only the permission request with code 1207 is started, no
                                    // picker opens in this call, and mUpload still holds the new
                                    // listener.
                                    if (AndPermission.hasPermission(mContext, Permission.STORAGE)) {
                                        //有权限
                                        uploadFile(uploadData, mUpload);
                                    } else {
                                        //没有
                                        AndPermission.with(mContext)
                                                .requestCode(1207)
                                                .permission(Permission.STORAGE)
                                                .start();
                                    }
                                    break;
                                case "exitApp":
                                    exitApp();
                                    break;
                                // Unknown names are logged and get no callback, so the page waits
                                // without an answer.
                                default:
                                    Log.e(TAG, "unknown fcname = " + fcname);
                            }
                        } catch (JSONException e) {
                            // JSON errors inside a handler, such as a missing data or androidInfo
                            // key, are printed and the page gets no callback.
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the article JSON, the context and the activity to ActivityUtil, which decides the
     * screen to open.
     */
    private void goNativeArticle(@NonNull JsonObject jsonObject) {
        ActivityUtil.getInstance().goNativeArticle(mContext, mActivity, jsonObject);
    }


    /**
     * type 0 picks images and allows camera capture, type 1 picks videos without capture, and any
     * other type opens nothing. maxCount defaults to 1, and a present value must be a JSON
     * integer. For example, {"type":0,"maxCount":3} lets the user pick up to three images with
     * PICK_IMG.
     */
    private void uploadFile(JSONObject jsonObject, TMActivity.Upload upload) {
        try {
            int type = jsonObject.has("type") ? (int) jsonObject.get("type") : 0;
            int maxCount = jsonObject.has("maxCount") ? (int) jsonObject.get("maxCount") : 1;
            // The listener is given to the activity before the picker starts, so it is already set
            // when the picker returns to that activity.
            if (mActivity instanceof TMActivity) {
                mActivity.setmUpload(upload);
            }
            if (type == 0) {
                // Camera capture writes through a FileProvider with the authority
                // <package>.provider, so the app must declare a provider with that authority. type
                // is always 0 in this branch, so each ternary here picks its image option.
                Matisse.from(mActivity)
                        .choose(type == 0 ? MimeType.ofImage() : MimeType.ofVideo())
                        .countable(true)
                        .maxSelectable(maxCount)
                        .showSingleMediaType(true)
                        .capture(type == 0 ? true : false)
                        .captureStrategy(new CaptureStrategy(true, mActivity.getPackageName() + ".provider"))
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())
                        .forResult(type == 0 ? PICK_IMG : PICK_VIDEO);
            } else if (type == 1) {
                // type is always 1 here, so the ternaries pick videos and PICK_VIDEO, and no
                // capture strategy is set.
                Matisse.from(mActivity)
                        .choose(type == 0 ? MimeType.ofImage() : MimeType.ofVideo())
                        .countable(true)
                        .maxSelectable(maxCount)
                        .showSingleMediaType(true)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())
                        .forResult(type == 0 ? PICK_IMG : PICK_VIDEO);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches a WeChat mini program through TMShareUtil. username is required; if it is empty
     * nothing launches and no callback is sent.
     */
    private void gotoWXMiniProgram(final WebView webView, JSONObject jsonObject) {

        try {
            String username = "";
            String path = "";
            if (jsonObject.has("username")) {
                username = (String) jsonObject.get("username");
            }
            if (jsonObject.has("path")) {//路径参数
                path = (String) jsonObject.get("path");
            }
            int type = 0;
            if (jsonObject.has("type")) {//启动类型
                // type must be a JSON string holding digits, such as "0": the value is cast to
                // String and then parsed, and a number or other text throws.
                type = Integer.parseInt((String) jsonObject.get("type"));
            }
            if (!TextUtils.isEmpty(username)) {
                //启动微信小程序
                TMShareUtil.getInstance(mContext).goWXApp(username, path, type, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // Success sends {"code":200} to gotoWXMiniProgramCallback; cancel sends
                        // nothing.
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("code", 200);
                        webView.loadUrl("javascript:gotoWXMiniProgramCallback('" + gson.toJson(jsonObject) + "')");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        JsonObject jsonObject = new JsonObject();
                        // On error code is the string "404", unlike the number 200 sent on
                        // success. message is the throwable's message, or the fixed fallback text
                        // when that is missing or empty.
                        jsonObject.addProperty("code", "404");
                        jsonObject.addProperty("message", throwable != null && !TextUtils.isEmpty(throwable.getMessage()) ? throwable.getMessage() : "位置错误");
                        webView.loadUrl("javascript:gotoWXMiniProgramCallback('" + gson.toJson(jsonObject) + "')");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取TMBaseConfig
     */
    public TMBaseConfig getTMBaseConfig() {
        // Reads the stored base configuration on each call; nothing is cached here.
        return TMSharedPUtil.getTMBaseConfig(mContext);
    }

    /**
     * 获取用户信息
     */
    public void getTMUserCallback(final WebView webView) {
        Log.i(TAG, "getTMUserInfoCallback");
        // The stored user is written with Gson and placed inside single quotes. When no user is
        // stored, getHeadInfo treats that case as null, and Gson then writes the text null.
        TMUser user = TMSharedPUtil.getTMUser(mContext);
        String jsonString = gson.toJson(user);
        Log.i(TAG, "jsonString = " + jsonString);
        webView.loadUrl("javascript:getTMUserInfoCallback('" + jsonString + "')");
    }

    /**
     * 获取token
     */
    public void getTMTokenCallback(final WebView webView) {
        String token = TMSharedPUtil.getTMToken(mContext);
        // The raw token goes inside the quotes. A null token becomes the text null through string
        // concatenation.
        webView.loadUrl("javascript:getTMTokenCallback('" + token + "')");
        // Only whether the token is present is logged, never the token itself.
        Log.i(TAG, "getTMTokenCallback1: " + !TextUtils.isEmpty(token));
    }

    /**
     * 调用登录界面
     */
    public void goToLogin() {
        Log.i(TAG, "goToLogin");
        // Opens the login screen by the implicit action <package>.usercenter.login. The outcome
        // reaches the page later through onLogin.
        String action = mContext.getPackageName() + ".usercenter.login";
        Intent intent = new Intent(action);
        mContext.startActivity(intent);
    }

    /**
     * 获取经纬度信息
     */
    public void getTMLocationInfo(final WebView webView) {
        // The lookup runs on a new thread, and the reply is posted back to the UI thread, because
        // WebView calls belong there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TMLocationInfo tmLocationInfo = TMLocationUtils.getLocation(mContext);
                final JsonObject jsonObject = new JsonObject();
                // A missing location, or a latitude of exactly 0, counts as no fix; the page then
                // gets result false and errorInfo set to the utility's error code.
                if (tmLocationInfo.getLocation() != null && tmLocationInfo.getLocation().getLatitude() != 0) {
                    jsonObject.addProperty("result", true);
                    jsonObject.addProperty("longitude", tmLocationInfo.getLocation().getLongitude());
                    jsonObject.addProperty("latitude", tmLocationInfo.getLocation().getLatitude());
                    // Each address field is added only when it is non-empty, so the page must
                    // treat province, city, district, citycode, adcode and address as optional.
                    if (!TextUtils.isEmpty(tmLocationInfo.getAddressComponent().getProvince())) {
                        jsonObject.addProperty("province", tmLocationInfo.getAddressComponent().getProvince());
                    }
                    if (!TextUtils.isEmpty(tmLocationInfo.getAddressComponent().getCity())) {
                        jsonObject.addProperty("city", tmLocationInfo.getAddressComponent().getCity());
                    }
                    if (!TextUtils.isEmpty(tmLocationInfo.getAddressComponent().getDistrict())) {
                        jsonObject.addProperty("district", tmLocationInfo.getAddressComponent().getDistrict());
                    }
                    // The location object must be an AMapLocation for the city code, area code and
                    // address below.
                    AMapLocation aMapLocation = (AMapLocation) tmLocationInfo.getLocation();
                    if (!TextUtils.isEmpty(aMapLocation.getCityCode())) {
                        jsonObject.addProperty("citycode", aMapLocation.getCityCode());
                    }
                    if (!TextUtils.isEmpty(aMapLocation.getAdCode())) {
                        jsonObject.addProperty("adcode", aMapLocation.getAdCode());
                    }
                    if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                        jsonObject.addProperty("address", aMapLocation.getAddress());
                    }
                } else {
                    jsonObject.addProperty("result", false);
                    jsonObject.addProperty("errorInfo", tmLocationInfo.getErrorCode());
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "getTMLocationInfoCallback: " + gson.toJson(jsonObject));
                        webView.loadUrl("javascript:getTMLocationInfoCallback('" + gson.toJson(jsonObject) + "')");
                    }
                });
            }
        }).start();
    }

    /**
     * 检查登录 token是否为空
     */
    private void checkTMLogin(WebView webView) {
        String token = TMSharedPUtil.getTMToken(mContext);
        Log.i(TAG, "checkTMLoginCallback: " + !TextUtils.isEmpty(token));
        // The boolean is passed without quotes, giving for example checkTMLoginCallback(true),
        // unlike the quoted JSON that the other callbacks send.
        webView.loadUrl("javascript:checkTMLoginCallback(" + !TextUtils.isEmpty(token) + ")");
    }

    /**
     * 关闭当前页面
     */
    public void homeBackClicked(WebView webView) {
        // Finishes the hosting activity; no callback is sent to the page.
        Log.i(TAG, "homeBackClicked");
        ((Activity) mContext).finish();
    }

    /**
     * 分享
     *
     * @param title    分享标题
     * @param content  分享内容
     * @param url      分享链接
     * @param thumb    分享缩略图
     * @param type     分享平台：
     *                 0：OnekeyShare 分享组件
     *                 1：直接分享到QQ
     *                 2：直接分享到微信
     */
    private void goToShare(final WebView mWebView, String title, String content, String url, String thumb, final int type) {
        // Builds the link to share from the page's fields, with content used as the description.
        TMLinkShare tmLinkShare = new TMLinkShare();
        tmLinkShare.setTitle(title);
        tmLinkShare.setDescription(content);
        tmLinkShare.setUrl(url);
        if (!TextUtils.isEmpty(thumb)) {
            tmLinkShare.setThumb(thumb);
        } else {
            // Without a thumbnail, the local_logo preference is used, which falls back to an empty
            // string when that preference was never saved.
            tmLinkShare.setThumb(mContext.getSharedPreferences("local_logo", Context.MODE_PRIVATE).getString("local_logo", ""));
        }
        // type 0 opens the share panel. Each listener in this method sends goToShareCallback with
        // code 200 on completion, 500 on error and -999 on cancel, and echoes type so the page
        // knows which path answered.
        if (type == 0) {
            TMShareUtil.getInstance(mContext).shareLink(tmLinkShare, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", 200);
                    jsonObject.addProperty("type", type);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObject) + "')");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", 500);
                    jsonObject.addProperty("type", type);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObject) + "')");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", -999);
                    jsonObject.addProperty("type", type);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObject) + "')");
                }
            });
        } else if (type == 2) {
            // type 2 shares the link directly to WeChat.
            TMShareUtil.getInstance(mContext).shareWechatOnlyLink(tmLinkShare, null, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", 200);
                    jsonObject.addProperty("type", type);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObject) + "')");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", 500);
                    jsonObject.addProperty("type", type);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObject) + "')");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", -999);
                    jsonObject.addProperty("type", type);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObject) + "')");
                }
            });
        } else if (type == 1) {
            // type 1 shares the link directly to QQ.
            TMShareUtil.getInstance(mContext).shareQQOnlyLink(tmLinkShare, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", 200);
                    jsonObject.addProperty("type", type);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObject) + "')");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", 500);
                    jsonObject.addProperty("type", type);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObject) + "')");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", -999);
                    jsonObject.addProperty("type", type);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObject) + "')");
                }
            });
        }
    }

    /**
     * 调用原生页面
     *
     * @throws JSONException
     */
    private void goToNativeComponents(WebView mWebView, JSONObject jsonObject) throws JSONException {
        // androidInfo.src decides the target. Names containing Activity open native screens. Other
        // names open the <package>.find.normal container, either as a web page (native false) or
        // as a native page (native true). A missing androidInfo or src throws JSONException to the
        // caller's catch.
        Bundle bundle = new Bundle();
        JSONObject androidInfo = (JSONObject) jsonObject.get("androidInfo");
        String activityName = androidInfo.getString("src");
        if (activityName.contains("Activity")) {
            if (activityName.equals("GoNativeArticleActivity")) {
                JsonObject article = gson.fromJson(androidInfo.getString("paramStr"), JsonObject.class);
                // This name is a routing key rather than a class name; its paramStr is passed as
                // article JSON to goNativeArticle.
                goNativeArticle(article);
                return;
            }
            Class activity = null;
            try {
                // Only the news detail screens, which take the id below; no other screen or class.
                if (activityName.startsWith("com.pelnelix.ventures.tm_news.view.detail.")) activity = Class.forName(activityName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // When the class is unknown or falls outside the allowed package, nothing is started
            // and the page gets no callback.
            if (activity == null) return;
            Intent intent = new Intent(mContext, activity);
            // paramStr must be JSON with an id; getAsString accepts a number or a string, and
            // parseInt then needs digits. For example {"id":"42"} and {"id":42} both give extra id
            // 42.
            bundle.putInt("id", Integer.parseInt(
                    gson.fromJson(androidInfo.getString("paramStr"), JsonObject.class).get("id").getAsString()));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else {
            String action = mContext.getPackageName() + ".find.normal";
            Intent intent = new Intent(action);
            String title = "";
            // The container always gets an empty model_name on this path.
            bundle.putString("model_name", title);
            if (!androidInfo.getBoolean("native")) { //H5
                bundle.putInt("type", 2);
                bundle.putString("url", activityName.startsWith("http://") || activityName.startsWith("https://") ? activityName : TMServerConfig.BASE_URL + activityName);
                // paramStr is required in this branch: getString throws JSONException when the key
                // is absent.
                bundle.putString("param", androidInfo.getString("paramStr"));
            } else { //原生
                bundle.putInt("type", 1);
                bundle.putString("url", activityName);
                // In the native branch the param extra is left out when paramStr is absent, empty
                // or the text null.
                if (androidInfo.has("paramStr") && !TextUtils.isEmpty(androidInfo.getString("paramStr")) && !"null".equals(androidInfo.getString("paramStr"))) {
                    JsonObject paramStr = gson.fromJson(androidInfo.getString("paramStr"), JsonObject.class);
                    // TiDetailFragment pages hide the navigation bar and receive their id twice,
                    // once inside param under paramStr and once as the paramStr extra, so paramStr
                    // must contain an id.
                    if (activityName.contains("TiDetailFragment")) {
                        paramStr.addProperty("tmHideNavgation", 1);
                        paramStr.addProperty("paramStr", paramStr.get("id").getAsString());
                        bundle.putString("paramStr", paramStr.get("id").getAsString());
                    }
                    // NewsMainFragment pages also get tmHideNavgation set to 1 inside param.
                    if (activityName.contains("tm_news.view.index.NewsMainFragment")) {
                        if (paramStr == null) {
                            paramStr = new JsonObject();
                        }
                        paramStr.addProperty("tmHideNavgation", 1);
                    }
                    // param carries paramStr together with any fields added above.
                    bundle.putString("param", gson.toJson(paramStr));
                }
            }
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * 获取头部属性参数并回调给 js
     *
     * @param webView 待传回的 webView
     */
    public void getHeadInfo(WebView webView) {
        // Collects title bar settings for the page. A stored title bar bitmap becomes a PNG data
        // URL with backgroundType 1. With no bitmap, backgroundType is 0 and backgroundValue holds
        // the theme colour.
        Log.i(TAG, "getHeadInfoCallback");
        JsonObject jsonObject = new JsonObject();
        String fontColor;
        int type;
        String content;
        // bitmapToString returns null when no bitmap is stored, and TextUtils.isEmpty then selects
        // the colour branch below.
        String s = bitmapToString(TMSharedPUtil.getTMTitleBarColor(mContext));
        List list = new ArrayList();
        list.add("1111");
        list.add("1111");
        list.remove(0);

        fontColor = TMSharedPUtil.getTMTitleTextColor(mContext);
        if (!TextUtils.isEmpty(s)) {
            content = "data:image/png;base64," + s;
            type = 1;
        } else {
            content = TMSharedPUtil.getTMThemeColor(mContext);
            type = 0;
        }
        Log.i(TAG, "getTitleBarParamCallback bgType = " + type);
        Log.i(TAG, "getTitleBarParamCallback bgContent = " + content);
        Log.i(TAG, "getTitleBarParamCallback fontColor = " + fontColor);
        Log.i(TAG, "getTitleBarParamCallback mTitle = " + mTitle);

        String themeColor = TMSharedPUtil.getTMThemeColor(mContext);
        // Colours of the form #RRGGBB are sent without the # and in upper case, so #1a2b3c becomes
        // 1A2B3C. Other forms, such as #AARRGGBB, named colours or empty values, pass unchanged,
        // and a data URL backgroundValue never matches.
        jsonObject.addProperty("themeColor", !TextUtils.isEmpty(themeColor) && themeColor.startsWith("#") && themeColor.length() == 7 ? themeColor.substring(1).toUpperCase() : themeColor);
        jsonObject.addProperty("titleColor", !TextUtils.isEmpty(fontColor) && fontColor.startsWith("#") && fontColor.length() == 7 ? fontColor.substring(1).toUpperCase() : fontColor);
        jsonObject.addProperty("backgroundType", type);
        jsonObject.addProperty("backgroundValue", !TextUtils.isEmpty(content) && content.startsWith("#") && content.length() == 7 ? content.substring(1).toUpperCase() : content);
        jsonObject.addProperty("domain", TMServerConfig.BASE_URL);
        // siteCode falls back to 0 when no user is stored; the user is read a second time for the
        // value.
        if (TMSharedPUtil.getTMUser(mContext) == null) {
            jsonObject.addProperty("siteCode", 0);
        } else {
            jsonObject.addProperty("siteCode", TMSharedPUtil.getTMUser(mContext).getSite_code());
        }
        // DeviceID is the id returned by TMAndroid.getAndroidId.
        jsonObject.addProperty("DeviceID", TMAndroid.getAndroidId(mContext));
        jsonObject.addProperty("title", title);
        Log.i(TAG, "getHeadInfoCallback  = " + gson.toJson(jsonObject));
        webView.loadUrl("javascript:getHeadInfoCallback('" + gson.toJson(jsonObject) + "')");

    }


    public void contactDoctor() {
    }

    /**
     * Uses the same container action and type 2 as the web branch of goToNativeComponents, but
     * passes url as given without adding BASE_URL.
     */
    private void goToPage(int isHead, String title, String url) {
        // Opens url in the web container titled title; isHead 0 opens it without the title bar.
        Intent intent = new Intent(mContext.getPackageName() + ".find.normal");
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("model_name", title);
        bundle.putString("url", url);
        if (isHead == 0) {
            JsonObject param = new JsonObject();
            param.addProperty("tmHideNavgation", 1);
            bundle.putString("param", gson.toJson(param));
        }
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 清除用户信息
     */
    public void clearTMUser() {
        // Removes the stored user; no callback is sent to the page here.
        TMSharedPUtil.clearTMUser(mContext);
    }

    public static String getToken() {
        return "";
    }

    /**
     * 获取TMFontSize
     */
    public int getTMFontSize() {
        // The getters from here down each read one stored setting per call through TMSharedPUtil.
        return TMSharedPUtil.getTMFontSize(mContext);
    }

    /**
     * 获取是否开启推送
     */
    public boolean getTMPush() {
        return TMSharedPUtil.getTMPush(mContext);
    }

    /**
     * 获取主色调
     */
    public String getTMThemeColor() {
        return TMSharedPUtil.getTMThemeColor(mContext);
    }

    /**
     * 是否仅在WiFi下加载
     */
    public boolean getTMOnlyWiFiLoad() {
        return TMSharedPUtil.getTMOnlyWiFiLoad(mContext);
    }

    /**
     * 列表视频是否自动播放
     */
    public boolean getTMListVideoAutoPlay() {
        return TMSharedPUtil.getTMListVideoAutoPlay(mContext);
    }

    /**
     * 退出app
     */
    private void exitApp() {
        // finish is followed by System.exit(0), which ends the whole process, so nothing after
        // this call runs.
        Log.i(TAG, "exitApp");
        ((Activity) mContext).finish();
        System.exit(0);
    }

    /****************************** callback回调（Native调用H5）*********************************************************/
    public static void nativeBackCallback(WebView webView) {
        // Static so the host can notify the page without an instance; the page must define
        // nativeBackCallback.
        Log.i(TAG, "nativeBackCallback");
        webView.loadUrl("javascript:" + "nativeBackCallback()");
    }

    /**
     * isLoginEvent=true 时回调 goToLoginCallback
     * isLoginEvent=false 时通知 setNoticeFunName 指定的方法（仅底部导航页面）
     */
    public static void nativeLoginCallback(WebView webView, TMUser user, boolean isLoginEvent) {
        Log.i(TAG, "nativeLoginCallback");
        // A local Gson is needed because this method is static and cannot use the instance field.
        Gson g = new Gson();
        String jsonString = g.toJson(user);
        Log.i(TAG, "jsonString = " + jsonString);
        if (isLoginEvent) {
            webView.loadUrl("javascript:" + "goToLoginCallback('" + jsonString + "')");
            Log.i(TAG, "gotoLogin");
        } else {
            Log.i(TAG, "普通登录");
            // Both a stored function name and a true mBottomNavi are required. For example, with
            // setNoticeFunName set to onUser, the page receives onUser('{...user json...}').
            if (!TextUtils.isEmpty(setNoticeFunName) && mBottomNavi) {
                webView.loadUrl("javascript:" + setNoticeFunName + "('" + jsonString + "')");
            }
        }
    }

    public static void nativeLogoutCallback(WebView webView) {
        Log.i(TAG, "nativeLogoutCallback");
        // nativeLogoutCallback is always called. The notice function, when enabled, then receives
        // an empty string, which tells the page that no user is present.
        webView.loadUrl("javascript:" + "nativeLogoutCallback()");
        if (!TextUtils.isEmpty(setNoticeFunName) && mBottomNavi) {
            webView.loadUrl("javascript:" + setNoticeFunName + "('')");
        }
    }

    public static void nativeQRCallback(WebView webView, String string) {
        Log.i(TAG, "nativeQRCallback:" + string);
        // 转义扫码内容，避免其中的引号破坏 js 字符串
        String escaped = string == null ? null : string.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // For example, the scan text it's arrives in the page as 'it\'s'. A null string is sent as
        // the text null inside the quotes.
        webView.loadUrl("javascript:" + "goToQRcodeCallback('" + escaped + "')");
    }

    /**
     * 判断主页层级：mContext 为 TablayoutChange 时 level 为 1，否则为 2
     */
    public void getHomePageLevelCallback(WebView webView) {
        Log.i(TAG, "getHomePageLevelCallback");
        // put with an int key value is declared to throw JSONException, so the try is required.
        // The object is sent as text, for example getHomePageLevelCallback('{"level":1}').
        JSONObject jsonObject = new JSONObject();
        try {
            int level = getHomePageLevel();
            Log.i(TAG, "getHomePageLevel() = " + level);
            jsonObject.put("level", level);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.loadUrl("javascript:getHomePageLevelCallback('" + jsonObject + "')");

    }

    public int getHomePageLevel() {
        Log.i(TAG, "getHomePageLevel mContext instanceof TablayoutChange = " + (mContext instanceof TablayoutChange));
        // The level depends only on the type of the hosting context, not on the page.
        if (mContext instanceof TablayoutChange) {
            return 1;
        }
        return 2;
    }

    public int getStateBarHeight() {
        // Looks up Android's status_bar_height dimension by name; an id of 0 means the resource is
        // absent, and the method then returns 0.
        int resId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return mContext.getResources().getDimensionPixelSize(resId);
        } else {
            return 0;
        }
    }

    public String drawableToString(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored. NO_WRAP keeps the Base64 on one
        // line so it fits inside a data URL or a JavaScript string.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);//压缩图片
        byte[] data = Base64.encode(bos.toByteArray(), Base64.NO_WRAP);
        return new String(data);

    }

    public String bitmapToString(Bitmap bitmap) {
        // A null bitmap gives null instead of an empty string; getHeadInfo relies on this to
        // choose its colour background.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] data = Base64.encode(bos.toByteArray(), Base64.NO_WRAP);
        return new String(data);
    }

    @Override
    public void onLogin() {
        // Sends the stored user twice: first through getTMUserInfoCallback, then through
        // goToLoginCallback, both on the WebView of the last bridge message.
        Log.i(TAG, "goToLogin回调");
        if (mWebView == null) return;   // the page never called this bridge
        getTMUserCallback(mWebView);
        nativeLoginCallback(mWebView, TMSharedPUtil.getTMUser(mContext), true);
    }

    @Override
    public void onLogout() {
        // Only logs; the page hears of a logout only when the host calls nativeLogoutCallback.
        Log.i(TAG, "goToLogout回调");
    }

}
