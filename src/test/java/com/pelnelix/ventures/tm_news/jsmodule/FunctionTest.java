package com.pelnelix.ventures.tm_news.jsmodule;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.base.TMContainerActivity;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivityTest;
import com.pelnelix.ventures.tm_news.view.detail.CommentDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.GalleryDetailActivity;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.yanzhenjie.permission.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20: a web page in the article screen calls window.android.postMessage and gets its javascript: callbacks. */
@RunWith(RobolectricTestRunner.class)
public class FunctionTest {
    /**
     * Prefixes the custom actions the screen starts, such as PKG + ".usercenter.login".
     */
    private static final String PKG = RuntimeEnvironment.getApplication().getPackageName();
    private ActivityController<ArticleDetailActivity> controller;
    private ArticleDetailActivity screen;
    /**
     * The platform WebView behind the screen's com.tencent.smtt WebView; its shadow holds the
     * registered bridge and the last URL loaded.
     */
    private android.webkit.WebView page;

    @Before
    public void setUp() {
        TestBackend.start();
        controller = TestBackend.start(ArticleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", 1));
        screen = controller.get();
        page = web(screen);
        // A first loaded URL means the page is up, so later reads of page() see callbacks rather
        // than null.
        TestBackend.idleUntil(() -> page() != null);
    }

    @After
    public void tearDown() {
        TestBackend.closeAll();
    }

    @Test
    public void loginCommandsAnswerWithTheSignedInState() throws Exception {
        bridge(page).postMessage("{}");   // no command: this message's bridge never gets the page, yet hears the login
        // Nobody is signed in yet, so the check answers false.
        assertEquals("javascript:checkTMLoginCallback(false)", post("checkTMLogin", null));
        // goToLogin opens the login screen by its custom action, not by a class.
        post("goToLogin", null);
        assertEquals(PKG + ".usercenter.login", shadowOf(screen).getNextStartedActivity().getAction());

        TestBackend.login();   // the sign-in module stores the user, then tells the listeners
        // A weakly held object is cleared only by a real collection, so looping until it is gone
        // forces garbage collection before the notification.
        WeakReference<Object> probe = new WeakReference<>(new Object());
        while (probe.get() != null) System.gc();   // a listener only the login manager held is gone now
        // Only listeners that survived that collection can answer here; the page is expected to
        // receive goToLoginCallback with the stored user's JSON.
        TMLoginManager.notifyLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(), page().startsWith("javascript:goToLoginCallback('{\"member_code\":\"M1001\""));

        // After sign-in, the token and user commands answer with the values login stored.
        assertEquals("javascript:getTMTokenCallback('demo-token')", post("getTMToken", null));
        assertTrue(post("getTMUserInfo", null).startsWith("javascript:getTMUserInfoCallback('{\"member_code\":\"M1001\""));
        assertEquals("javascript:checkTMLoginCallback(true)", post("checkTMLogin", null));
    }

    @Test
    public void shareAndMiniProgramAnswerWithTheirCodes() throws Exception {
        // The type 2 share below is expected to start an activity in com.tencent.mm, which this
        // sets up first.
        ArticleDetailActivityTest.installWeChat();
        // The JSON is left open after "type": so each call appends its type and the closing brace.
        String share = "{\"title\":\"标题\",\"content\":\"内容\",\"url\":\"http://h/a\",\"thumbna\":\"\",\"type\":";
        // Type 2 answers code 200 and starts WeChat; type 1 answers 500.
        assertEquals("javascript:goToShareCallback('{\"code\":200,\"type\":2}')", post("goToShare", share + "2}"));
        assertEquals("com.tencent.mm", shadowOf(screen).getNextStartedActivity().getPackage());
        assertEquals("javascript:goToShareCallback('{\"code\":500,\"type\":1}')", post("goToShare", share + "1}"));   // no QQ here

        // The mini-program call is expected to answer with the string code "404"; only the start
        // of the callback is checked.
        assertTrue(post("gotoWXMiniProgram", "{\"username\":\"gh_1\",\"path\":\"pages/a\",\"type\":\"0\"}")
                .startsWith("javascript:gotoWXMiniProgramCallback('{\"code\":\"404\""));
    }

