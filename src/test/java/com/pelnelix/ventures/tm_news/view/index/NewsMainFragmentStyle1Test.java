/*
 * Drives the channel-style news home inside MainActivity under Robolectric, against the backend
 * each test starts in setUp. It checks the tab strip, the page fragment each column kind builds,
 * the empty-state refresh, a saved channel order, recovery after the channel manager, and the
 * three header slots. Each test starts the home and waits with tabsWhenBuilt for an exact tab
 * count. It then reads tab text through titles and page arguments through page. Some tests set the
 * system properties tm.no_columns and tm.top_sites to change the columns and header the home gets,
 * and tearDown clears both.
 */
package com.pelnelix.ventures.tm_news.view.index;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.base.TMWebFragment;
import com.pelnelix.ventures.scan.qr.code.activity.CaptureActivity;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.SharePChannel;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_news.view.index.channel.ChannelManageActivity;
import com.pelnelix.ventures.tm_news.view.index.search.NewsSearchActivity;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListFragment;
import com.pelnelix.ventures.tm_news.view.newslist.relatedcolumn.RelatedColumnNewsMainFragment;
import com.system.tianmayunxi.zp01yx_bwusb.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import hlhj.fhp.special.fragments.SpecialTabFgm;
import io.reactivex.android.plugins.RxAndroidPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsMainFragmentStyle1Test {

    @Before
    public void setUp() {
        // Every test here starts the backend before any screen asks it for config.
        TestBackend.start();
    }

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so each one set by a test is cleared here or
        // it would change the configuration of later tests.
        System.clearProperty("tm.top_sites");
        System.clearProperty("tm.no_columns");
        // A test that held replies swapped RxAndroid's main-thread scheduler, and this puts the
        // normal one back.
        RxAndroidPlugins.reset();
        TestBackend.closeAll();
    }

    /**
     * Keeps idling until the strip is in the hierarchy and holds exactly count tabs, then returns
     * it; the null check comes first because the strip may not exist yet when waiting starts.
     */
    private static TabLayout tabsWhenBuilt(Activity activity, int count) {
        TestBackend.idleUntil(() -> activity.findViewById(R.id.lv_tab_layout) != null
                && ((TabLayout) activity.findViewById(R.id.lv_tab_layout)).getTabCount() == count);
        return activity.findViewById(R.id.lv_tab_layout);
    }

    private static List<String> titles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        // String.valueOf turns a tab with no text into the word null instead of throwing, so a
        // missing title shows up as a failed comparison.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }

    /**
     * Asks the adapter's getItem, which is the FragmentStatePagerAdapter factory, for a new
     * fragment at index i, so its arguments are what the adapter builds for that column rather
     * than those of an attached page.
     */
    private static Fragment page(Activity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.live_video_view_pager);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
    }

    @Test
    public void buildsTheTabsAndEachColumnKindsPage() {
        MainActivity activity = TestBackend.start(MainActivity.class, null).get();
        TabLayout tabs = tabsWhenBuilt(activity, 9);
        // Nine columns in this exact order; several later indexes in this test depend on it.
        assertEquals(Arrays.asList("推荐", "要闻", "专栏", "精选", "视频", "小视频", "网页", "专题", "本地"), titles(tabs));
        // Nine tabs do not fit the width, so the strip must scroll.
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());

        // The first page carries channel id -1, the same value the manager saves for the first
        // slot in ChannelManageActivityTest.
        assertEquals(-1, page(activity, 0).getArguments().getInt("channel_id"));
        Fragment news = page(activity, 1);
        assertTrue(news instanceof NewsListFragment);
        assertEquals(1, news.getArguments().getInt("channel_id"));
        assertEquals(1, news.getArguments().getInt("data_type"));
        Fragment smallVideo = page(activity, 5);
        // Small video differs from plain news by data type 11 instead of 1, together with the
        // vertical flag.
        assertEquals(11, smallVideo.getArguments().getInt("data_type"));
        assertTrue(smallVideo.getArguments().getBoolean("isVideoVertical"));
        Fragment web = page(activity, 6);
        assertTrue(web instanceof TMWebFragment);
        // The web column's URL is on the loopback address, on whatever port the backend got, under
        // /application/ and ending with id=1.
        assertTrue(web.getArguments().getString("load_url").matches("http://127\\.0\\.0\\.1:\\d+/application/.*id=1"));
        Fragment nativeOne = page(activity, 7);
        // The special-topic column is a native fragment that gets its tab title as an argument.
        assertTrue(nativeOne instanceof SpecialTabFgm);
        assertEquals("专题", nativeOne.getArguments().getString("title"));
        Fragment related = page(activity, 8);
        assertTrue(related instanceof RelatedColumnNewsMainFragment);
        // The related-column page receives its sub-types as one string that includes the
        // local-news type.
        assertTrue(related.getArguments().getString("typeList").contains("本地新闻"));

        // the image column's picture sits on its own tab, not on the one before it
        assertNotNull(tabs.getTabAt(8).getCustomView().findViewById(R.id.image1));
        // The tab before it has no custom view at all, so a picture put on index 7 instead of 8
        // would make this fail.
        assertNull(tabs.getTabAt(7).getCustomView());
    }

    @Test
    public void theEmptyHomesRefreshLoadsTheColumnsOnceTheServerHasThem() {
        // Set before the home starts so the first config the home gets has no columns.
        System.setProperty("tm.no_columns", "true");
        MainActivity activity = TestBackend.start(MainActivity.class, null).get();
        // Waits until the empty view is actually shown, not just inflated.
        TestBackend.idleUntil(() -> activity.findViewById(R.id.lv_no_content) != null && activity.findViewById(R.id.lv_no_content).isShown());
        // Cleared before the retry so the refresh gets the full nine columns.
        System.clearProperty("tm.no_columns");
        // The empty view's image is the refresh control.
        activity.findViewById(R.id.lv_no_show_iv).performClick();
        TestBackend.idleUntil(() -> !activity.findViewById(R.id.lv_no_content).isShown());
        // Index 1 holds the second column once the columns have loaded.
        assertEquals("要闻", String.valueOf(tabsWhenBuilt(activity, 9).getTabAt(1).getText()));
    }

    @Test
    public void followsTheSavedChannelOrder() {
        // Saves channel ids 3 then 1 before the home starts; the third argument is passed as it
        // stands.
        SharePChannel.setString(RuntimeEnvironment.getApplication(), Arrays.asList("3", "1"), "13");
        MainActivity activity = TestBackend.start(MainActivity.class, null).get();
        TabLayout tabs = tabsWhenBuilt(activity, 4);
        // Four tabs: the first slot, a web column, then the saved ids 3 and 1 in the saved order.
        assertEquals(Arrays.asList("推荐", "H5组件", "精选", "要闻"), titles(tabs));
        assertTrue(page(activity, 1) instanceof TMWebFragment);
    }

    @Test
    public void backFromTheChannelManagerAfterTheConfigFailedShowsTheColumns() {
        // From here on every reply waits in the queue until the test runs it.
        BlockingQueue<Runnable> replies = NewsMainFragmentTest.holdReplies();
        ActivityController<MainActivity> home = TestBackend.start(MainActivity.class, null);
        NewsMainFragmentTest.next(replies).run();   // the entry's config: the channel home starts and asks for its own
        NewsMainFragmentTest.next(replies);         // which never comes (a failed request only logs)
        // Later screens in this test get their replies at once again, so the manager and the
        // resumed home are not stuck on the queue.
        RxAndroidPlugins.reset();
        home.get().findViewById(R.id.lv_edit_category).performClick();
        // Paused before the manager starts, in the order of a real screen switch.
        home.pause();
        // Starts the manager with the Intent the edit icon sent, then backs out of it straight
        // away.
        TestBackend.start(ChannelManageActivity.class, shadowOf(home.get()).getNextStartedActivity()).get().onBackPressed();
        home.resume();
        // Eight tabs starting with the second column: the nine seen above without the first slot,
        // because this home's own config never came.
        assertEquals("要闻", String.valueOf(tabsWhenBuilt(home.get(), 8).getTabAt(0).getText()));
    }

    /**
     * Clicks the first view placed in a header slot and returns the Intent that click started, or
     * null if it started none.
     */
    private static Intent clickSlot(Activity activity, int slot) {
        ((ViewGroup) activity.findViewById(slot)).getChildAt(0).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void headerSlotsFollowTheConfig() {
        MainActivity activity = TestBackend.start(MainActivity.class, null).get();
        tabsWhenBuilt(activity, 9);
        Intent logo = clickSlot(activity, R.id.ll_head_1left);
        assertEquals(ArticleDetailActivity.class.getName(), logo.getComponent().getClassName());
        // The logo opens the article with id 1.
        assertEquals(1, logo.getIntExtra("id", 0));
        assertEquals(NewsSearchActivity.class.getName(), clickSlot(activity, R.id.ll_head_2center).getComponent().getClassName());
        assertEquals(CaptureActivity.class.getName(), clickSlot(activity, R.id.ll_head_3right).getComponent().getClassName());

        // Changes the header config for the home started next: the checks below expect search on
        // the left, a date in the centre and an empty right slot.
        System.setProperty("tm.top_sites", "1,3,");
        MainActivity other = TestBackend.start(MainActivity.class, null).get();
        tabsWhenBuilt(other, 9);
        assertEquals(NewsSearchActivity.class.getName(), clickSlot(other, R.id.ll_head_1left).getComponent().getClassName());
        TextView date = other.findViewById(R.id.ll_head_2center).findViewById(R.id.tv_calender);
        // The expected prefix uses the same pattern on the current time: month, day, a line break,
        // then the weekday word; the weekday name itself is not compared.
        assertTrue(date.getText().toString().startsWith(new SimpleDateFormat("MM月dd日\n星期").format(new Date())));
        // The right slot has no children at all under this config.
        assertEquals(0, ((ViewGroup) other.findViewById(R.id.ll_head_3right)).getChildCount());
    }
}
