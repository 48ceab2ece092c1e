package com.pelnelix.ventures;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.backend.NewsBackend;
import com.pelnelix.ventures.tm_news.R;
import com.system.tianmayunxi.zp01yx_bwusb.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support: the backend stand-in started once per sandbox, a signed-in user, the screens a test starts, a bounded wait for replies, and finding and tapping what a screen shows. */
public final class TestBackend {
    private static NewsBackend backend;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts the backend stand-in (once) and points the app at it; call before any screen starts. */
    public static synchronized NewsBackend start() {
        if (backend == null) {
            backend = NewsBackend.start(0);
        }
        System.setProperty("tm.base.url", "http://127.0.0.1:" + backend.port());
        return backend;
    }

    /** Runs the step while every API call fails, as with the server down (the stand-in's tm.down). */
    public static void down(Runnable step) {
        System.setProperty("tm.down", "true");
        try {
            step.run();
        } finally {
            System.clearProperty("tm.down");
        }
    }

    /** Runs the post while every API call fails, and waits for the toast that says so. */
    public static void failing(Runnable post) {
        int shown = ShadowToast.shownToastCount();
        down(() -> {
            post.run();
            idleUntil(() -> ShadowToast.shownToastCount() > shown);
        });
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    /** Signs in the stand-in's member 1001 (the author of comment 4 on article 1) through the store the app reads. */
    public static void login() {
        RuntimeEnvironment.getApplication().getSharedPreferences("tm_user", Context.MODE_PRIVATE).edit()
                .putString("token", "demo-token")
                .putString("user", "{\"member_code\":\"M1001\",\"member_id\":1001,\"site_code\":1}")
                .commit();
    }

    /** Starts a screen with the Intent (null: none) and keeps it until closeAll. */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    /** Ends the screens started so far, so none stays on the event bus (which outlives a test) for the next test's events. */
    public static void closeAll() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        screens.clear();
    }

    /** Waits for the home's channel tab titled `tab`, selects it and returns that tab's page once it has its view. */
    public static Fragment channel(MainActivity home, String tab) {
        int[] at = {-1};
        idleUntil(() -> {
            TabLayout tabs = home.findViewById(R.id.lv_tab_layout);
            for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
                if (tab.equals(String.valueOf(tabs.getTabAt(i).getText()))) at[0] = i;
            }
            return at[0] >= 0;
        });
        ((TabLayout) home.findViewById(R.id.lv_tab_layout)).getTabAt(at[0]).select();
        ViewPager pager = home.findViewById(R.id.live_video_view_pager);
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(at[0]);
        idleUntil(() -> page.getView() != null);
        return page;
    }

    /** Idles the main looper until the condition holds, failing after fifteen seconds (a sandbox's first request also loads the network classes). */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out waiting for the screen", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The shown TextView under v whose text contains the given one, or null. */
    public static TextView find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The text of the TextView with the id under parent (null when there is no parent). */
    public static String text(View parent, int id) {
        return parent == null ? null : ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps v, or the nearest view around it that takes taps. */
    public static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Waits for the text to show under root and taps the view that takes the tap. */
    public static void tap(View root, String text) {
        idleUntil(() -> find(root, text) != null);
        tap(find(root, text));
    }

    /** A list page's rows. */
    public static RecyclerView list(View page) {
        return page.findViewById(R.id.lv_video_list_recycleview);
    }

    public static int rows(View page) {
        RecyclerView rv = list(page);
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The grid's RecyclerView once it is laid out with no adapter updates pending. */
    public static RecyclerView laidOut(Activity activity, int grid) {
        RecyclerView rv = activity.findViewById(grid);
        idleUntil(() -> !rv.isLayoutRequested() && !rv.hasPendingAdapterUpdates());
        return rv;
    }

    /** The view with the id in the grid's item at position. */
    public static View item(Activity activity, int grid, int position, int id) {
        return laidOut(activity, grid).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The texts of the grid's items (their R.id.tv), in order. */
    public static List<String> words(Activity activity, int grid) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < laidOut(activity, grid).getAdapter().getItemCount(); i++) words.add(((TextView) item(activity, grid, i, R.id.tv)).getText().toString());
        return words;
    }

    /** The row at i, scrolled into view and bound. */
    public static RecyclerView.ViewHolder row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(i);
    }

    /** Drags a finger by dy pixels over a list page's (or a more list's) refresh layout: down pulls to refresh, up loads more at the end. */
    public static void pull(View page, int dy) {
        View layout = page.findViewById(R.id.refreshLayout);
        if (dy < 0 && list(page) != null) row(list(page), rows(page) - 1);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
