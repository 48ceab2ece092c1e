/*
 * Opens CommentDetailActivity the way the article screen starts it, then checks its rows, sheets
 * and paging against TestBackend. `setUp` signs in, opens article 1, and taps the comment icon
 * until that screen starts an activity. It then opens the captured intent and waits for at least
 * one row. Tests post, delete, like, reply, copy, report, star and share. They also pull up on the
 * SmartRefreshLayout to page and use the hot-discussion dialog. The helpers share the `screen`
 * field: `top()` finds the sheet being shown, `send()` opens a sheet, types, sends and waits for
 * it to close, and `rows()`/`row()` lay the list out so rows exist before they are searched.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.tm_news.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The comment screen as the article screen opens it, its rows and the comment sheets.
 * The backend keeps what earlier tests posted, so rows are found by what they show, not by place.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {
    /**
     * Captured in `setUp`; `sharesOnlyOnceTheArticleIsThereAndStarsOneWithoutImages` copies it to
     * open another article.
     */
    private Intent intent;
    private CommentDetailActivity screen;
    private RecyclerView list;

    /** Ended screens leave the event bus, which outlives a test. */
    @After
    public void close() {
        TestBackend.closeAll();
    }

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.login();
        Intent article = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", 1).putExtra("type", 1);
        ArticleDetailActivity detail = TestBackend.start(ArticleDetailActivity.class, article).get();
        // The tap is repeated on each poll until the detail screen has recorded a started
        // activity.
        TestBackend.idleUntil(() -> {
            detail.findViewById(R.id.ivDetailComment).performClick();
            return (intent = shadowOf(detail).getNextStartedActivity()) != null;
        });
        screen = TestBackend.start(CommentDetailActivity.class, intent).get();
        list = screen.findViewById(R.id.news_detail_comment_rv);
        TestBackend.idleUntil(() -> rows(list) > 0);
    }

    @Test
    public void showsTheArticlePostsAnEmptyFreeCommentAndDeletesIt() {
        assertEquals("市政府发布年度重点民生项目清单", text(screen.findViewById(R.id.article_title)));
        // An empty send comes first. `send()` waits for the sheet to close, and the test later
        // checks that no empty-content toast appeared.
        send(screen.findViewById(R.id.editComment), "");
        send(screen.findViewById(R.id.editComment), "我也说一句");
        TestBackend.idleUntil(() -> row(list, "我也说一句") != null);
        // The new row carries the signed-in demo user's name.
        assertEquals("演示用户", text(row(list, "我也说一句").findViewById(R.id.news_comment_username)));
        assertFalse(ShadowToast.showedToast("评论内容不能为空"));

        // On one's own comment the sheet's action reads "删除", and tapping `llRemovePhoto` performs
        // it.
        DialogFragment sheet = more(row(list, "我也说一句"));
        assertEquals("删除", text(sheet.getView().findViewById(R.id.tvReportOrDelete)));
        sheet.getView().findViewById(R.id.llRemovePhoto).performClick();
        TestBackend.idleUntil(() -> row(list, "我也说一句") == null);
    }

    @Test
    public void starsAndSharesTheArticle() {
        ImageView star = screen.findViewById(R.id.ivDetailStar);
        // The starting state is read, not assumed, because the shared backend may already have
        // article 1 starred.
        int before = drawable(star);
        star.performClick();
        TestBackend.idleUntil(() -> drawable(star) != before);
        star.performClick();
        TestBackend.idleUntil(() -> drawable(star) == before);
        screen.findViewById(R.id.ivDetailShare).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sharesOnlyOnceTheArticleIsThereAndStarsOneWithoutImages() {
        // The same intent with id 91, the article without images.
        Intent noImages = new Intent(intent).putExtra("id", 91);
        // With the backend down, a tap on share opens no dialog. That screen is then left behind.
        TestBackend.down(() -> TestBackend.start(CommentDetailActivity.class, noImages).get().findViewById(R.id.ivDetailShare).performClick());
        assertNull(ShadowDialog.getLatestDialog());
        CommentDetailActivity other = TestBackend.start(CommentDetailActivity.class, noImages).get();
        TestBackend.idleUntil(() -> "无图：社区议事会纪要".equals(text(other.findViewById(R.id.article_title))));
        ImageView star = other.findViewById(R.id.ivDetailStar);
        star.performClick();
        TestBackend.idleUntil(() -> drawable(star) == R.drawable.news_icon_star);
        star.performClick();
        TestBackend.idleUntil(() -> drawable(star) == R.drawable.news_icon_unstar);
    }

    @Test
    public void withTheServerDownPostsSaySoAndTheFailedPageIsAskedForAgain() {
        // Posts three comments and waits until the last one is listed.
        for (String words : new String[]{"一来", "二来", "三来"}) send(screen.findViewById(R.id.editComment), words);
        TestBackend.idleUntil(() -> row(list, "三来") != null);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        TestBackend.down(() -> {
            // The load-more runs while the backend is down and fails. The wait ends when the
            // layout stops loading.
            pullUp(refresh);
            TestBackend.idleUntil(() -> !refresh.isLoading());
        });
        sendFailing(screen.findViewById(R.id.editComment), "没发出去");
        sendFailing(row(list, "三来").findViewById(R.id.news_comment_reply_iv), "也没发出去");
        rows(list);
        pullUp(refresh);
        // With the backend back, a pull-up must fetch the page that failed, taking the list past
        // ten rows.
        TestBackend.idleUntil(() -> !refresh.isLoading() && rows(list) > 10);
    }

    @Test
    public void rowsLikeAndReplyAlsoAfterLoadingMore() {
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // Loads a second page first, so liking and replying are checked on a paged list.
        pullUp(refresh);
        TestBackend.idleUntil(() -> !refresh.isLoading());
        rows(list);
        // Rows are found again by their text each time, since their views may be rebound between
        // steps.
        String first = text(list.getChildAt(0).findViewById(R.id.news_comment_content_tv));
        row(list, first).findViewById(R.id.news_comment_thumb_iv).performClick();
        // A like turns the thumb to `news_iocn_like`, and a second tap turns it back.
        TestBackend.idleUntil(() -> drawable(row(list, first).findViewById(R.id.news_comment_thumb_iv)) == R.drawable.news_iocn_like);
        row(list, first).findViewById(R.id.news_comment_thumb_iv).performClick();
        TestBackend.idleUntil(() -> drawable(row(list, first).findViewById(R.id.news_comment_thumb_iv)) == R.drawable.news_iocn_unlike);

        send(row(list, first).findViewById(R.id.news_comment_reply_iv), "同感");
        TestBackend.idleUntil(() -> row(list, "同感") != null);
        // A reply row shows its parent comment's text in the super-comment field.
        assertEquals(first, text(row(list, "同感").findViewById(R.id.news_super_comment_content_tv)));
        pullUp(refresh);
        TestBackend.idleUntil(() -> !refresh.isLoading());
        // A top-level post still appears after another page has loaded.
        send(screen.findViewById(R.id.editComment), "翻页后再说一句");
        TestBackend.idleUntil(() -> row(list, "翻页后再说一句") != null);
    }

    @Test
    public void operationSheetCopiesReportsAndCancels() {
        View other = null;
        // Walks the laid-out rows until one belongs to a user other than the demo user.
        for (int i = 0; other == null; i++) {
            if (!"演示用户".equals(text(list.getChildAt(i).findViewById(R.id.news_comment_username)))) other = list.getChildAt(i);
        }
        String content = text(other.findViewById(R.id.news_comment_content_tv));
        DialogFragment sheet = more(other);
        // On another user's comment the same sheet offers "举报" instead of delete.
        assertEquals("举报", text(sheet.getView().findViewById(R.id.tvReportOrDelete)));
        // Copies the comment text to the clipboard.
        sheet.getView().findViewById(R.id.llViewPicture).performClick();
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(content, clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Cancel closes the sheet with no action, so no sheet is left showing.
        more(other).getView().findViewById(R.id.llCancel).performClick();
        assertNull(top());

        // Reporting makes the row show its no-content view and hide the text.
        more(other).getView().findViewById(R.id.llRemovePhoto).performClick();
        TestBackend.idleUntil(() -> row(list, content).findViewById(R.id.news_comment_no_content_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(list, content).findViewById(R.id.news_comment_content_tv).getVisibility());
    }

    @Test
    public void hotDiscussShowsTheThreadAndTakesReplies() {
        View[] hot = new View[1];
        // Scans the rows for a visible hot label. If none is found, it pulls up to load more and
        // polls again.
        TestBackend.idleUntil(() -> {
            for (int i = 0; i < rows(list); i++) {
                if (list.getChildAt(i).findViewById(R.id.news_comment_hot).getVisibility() == View.VISIBLE) hot[0] = list.getChildAt(i);
            }
            if (hot[0] == null) pullUp(screen.findViewById(R.id.refreshLayout));
            return hot[0] != null;
        });
        String count = text(hot[0].findViewById(R.id.news_comment_hot));
        hot[0].findViewById(R.id.news_comment_hot).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView replies = dialog.findViewById(R.id.lv_nav_list_recycle_view);
        // The dialog lists as many replies as the n in the row's "热议(n)".
        TestBackend.idleUntil(() -> count.equals("热议(" + rows(replies) + ")"));
        assertEquals(text(hot[0].findViewById(R.id.news_comment_content_tv)), text(dialog.findViewById(R.id.news_comment_content_tv)));

        send(dialog.findViewById(R.id.editComment), "楼主说得对");
        TestBackend.idleUntil(() -> row(replies, "楼主说得对") != null);
        String first = text(replies.getChildAt(0).findViewById(R.id.news_comment_content_tv));
        // Replies to the dialog's first reply; the new row then shows that reply's text as its
        // parent.
        send(replies.getChildAt(0).findViewById(R.id.news_comment_reply_iv), "下个月");
        TestBackend.idleUntil(() -> row(replies, "下个月") != null);
        assertEquals(first, text(row(replies, "下个月").findViewById(R.id.news_super_comment_content_tv)));

        // Deletes our own reply through its sheet.
        more(row(replies, "下个月")).getView().findViewById(R.id.llRemovePhoto).performClick();
        TestBackend.idleUntil(() -> row(replies, "下个月") == null);
        sendFailing(dialog.findViewById(R.id.editComment), "没发出去");
        sendFailing(row(replies, "楼主说得对").findViewById(R.id.news_comment_reply_iv), "也没发出去");
    }

    /** Taps the view that opens the text sheet, types and sends. */
    private void send(View opener, String words) {
        // Waits for the sheet to appear and later to close, so the same helper works for openers
        // on the screen and in the dialog.
        opener.performClick();
        TestBackend.idleUntil(() -> top() != null);
        ((EditText) top().getView().findViewById(R.id.editComment)).setText(words);
        top().getView().findViewById(R.id.tvSend).performClick();
        TestBackend.idleUntil(() -> top() == null);
    }

    /** Sends while every call fails, and waits for the toast that says so. */
    private void sendFailing(View opener, String words) {
        TestBackend.failing(() -> send(opener, words));
    }

    private DialogFragment more(View row) {
        // Opens the row's operation sheet.
        row.findViewById(R.id.news_comment_handle_option).performClick();
        TestBackend.idleUntil(() -> top() != null);
        return top();
    }

    private DialogFragment top() {
        // Pending transactions are flushed first, and only added fragments with a view count. A
        // sheet that was dismissed but is still listed is skipped, and null means no sheet is
        // showing.
        screen.getFragmentManager().executePendingTransactions();
        for (Fragment f : screen.getFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded() && f.getView() != null) return (DialogFragment) f;
        }
        return null;
    }

    private static void pullUp(SmartRefreshLayout layout) {
        // One drag from y 600 up to y 100, all with one timestamp. The tests read it as a
        // load-more request and then wait for `isLoading` to end.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** Lays the list out tall enough to hold every row, and counts them. */
    private static int rows(RecyclerView rv) {
        // At 20000 px high, the list keeps even several loaded pages as laid-out children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 20000);
        return rv.getChildCount();
    }

    private static View row(RecyclerView rv, String content) {
        // Matches on comment text only. It calls `rows()` on each step, laying the list out again
        // each time.
        for (int i = 0; i < rows(rv); i++) {
            if (content.equals(text(rv.getChildAt(i).findViewById(R.id.news_comment_content_tv)))) return rv.getChildAt(i);
        }
        return null;
    }

    private static int drawable(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
