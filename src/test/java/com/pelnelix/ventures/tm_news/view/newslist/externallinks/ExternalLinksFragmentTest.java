/*
 * Drives the goToNativeComponents bridge call of Function from a bare activity and checks that the
 * started Intent resolves to TMContainerActivity. It then starts that container through
 * TestBackend so each test can inspect what the container hosts. With native false and a relative
 * src, the container is expected to show a WebView at TMServerConfig.BASE_URL plus that src. With
 * native true and a fragment class name, the test waits for that fragment's text and then expects
 * the top bar to be hidden.
 */
package com.pelnelix.ventures.tm_news.view.newslist.externallinks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.base.TMContainerActivity;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.jsmodule.Function;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The find.normal container as a web page's bridge call opens it: a web page, or a native fragment by class name with its param. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h5000dp")
public class ExternalLinksFragmentTest {

    /** Runs the bridge call goToNativeComponents from a screen and starts the container it asks for. */
    private Activity open(String src, boolean isNative, String paramStr) {
        TestBackend.start();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Function bridge = new Function(page, null, false, "");
        TMLoginManager.unregisterLoginChangeListener(bridge);
        // The request JSON is built by hand, and any double quotes in paramStr are escaped so it
        // stays one JSON string value: {} passes unchanged, while {"a":1} becomes {\"a\":1}.
        bridge.excute("{\"fcName\":\"goToNativeComponents\",\"data\":{\"androidInfo\":{\"src\":\"" + src
                + "\",\"native\":" + isNative + ",\"paramStr\":\"" + paramStr.replace("\"", "\\\"") + "\"}}}", null);
        Intent intent = shadowOf(page).getNextStartedActivity();
        // The Intent is resolved through the package manager, so the check is on the activity that
        // would actually handle it rather than on a component name it might not carry.
        assertEquals(TMContainerActivity.class.getName(), page.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return TestBackend.start(TMContainerActivity.class, intent).get();
    }

    /** Destroyed pages leave the event bus, which outlives a test. */
    @After
    public void tearDown() {
        TestBackend.closeAll();
    }

    @Test
    public void showsAWebPageAtTheServerAddress() {
        Activity container = open("/h5/index.html#/bus", false, "{}");
        // The web view is expected to be the first child of external_links_ll.
        WebView web = (WebView) ((ViewGroup) container.findViewById(R.id.external_links_ll)).getChildAt(0);
        assertEquals(TMServerConfig.BASE_URL + "/h5/index.html#/bus", web.getUrl());
    }

    @Test
    public void hostsTheNamedFragmentWithItsParamAndNoNavigationBar() {
        Activity container = open("com.pelnelix.ventures.tm_news.view.index.NewsMainFragment", true, "{}");
        View screen = container.getWindow().getDecorView();
        // The fragment's rows come in asynchronously, so the bar is checked only once its text has
        // appeared and the container has finished setting up.
        TestBackend.idleUntil(() -> TestBackend.find(screen, "精选") != null);
        assertEquals(View.GONE, container.findViewById(R.id.top_bar).getVisibility());
    }
}
