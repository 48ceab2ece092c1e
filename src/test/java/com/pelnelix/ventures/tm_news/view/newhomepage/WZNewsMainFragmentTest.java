/*
 * Tests the grid-style home that MainActivity shows when tm.app_style is 2. It covers how banner
 * tiles route each URL mode (article, gallery, special, out-link with the FIND action, channel
 * route, web component) and the one-time tip mask. It also checks that a tile rebound while its
 * picture loads keeps the right picture, plus the flip list's paging, back arrow, retry after a
 * failed page and return from the back stack. startWithGrid waits for the grid's seven tiles, and
 * clickBanner scrolls a tile into view, clicks its banner and returns the Intent started. Held
 * replies come from NewsMainFragmentTest's helpers, and tearDown clears the style and resets
 * RxAndroid.
 */
package com.pelnelix.ventures.tm_news.view.newhomepage;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.base.TMContainerActivity;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.GalleryDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.special.SpecialDetailActivity;
import com.pelnelix.ventures.tm_news.view.index.NewsMainFragment;
import com.pelnelix.ventures.tm_news.view.index.NewsMainFragmentTest;
import com.pelnelix.ventures.tm_news.view.index.search.NewsSearchActivity;
import com.sclimin.recycler.flip.FlipLayoutManager;
import com.system.tianmayunxi.zp01yx_bwusb.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;

