/*
 * Tests the channel pages of the home activity under Robolectric against `TestBackend`. The tests
 * cover loading only when shown, refresh and load-more, and which holder each row gets. They also
 * cover inline video, read titles turning grey, holders rebound to other data, hiding a row as not
 * interesting, the "more" buttons, and the video channels. `setUp` starts the backend before each
 * test and `close` shuts it down after. `channel` stores `home` and `root`, which `kinds` and most
 * assertions then read, so a second `channel` call in a test switches everything that follows to
 * the new page.
 */
package com.pelnelix.ventures.tm_news.view.newslist;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListAdapter;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListForVideoAdapterSecond;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.SharePChannel;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.GalleryDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.special.SpecialDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.video.VideoVerticalSlideActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.CommonStyleMoreListActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.DefaultStyleMoreListActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.MatrixMoreListActivity;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.system.tianmayunxi.zp01yx_bwusb.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall 360x5000dp screen gives the lists room to lay out many rows at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h5000dp")
public class NewsListFragmentTest {

    /**
     * Set by `channel`. Each call replaces both fields, so later lookups use the most recently
     * shown page.
     */
    private ActivityController<MainActivity> home;
    private View root;

    @Before
    public void setUp() {
        // Runs before each test; logins and stored channel lists that a test adds come after this.
        TestBackend.start();
    }

    @After
    public void close() {
        TestBackend.closeAll();
    }

    /** Starts the home, shows its channel tab titled `tab` and waits for the page's first rows. */
    private void channel(String tab) {
        home = TestBackend.start(MainActivity.class, null);
        root = TestBackend.channel(home.get(), tab).getView();
        // Waits only until the first row appears. Tests that need a full page wait again on their
        // own count.
        TestBackend.idleUntil(() -> TestBackend.rows(root) > 0);
    }

