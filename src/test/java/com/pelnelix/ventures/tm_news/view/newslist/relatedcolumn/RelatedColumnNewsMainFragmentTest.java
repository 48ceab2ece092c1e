/*
 * Opens the home screen's 本地 channel through TestBackend and checks the related_column_tab_layout
 * it builds. There is one tab, with its own custom view, for each related column the app can
 * instantiate. Each tab sits over a page that loads its own rows. The second test detaches and
 * reattaches the fragment in place, and checks that the rebuilt view shows the same three tabs.
 */
package com.pelnelix.ventures.tm_news.view.newslist.relatedcolumn;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.tm_news.R;
import com.system.tianmayunxi.zp01yx_bwusb.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The "本地" column: its related columns as tabs, each over its own page. */
@RunWith(RobolectricTestRunner.class)
public class RelatedColumnNewsMainFragmentTest {

    @After
    public void close() {
        TestBackend.closeAll();
    }

    @Test
    public void eachTabNamesItsOwnPageAndShowsItsRows() {
        TestBackend.start();
        View root = TestBackend.channel(TestBackend.start(MainActivity.class, null).get(), "本地").getView();
        TabLayout tabs = root.findViewById(R.id.related_column_tab_layout);
        assertEquals(Arrays.asList("本地新闻", "本地视频", "H5组件"), titles(tabs));   // 失效组件 names a class the app lacks: no page, no tab
        // Tab 0's red title and tab 1's image show that each tab got its own column's custom view,
        // not one shifted by the skipped column.
        assertEquals(Color.RED, ((TextView) tabs.getTabAt(0).getCustomView().findViewById(android.R.id.text1)).getCurrentTextColor());
        assertNotNull(tabs.getTabAt(1).getCustomView().findViewById(R.id.image1));   // 本地视频's own image, after the skipped column
        // Page 0 loads first. Selecting tab 1 must then bring in that page's own rows.
        TestBackend.idleUntil(() -> TestBackend.find(root, "老旧小区加装电梯") != null);
        tabs.getTabAt(1).select();
        TestBackend.idleUntil(() -> TestBackend.find(root, "一碗面的二十道工序") != null);
    }

    @Test
    public void aViewMadeAgainRegistersOnceAndShowsTheTabsAgain() {
        TestBackend.start();
        Fragment page = TestBackend.channel(TestBackend.start(MainActivity.class, null).get(), "本地");
        page.getFragmentManager().beginTransaction().detach(page).commitNow();   // as a pager or back stack does; its pages' views go too
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
        // If the reattached view registered its columns a second time, titles would repeat. The
        // exact list proves there are still three.
        assertEquals(Arrays.asList("本地新闻", "本地视频", "H5组件"), titles(page.getView().findViewById(R.id.related_column_tab_layout)));
    }

    private static List<String> titles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        // getText may be null, and String.valueOf turns that into "null" instead of throwing.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }
}