    @Test
    public void nativeRoutesOpenTheirScreens() throws Exception {
        // Mode 1 opens ArticleDetailActivity with the articleId as the id extra.
        post("goNativeArticle", "{\"articleMode\":1,\"articleId\":2}");
        assertStarted(ArticleDetailActivity.class, 2);
        // The short name GoNativeArticleActivity routes by its paramStr, so mode 3 opens the
        // gallery screen for article 8.
        post("goToNativeComponents", androidInfo("GoNativeArticleActivity", true, "{\"articleMode\":3,\"articleId\":8}"));
        assertStarted(GalleryDetailActivity.class, 8);
        post("goToNativeComponents", androidInfo(CommentDetailActivity.class.getName(), true, "{\"id\":1}"));
        assertStarted(CommentDetailActivity.class, 1);
        // A real screen class that is not one of the news detail screens starts nothing.
        post("goToNativeComponents", androidInfo(TMContainerActivity.class.getName(), true, "{\"id\":1}"));
        assertNull(shadowOf(screen).getNextStartedActivity());   // only the news detail screens

        // With native false, src is a path appended to TMServerConfig.BASE_URL and opened in the
        // find.normal container as type 2, with paramStr passed on unchanged.
        post("goToNativeComponents", androidInfo("/h5/vote.html", false, "{\"k\":1}"));
        Intent h5 = shadowOf(screen).getNextStartedActivity();
        assertEquals(PKG + ".find.normal", h5.getAction());
        assertEquals(2, h5.getIntExtra("type", 0));
        assertEquals(TMServerConfig.BASE_URL + "/h5/vote.html", h5.getStringExtra("url"));
        assertEquals("{\"k\":1}", h5.getStringExtra("param"));

        // A fragment class name goes to the same container as type 1, and its param gains
        // tmHideNavgation set to 1.
        String home = "com.pelnelix.ventures.tm_news.view.index.NewsMainFragment";
        post("goToNativeComponents", androidInfo(home, true, "{\"k\":1}"));
        Intent fragment = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, fragment.getIntExtra("type", 0));
        assertEquals(home, fragment.getStringExtra("url"));
        assertEquals(1, JsonParser.parseString(fragment.getStringExtra("param")).getAsJsonObject().get("tmHideNavgation").getAsInt());
    }

    @Test
    public void goToPageOpensTheUrlInTheContainerWithTheTitleBarOnlyWhenAsked() throws Exception {
        String url = TMServerConfig.BASE_URL + "/h5/vote.html";
        // isHead runs 0 then 1; each pass takes the Intent goToPage started and launches it as a
        // real container screen.
        for (int isHead = 0; isHead <= 1; isHead++) {
            post("goToPage", "{\"isHead\":" + isHead + ",\"title\":\"投票\",\"url\":\"" + url + "\"}");
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(PKG + ".find.normal", intent.getAction());
            TMContainerActivity container = TestBackend.start(TMContainerActivity.class, intent).get();
            ViewGroup web = container.findViewById(R.id.external_links_ll);
            // The container's web view is the first child of external_links_ll and should hold the
            // exact url posted.
            assertEquals(url, ((com.tencent.smtt.sdk.WebView) web.getChildAt(0)).getUrl());
            // The title bar shows only when isHead is 1, yet its title text is expected in both
            // passes.
            assertEquals(isHead == 1, container.findViewById(R.id.top_bar).isShown());
            assertEquals("投票", TestBackend.text(container.findViewById(R.id.top_bar), R.id.tv_name_title));
        }
    }

    @Test
    public void pageCommandsAnswerAndBackClosesTheScreen() throws Exception {
        assertEquals("javascript:getHomePageLevelCallback('{\"level\":2}')", post("getHomePageLevel", null));
        String head = post("getHeadInfo", null);
        // The JSON answer is the text between the first and last single quote of the callback URL.
        JsonObject info = JsonParser.parseString(head.substring(head.indexOf('\'') + 1, head.lastIndexOf('\''))).getAsJsonObject();
        assertEquals("D0021B", info.get("themeColor").getAsString());
        assertEquals(0, info.get("backgroundType").getAsInt());
        assertEquals(TMServerConfig.BASE_URL, info.get("domain").getAsString());

        // A second article screen opens on top, so the back command from the first page must
        // finish only the first screen.
        ArticleDetailActivity next = TestBackend.start(ArticleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", 2)).get();
        send(page, "homeBackClicked", null);   // then a newer page's bridge call, before the back is handled
        send(web(next), "getHomePageLevel", null);
        // send does not idle, so both calls are queued and run only now; the first screen must
        // finish and the newer one stay.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertFalse(next.isFinishing());
    }

    @Test
    public void uploadFileAsksForStorageThenPicksAndAnswers() throws Exception {
        post("uploadFile", "{\"type\":0,\"maxCount\":3}");
        assertEquals(1207, shadowOf(screen).getNextStartedActivityForResult().requestCode);   // the permission request, no picker
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // Once storage is granted, type 0 opens the picker with request code 12131.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.STORAGE);
        post("uploadFile", "{\"type\":0,\"maxCount\":3}");
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(12131, pick.requestCode);
        // Cancelling the picker answers the page with code -999.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(page(), page().startsWith("javascript:uploadFileCallback('{\"code\":-999"));

        // Type 1 picks with request code 12132; an OK result with an empty Intent answers code
        // 201.
        post("uploadFile", "{\"type\":1,\"maxCount\":1}");
        pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(12132, pick.requestCode);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertTrue(page(), page().startsWith("javascript:uploadFileCallback('{\"code\":201"));

        post("uploadFile", "{\"type\":0}");   // no maxCount: one picture
        assertEquals(12131, shadowOf(screen).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void locationAnswersWithTheLastFixOrAnError() throws Exception {
        // Both location permissions are granted, but no provider has a fix yet, so the first
        // answer carries result false.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        post("getTMLocationInfo", null);
        // The answer may come after later looper turns, so the test waits for the callback name
        // instead of reading at once.
        TestBackend.idleUntil(() -> page().startsWith("javascript:getTMLocationInfoCallback"));
        assertTrue(page(), page().contains("\"result\":false"));

        // A fresh GPS fix at 30.5, 114.25, set as the last known location of an enabled GPS
        // provider, is what the second request should report.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.25);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        post("getTMLocationInfo", null);
        TestBackend.idleUntil(() -> page().contains("\"result\":true"));
        assertTrue(page(), page().contains("\"longitude\":114.25,\"latitude\":30.5"));
    }

    /** Sends the command to this screen's page, lets the main thread run; returns the page's last callback. */
    private String post(String fcName, String data) throws InterruptedException {
        // send returns only after the bridge thread ends, so the idle that follows runs whatever
        // the call posted to the main thread.
        send(page, fcName, data);
        shadowOf(Looper.getMainLooper()).idle();
        return page();
    }

    /** The page's window.android.postMessage, from a thread of its own as the WebView's bridge calls it. */
    private static void send(android.webkit.WebView page, String fcName, String data) throws InterruptedException {
        // Builds {"fcName":"checkTMLogin"} when data is null; otherwise data is spliced in raw
        // after "data":, so it must already be valid JSON.
        String message = "{\"fcName\":\"" + fcName + "\"" + (data == null ? "" : ",\"data\":" + data) + "}";
        // Calling from a separate thread matches the WebView running bridge methods off the main
        // thread; join waits for the call to return.
        Thread bridge = new Thread(() -> bridge(page).postMessage(message));
        bridge.start();
        bridge.join();
    }

    private static AnalyticsWebInterface bridge(android.webkit.WebView page) {
        return (AnalyticsWebInterface) shadowOf(page).getJavascriptInterface("android");
    }

    private static android.webkit.WebView web(ArticleDetailActivity screen) {
        // getView gives the platform WebView inside the com.tencent.smtt one, whose shadow records
        // the bridge and the loaded URLs.
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) screen.findViewById(R.id.article_detail_wv)).getView();
    }

    private String page() {
        // A javascript: callback is loaded as a URL, so the last loaded URL is the latest answer.
        return shadowOf(page).getLastLoadedUrl();
    }

    private void assertStarted(Class<?> screenClass, int id) {
        // Takes the oldest started Intent not yet read and expects an explicit component and an id
        // extra, read as 0 when absent.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(screenClass.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("id", 0));
    }

    /**
     * Builds {"androidInfo":{"src":...,"native":...,"paramStr":...}}, with paramStr kept as a
     * string of JSON rather than a nested object.
     */
    private static String androidInfo(String src, boolean isNative, String paramStr) {
        JsonObject info = new JsonObject();
        info.addProperty("src", src);
        info.addProperty("native", isNative);
        info.addProperty("paramStr", paramStr);
        JsonObject data = new JsonObject();
        data.add("androidInfo", info);
        return data.toString();
    }
}
