/*
 * Robolectric tests for the vertical video slider, opened for result from a row of the home
 * screen's "小视频" column. open() sets the shared fields that every helper reads, so each test calls
 * it before the helpers. The tests check that the settled page is the one playing, that more pages
 * load near the end, that the like heart follows server replies and sign-in changes, and that the
 * comment sheet posts, replies, deletes and pages through comments. The last test long-presses a
 * video, passes the slider's result back to the home screen and checks that the video leaves the
 * column.
 */
package com.pelnelix.ventures.tm_news.view.detail.video;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.video.VideoVerticalSlideAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.widget.Love;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.system.tianmayunxi.zp01yx_bwusb.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vertical video slider as the "小视频" column (channel 5, vertical mode) opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoVerticalSlideActivityTest {
    /**
     * The home screen and its column view, kept so a later result can be delivered to the home
     * screen and the list checked.
     */
    private MainActivity host;
    private View list;
    /**
     * The intent the home screen started for result, reused when delivering the slider's result
     * back.
     */
    private Intent opened;
    private VideoVerticalSlideActivity slider;
    private RecyclerView pages;

    /** Ends every screen a test started, so none stays subscribed to the next test's events. */
    @After
    public void close() {
        TestBackend.closeAll();
    }

    @Test
    public void opensTheTappedVideoPlaysEachSettledPageAndLoadsMore() {
        TestBackend.login();
        // The tapped video is expected at adapter position 1 of the slider.
        open("竖屏｜猫咪巡店记");
        assertEquals("竖屏｜猫咪巡店记", TestBackend.text(page(1), R.id.text_title));
        // 300 ms of looper time lets the settled page's player reach the playing state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, player(1).getCurrentState());

        swipeTo(2);
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, player(2).getCurrentState());
        // Only one player is current in GSYVideoManager, so the page settled last is the one
        // playing.
        assertSame(player(2), GSYVideoManager.getCurrent());

        swipeTo(9);
        // Reaching position 9 triggers a further load, after which the adapter holds 11 items.
        TestBackend.idleUntil(() -> pages.getAdapter().getItemCount() == 11);
        swipeTo(10);
        assertEquals("短片｜第十一条", TestBackend.text(page(10), R.id.text_title));
        send(page(10).findViewById(R.id.tv_comment), "第一个评论");
        TestBackend.idleUntil(() -> "1".equals(TestBackend.text(page(10), R.id.text_comment)));
    }

    @Test
    public void heartLikesAndStarsOnlyAfterTheReplyAndFollowsSignInAndOut() {
        open("Vertical: Sunset over the harbour");
        Love heart = page(2).findViewById(R.id.checkbox);
        // Signed out, the tap leaves the heart unchecked.
        heart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(heart.isChecked());

        TestBackend.login();
        heart.performClick();
        // Signed in, the heart does not check at once; it checks only once the reply arrives.
        assertFalse(heart.isChecked());
        TestBackend.idleUntil(heart::isChecked);
        assertEquals("1", TestBackend.text(page(2), R.id.text_like));

        TMSharedPUtil.clearTMUser(slider);
        // Clearing the saved user and broadcasting a logout clears the heart; signing back in and
        // broadcasting a login brings it back from the server.
        TMLoginManager.notifyLogout();
        TestBackend.idleUntil(() -> !heart.isChecked());
        TestBackend.login();
        TMLoginManager.notifyLogin();
        TestBackend.idleUntil(heart::isChecked);

        heart.performClick();
        TestBackend.idleUntil(() -> !heart.isChecked());
        // Unliking drops the count from 1 back to 0.
        assertEquals("0", TestBackend.text(page(2), R.id.text_like));
    }

    @Test
    public void commentSheetStarsWithTheScreensStarStateReportsAndTakesComments() {
        TestBackend.login();
        // mStarId is static and outlives a test, so it is reset before open(); the screen sets it
        // to -1 once its own check finds the video not starred.
        VideoVerticalSlideActivity.mStarId = 0;
        open("竖屏｜猫咪巡店记");
        // Taps only after the screen's own star check ("not starred") is in, so it can't undo the tap.
        TestBackend.idleUntil(() -> VideoVerticalSlideActivity.mStarId == -1);
        Love starred = page(1).findViewById(R.id.checkbox);
        starred.performClick();
        TestBackend.idleUntil(starred::isChecked);
        swipeTo(0);
        send(page(0).findViewById(R.id.tv_comment), "好看");
        TestBackend.idleUntil(() -> "3".equals(TestBackend.text(page(0), R.id.text_comment)));

        page(0).findViewById(R.id.text_comment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ImageView star = sheet.findViewById(R.id.ivDetailStar);
        // Starring inside the sheet must also check the heart on the page behind it.
        star.performClick();
        TestBackend.idleUntil(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.news_icon_star);
        TestBackend.idleUntil(((Love) page(0).findViewById(R.id.checkbox))::isChecked);

        RecyclerView rows = sheet.findViewById(R.id.lv_nav_list_recycle_view);
        TestBackend.idleUntil(() -> row(rows, "好看") != null);
        assertEquals("3条评论", ((TextView) sheet.findViewById(R.id.tv_comment_number)).getText().toString());
        row(rows, "竖屏看着舒服").findViewById(R.id.news_comment_handle_option).performClick();
        // After delete, the row is kept but shows its no-content view instead of being removed.
        top().getView().findViewById(R.id.llRemovePhoto).performClick();
        TestBackend.idleUntil(() -> row(rows, "竖屏看着舒服").findViewById(R.id.news_comment_no_content_tv).getVisibility() == View.VISIBLE);

        send(sheet.findViewById(R.id.editComment), "再看一遍");
        TestBackend.idleUntil(() -> row(rows, "再看一遍") != null);
        send(row(rows, "好看").findViewById(R.id.news_comment_reply_iv), "同意");
        TestBackend.idleUntil(() -> row(rows, "同意") != null);
        // The new comment and the reply each add one, taking the count from 3 to 5.
        assertEquals("5条评论", ((TextView) sheet.findViewById(R.id.tv_comment_number)).getText().toString());
        sheet.findViewById(R.id.iv_close).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aPageWithoutACoverPlaysItsOwnVideoAndShares() {
        open("竖屏｜猫咪巡店记");
        VideoVerticalSlideAdapter adapter = (VideoVerticalSlideAdapter) pages.getAdapter();
        ListV3Item bare = adapter.getList().get(2);
        // An empty JSON array for the thumbnail leaves the item without a cover. Rebinding the
        // holder at position 1 with item 2 checks that the player still gets that item's own video
        // URL.
        bare.setThumbnail("[]");
        RecyclerView.ViewHolder recycled = pages.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter) adapter).onBindViewHolder(recycled, 2);
        assertTrue(((GSYVideoPlayer) recycled.itemView.findViewById(R.id.vertical_slide_player)).getUrl().endsWith("/video/" + bare.getArticle_id() + ".mp4"));
        recycled.itemView.findViewById(R.id.text_share).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void commentSheetPastItsFirstPageReloadsFromTheTopAndAsksAFailedPageAgain() {
        TestBackend.login();
        open("Vertical: Sunset over the harbour");
        swipeTo(4);
        send(page(4).findViewById(R.id.tv_comment), "第1句");
        TestBackend.idleUntil(() -> "1".equals(TestBackend.text(page(4), R.id.text_comment)));
        page(4).findViewById(R.id.text_comment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView rows = sheet.findViewById(R.id.lv_nav_list_recycle_view);
        // Ten more sends give 11 comments, one more than the first page holds.
        for (int i = 2; i <= 11; i++) send(sheet.findViewById(R.id.editComment), "第" + i + "句");
        TestBackend.idleUntil(() -> "11条评论".equals(TestBackend.text(sheet.getWindow().getDecorView(), R.id.tv_comment_number)));
        // The first load of the next page is made under TestBackend.down and fails; the second
        // must ask for the same page again, giving 11 rows and not more.
        TestBackend.down(() -> loadMore(sheet));
        loadMore(sheet);
        assertEquals(11, rows.getAdapter().getItemCount());

        send(sheet.findViewById(R.id.editComment), "最新一句");   // each of these reloads the first page
        TestBackend.idleUntil(() -> topRow(rows, "最新一句") != null);
        // Each loadMore takes the list past its first page again, so the reload from the top that
        // the next action causes can be seen.
        loadMore(sheet);
        send(topRow(rows, "最新一句").findViewById(R.id.news_comment_reply_iv), "回最新一句");
        TestBackend.idleUntil(() -> topRow(rows, "回最新一句") != null);
        loadMore(sheet);
        topRow(rows, "回最新一句").findViewById(R.id.news_comment_handle_option).performClick();
        top().getView().findViewById(R.id.llRemovePhoto).performClick();
        TestBackend.idleUntil(() -> topRow(rows, "回最新一句") == null);
        loadMore(sheet);
        topRow(rows, "最新一句").findViewById(R.id.news_comment_thumb_iv).performClick();   // a like
        // Back to 10 rows shows the like also reloaded the first page; the thumb icon must show
        // the liked drawable.
        TestBackend.idleUntil(() -> rows.getAdapter().getItemCount() == 10 && shadowOf(topRow(rows, "最新一句")
                .<ImageView>findViewById(R.id.news_comment_thumb_iv).getDrawable()).getCreatedFromResId() == R.drawable.news_iocn_like);
        sheet.findViewById(R.id.iv_close).performClick();
    }

    @Test
    public void aCommentThatFailsSaysSoOnThePageAndInTheSheet() {
        TestBackend.login();
        open("竖屏｜猫咪巡店记");
        swipeTo(0);
        sendFailing(page(0).findViewById(R.id.tv_comment), "没发出去");
        page(0).findViewById(R.id.text_comment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView rows = sheet.findViewById(R.id.lv_nav_list_recycle_view);
        TestBackend.idleUntil(() -> row(rows, "竖屏看着舒服") != null);
        sendFailing(sheet.findViewById(R.id.editComment), "也没发出去");
        sendFailing(row(rows, "竖屏看着舒服").findViewById(R.id.news_comment_reply_iv), "还是没发出去");
        sheet.findViewById(R.id.iv_close).performClick();
    }

    @Test
    public void longPressShieldsTheVideoAndTheListDropsIt() {
        TestBackend.login();
        open("竖屏｜早餐摊的烟火日常");
        page(3).findViewById(R.id.vertical_slide_player).performLongClick();
        Dialog shield = ShadowDialog.getLatestDialog();
        // Picking the first reason closes the dialog and finishes the slider with RESULT_OK.
        shield.findViewById(R.id.ll_reason0).performClick();
        assertFalse(shield.isShowing());
        assertTrue(slider.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(slider).getResultCode());

        // Delivers the slider's result to the home screen with the intent it started, as the
        // system would, and the column must drop only the shielded video.
        shadowOf(host).receiveResult(opened, Activity.RESULT_OK, shadowOf(slider).getResultIntent());
        TestBackend.idleUntil(() -> TestBackend.find(list, "竖屏｜早餐摊的烟火日常") == null
                && TestBackend.find(list, "竖屏｜猫咪巡店记") != null);
    }

    private void open(String title) {
        TestBackend.start();
        host = TestBackend.start(MainActivity.class, null).get();
        list = TestBackend.channel(host, "小视频").getView();
        TestBackend.tap(list, title);
        // The slider is started for result, so the intent is taken from the for-result record.
        opened = shadowOf(host).getNextStartedActivityForResult().intent;
        slider = TestBackend.start(VideoVerticalSlideActivity.class, opened).get();
        pages = slider.findViewById(R.id.recycler_dy);
        // Waits until the first pages are laid out, so page() can find them.
        TestBackend.idleUntil(() -> pages.getChildCount() > 0);
    }

    private void swipeTo(int position) {
        pages.smoothScrollToPosition(position);
        // Each poll advances 500 ms and succeeds once scrolling has stopped with the target page's
        // top at 0, meaning it is fully settled; the final 300 ms lets its player start.
        TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return pages.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && page(position) != null && page(position).getTop() == 0;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private View page(int position) {
        // Returns null for a position that is not laid out.
        return pages.getLayoutManager().findViewByPosition(position);
    }

    private GSYVideoPlayer player(int position) {
        return page(position).findViewById(R.id.vertical_slide_player);
    }

    /** Taps the view that opens the text sheet, types and sends. */
    private void send(View opener, String words) {
        opener.performClick();
        // The input is a DialogFragment shown asynchronously, so its view is awaited before
        // typing.
        TestBackend.idleUntil(() -> top() != null && top().getView() != null);
        ((EditText) top().getView().findViewById(R.id.editComment)).setText(words);
        top().getView().findViewById(R.id.tvSend).performClick();
        // Returns only once no DialogFragment remains.
        TestBackend.idleUntil(() -> top() == null);
    }

    /** Sends while every call fails, and waits for the toast that says so. */
    private void sendFailing(View opener, String words) {
        TestBackend.failing(() -> send(opener, words));
    }

    /** Scrolls the sheet's rows to the end, pulls up there and waits until the next page is in. */
    private static void loadMore(Dialog sheet) {
        RecyclerView rows = sheet.findViewById(R.id.lv_nav_list_recycle_view);
        SmartRefreshLayout layout = sheet.findViewById(R.id.refreshLayout);
        // Brings the last row into view, so the pull-up below triggers loading and not an ordinary
        // scroll.
        TestBackend.row(rows, rows.getAdapter().getItemCount() - 1);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves of 150 px each drag the finger 600 px upward; all events share time t.
        for (int i = 1; i <= 4; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - 150 * i, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y - 600, 0));
        TestBackend.idleUntil(() -> !layout.isLoading());
    }

    private DialogFragment top() {
        // Runs pending transactions, so a just-shown dialog is listed; the last DialogFragment
        // listed wins.
        slider.getFragmentManager().executePendingTransactions();
        DialogFragment top = null;
        for (android.app.Fragment f : slider.getFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) top = (DialogFragment) f;
        }
        return top;
    }

    /** The row showing the content, the list scrolled back to its top. */
    private static View topRow(RecyclerView rv, String content) {
        // Scrolls to row 0 first, because row() searches only the rows currently attached.
        TestBackend.row(rv, 0);
        return row(rv, content);
    }

    private static View row(RecyclerView rv, String content) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Compares against each attached row's content text, so a row scrolled out of view
            // yields null.
            if (content.equals(TestBackend.text(rv.getChildAt(i), R.id.news_comment_content_tv))) return rv.getChildAt(i);
        }
        return null;
    }
}
