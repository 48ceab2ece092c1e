package com.pelnelix.ventures.tm_news.widget;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.view.detail.video.VideoVerticalSlideActivityTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;

/** J19: the shield dialog as a list row's "not interested" button opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShieldDialogNoticeTest {
    @After
    public void close() {
        VideoVerticalSlideActivityTest.stopAll();
    }

    @Test
    public void aReasonHidesTheRowsArticleOnTheServer() {
        TestBackend.login();
        VideoVerticalSlideActivityTest.Host host = VideoVerticalSlideActivityTest.list(11, 1, false);
        View screen = host.getWindow().getDecorView();
        View[] title = new View[1];
        TestBackend.idleUntil(() -> (title[0] = VideoVerticalSlideActivityTest.find(screen, "本地：菜价平稳 供应充足")) != null);
        View row = title[0];
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.news_handle_option).performClick();

        Dialog shield = ShadowDialog.getLatestDialog();
        VideoVerticalSlideActivityTest.tap(shield.getWindow().getDecorView(), "内容重复");
        assertFalse(shield.isShowing());
        TestBackend.idleUntil(() -> ShadowToast.showedToast("标记成功"));
        ((SmartRefreshLayout) host.findViewById(R.id.refreshLayout)).autoRefresh();
        TestBackend.idleUntil(() -> VideoVerticalSlideActivityTest.find(screen, "本地：菜价平稳 供应充足") == null
                && VideoVerticalSlideActivityTest.find(screen, "本地：老旧小区加装电梯提速") != null);
    }
}
