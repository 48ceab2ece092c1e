package com.pelnelix.ventures.tm_news.view.newslist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.video.VideoVerticalSlideActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h5000dp")
public class NewsListFragmentForVideoTest {

    @After
    public void close() {
        ListHost.closeAll();
    }

    private static String title(View root, int row) {
        return ((TextView) ListHost.row(ListHost.list(root), row).itemView.findViewById(R.id.news_title)).getText().toString();
    }

    @Test
    public void showsVideosPagesAndOpensThemMarkedRead() {
        Bundle args = new Bundle();
        args.putString("title", "视频流");   // all a native column page gets from the home page
        ActivityController<ListHost> host = ListHost.show(new NewsListFragmentForVideo(), args, true);
        View root = host.get().getWindow().getDecorView();
        TestBackend.idleUntil(() -> ListHost.rows(root) == 5);
        ListHost.pull(root, -600);
        TestBackend.idleUntil(() -> ListHost.rows(root) == 10);
        String read = title(root, 1);
        ListHost.tap(root, read);
        Intent detail = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("type", 0));
        host.pause().resume();
        TestBackend.idleUntil(() -> ListHost.rows(root) == 5);
        assertEquals(Color.parseColor("#ADADAD"), ListHost.text(root, read).getCurrentTextColor());
    }

    @Test
    public void aWaterfallOpensThePagerAtTheTappedVideoAndBigImagesShare() {
        ActivityController<ListHost> host = ListHost.show(new NewsListFragmentForVideo(), ListHost.channel(5, 2, 11, false), true);
        View root = host.get().getWindow().getDecorView();
        TestBackend.idleUntil(() -> ListHost.rows(root) > 2);
        ListHost.tap(root, title(root, 2));
        Intent pager = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(VideoVerticalSlideActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(2, pager.getIntExtra("videoIndex", -1));
        assertEquals(5, pager.getIntExtra("type_id", 0));
        View big = ListHost.show(new NewsListFragmentForVideo(), ListHost.channel(6, 1, 10, false), true).get().getWindow().getDecorView();
        TestBackend.idleUntil(() -> ListHost.rows(big) > 0);
        ListHost.row(ListHost.list(big), 0).itemView.findViewById(R.id.news_more_option_iv).performClick();
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