    /**
     * Returns the holder class names of every row, separated by spaces. The expected strings in
     * the tests pin down the holder chosen for each position, so any change in that choice breaks
     * them.
     */
    private String kinds() {
        RecyclerView rv = TestBackend.list(root);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < TestBackend.rows(root); i++) s.append(TestBackend.row(rv, i).getClass().getSimpleName()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void loadsWhenShownThenRefreshesAndLoadsMore() throws Exception {
        // the home shows "推荐" first; the next tab's page is made beside it but not shown
        MainActivity home = TestBackend.start(MainActivity.class, null).get();
        // Waits until the pager has at least two pages and the second page, made but not shown,
        // has a view.
        TestBackend.idleUntil(() -> home.findViewById(R.id.live_video_view_pager) != null
                && ((ViewPager) home.findViewById(R.id.live_video_view_pager)).getAdapter().getCount() > 1
                && ((FragmentStatePagerAdapter) ((ViewPager) home.findViewById(R.id.live_video_view_pager)).getAdapter()).getItem(1).getView() != null);
        root = ((FragmentStatePagerAdapter) ((ViewPager) home.findViewById(R.id.live_video_view_pager)).getAdapter()).getItem(1).getView();
        // The sleep and idle give any queued or delayed work a chance to run. The zero-row check
        // that follows then shows that the hidden page did not load by itself.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, TestBackend.rows(root));
        ((TabLayout) home.findViewById(R.id.lv_tab_layout)).getTabAt(1).select();
        // Selecting tab 1 shows the page, and only then does its first load of 10 rows arrive.
        TestBackend.idleUntil(() -> TestBackend.rows(root) == 10);
        TestBackend.pull(root, -600);
        TestBackend.idleUntil(() -> TestBackend.rows(root) > 10);
        assertNotNull(TestBackend.find(root, "周末天气"));
        // A downward pull of 600 refreshes, and the list falls back to the first page's 10 rows,
        // dropping the loaded-more ones.
        TestBackend.pull(root, 600);
        TestBackend.idleUntil(() -> TestBackend.rows(root) == 10);
    }

    @Test
    public void aViewMadeAgainKeepsItsPageRegisteredOnceAndRefreshes() {
        Fragment page = TestBackend.channel(TestBackend.start(MainActivity.class, null).get(), "要闻");
        page.getFragmentManager().beginTransaction().detach(page).commitNow();   // as a pager or back stack does
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
        // After the reattach the fragment has a new view. The test waits for that view to be laid
        // out before pulling on it.
        View again = page.getView();
        TestBackend.idleUntil(() -> again.getHeight() > 0);
        TestBackend.pull(again, 600);
        // Reaching 10 rows after the pull shows the reattached page still gets its refreshed data.
        TestBackend.idleUntil(() -> TestBackend.rows(again) == 10);
    }

    @Test
    public void theLastPageAsksForMoreOfItsLastGroup() {
        channel("专栏");
        // The last row is a group whose inner list starts with 5 items. Pulling up asks for more
        // of that group, so the inner list grows to 10 in the same row rather than new outer rows
        // being added.
        int last = TestBackend.rows(root) - 1;
        RecyclerView rv = TestBackend.list(root);
        assertEquals(5, ((RecyclerView) TestBackend.row(rv, last).itemView.findViewById(R.id.default_style_item_rv)).getAdapter().getItemCount());
        TestBackend.pull(root, -600);
        TestBackend.idleUntil(() -> ((RecyclerView) TestBackend.row(rv, last).itemView.findViewById(R.id.default_style_item_rv)).getAdapter().getItemCount() == 10);
        assertNotNull(TestBackend.find(root, "菜市场里的烟火气"));
    }

    @Test
    public void flatRowsFollowStyleAndModeAndVideosPlayInline() {
        channel("要闻");
        // Expected holder for each of the first 10 rows. For example, positions 5 and 6 are both
        // video rows.
        assertEquals("TextHolder Image3Holder Image1HolderLeft Image1Holder Image1HolderBig VideoHolder VideoHolder GalleryHolder TextHolder TextHolder", kinds());
        RecyclerView rv = TestBackend.list(root);
        // The pinned row's title carries the "置顶 " prefix.
        assertTrue(((TextView) TestBackend.row(rv, 0).itemView.findViewById(R.id.news_title)).getText().toString().startsWith("置顶 "));
        // The gallery row at position 7 shows its picture count, 4.
        assertEquals("4", ((TextView) TestBackend.row(rv, 7).itemView.findViewById(R.id.news_gallery_image_num)).getText().toString());
        View video = TestBackend.row(rv, 5).itemView;
        assertEquals("1:06", ((TextView) video.findViewById(R.id.news_video_length)).getText().toString());
        // Tapping the mask starts the inline player. The idle lets it reach the playing state with
        // the row's own video URL.
        video.findViewById(R.id.news_video_mask).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GSYVideoPlayer player = video.findViewById(R.id.news_video_player);
        assertTrue(player.getUrl().endsWith("/video/6.mp4"));
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
    }

    @Test
    public void aRecycledFlatRowShowsItsOwnMaskPlayerColourAndPin() {
        channel("要闻");
        RecyclerView rv = TestBackend.list(root);
        NewsListAdapter adapter = (NewsListAdapter) rv.getAdapter();
        // Tapping the title marks the article read. The pause and resume then rebind the rows so
        // the grey colour shows.
        TestBackend.tap(TestBackend.row(rv, 5).itemView.findViewById(R.id.news_title));   // read
        home.pause().resume();
        RecyclerView.ViewHolder video = TestBackend.row(rv, 5), one = TestBackend.row(rv, 3);
        ImageView cover = video.itemView.findViewById(R.id.news_image1), picture = one.itemView.findViewById(R.id.news_image1);
        // Waits for both covers to hold loaded images, so the later placeholder checks show a
        // reset rather than a cover that never loaded.
        TestBackend.idleUntil(() -> !placeholder(cover) && !placeholder(picture));
        TextView title = video.itemView.findViewById(R.id.news_title);
        assertEquals(Color.parseColor("#ADADAD"), title.getCurrentTextColor());
        // The video is played before rebinding, so the rebind has to stop it and show the mask
        // again.
        video.itemView.findViewById(R.id.news_video_mask).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        adapter.getData().get(6).setThumbnail("[]");   // rows 6 and 8 without pictures
        adapter.getData().get(8).setThumbnail("");
        // The read, playing video holder is rebound to unread item 6. It must show the mask again,
        // return the player to normal, use colour #222222 and show the default cover.
        adapter.onBindViewHolder(video, 6);
        assertEquals(View.VISIBLE, video.itemView.findViewById(R.id.news_video_mask).getVisibility());
        assertEquals(GSYVideoPlayer.CURRENT_STATE_NORMAL, ((GSYVideoPlayer) video.itemView.findViewById(R.id.news_video_player)).getCurrentState());
        assertEquals(Color.parseColor("#222222"), title.getCurrentTextColor());
        assertTrue(placeholder(cover));
        // Item 8's empty-string thumbnail also gives the default picture, so both "[]" and ""
        // count as having no picture.
        adapter.onBindViewHolder(one, 8);
        assertTrue(placeholder(picture));

        // The stored config is read, `top_label_site` is changed, and the config is written back
        // under the same key. The binds below pick up the change without a reload.
        JsonObject config = JsonParser.parseString(SPUtil.getConfig(home.get(), "config")).getAsJsonObject();
        config.addProperty("top_label_site", "2");   // pinned rows wear the badge
        SPUtil.putConfig(home.get(), config.toString(), "config");
        RecyclerView.ViewHolder text = TestBackend.row(rv, 0);
        // Row 0 is pinned, so it shows the badge. Rebinding the same holder to item 8 must hide
        // the badge again, showing that it follows the item rather than the holder.
        adapter.onBindViewHolder(text, 0);
        assertEquals(View.VISIBLE, text.itemView.findViewById(R.id.news_topping).getVisibility());
        adapter.onBindViewHolder(text, 8);
        assertEquals(View.GONE, text.itemView.findViewById(R.id.news_topping).getVisibility());
    }

    @Test
    public void blockRowsFollowDataTypeAndPage() {
        channel("专栏");
        // Holder order for "专栏": a text row, seven common-style groups and one default-style
        // group.
        assertEquals("TextHolder HolderCommonStyle HolderCommonStyle HolderCommonStyle HolderCommonStyle HolderCommonStyle HolderCommonStyle HolderCommonStyle HolderDefaultStyle", kinds());
        channel("精选");
        RecyclerView rv = TestBackend.list(root);
        // A pull up loads more, so the expected string can include the video-style blocks past
        // position 10.
        TestBackend.pull(root, -600);
        TestBackend.idleUntil(() -> TestBackend.rows(root) > 10);
        assertEquals("Holder40 Holder41 Holder42 Holder43 Holder30 Holder30 Holder30 Holder50 Holder60 HolderVideoStyle HolderVideoStyle HolderVideoStyle", kinds());
        // Rows 4 to 6 are matrix blocks, each holding 6 items, with span count i - 3. Row 4 has 1
        // column, row 5 has 2 and row 6 has 3.
        for (int i = 4; i <= 6; i++) {
            RecyclerView grid = TestBackend.row(rv, i).itemView.findViewById(R.id.rv_matrix);
            assertEquals(6, grid.getAdapter().getItemCount());
            assertEquals(i - 3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        }
        // Rows 7, 8 and 9 are each checked for an item of their own group.
        assertNotNull(TestBackend.find(TestBackend.row(rv, 7).itemView, "科技馆新展区开放"));
        assertNotNull(TestBackend.find(TestBackend.row(rv, 8).itemView, "办事大厅"));
        assertNotNull(TestBackend.find(TestBackend.row(rv, 9).itemView, "清晨的江边跑者"));
    }

    /** Whether the image shows the default news picture (or none yet) rather than a loaded one. */
    private static boolean placeholder(ImageView image) {
        // A missing drawable also counts as a placeholder, so waiting on `!placeholder` needs an
        // image that has actually loaded.
        return image.getDrawable() == null || shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.ic_news_icon_default;
    }

    /** Row i of the video block at row `block`, scrolled into view. */
    private static RecyclerView.ViewHolder inner(RecyclerView rv, int block, int i) {
        // Looks up holder `i` inside the inner list of the outer row `block`.
        return TestBackend.row(TestBackend.row(rv, block).itemView.findViewById(R.id.default_style_item_rv), i);
    }

    @Test
    public void aRecycledVideoBlockAndItsRowsShowTheirOwnHeadMaskPlayerAndColour() {
        channel("精选");
        TestBackend.pull(root, -600);
        TestBackend.idleUntil(() -> TestBackend.rows(root) > 10);
        RecyclerView rv = TestBackend.list(root);
        TestBackend.tap(inner(rv, 10, 0).itemView.findViewById(R.id.news_title));   // reads article 53, in blocks 9 and 10
        home.pause().resume();
        // `big` is item 0 of block 10 and `two` is item 2 of block 9. Both show the article read
        // above, so both titles are grey.
        RecyclerView.ViewHolder big = inner(rv, 10, 0), two = inner(rv, 9, 2);
        ImageView bigCover = big.itemView.findViewById(R.id.news_image1), twoCover = two.itemView.findViewById(R.id.news_image1);
        TestBackend.idleUntil(() -> !placeholder(bigCover) && !placeholder(twoCover));
        TextView bigTitle = big.itemView.findViewById(R.id.news_title), twoTitle = two.itemView.findViewById(R.id.news_title);
        assertEquals(Color.parseColor("#ADADAD"), bigTitle.getCurrentTextColor());
        assertEquals(Color.parseColor("#ADADAD"), twoTitle.getCurrentTextColor());
        // The big video is played first, so rebinding it has to reset the mask and the player.
        big.itemView.findViewById(R.id.news_video_mask).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NewsListForVideoAdapterSecond bigs = (NewsListForVideoAdapterSecond) ((RecyclerView) TestBackend.row(rv, 10).itemView.findViewById(R.id.default_style_item_rv)).getAdapter();
        bigs.getData().get(1).setThumbnail("[]");   // without pictures
        // The `big` holder is rebound to item 1 of block 10, which has no pictures. It must reset
        // the cover, mask, player and colour.
        bigs.onBindViewHolder(big, 1);
        assertTrue(placeholder(bigCover));
        assertEquals(View.VISIBLE, big.itemView.findViewById(R.id.news_video_mask).getVisibility());
        assertEquals(GSYVideoPlayer.CURRENT_STATE_NORMAL, ((GSYVideoPlayer) big.itemView.findViewById(R.id.news_video_player)).getCurrentState());
        assertEquals(Color.parseColor("#222222"), bigTitle.getCurrentTextColor());
        NewsListForVideoAdapterSecond twos = (NewsListForVideoAdapterSecond) ((RecyclerView) TestBackend.row(rv, 9).itemView.findViewById(R.id.default_style_item_rv)).getAdapter();
        // An empty thumbnail on item 0 of block 9, bound into `two`, must give the unread colour
        // and the default cover.
        twos.getData().get(0).setThumbnail("");
        twos.onBindViewHolder(two, 0);
        assertEquals(Color.parseColor("#222222"), twoTitle.getCurrentTextColor());
        assertTrue(placeholder(twoCover));

        NewsListAdapter adapter = (NewsListAdapter) rv.getAdapter();
        ListV3Item headless = adapter.getData().get(10);
        // Setting `show_head` to 1 on outer item 10 hides that block's head when bound. Binding
        // the same holder to item 11 shows the head again.
        headless.setShow_head(1);
        RecyclerView.ViewHolder block = TestBackend.row(rv, 10);
        adapter.onBindViewHolder(block, 10);
        assertEquals(View.GONE, block.itemView.findViewById(R.id.holder_second_head).getVisibility());
        adapter.onBindViewHolder(block, 11);
        assertEquals(View.VISIBLE, block.itemView.findViewById(R.id.holder_second_head).getVisibility());
    }

    @Test
    public void rowsOpenTheirArticleByModeAndTurnGreyOnceRead() {
        channel("要闻");
        // Titles are tapped in order. The first four open their screen class with ids 1, 6, 8 and
        // 9.
        String[] titles = {"年度重点民生", "新版医保政策", "城市夜景灯光秀", "城市更新进行时", "政务服务网上办"};
        Class<?>[] screens = {ArticleDetailActivity.class, ArticleDetailActivity.class, GalleryDetailActivity.class, SpecialDetailActivity.class};
        int[] ids = {1, 6, 8, 9};
        for (int i = 0; i < titles.length; i++) {
            TestBackend.tap(root, titles[i]);
            Intent started = shadowOf(home.get()).getNextStartedActivity();
            // When i is 4, which equals `screens.length`, the fifth row opens by action instead:
            // the package name plus ".find.normal", with a URL holding detail?id=2.
            if (i == screens.length) {
                assertEquals(home.get().getPackageName() + ".find.normal", started.getAction());
                assertTrue(started.getStringExtra("url").contains("detail?id=2"));
            } else {
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
                assertEquals(ids[i], started.getIntExtra("id", 0));
            }
        }
        // Resuming rebinds the rows. A tapped title turns grey #ADADAD, while an untapped one does
        // not.
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#ADADAD"), TestBackend.find(root, "城市夜景灯光秀").getCurrentTextColor());
        assertNotEquals(Color.parseColor("#ADADAD"), TestBackend.find(root, "地铁新线").getCurrentTextColor());
    }

    @Test
    public void notInterestedHidesTheRowOnTheServerAndInTheList() {
        // The user is logged in before the page opens.
        TestBackend.login();
        channel("要闻");
        RecyclerView rv = TestBackend.list(root);
        // The option button on row 1 opens the reason dialog. Picking the first reason sends the
        // mark, and the wait ends on the success toast.
        TestBackend.row(rv, 1).itemView.findViewById(R.id.news_handle_option).performClick();
        ShieldDialogNotice dialog = (ShieldDialogNotice) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_reason1).performClick();
        TestBackend.idleUntil(() -> "标记成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(TestBackend.find(root, "地铁新线"));
        // The marked row is gone, leaving 9 of the 10 rows.
        assertEquals(9, TestBackend.rows(root));
        // The current adapter is kept so the wait can tell when the refresh has installed a new
        // one.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        TestBackend.pull(root, 600);
        TestBackend.idleUntil(() -> rv.getAdapter() != before && TestBackend.rows(root) > 0);
        // The refreshed page still leaves the hidden article out.
        assertEquals(9, TestBackend.rows(root));
        assertNull(TestBackend.find(root, "地铁新线"));
        // the recommend feed leaves the stored ids out of its refresh too
        channel("推荐");
        assertNull(TestBackend.find(root, "地铁新线"));
    }

    @Test
    public void moreOpensTheListMatchingTheGroup() {
        channel("专栏");
        RecyclerView rv = TestBackend.list(root);
        // Row 2's "more" opens the common-style list with `small_type` 1.
        TestBackend.row(rv, 2).itemView.findViewById(R.id.tv_more_news).performClick();
        Intent common = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(CommonStyleMoreListActivity.class.getName(), common.getComponent().getClassName());
        assertEquals(1, common.getIntExtra("small_type", 0));
        // Row 8, the default-style group, opens its list with `type_id` 209.
        TestBackend.row(rv, 8).itemView.findViewById(R.id.tv_more_news).performClick();
        Intent defaults = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(DefaultStyleMoreListActivity.class.getName(), defaults.getComponent().getClassName());
        assertEquals(209, defaults.getIntExtra("type_id", 0));
        channel("精选");
        rv = TestBackend.list(root);
        // Row 5, a two-column matrix, opens the matrix list with `size` 2 and `type_id` 306.
        TestBackend.row(rv, 5).itemView.findViewById(R.id.tv_more_news).performClick();
        Intent matrix = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(MatrixMoreListActivity.class.getName(), matrix.getComponent().getClassName());
        assertEquals(2, matrix.getIntExtra("size", 0));
        assertEquals(306, matrix.getIntExtra("type_id", 0));
        // The matrix list is started with that same intent. It loads its items and shows the group
        // name as its title.
        Activity more = TestBackend.start(MatrixMoreListActivity.class, matrix).get();
        TestBackend.idleUntil(() -> ((RecyclerView) more.findViewById(R.id.matrix_more_list_rv)).getAdapter().getItemCount() > 0);
        assertEquals("矩阵两列", ((TextView) more.findViewById(R.id.tv_name_title)).getText().toString());
    }

    @Test
    public void videoChannelsPlayShareAndOpenTheVerticalPager() {
        // A share target is registered for a plain-text send, so the share action has an activity
        // to resolve to.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mm");
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "ShareActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, wechat);
        SharePChannel.setString(RuntimeEnvironment.getApplication(), Arrays.asList("5"), "6");   // the user's channels: 双列视频, 小视频
        channel("双列视频");
        TestBackend.pull(root, -600);   // the only page: nothing more to ask for
        shadowOf(Looper.getMainLooper()).idle();
        View row = TestBackend.row(TestBackend.list(root), 0).itemView;
        // Tapping the first row's mask plays its own video inline.
        row.findViewById(R.id.news_video_mask).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((GSYVideoPlayer) row.findViewById(R.id.news_video_player)).getUrl().endsWith("/video/51.mp4"));
        TestBackend.row(TestBackend.list(root), 8).itemView.findViewById(R.id.news_more_option_iv).performClick();   // 59: no thumbnail
        // The first item of the share dialog is picked. This starts a send intent whose text holds
        // the article title and shows the success toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent shared = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("晨雾中的古桥"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        TestBackend.list(root).getAdapter().onBindViewHolder(TestBackend.row(TestBackend.list(root), 0), 1);   // the played row recycled
        // The rebound holder shows its mask again and its player is back in the normal state.
        assertEquals(View.VISIBLE, row.findViewById(R.id.news_video_mask).getVisibility());
        assertEquals(GSYVideoPlayer.CURRENT_STATE_NORMAL, ((GSYVideoPlayer) row.findViewById(R.id.news_video_player)).getCurrentState());
        channel("小视频");
        // In "小视频" a tap on row 1 opens the vertical pager at index 1 with the channel's `type_id`
        // of 5.
        TestBackend.tap(root, ((TextView) TestBackend.row(TestBackend.list(root), 1).itemView.findViewById(R.id.news_title)).getText().toString());
        Intent pager = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(VideoVerticalSlideActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("videoIndex", -1));
        assertEquals(5, pager.getIntExtra("type_id", 0));
    }

    /** Block rows bound again, to another group or to their own with the user's hidden articles left out, show what they hold now. */
    @Test
    public void reboundBlockRowsShowOnlyTheirNewItem() {
        channel("专栏");
        RecyclerView rv = TestBackend.list(root);
        RecyclerView.ViewHolder block = TestBackend.row(rv, 1);   // 轮播, sent with show_head 1
        // Row 1's data has `show_head` 1, so its head is hidden. The rebind to row 2 below must
        // show it.
        assertEquals(View.GONE, block.itemView.findViewById(R.id.holder_second_head).getVisibility());
        ((NewsListAdapter) rv.getAdapter()).onBindViewHolder(block, 2);   // reused for 左图, as the list reuses rows
        assertEquals(View.VISIBLE, block.itemView.findViewById(R.id.holder_second_head).getVisibility());

        channel("精选");
        RecyclerView blocks = TestBackend.list(root);
        home.pause().resume();   // the page rebinds every row when it comes back
        // Waits for the rebinding after the resume to finish laying out.
        TestBackend.idleUntil(() -> !blocks.isLayoutRequested());
        // Before any articles are hidden, row 7's flipper holds 4 children.
        assertEquals(4, ((ViewFlipper) TestBackend.row(blocks, 7).itemView.findViewById(R.id.filpper)).getChildCount());
        // The listed article ids are stored as hidden through `SPUtil.putArtivle`. The next resume
        // rebinds every row with them left out.
        for (String id : new String[]{"31", "32", "33", "34", "35", "36", "37", "49"}) SPUtil.putArtivle(home.get(), id, "hide");
        home.pause().resume();
        TestBackend.idleUntil(() -> !blocks.isLayoutRequested());
        ViewFlipper flipper = TestBackend.row(blocks, 7).itemView.findViewById(R.id.filpper);
        // With all of its items hidden, the flipper has no children, and tapping it starts no
        // screen.
        assertEquals(0, flipper.getChildCount());
        flipper.performClick();
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        // The matrix blocks at rows 1, 2 and 4 end up with no children once their items are
        // hidden.
        for (int i : new int[]{1, 2, 4}) assertEquals(0, ((RecyclerView) TestBackend.row(blocks, i).itemView.findViewById(R.id.rv_matrix)).getChildCount());
        // Row 8's point indicator is hidden, since nothing is left in it to page through.
        assertEquals(View.GONE, TestBackend.row(blocks, 8).itemView.findViewById(R.id.ll_recycle_point).getVisibility());
    }
}
