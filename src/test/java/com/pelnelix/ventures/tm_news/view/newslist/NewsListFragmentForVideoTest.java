/*
 * Drives the video-stream column inside the home activity under Robolectric. The single test runs
 * one long sequence: the first page loads, a pull loads a second page, a tap opens the detail
 * screen, and a resume greys the read title. It then rebinds a holder to data without pictures and
 * detaches and reattaches the fragment. Every step waits on `TestBackend.idleUntil` rather than
 * fixed delays, and `close` tears down what `TestBackend` opened, so each run starts from nothing.
 */
package com.pelnelix.ventures.tm_news.view.newslist;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListForVideoAdapter;
import com.pelnelix.ventures.tm_news.util.SharePChannel;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.system.tianmayunxi.zp01yx_bwusb.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The "视频流" column: a native page (NewsListFragmentForVideo) that the home makes by its class name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h5000dp")
public class NewsListFragmentForVideoTest {

    /**
     * Runs after the test even when an assertion fails, pairing with the `TestBackend.start` calls
     * in the test body.
     */
    @After
    public void close() {
        TestBackend.closeAll();
    }

    /**
     * Looks up the holder at adapter position `row` in the page's list and returns its title text.
     * The title is what `TestBackend.tap` and `TestBackend.find` later use to locate the same row.
     */
    private static String title(View root, int row) {
        return ((TextView) TestBackend.row(TestBackend.list(root), row).itemView.findViewById(R.id.news_title)).getText().toString();
    }

    @Test
    public void showsVideosPagesOpensThemMarkedReadAndLoadsAgainInAViewMadeAgain() {
        // The backend is started before the channel list is stored and the home is launched, so
        // the page's first load happens only after it is running.
        TestBackend.start();
        SharePChannel.setString(RuntimeEnvironment.getApplication(), Arrays.asList(), "9");   // the user's channels: 视频流
        ActivityController<MainActivity> home = TestBackend.start(MainActivity.class, null);
        Fragment page = TestBackend.channel(home.get(), "视频流");
        View root = page.getView();
        // The first page holds 5 rows. A pull of -600 (an upward drag) asks for the next page,
        // which brings the count to 10.
        TestBackend.idleUntil(() -> TestBackend.rows(root) == 5);
        TestBackend.pull(root, -600);
        TestBackend.idleUntil(() -> TestBackend.rows(root) == 10);
        // The title of row 1 is kept so the same row can be found again after the resume reloads
        // the page.
        String read = title(root, 1);
        TestBackend.tap(root, read);
        Intent detail = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is opened with `type` 2. The default 0 in `getIntExtra` makes a
        // missing extra fail the assertion.
        assertEquals(2, detail.getIntExtra("type", 0));
        // The resume reloads the list back to its first 5 rows. The title that was tapped is now
        // grey, #ADADAD.
        home.pause().resume();
        TestBackend.idleUntil(() -> TestBackend.rows(root) == 5);
        TextView grey = TestBackend.find(root, read);
        assertEquals(Color.parseColor("#ADADAD"), grey.getCurrentTextColor());
        ImageView cover = TestBackend.row(TestBackend.list(root), 1).itemView.findViewById(R.id.news_image1);
        // Waits for a real cover image rather than the default one, so the later check that
        // rebinding restores the default proves something.
        TestBackend.idleUntil(() -> cover.getDrawable() != null && shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.ic_news_icon_default);
        NewsListForVideoAdapter adapter = (NewsListForVideoAdapter) TestBackend.list(root).getAdapter();
        // With thumbnail "[]", item 0 has no pictures. Binding row 1's holder to position 0 must
        // reset both the colour to unread #222222 and the cover to the default drawable, not keep
        // the read row's state.
        adapter.getData().get(0).setThumbnail("[]");
        adapter.onBindViewHolder(TestBackend.row(TestBackend.list(root), 1), 0);   // its row recycled for an unread one without pictures
        assertEquals(Color.parseColor("#222222"), grey.getCurrentTextColor());
        assertEquals(R.drawable.ic_news_icon_default, shadowOf(cover.getDrawable()).getCreatedFromResId());
        page.getFragmentManager().beginTransaction().detach(page).commitNow();   // as a pager or back stack does
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
        // `page.getView()` is read again because detach destroys the old view and attach builds a
        // new one. Reaching 5 rows shows that the new view loads on its own.
        TestBackend.idleUntil(() -> TestBackend.rows(page.getView()) == 5);
    }
}
