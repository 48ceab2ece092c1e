/*
 * Tests the results screen reached from the home through the search screen. It covers paging,
 * opening an article and marking one as unwanted, plus a new search from the screen's own box,
 * pull-to-refresh, and the empty state with its retry. rowsWhen waits on the adapter's item count
 * and a finished layout. row scrolls a position into view and returns its item view, and titles
 * reads every row's title that way. Counts are tied to the backend's data: for the key 新, 9 then
 * 10 rows in the first test and 10 then 11 in the second, 7 for 视频 and 0 for an unknown word.
 */
package com.pelnelix.ventures.tm_news.view.index.search;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /** Ended screens leave the event bus, which outlives a test. */
    @After
    public void close() {
        TestBackend.closeAll();
    }

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** Home, its search box, then a search for the key by the search icon. */
    private static SearchResultActivity open(String key) {
        // Home, then the search screen, then the icon with the key; the Intent that comes back
        // starts the results.
        Intent intent = NewsSearchActivityTest.searchIcon(NewsSearchActivityTest.openFromHome().get(), key);
        SearchResultActivity results = TestBackend.start(SearchResultActivity.class, intent).get();
        // Any row at all means the first page has arrived.
        rowsWhen(results, n -> n > 0);
        return results;
    }

    private static RecyclerView rowsWhen(SearchResultActivity results, java.util.function.IntPredicate count) {
        RecyclerView rv = results.findViewById(R.id.lv_video_list_recycleview);
        // The layout must also have finished, or the rows read next may not be on screen yet.
        TestBackend.idleUntil(() -> count.test(rv.getAdapter().getItemCount()) && !rv.isLayoutRequested());
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Scrolling is asked for, not done at once, so this idles until the holder exists.
        TestBackend.idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view in turn, so rows off the screen are read as well.
            titles.add(((TextView) row(rv, i).findViewById(R.id.news_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void pagesTheResultsOpensOneAndDropsTheUnwanted() {
        Context app = RuntimeEnvironment.getApplication();
        // "not interested" needs a signed-in member: one of this test alone, as the backend keeps what it hides
        app.getSharedPreferences("tm_user", Context.MODE_PRIVATE).edit().putString("token", "search-result-test").commit();
        SPUtil.putArtivle(app, "6", "hide");
        SearchResultActivity results = open("新");
        RecyclerView rv = rowsWhen(results, n -> n == 9);
        // Scrolling far past the end asks for the next page, which brings the count from 9 to 10.
        rv.scrollBy(0, 100000);
        List<String> titles = titles(rowsWhen(results, n -> n == 10));
        assertFalse(titles.contains("视频｜一分钟看懂新版医保政策"));
        // The row that came with the second page ends the list.
        assertEquals("老字号焕新登场", titles.get(9));

        TestBackend.tap(row(rv, 0).findViewById(R.id.news_title));
        Intent article = shadowOf(results).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // The first row opens the article with id 2.
        assertEquals(2, article.getIntExtra("id", 0));

        // The row's options open a dialog; its first reason marks the article.
        row(rv, 0).findViewById(R.id.news_handle_option).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_reason0).performClick();
        // (screens of earlier tests in this sandbox still listen for the event too)
        TestBackend.idleUntil(() -> ShadowToast.showedToast("标记成功"));
    }

    @Test
    public void aSearchFromTheBoxPagesItsOwnKeyAndARefreshStartsOver() {
        SearchResultActivity results = open("视频");
        // A search typed into this screen's box replaces the first key's results.
        NewsSearchActivityTest.enter(results, "新");
        RecyclerView rv = rowsWhen(results, n -> n == 10);
        rv.scrollBy(0, 100000);
        // The next page is asked for with the new key, giving one more row.
        rowsWhen(results, n -> n == 11);

        // pull down at the top of the list
        rv.scrollToPosition(0);
        TestBackend.idleUntil(() -> !rv.isLayoutRequested());
        View swipe = results.findViewById(R.id.refreshLayout);
        long down = SystemClock.uptimeMillis();
        // One down at y=100, then six moves to y=700, in 100 px steps: a 600 px pull.
        for (int y = 100; y <= 700; y += 100) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 700, 0));
        // The refresh starts over with 7 rows, and the box shows 视频 again.
        rowsWhen(results, n -> n == 7);
        assertEquals("视频", ((EditText) results.findViewById(R.id.editSearch)).getText().toString());

        View empty = results.findViewById(R.id.lv_no_content);
        NewsSearchActivityTest.searchIcon(results, "无此词");
        rowsWhen(results, n -> n == 0);
        // No rows brings up the empty view.
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Tapping the empty view runs the search again, and it comes back with 7 rows.
        empty.performClick();
        rowsWhen(results, n -> n == 7);
        assertEquals(View.GONE, empty.getVisibility());
    }
}
