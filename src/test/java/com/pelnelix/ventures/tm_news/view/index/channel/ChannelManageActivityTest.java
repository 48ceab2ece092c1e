/*
 * Tests the channel manager: opening it from the home's edit icon, and moving channels between my
 * list and the more list. It also covers the order saved through SharePChannel, drag reordering
 * with the first slot fixed, opening a tab by tapping its name, and the one-channel minimum.
 * openFromHome leaves the paused home in the home field, so a test can resume it after the manager
 * finishes and check that the home's tabs follow. Lists are read through TestBackend.words and
 * single item views through TestBackend.item by position.
 */
package com.pelnelix.ventures.tm_news.view.index.channel;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.SharePChannel;
import com.system.tianmayunxi.zp01yx_bwusb.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelManageActivityTest {
    /**
     * Set by openFromHome and resumed by the tests once the manager has finished.
     */
    private ActivityController<MainActivity> home;

    /** Ended screens leave the event bus, which outlives a test. */
    @After
    public void close() {
        TestBackend.closeAll();
    }

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** The home with its tabs built, then the manager its edit icon starts. */
    private ChannelManageActivity openFromHome() {
        home = TestBackend.start(MainActivity.class, null);
        // Waits for more than one tab, so the edit icon is clicked only after the home has its
        // columns.
        TestBackend.idleUntil(() -> home.get().findViewById(R.id.lv_tab_layout) != null
                && ((TabLayout) home.get().findViewById(R.id.lv_tab_layout)).getTabCount() > 1);
        home.get().findViewById(R.id.lv_edit_category).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // The home is paused before the manager starts, as in a real screen switch.
        home.pause();
        return shown(TestBackend.start(ChannelManageActivity.class, intent).get());
    }

    private static ChannelManageActivity shown(ChannelManageActivity manager) {
        RecyclerView mine = manager.findViewById(R.id.lv_my_manage_rv);
        // The manager fills my list after it starts, so at least one row must exist before a test
        // reads it.
        TestBackend.idleUntil(() -> mine.getChildCount() > 0);
        return manager;
    }

    @Test
    public void editsMyChannelsAndTheHomeTabsFollow() {
        ChannelManageActivity manager = openFromHome();
        // My list matches the home's nine tabs in order.
        assertEquals(Arrays.asList("推荐", "要闻", "专栏", "精选", "视频", "小视频", "网页", "专题", "本地"), TestBackend.words(manager, R.id.lv_my_manage_rv));
        // The channels not in my list.
        assertEquals(Arrays.asList("双列视频", "视频流", "本地新闻", "本地视频", "H5组件"), TestBackend.words(manager, R.id.lv_add_more_channel_rv));

        TextView edit = manager.findViewById(R.id.lv_edit_channel_tv);
        // Edit mode switches the label to the done word.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        // The first slot shows no delete icon even in edit mode.
        assertEquals(View.GONE, TestBackend.item(manager, R.id.lv_my_manage_rv, 0, R.id.iv_delete).getVisibility());
        // Deletes the second channel, then adds the second entry of the more list.
        TestBackend.item(manager, R.id.lv_my_manage_rv, 1, R.id.iv_delete).performClick();
        TestBackend.item(manager, R.id.lv_add_more_channel_rv, 1, R.id.tv).performClick();
        // The deleted channel is gone and the added one is appended at the end.
        assertEquals(Arrays.asList("推荐", "专栏", "精选", "视频", "小视频", "网页", "专题", "本地", "视频流"), TestBackend.words(manager, R.id.lv_my_manage_rv));
        // The deleted channel goes to the end of the more list.
        assertEquals(Arrays.asList("双列视频", "本地新闻", "本地视频", "H5组件", "要闻"), TestBackend.words(manager, R.id.lv_add_more_channel_rv));
        // The saved ids follow the new order, with the added channel's id last and the deleted
        // one's id absent.
        assertEquals(Arrays.asList("2", "3", "4", "5", "7", "8", "10", "9"), SharePChannel.getString(manager));

        // Out of edit mode, tapping a name opens that channel instead of editing.
        edit.performClick();
        assertEquals("编辑", edit.getText().toString());
        // Index 8 is the channel just added, the last in the list.
        TestBackend.item(manager, R.id.lv_my_manage_rv, 8, R.id.tv).performClick();
        assertTrue(manager.isFinishing());
        home.resume();
        TabLayout tabs = home.get().findViewById(R.id.lv_tab_layout);
        // The resumed home selects the tapped channel's tab, which is index 8.
        TestBackend.idleUntil(() -> tabs.getSelectedTabPosition() == 8);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(Arrays.asList("推荐", "专栏", "精选", "视频", "小视频", "网页", "专题", "本地", "视频流"), titles);
    }

    /**
     * Sends one event with the shared down time, then moves the main looper clock on 50 ms after a
     * move or 1000 ms after a press or release, long enough for a long press to register.
     */
    private static void touch(RecyclerView grid, long down, int action, float x, float y) {
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(action == MotionEvent.ACTION_MOVE ? 50 : 1000));
    }

    /** Long-presses the third channel, drops it on slot 1, then pushes it on to the fixed slot 0. */
    private static void dragTheThirdForward(ChannelManageActivity manager) {
        // Positions must be read from a grid that has been laid out.
        RecyclerView mine = TestBackend.laidOut(manager, R.id.lv_my_manage_rv);
        View dragged = mine.getChildAt(2);
        // The touch starts at the centre of the third tile.
        float x = dragged.getLeft() + dragged.getWidth() / 2f, y = dragged.getTop() + dragged.getHeight() / 2f;
        // Horizontal offsets from the dragged tile to the tiles at slots 0 and 1.
        int slot0 = mine.getChildAt(0).getLeft() - dragged.getLeft(), slot1 = mine.getChildAt(1).getLeft() - dragged.getLeft();
        long down = SystemClock.uptimeMillis();
        touch(mine, down, MotionEvent.ACTION_DOWN, x, y);
        // Two moves over slot 1, then two over slot 0, each 10 px left of that slot's edge; e.g.
        // tiles at lefts 20, 120 and 220 give offsets -200 and -100, so x goes to x-110 and then
        // to x-210.
        for (int dx : new int[]{slot1, slot1, slot0, slot0}) touch(mine, down, MotionEvent.ACTION_MOVE, x + dx - 10, y);
        touch(mine, down, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void dragReordersButRecommendStaysFirst() {
        ChannelManageActivity manager = openFromHome();
        manager.findViewById(R.id.lv_edit_channel_tv).performClick();
        dragTheThirdForward(manager);
        // The third channel took slot 1, and the push onto slot 0 did not move the first channel.
        assertEquals(Arrays.asList("推荐", "专栏", "要闻", "精选"), TestBackend.words(manager, R.id.lv_my_manage_rv).subList(0, 4));
        // The saved ids follow the new order, with -1 still first.
        assertEquals(Arrays.asList("-1", "2", "1", "3"), SharePChannel.getString(manager).subList(0, 4));

        // the dragged channel's own delete icon removes that channel
        TestBackend.item(manager, R.id.lv_my_manage_rv, 1, R.id.iv_delete).performClick();
        assertEquals(Arrays.asList("推荐", "要闻", "精选"), TestBackend.words(manager, R.id.lv_my_manage_rv).subList(0, 3));
        // No other channel takes the removed one's id in the saved list.
        assertFalse(SharePChannel.getString(manager).contains("2"));
    }

    @Test
    public void aMovedChannelsNameOpensItsTab() {
        ChannelManageActivity manager = openFromHome();
        // Without edit mode the drag still reorders.
        dragTheThirdForward(manager);
        // Slot 1 now holds the moved channel.
        TestBackend.item(manager, R.id.lv_my_manage_rv, 1, R.id.tv).performClick();
        home.resume();
        TabLayout tabs = home.get().findViewById(R.id.lv_tab_layout);
        TestBackend.idleUntil(() -> tabs.getSelectedTabPosition() > 0);
        // The selected tab is the moved channel, found by its name and not by its old index.
        assertEquals("专栏", String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()));
    }

    @Test
    public void showsTheSavedOrderAndKeepsOneChannel() {
        // Only id 3 is in the saved list, and the third argument is passed as it stands.
        SharePChannel.setString(RuntimeEnvironment.getApplication(), Arrays.asList("3"), "5");
        // the edit icon's Intent carries no extras; without the home's config there is no "推荐" slot
        ChannelManageActivity manager = shown(TestBackend.start(ChannelManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelManageActivity.class)).get());
        assertEquals(Arrays.asList("小视频", "精选"), TestBackend.words(manager, R.id.lv_my_manage_rv));
        manager.findViewById(R.id.lv_edit_channel_tv).performClick();
        TestBackend.item(manager, R.id.lv_my_manage_rv, 0, R.id.iv_delete).performClick();
        // The second delete hits the last remaining channel and is refused with a toast.
        TestBackend.item(manager, R.id.lv_my_manage_rv, 0, R.id.iv_delete).performClick();
        assertEquals("至少保留一个频道", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("精选"), TestBackend.words(manager, R.id.lv_my_manage_rv));
        // Only the saved list's one id is left.
        assertEquals(Arrays.asList("3"), SharePChannel.getString(manager));
    }
}
