/*
 * Covers the news entry that hosts the channel home: retrying a failed config, dropping replies
 * that arrive after the screen closed, and coming back from the back stack with a single home. It
 * also offers helpers that other test classes call. holdReplies routes RxAndroid's main-thread
 * work into a queue, so a test decides when each reply runs. next waits for the next queued reply,
 * and leaveAndComeBack covers the home with a plain fragment and uncovers it.
 */
package com.pelnelix.ventures.tm_news.view.index;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.backend.NewsBackend;
import com.pelnelix.ventures.tm_news.R;
import com.system.tianmayunxi.zp01yx_bwusb.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsMainFragmentTest {

    /** Ended screens leave the event bus, which outlives a test. */
    @After
    public void close() {
        // Undoes holdReplies, so the next test's replies run on the main thread again.
        RxAndroidPlugins.reset();
        TestBackend.closeAll();
    }

    /** Holds the app's replies (handed to the main thread through RxAndroid) until the test runs them, as a slow network does. */
    public static BlockingQueue<Runnable> holdReplies() {
        BlockingQueue<Runnable> replies = new LinkedBlockingQueue<>();
        // Each main-thread scheduler becomes one whose executor only adds the task to the queue,
        // so nothing runs until the test polls it and calls run.
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> Schedulers.from(replies::add));
        return replies;
    }

    /** The next held reply, once it has come. */
    public static Runnable next(BlockingQueue<Runnable> replies) {
        // Idles until something is queued; poll then takes only the head without blocking, and any
        // later replies stay queued in order.
        TestBackend.idleUntil(() -> !replies.isEmpty());
        return replies.poll();
    }

    /** Another page covers the home and is taken back off (the back stack): the home's view is made anew, the home itself stays. */
    public static void leaveAndComeBack(MainActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Finds the home among the activity's fragments; get throws if none is there.
        Fragment home = fm.getFragments().stream().filter(f -> f instanceof NewsMainFragment).findFirst().get();
        // Replaces whatever is in the home's parent container and records it on the back stack, so
        // the home's view is torn down while the fragment itself is kept.
        fm.beginTransaction().replace(((View) home.getView().getParent()).getId(), new Fragment()).addToBackStack(null).commit();
        // Runs the replace now so the pop below has a transaction to undo.
        fm.executePendingTransactions();
        // The pop is not run at once here; callers idle until the home's view is back.
        fm.popBackStack();
    }

    @Test
    public void emptyStateImageRetriesTheConfigAndShowsStyle1() {
        NewsBackend backend = TestBackend.start();
        // Keeps the port, then stops the backend so the first config request fails.
        int port = backend.port();
        backend.stop();
        NewsBackend again = null;
        try {
            MainActivity activity = TestBackend.start(MainActivity.class, null).get();
            // The failure is seen through the app's logged error before the test looks at the
            // views.
            TestBackend.idleUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("getConfigList error")));
            View retry = activity.findViewById(R.id.iv_no_content);
            ViewPager entry = activity.findViewById(R.id.newsEntryVp);
            assertEquals(View.VISIBLE, retry.getVisibility());
            // The entry pager has no adapter until a config arrives.
            assertNull(entry.getAdapter());

            // A backend on the same port, which the app still points at, so the retry can succeed.
            again = NewsBackend.start(port);
            retry.performClick();
            TestBackend.idleUntil(() -> entry.getAdapter() != null);
            assertEquals(View.GONE, retry.getVisibility());
            assertEquals(1, entry.getAdapter().getCount());
            // A single page, and it is the style-1 home.
            assertTrue(((FragmentPagerAdapter) entry.getAdapter()).getItem(0) instanceof NewsMainFragmentStyle1);
        } finally {
            // If the test failed before the restart, a backend is still started on the port so
            // later tests find it.
            if (again == null) NewsBackend.start(port);
        }
    }

    @Test
    public void repliesThatComeAfterTheHomeClosedAreDropped() {
        TestBackend.start();
        BlockingQueue<Runnable> replies = holdReplies();
        TestBackend.start(MainActivity.class, null);
        // The first held reply is the entry's config; it is run only after every screen closed,
        // and the test passes as long as running it does not throw.
        Runnable entryConfig = next(replies);
        TestBackend.closeAll();
        entryConfig.run();

        TestBackend.start(MainActivity.class, null);
        next(replies).run();   // the entry's config: the channel home starts and asks for its own
        Runnable homeConfig = next(replies);
        TestBackend.closeAll();
        // The same check for the channel home's own config, taken one reply later.
        homeConfig.run();
    }

    @Test
    public void comesBackFromTheBackStackWithOneHomeAndItsTabs() {
        TestBackend.start();
        MainActivity activity = TestBackend.start(MainActivity.class, null).get();
        // Counts as shown only with all nine tabs on a visible strip, because after coming back
        // the view is rebuilt from nothing.
        BooleanSupplier tabsShown = () -> {
            TabLayout tabs = activity.findViewById(R.id.lv_tab_layout);
            return tabs != null && tabs.isShown() && tabs.getTabCount() == 9;
        };
        TestBackend.idleUntil(tabsShown);
        TestBackend.channel(activity, "本地");   // a page with its own tabs and lists
        leaveAndComeBack(activity);
        TestBackend.idleUntil(tabsShown);
        // The entry pager still has one page, so coming back did not add a second home.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.newsEntryVp)).getAdapter().getCount());
    }
}