import io.reactivex.android.plugins.RxAndroidPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WZNewsMainFragmentTest {
    /**
     * Action of the Intent the out-link banner starts.
     */
    private static final String FIND = "com.system.tianmayunxi.zp01yx_bwusb.find.normal";

    @Before
    public void setUp() {
        TestBackend.start();
        // Set before any screen starts, so every home in these tests takes the grid style.
        System.setProperty("tm.app_style", "2");
    }

    @After
    public void tearDown() {
        System.clearProperty("tm.app_style");
        RxAndroidPlugins.reset();
        TestBackend.closeAll();
    }

    private static MainActivity startWithGrid() {
        MainActivity activity = TestBackend.start(MainActivity.class, null).get();
        TestBackend.idleUntil(() -> {
            RecyclerView grid = activity.findViewById(R.id.news_wenzhou_recycleview);
            // The grid is ready once it holds all seven tiles.
            return grid != null && grid.getAdapter().getItemCount() == 7;
        });
        return activity;
    }

    private static Intent clickBanner(MainActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.news_wenzhou_recycleview);
        grid.scrollToPosition(position);
        // Scrolling is not done at once, so this idles until the tile's holder exists.
        TestBackend.idleUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_hbb_banner).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bannerGridRoutesEachUrlModeAndTheTipShowsOnce() {
        MainActivity activity = startWithGrid();
        View tip = activity.findViewById(R.id.rl_tip_mask);
        // The tip shows on the first start.
        assertEquals(View.VISIBLE, tip.getVisibility());

        Intent article = clickBanner(activity, 0);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article tile opens the article with id 1.
        assertEquals(1, article.getIntExtra("id", 0));
        assertEquals(GalleryDetailActivity.class.getName(), clickBanner(activity, 1).getComponent().getClassName());
        assertEquals(SpecialDetailActivity.class.getName(), clickBanner(activity, 2).getComponent().getClassName());
        Intent outLink = clickBanner(activity, 3);
        assertEquals(FIND, outLink.getAction());
        assertEquals(2, outLink.getIntExtra("type", 0));
        // The out-link tile's URL is under the server's application path, with type 2.
        assertTrue(outLink.getStringExtra("url").startsWith(TMServerConfig.BASE_URL + "/application/"));
        Intent component = clickBanner(activity, 5);
        assertEquals(TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html", component.getStringExtra("url"));
        // The seventh tile starts nothing, so no Intent is recorded.
        assertNull(clickBanner(activity, 6));

        // The channel route goes as type 1 with the news home's class name and a JSON param
        // string.
        Intent channel = clickBanner(activity, 4);
        assertEquals(1, channel.getIntExtra("type", 0));
        assertEquals(NewsMainFragment.class.getName(), channel.getStringExtra("url"));
        JsonObject param = JsonParser.parseString(channel.getStringExtra("param")).getAsJsonObject();
        assertEquals(1, param.get("tmHideNavgation").getAsInt());
        // The columns to show come as one comma-separated string.
        assertEquals("1,4", param.get("typeIds").getAsString());
        // on a channel-style server the route opens the home in fixed mode: only those columns, no edit icon
        System.clearProperty("tm.app_style");
        TMContainerActivity page = TestBackend.start(TMContainerActivity.class, channel).get();
        TestBackend.idleUntil(() -> {
            TabLayout fixed = page.findViewById(R.id.lv_tab_layout_fixed);
            // Two fixed tabs, one per id in typeIds, the second titled 视频.
            return fixed != null && fixed.getTabCount() == 2 && "视频".equals(String.valueOf(fixed.getTabAt(1).getText()));
        });
        assertEquals(View.GONE, page.findViewById(R.id.lv_edit_category).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.top_bar).getVisibility());
        System.setProperty("tm.app_style", "2");

        activity.findViewById(R.id.news_logo_iv).performClick();
        // On this home the logo opens search.
        assertEquals(NewsSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        // A new home started after the tap keeps the tip hidden, so the dismissal outlives the
        // activity.
        assertEquals(View.GONE, startWithGrid().findViewById(R.id.rl_tip_mask).getVisibility());
    }

    /** The colour in the middle of the picture the view shows (the stand-in's images are one colour each), 0 for none. */
    private static int colour(ImageView image) {
        // Anything other than a loaded bitmap counts as 0, the same as no picture.
        if (!(image.getDrawable() instanceof BitmapDrawable)) return 0;
        android.graphics.Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void aTileReboundBeforeItsPictureLoadsKeepsItsNewPicture() throws Exception {
        MainActivity activity = startWithGrid();
        RecyclerView grid = activity.findViewById(R.id.news_wenzhou_recycleview);
        // The last position, used as one whose picture this tile has never shown.
        int unseen = grid.getAdapter().getItemCount() - 1;
        RecyclerView.ViewHolder tile = grid.findViewHolderForAdapterPosition(1);
        ImageView image = tile.itemView.findViewById(R.id.news_image1);
        TestBackend.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        // Half a second on the real clock for pending picture callbacks, then the main looper runs
        // what they posted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The colour of position 1's picture, which the tile must end up showing.
        int shown = colour(image);
        Glide.get(activity).clearMemory();   // no picture left from an earlier test
        grid.getAdapter().onBindViewHolder(tile, unseen);   // its picture is still on the way
        // Rebound to its own position straight away, before the other picture can arrive.
        grid.getAdapter().onBindViewHolder(tile, 1);
        // Polls up to 60 times, 50 ms apart (about 3 s), and stops early once a colour other than
        // the first shows.
        for (int i = 0; i < 60 && (colour(image) == shown || colour(image) == 0); i++) {   // until another picture shows
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(shown, colour(image));
    }

    @Test
    public void flipListPagesOnAndTheBackArrowReturnsToTheGrid() {
        MainActivity activity = startWithGrid();
        RecyclerView flip = activity.findViewById(R.id.rvhbb);
        View layer = activity.findViewById(R.id.swrvhbb);
        // Opens the flip list over the grid.
        activity.findViewById(R.id.ll_more_recommend).performClick();
        TestBackend.idleUntil(() -> flip.getAdapter().getItemCount() == 10);
        // A second of looper time lets the layer finish appearing before its visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, layer.getVisibility());

        // Going to index 9, the last of the first 10 items, asks for more.
        flip.smoothScrollToPosition(9);
        TestBackend.idleUntil(() -> flip.getAdapter().getItemCount() > 10);

        activity.findViewById(R.id.hbb_iv_back).performClick();
        assertEquals(View.GONE, layer.getVisibility());
        // The back arrow hides the flip layer and itself.
        assertEquals(View.GONE, activity.findViewById(R.id.hbb_iv_back).getVisibility());
    }

    private static void settleOn(RecyclerView flip, int page) {
        flip.smoothScrollToPosition(page);
        // Done only when the scroll has stopped and the layout manager reports the target page,
        // not just when the scroll was asked for.
        TestBackend.idleUntil(() -> flip.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && ((FlipLayoutManager) flip.getLayoutManager()).getPage() == page);
    }

    @Test
    public void settlingOnTheLastFlipPageAgainWhileItLoadsAsksOnce() {
        MainActivity activity = startWithGrid();
        RecyclerView flip = activity.findViewById(R.id.rvhbb);
        activity.findViewById(R.id.ll_more_recommend).performClick();
        TestBackend.idleUntil(() -> flip.getAdapter().getItemCount() == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Held only after the first page loaded, so the next page's reply waits in the queue.
        BlockingQueue<Runnable> replies = NewsMainFragmentTest.holdReplies();
        settleOn(flip, 9);
        settleOn(flip, 8);
        // Back to the last page while its request is pending.
        settleOn(flip, 9);
        // A single toast is counted across the two stops on the last page.
        assertEquals(1, ShadowToast.shownToastCount());
        NewsMainFragmentTest.next(replies).run();
        // The held reply adds one page of 10 items, for 20.
        assertEquals(20, flip.getAdapter().getItemCount());

        TestBackend.down(() -> {
            settleOn(flip, 19);
            NewsMainFragmentTest.next(replies).run();   // the third page fails
        });
        settleOn(flip, 18);
        // Settling on the last page again after the failure.
        settleOn(flip, 19);
        NewsMainFragmentTest.next(replies).run();   // and is asked for again
        // The retry's reply adds more items.
        assertTrue(flip.getAdapter().getItemCount() > 20);
    }

    @Test
    public void comesBackFromTheBackStack() {
        MainActivity activity = startWithGrid();
        NewsMainFragmentTest.leaveAndComeBack(activity);
        // After the back stack the grid view is made again, so it must be found anew, be shown and
        // hold all seven tiles.
        TestBackend.idleUntil(() -> {
            RecyclerView grid = activity.findViewById(R.id.news_wenzhou_recycleview);
            return grid != null && grid.isShown() && grid.getAdapter().getItemCount() == 7;
        });
    }
}
