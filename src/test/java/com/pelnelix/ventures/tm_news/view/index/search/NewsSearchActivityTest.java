/*
 * Tests the search screen the home's centre header slot opens. It checks the hot words, the three
 * ways a search starts (Enter, the search icon, a tapped hot or history word) and the history kept
 * through SPUtil. openFromHome, enter and searchIcon are package-visible, and
 * SearchResultActivityTest uses them to reach its screen and to search again from its box with the
 * same id. The test reads the history list only after a pause and resume of the screen.
 */
package com.pelnelix.ventures.tm_news.view.index.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.system.tianmayunxi.zp01yx_bwusb.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsSearchActivityTest {
    /**
     * The history and hot lists reuse the channel manager's list ids, so the names here say what
     * each holds.
     */
    private static final int HISTORY = R.id.lv_my_manage_rv, HOT = R.id.lv_add_more_channel_rv;

    /** Ended screens leave the event bus, which outlives a test. */
    @After
    public void close() {
        TestBackend.closeAll();
    }

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** The search screen as the home's search box opens it, once its hot words are shown. */
    static ActivityController<NewsSearchActivity> openFromHome() {
        MainActivity home = TestBackend.start(MainActivity.class, null).get();
        // Waits until the centre slot has its child, which is the search box to click.
        TestBackend.idleUntil(() -> home.findViewById(R.id.ll_head_2center) != null
                && ((ViewGroup) home.findViewById(R.id.ll_head_2center)).getChildCount() > 0);
        ((ViewGroup) home.findViewById(R.id.ll_head_2center)).getChildAt(0).performClick();
        return shown(TestBackend.start(NewsSearchActivity.class, shadowOf(home).getNextStartedActivity()));
    }

    private static ActivityController<NewsSearchActivity> shown(ActivityController<NewsSearchActivity> search) {
        RecyclerView hot = search.get().findViewById(HOT);
        // The screen counts as shown once at least one hot word row exists.
        TestBackend.idleUntil(() -> hot.getChildCount() > 0);
        return search;
    }

    /** Types the key into the search box and presses Enter (with the box focused); returns the Intent it starts. */
    static Intent enter(Activity activity, String key) {
        EditText box = activity.findViewById(R.id.editSearch);
        box.setText(key);
        // The box is focused before the key is sent, then Enter goes as a down and up pair.
        shadowOf(activity).setCurrentFocus(box);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Types the key and taps the search icon; returns the Intent it starts. */
    static Intent searchIcon(Activity activity, String key) {
        ((EditText) activity.findViewById(R.id.editSearch)).setText(key);
        activity.findViewById(R.id.news_iv_search).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpensResults(String key, Intent intent) {
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        // The results screen receives the word under the key extra.
        assertEquals(key, intent.getStringExtra("key"));
    }

    @Test
    public void searchesByEnterIconOrWordAndKeepsTheHistory() {
        ActivityController<NewsSearchActivity> controller = openFromHome();
        NewsSearchActivity search = controller.get();
        List<String> hot = TestBackend.words(search, HOT);
        // Ten hot words arrive, one of them the word tapped later.
        assertEquals(10, hot.size());
        assertTrue(hot.contains("地铁新线"));
        // No history before the first search.
        assertEquals(Arrays.asList(), TestBackend.words(search, HISTORY));

        assertOpensResults("视频", enter(search, "视频"));
        assertOpensResults("医保", searchIcon(search, "医保"));
        // A hot word is tapped by its position in the list just read.
        TestBackend.item(search, HOT, hot.indexOf("地铁新线"), R.id.tv).performClick();
        assertOpensResults("地铁新线", shadowOf(search).getNextStartedActivity());
        // Pause and resume, after which the history list is read again.
        controller.pause().resume();
        // Newest first: the three searches in reverse order.
        assertEquals(Arrays.asList("地铁新线", "医保", "视频"), TestBackend.words(search, HISTORY));
        // Searching the oldest word again moves it to the front instead of adding a second entry,
        // from index 2 to 0.
        TestBackend.item(search, HISTORY, 2, R.id.tv).performClick();
        assertOpensResults("视频", shadowOf(search).getNextStartedActivity());
        controller.pause().resume();
        assertEquals(Arrays.asList("视频", "地铁新线", "医保"), TestBackend.words(search, HISTORY));

        // Deletes the middle entry.
        TestBackend.item(search, HISTORY, 1, R.id.iv_delete).performClick();
        assertEquals(Arrays.asList("视频", "医保"), TestBackend.words(search, HISTORY));
        // The stored history matches what is shown after each change.
        assertEquals(Arrays.asList("视频", "医保"), SPUtil.getString(search));
        // The clear icon empties both the list and the store.
        search.findViewById(R.id.news_delete_record_iv).performClick();
        assertEquals(Arrays.asList(), TestBackend.words(search, HISTORY));
        assertEquals(Arrays.asList(), SPUtil.getString(search));
    }
}
