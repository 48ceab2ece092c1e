/*
 * Tests the three "more" list screens by going through the real home screen. openMore shows a
 * channel tab on MainActivity, waits for a group title, clicks the tv_more_news in that group's
 * block and starts whatever activity the Intent names, then waits for rows. The group chosen
 * decides the screen class: default, common or matrix style. Tests then tap rows and read the id
 * extra, shield a row through its dialog and check that the id lands in SPUtil's "hide" list, or
 * rebind view holders by hand to check that reused rows reset. setUp starts the backend and logs
 * in before each test.
 */
package com.pelnelix.ventures.tm_news.view.newslist.more;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.CommonStyleAdapter;
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.DefaultStyleAdapter;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.GalleryDetailActivity;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.system.tianmayunxi.zp01yx_bwusb.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "more" lists, each opened by the real "more" of a group on a channel page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h5000dp")
public class MoreListActivitiesTest {

    /** Destroyed screens leave the event bus, which outlives a test. */
    @After
    public void tearDown() {
        TestBackend.closeAll();
    }

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.login();
    }

    /** Shows the home's channel tab `tab`, taps the "more" of group `group` and starts what it asks for. */
    private Activity openMore(String tab, String group) {
        MainActivity home = TestBackend.start(MainActivity.class, null).get();
        View page = TestBackend.channel(home, tab).getView();
        // The channel's groups arrive from the backend asynchronously, so the page is idled until
        // the group title exists.
        TestBackend.idleUntil(() -> TestBackend.find(page, group) != null);
        // The title's parent is taken as the group block that holds its own tv_more_news, so the
        // click opens this group and not another group on the same page.
        ViewGroup block = (ViewGroup) TestBackend.find(page, group).getParent();
        block.findViewById(R.id.tv_more_news).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The screen class is read from the Intent rather than fixed, so each test can assert
        // which screen the group chose.
        Activity more = TestBackend.start(activityClass(intent), intent).get();
        // Waits for the first page of rows, so callers always get a non-empty adapter.
        TestBackend.idleUntil(() -> rows(more).getAdapter().getItemCount() > 0);
        return more;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // A class that cannot be found becomes an AssertionError, so callers fail the test
            // without having to handle a checked exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.matrix_more_list_rv);
    }

    private static Intent tap(Activity a, View v) {
        TestBackend.tap(v);
        // Returns the Intent the tap started, or null if the tap started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void defaultListShowsTheGroupOpensRowsAndDropsWhatTheUserShields() {
        Activity more = openMore("专栏", "专栏文章");
        assertEquals(DefaultStyleMoreListActivity.class, more.getClass());
        assertEquals("专栏文章", ((TextView) more.findViewById(R.id.tv_name_title)).getText().toString());
        // Ten rows make one full first page, and that is what lets the pull further down ask for
        // page 2.
        assertEquals(10, rows(more).getAdapter().getItemCount());
        Intent open = tap(more, TestBackend.find(more.getWindow().getDecorView(), "湿地公园迎来首批候鸟"));
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(25, open.getIntExtra("id", 0));
        // Opening a row also records its id, 25, in SPUtil's "readed" list.
        assertTrue(SPUtil.getArticle(more, "readed").contains("25"));

        View first = rows(more).findViewHolderForAdapterPosition(0).itemView;
        // The option button opens the shield dialog. ll_reason0 is its first reason, and choosing
        // it removes the row, so the count goes from 10 to 9.
        first.findViewById(R.id.news_handle_option).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_reason0).performClick();
        TestBackend.idleUntil(() -> rows(more).getAdapter().getItemCount() == 9);
        assertEquals(null, TestBackend.find(more.getWindow().getDecorView(), "社区食堂开业 老人吃饭更方便"));
        // Row 0 was article 21, so the shield stores 21 under "hide".
        assertTrue(SPUtil.getArticle(more, "hide").contains("21"));
        TestBackend.pull(more.getWindow().getDecorView(), -600);   // page 1 was full on the server, so page 2 comes
        TestBackend.idleUntil(() -> TestBackend.find(more.getWindow().getDecorView(), "社区书屋周末开放") != null);
    }

    @Test
    public void commonListDrawsRowsInTheGroupStyleAndDropsWhatTheUserShields() {
        Activity more = openMore("专栏", "左图");
        assertEquals(CommonStyleMoreListActivity.class, more.getClass());
        assertEquals("左图", ((TextView) more.findViewById(R.id.tv_name_title)).getText().toString());
        // The 左图 group has two rows. Row 1 is article 24, and its left image news_image1 must be
        // visible.
        assertEquals(2, rows(more).getAdapter().getItemCount());
        View row = rows(more).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("新能源公交车全面上线", ((TextView) row.findViewById(R.id.news_title)).getText().toString());
        assertTrue(row.findViewById(R.id.news_image1).isShown());
        Intent open = tap(more, row.findViewById(R.id.news_title));
        assertEquals(24, open.getIntExtra("id", 0));
        row.findViewById(R.id.news_handle_option).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_reason0).performClick();
        // Shielding row 1 leaves a single row and stores 24 under "hide".
        TestBackend.idleUntil(() -> rows(more).getAdapter().getItemCount() == 1);
        assertTrue(SPUtil.getArticle(more, "hide").contains("24"));
    }

    @Test
    public void matrixListTilesTheGroupInItsColumnsAndOpensEachTile() {
        Activity more = openMore("精选", "矩阵两列");
        assertEquals(MatrixMoreListActivity.class, more.getClass());
        // The matrix group lays its six tiles out in a grid with two columns.
        assertEquals(2, ((GridLayoutManager) rows(more).getLayoutManager()).getSpanCount());
        assertEquals(6, rows(more).getAdapter().getItemCount());
        Intent open = tap(more, rows(more).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.news_image1));
        assertEquals(GalleryDetailActivity.class.getName(), open.getComponent().getClassName());
        // Tapping tile 0's image opens GalleryDetailActivity for article 33 instead of an article
        // detail screen.
        assertEquals(33, open.getIntExtra("id", 0));
    }

    /** A row bound again, as the list reuses rows, shows its new article: an unread title is not grey, a video is back behind its mask. */
    @Test
    public void reboundRowsShowTheirNewArticle() {
        Activity first = openMore("专栏", "专栏文章");
        tap(first, TestBackend.find(first.getWindow().getDecorView(), "社区食堂开业"));   // 21 and 23 are read
        tap(first, TestBackend.find(first.getWindow().getDecorView(), "图书馆延长开放时间"));
        RecyclerView list = rows(TestBackend.start(DefaultStyleMoreListActivity.class, first.getIntent()).get());   // opened again, it knows them
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // Position 0 holds article 21, which was read, and position 7 holds a video. These same
        // holders are then rebound by hand to other positions, as recycling would do.
        RecyclerView.ViewHolder text = list.findViewHolderForAdapterPosition(0), video = list.findViewHolderForAdapterPosition(7);
        // A read title is drawn grey, #ADADAD.
        assertEquals(Color.parseColor("#ADADAD"), ((TextView) text.itemView.findViewById(R.id.news_title)).getCurrentTextColor());
        ((DefaultStyleAdapter) list.getAdapter()).onBindViewHolder(text, 9);   // 30, unread
        // #222222 is the unread colour, so binding an unread article must reset the grey rather
        // than keep it.
        assertEquals(Color.parseColor("#222222"), ((TextView) text.itemView.findViewById(R.id.news_title)).getCurrentTextColor());
        // Clicking the mask starts the video and hides the mask.
        video.itemView.findViewById(R.id.news_video_mask).performClick();
        ((DefaultStyleAdapter) list.getAdapter()).onBindViewHolder(video, 7);   // its own article again: still playing
        assertEquals(View.GONE, video.itemView.findViewById(R.id.news_video_mask).getVisibility());
        ((DefaultStyleAdapter) list.getAdapter()).getData().get(7).setArticle_id(52);   // the row now holds another video
        ((DefaultStyleAdapter) list.getAdapter()).onBindViewHolder(video, 7);
        // A row rebound to a different article id shows its mask again, and its player goes back
        // to the normal state.
        assertEquals(View.VISIBLE, video.itemView.findViewById(R.id.news_video_mask).getVisibility());
        assertEquals(GSYVideoPlayer.CURRENT_STATE_NORMAL, ((GSYVideoPlayer) video.itemView.findViewById(R.id.news_video_player)).getCurrentState());

        // The same reset checks are repeated on CommonStyleAdapter, opening two other groups.
        RecyclerView common = rows(openMore("专栏", "左图"));
        text = common.findViewHolderForAdapterPosition(0);
        ((CommonStyleAdapter) common.getAdapter()).onBindViewHolder(text, 1);   // 24, unread
        assertEquals(Color.parseColor("#222222"), ((TextView) text.itemView.findViewById(R.id.news_title)).getCurrentTextColor());
        // The 文字与视频 group has a video at row 0.
        common = rows(openMore("专栏", "文字与视频"));
        video = common.findViewHolderForAdapterPosition(0);
        video.itemView.findViewById(R.id.news_video_mask).performClick();
        ((CommonStyleAdapter) common.getAdapter()).getData().get(0).setArticle_id(52);   // the row now holds another video
        ((CommonStyleAdapter) common.getAdapter()).onBindViewHolder(video, 0);
        assertEquals(View.VISIBLE, video.itemView.findViewById(R.id.news_video_mask).getVisibility());
    }
}
