/*
 * Robolectric tests for the gallery detail screen, each signing in, starting the test backend and
 * then opening the gallery either from a tapped home row or from a hand-built intent. The drag,
 * tapOnScreen, top and text helpers all act on the shared gallery field, so a test must assign it
 * before calling any of them. The tests page through the images, step past the last image into the
 * recommendations and back, and star, share and comment. The last test hides a recommended article
 * and then checks its effect on the home lists.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.system.tianmayunxi.zp01yx_bwusb.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gallery as a row of the "本地" column's first page, "本地新闻", opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GalleryDetailActivityTest {
    /**
     * Assigned by each test before any helper runs; a second start in the same test replaces it,
     * so later helpers act on the newer screen.
     */
    private GalleryDetailActivity gallery;

    @After
    public void close() {
        // Ends every screen the test started, so none is still alive when the next test begins.
        TestBackend.closeAll();
    }

    @Test
    public void swipesTheImagesShowsRecommendationsPastTheLastAndTakesComments() {
        TestBackend.login();
        TestBackend.start();
        MainActivity home = TestBackend.start(MainActivity.class, null).get();
        TestBackend.tap(TestBackend.channel(home, "本地").getView(), "本地：图说社区运动会");
        // Launches the gallery with the intent the home screen recorded when the row was tapped,
        // so it receives that row's extras.
        gallery = TestBackend.start(GalleryDetailActivity.class, shadowOf(home).getNextStartedActivity()).get();
        // Waits until the counter reads 1/4, which marks the images as loaded; the asserts below
        // would read empty text without this wait.
        TestBackend.idleUntil(() -> "1/4".equals(text(R.id.pageNumTv)));
        assertEquals("本地：图说社区运动会（1/4）", text(R.id.imgDescriptionTv));

        ViewPager pager = gallery.findViewById(R.id.view_pager_photo);
        // Each drag moves one page, so the counter reads 2/4, 3/4 and then 4/4, and the
        // description repeats the same index.
        for (int i = 2; i <= 4; i++) {
            drag(pager);
            assertEquals(i + "/4", text(R.id.pageNumTv));
            assertEquals("本地：图说社区运动会（" + i + "/4）", text(R.id.imgDescriptionTv));
        }
        View recommend = gallery.findViewById(R.id.news_detail_recommend_rv);
        // A fifth drag, past the last image, hides the pager and shows the recommendation list in
        // its place.
        drag(pager);
        assertEquals(View.GONE, pager.getVisibility());
        assertNotNull(TestBackend.find(recommend, "图集｜城市夜景灯光秀"));
        // The back icon is tapped through the window rather than clicked, so it reaches whichever
        // view lies on top there. From the recommendations this returns to the pager; the same tap
        // further down finishes the screen.
        tapOnScreen(R.id.gallery_back_iv);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, recommend.getVisibility());

        ImageView star = gallery.findViewById(R.id.ivDetailStar);
        star.performClick();
        // The icon switches to the starred drawable only after the reply arrives, so it is polled
        // rather than asserted at once.
        TestBackend.idleUntil(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.news_icon_star);
        gallery.findViewById(R.id.ivDetailShare).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        gallery.findViewById(R.id.editComment).performClick();
        // The comment input is a DialogFragment, and top() returns the newest one.
        DialogFragment input = top();
        ((EditText) input.getView().findViewById(R.id.editComment)).setText("真热闹");
        input.getView().findViewById(R.id.tvSend).performClick();
        // Waits for both the value 1 and the counter being visible.
        TestBackend.idleUntil(() -> "1".equals(text(R.id.tvCommentNum)) && gallery.findViewById(R.id.tvCommentNum).isShown());
        // The block runs under TestBackend.down, and the send is expected to end in the
        // network-error toast.
        TestBackend.down(() -> {   // a comment that fails says so
            gallery.findViewById(R.id.editComment).performClick();
            ((EditText) top().getView().findViewById(R.id.editComment)).setText("没发出去");
            top().getView().findViewById(R.id.tvSend).performClick();
            TestBackend.idleUntil(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        });

        gallery.findViewById(R.id.ivDetailComment).performClick();
        Intent comments = shadowOf(gallery).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen receives the article id 63 as its "id" extra; the default of 0 makes
        // a missing extra fail the assert.
        assertEquals(63, comments.getIntExtra("id", 0));
        tapOnScreen(R.id.gallery_back_iv);
        // With the pager showing, the back tap finishes the gallery instead of switching views.
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void sharesAndStarsAGalleryWithoutACoverAndUnstarringItUnlikes() {
        TestBackend.login();
        TestBackend.start();
        // Opens article 92 of type 3 directly, without going through the home screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GalleryDetailActivity.class).putExtra("id", 92).putExtra("type", 3);
        gallery = TestBackend.start(GalleryDetailActivity.class, open).get();
        TestBackend.idleUntil(() -> "1/4".equals(text(R.id.pageNumTv)));
        gallery.findViewById(R.id.ivDetailShare).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        gallery.findViewById(R.id.ivDetailStar).performClick();
        TestBackend.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // A new instance started with the same intent must read the starred state from the
        // backend, so its icon turns starred without any tap.
        gallery = TestBackend.start(GalleryDetailActivity.class, open).get();
        ImageView star = gallery.findViewById(R.id.ivDetailStar);
        TestBackend.idleUntil(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.news_icon_star);
        star.performClick();
        TestBackend.idleUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // Unstarring is expected to send a /noLikeArticle request as well, checked through the
        // messages logged under the "LogInterceptor" tag.
        TestBackend.idleUntil(() -> ShadowLog.getLogsForTag("LogInterceptor").stream().anyMatch(l -> l.msg.contains("/noLikeArticle")));
    }

    @Test
    public void moreOnARecommendedRowHidesItHereAndOnTheServerOnly() {
        TestBackend.login();
        TestBackend.start();
        MainActivity home = TestBackend.start(MainActivity.class, null).get();
        View feed = TestBackend.channel(home, "推荐").getView();
        TestBackend.idleUntil(() -> TestBackend.find(feed, "市政府发布年度重点民生项目清单") != null);
        // The home feed's row count before the hide; it must be unchanged afterwards.
        int feedRows = TestBackend.rows(feed);
        TestBackend.tap(TestBackend.channel(home, "本地").getView(), "本地：图说社区运动会");
        gallery = TestBackend.start(GalleryDetailActivity.class, shadowOf(home).getNextStartedActivity()).get();
        TestBackend.idleUntil(() -> "1/4".equals(text(R.id.pageNumTv)));
        // Three drags reach the last image and a fourth steps past it into the recommendations.
        for (int i = 0; i < 4; i++) drag(gallery.findViewById(R.id.view_pager_photo));
        RecyclerView recommend = gallery.findViewById(R.id.news_detail_recommend_rv);
        assertEquals(4, recommend.getAdapter().getItemCount());
        View option = TestBackend.row(recommend, 0).itemView.findViewById(R.id.news_handle_option);
        assertTrue(option.isShown());
        option.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason1).performClick();
        // Picking the first reason drops the row, so the count goes from 4 to 3.
        TestBackend.idleUntil(() -> recommend.getAdapter().getItemCount() == 3);
        assertNull(TestBackend.find(recommend, "市政府发布年度重点民生项目清单"));
        // The hidden id is kept in shared preferences under "hide".
        assertTrue(SPUtil.getArticle(gallery, "hide").contains("1"));
        // the home's 推荐 list shares channel -1 but did not answer the gallery's event
        assertEquals(feedRows, TestBackend.rows(feed));
        assertFalse(ShadowToast.showedToast("标记成功"));
        // the stand-in holds the id: 要闻 leaves the article out when it loads again
        View news = TestBackend.channel(home, "要闻").getView();
        RecyclerView.Adapter<?> before = TestBackend.list(news).getAdapter();
        TestBackend.pull(news, 600);
        // Waits for a new adapter instance as well as for rows, so the check below reads the
        // reloaded list and not the one from before the pull.
        TestBackend.idleUntil(() -> TestBackend.list(news).getAdapter() != before && TestBackend.rows(news) > 0);
        assertNull(TestBackend.find(news, "市政府发布年度重点民生项目清单"));
    }

    /** A finger drag from right to left across the pager, then the page settles. */
    private static void drag(View pager) {
        // The time is advanced by 10 ms per move so the pager sees a finger velocity. For a width
        // of 360 px, the finger goes down at 340, moves through 300, 260 and on down to 20, and
        // lifts at 20.
        long t = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2, w = pager.getWidth();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 20, y, 0));
        for (int x = w - 60; x >= 20; x -= 40) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 20, y, 0));
        // One second of looper time lets the pager's settle animation finish before the caller
        // reads the counter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A finger tap where the view shows in the window: whatever lies on top there takes it. */
    private void tapOnScreen(int id) {
        View v = gallery.findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre of the view in window coordinates, which is where a real finger would land.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Dispatching from the decor view lets normal hit testing pick the receiver, unlike
        // performClick on the view itself.
        gallery.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        gallery.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment top() {
        // Runs pending fragment transactions, so a dialog that a click has just shown is already
        // listed.
        gallery.getFragmentManager().executePendingTransactions();
        DialogFragment top = null;
        for (android.app.Fragment f : gallery.getFragmentManager().getFragments()) {
            // Later fragments overwrite earlier ones, so the last DialogFragment listed is
            // returned, or null when there is none.
            if (f instanceof DialogFragment) top = (DialogFragment) f;
        }
        return top;
    }

    private String text(int id) {
        // The cast throws if the id belongs to a view that is not a TextView.
        return ((TextView) gallery.findViewById(id)).getText().toString();
    }
}
