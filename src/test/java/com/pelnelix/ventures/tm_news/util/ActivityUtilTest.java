/*
 * Checks where ActivityUtil sends a list row or a header entry. Each helper parses a JSON fixture
 * with GsonUtil into the bean the app uses and lets ActivityUtil start an Intent from a bare
 * activity. It then reduces that Intent to a short string, so one assertEquals covers the target
 * screen and its extras. Rows of article_mode 5 route by the url_mode in their content, which is a
 * JSON string inside the row; header entries route by two_jump_type.
 */
package com.pelnelix.ventures.tm_news.util;

import android.app.Activity;
import android.content.Intent;

import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.bean.v3.TopSiteBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtilTest {
    private static final String FIND = "com.system.tianmayunxi.zp01yx_bwusb.find.normal";
    private Activity screen;

    @Before
    public void setUp() {
        TestBackend.start();
        // A bare activity is enough to start Intents from; its shadow records them for where to
        // read.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens a list row (as the lists hand it over) and tells where it went: "screen id type" or "find.normal type url model_name". */
    private String open(String row) {
        ActivityUtil.getInstance().goNativeArticle(screen, GsonUtil.gson.fromJson(row, ListV3Item.class));
        return where(shadowOf(screen).getNextStartedActivity());
    }

    private String head(String topSite) {
        ActivityUtil.getInstance().jumpHead(screen, GsonUtil.gson.fromJson(topSite, TopSiteBean.class));
        return where(shadowOf(screen).getNextStartedActivity());
    }

    private static String where(Intent i) {
        if (i.getComponent() != null) {
            // The regex strips everything up to the last dot, leaving the simple class name, then
            // the id and type extras, each 0 when absent: the gallery case gives
            // "GalleryDetailActivity 8 3".
            return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + i.getIntExtra("id", 0) + " " + i.getIntExtra("type", 0);
        }
        // Prints find.normal for the container action, otherwise the raw action with no space,
        // followed by type, url and model_name.
        return (FIND.equals(i.getAction()) ? "find.normal " : i.getAction()) + i.getIntExtra("type", 0) + " " + i.getStringExtra("url") + " " + i.getStringExtra("model_name");
    }

    @Test
    public void externalLinksGoByTheirUrlMode() {
        // url_mode 1 opens out_url in the container as type 2.
        assertEquals("find.normal 2 http://h/page ", open("{\"article_id\":20,\"article_mode\":5,"
                + "\"content\":\"{\\\"url_mode\\\":1,\\\"out_url\\\":\\\"http://h/page\\\"}\"}"));
        // url_mode 2 follows article_info, whose ids are strings: article 3 of mode 1 opens the
        // detail screen.
        assertEquals("ArticleDetailActivity 3 1", open("{\"article_id\":21,\"article_mode\":5,"
                + "\"content\":\"{\\\"url_mode\\\":2,\\\"article_info\\\":{\\\"article_id\\\":\\\"3\\\",\\\"article_mode\\\":\\\"1\\\"}}\"}"));
        // url_mode 3 opens android_info as a native fragment, type 1.
        assertEquals("find.normal 1 a.b.NativeFragment ", open("{\"article_id\":22,\"article_mode\":5,"
                + "\"content\":\"{\\\"url_mode\\\":3,\\\"nativeInfo\\\":{\\\"android_info\\\":\\\"a.b.NativeFragment\\\"}}\"}"));
        // url_mode 4 joins index_url onto BASE_URL and passes component_name as model_name.
        assertEquals("find.normal 2 " + TMServerConfig.BASE_URL + "/h5/index.html service", open("{\"article_id\":23,\"article_mode\":5,"
                + "\"content\":\"{\\\"url_mode\\\":4,\\\"nonativeInfo\\\":{\\\"index_url\\\":\\\"/h5/index.html\\\",\\\"component_name\\\":\\\"service\\\"}}\"}"));
        // After all four opens the read list is expected to hold just "3", the target of url_mode
        // 2, not its row id 21.
        assertEquals(Arrays.asList("3"), SPUtil.getArticle(screen, "readed"));
    }

    @Test
    public void headerJumpsGoByTheirJumpType() {
        // Jump type 1 opens two_article_id with the screen chosen by the article mode; mode 3
        // gives the gallery with type extra 3.
        assertEquals("GalleryDetailActivity 8 3", head("{\"two_jump_type\":\"1\",\"two_article_id\":8,\"two_article\":{\"article_mode\":3}}"));
        // Type 2 opens two_out_url in the container as type 2.
        assertEquals("find.normal 2 http://h/out ", head("{\"two_jump_type\":\"2\",\"two_out_url\":\"http://h/out\"}"));
        // Types 3 and 4 carry component_name as model_name; type 4 uses index_url as given,
        // without BASE_URL.
        assertEquals("find.normal 1 a.b.NativeFragment 新闻", head("{\"two_jump_type\":\"3\","
                + "\"two_nativeInfo\":{\"component_name\":\"新闻\",\"android_info\":\"a.b.NativeFragment\"}}"));
        assertEquals("find.normal 2 http://h/h5 服务", head("{\"two_jump_type\":\"4\","
                + "\"two_nonativeInfo\":{\"component_name\":\"服务\",\"index_url\":\"http://h/h5\"}}"));
    }
}
