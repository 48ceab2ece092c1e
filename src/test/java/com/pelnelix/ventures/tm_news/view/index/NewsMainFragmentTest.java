package com.pelnelix.ventures.tm_news.view.index;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsMainFragmentTest {

    /** Ended screens leave the event bus, which outlives a test. */
    @After
    public void close() {
        TestBackend.closeAll();
    }

    @Test
    public void emptyStateImageRetriesTheConfigAndShowsStyle1() {
        NewsBackend backend = TestBackend.start();
        int port = backend.port();
        backend.stop();
        NewsBackend again = null;
        try {
            MainActivity activity = TestBackend.start(MainActivity.class, null).get();
            TestBackend.idleUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("getConfigList error")));
            View retry = activity.findViewById(R.id.iv_no_content);
            ViewPager entry = activity.findViewById(R.id.newsEntryVp);
            assertEquals(View.VISIBLE, retry.getVisibility());
            assertNull(entry.getAdapter());

            again = NewsBackend.start(port);
            retry.performClick();
            TestBackend.idleUntil(() -> entry.getAdapter() != null);
            assertEquals(View.GONE, retry.getVisibility());
            assertEquals(1, entry.getAdapter().getCount());
            assertTrue(((FragmentPagerAdapter) entry.getAdapter()).getItem(0) instanceof NewsMainFragmentStyle1);
        } finally {
            if (again == null) NewsBackend.start(port);
        }
    }
}
