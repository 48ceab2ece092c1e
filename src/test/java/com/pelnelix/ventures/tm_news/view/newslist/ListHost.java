package com.pelnelix.ventures.tm_news.view.newslist;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Test support: an activity holding one list page the way the home page's pager holds it (its arguments, then shown or not). */
public class ListHost extends AppCompatActivity {
    static final int CONTENT = 0x0fff0001;
    /** The site config the home page caches and every list row reads. */
    private static final List<ActivityController<ListHost>> hosts = new ArrayList<>();
    static final String CONFIG = "{\"list_show_info\":\"[\\\"shijian\\\",\\\"zuozhe\\\",\\\"pinglunliang\\\",\\\"dianjilang\\\"]\",\"top_label_site\":\"1\"}";

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        FrameLayout content = new FrameLayout(this);
        content.setId(CONTENT);
        setContentView(content);
    }

    public static ActivityController<ListHost> show(Fragment page, Bundle args, boolean shown) {
        TestBackend.start();
        SPUtil.putConfig(RuntimeEnvironment.getApplication(), CONFIG, "config");
        ActivityController<ListHost> host = Robolectric.buildActivity(ListHost.class).setup();
        page.setArguments(args);
        page.setUserVisibleHint(shown);
        host.get().getSupportFragmentManager().beginTransaction().add(CONTENT, page).commitNow();
        hosts.add(host);
        return host;
    }

    /** Closes the hosts shown so far, so their pages leave the event bus before the next test. */
    public static void closeAll() {
        for (ActivityController<ListHost> host : hosts) host.destroy();
        hosts.clear();
    }

    /** A channel page's arguments as NewsMainFragmentStyle1 builds them. */
    public static Bundle channel(int id, int thumbnailStyle, int dataType, boolean vertical) {
        Bundle b = new Bundle();
        b.putInt("channel_id", id);
        b.putInt("thumbnail_style", thumbnailStyle);
        b.putInt("data_type", dataType);
        b.putInt("position", 0);
        if (dataType >= 9) b.putBoolean("isVideoVertical", vertical);
        return b;
    }

    public static RecyclerView list(View root) {
        return root.findViewById(R.id.lv_video_list_recycleview);
    }

    public static int rows(View root) {
        RecyclerView rv = list(root);
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The row at i, scrolled into view and bound. */
    public static RecyclerView.ViewHolder row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(i);
    }

    /** The shown TextView whose text contains the given text, or null. */
    public static TextView text(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the nearest view holding the text that listens for taps. */
    public static void tap(View root, String text) {
        View v = text(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Drags a finger by dy pixels over the refresh layout: down pulls to refresh, up loads more at the end. */
    public static void pull(View root, int dy) {
        View layout = root.findViewById(R.id.refreshLayout);
        if (dy < 0) row(list(root), rows(root) - 1);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
