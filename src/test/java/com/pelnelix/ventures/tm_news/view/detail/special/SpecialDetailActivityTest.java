/*
 * Robolectric tests for the special detail screen. The first test reaches it through the transfer
 * screen, which reads a JSON paramStr, starts the special and finishes itself. The test keeps the
 * ActivityController so it can pause and resume the screen, which should grey the titles of
 * articles already opened, and it rebinds a row to check that the grey colour and picture do not
 * carry over. It also checks that a video row plays when its mask is tapped. The second test opens
 * an unknown id and expects a toast and the screen to finish.
 */
package com.pelnelix.ventures.tm_news.view.detail.special;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.NewsListInSpecialAdapter;
import com.pelnelix.ventures.tm_news.view.NewsTransferActvity;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SpecialDetailActivityTest {

    /** Ended screens leave the event bus, which outlives a test. */
    @After
    public void close() {
        TestBackend.closeAll();
    }

    @Test
    public void showsTheSpecialsColumnsOpensTheirArticlesAndPlaysItsVideos() {
        TestBackend.start();
        Intent transfer = new Intent(RuntimeEnvironment.getApplication(), NewsTransferActvity.class)
                .putExtra("paramStr", "{\"articleMode\":4,\"articleId\":\"9\"}");
        NewsTransferActvity hop = TestBackend.start(NewsTransferActvity.class, transfer).get();
        ActivityController<SpecialDetailActivity> controller = TestBackend.start(SpecialDetailActivity.class,
                shadowOf(hop).getNextStartedActivity());
        View screen = controller.get().getWindow().getDecorView();
        // The last column header appearing means the whole list is bound.
        TestBackend.idleUntil(() -> TestBackend.find(screen, "相关视频") != null);
        assertTrue(TestBackend.find(screen, "专题：城市更新进行时") != null && TestBackend.find(screen, "最新进展") != null);
        assertTrue(hop.isFinishing());
        assertTrue(controller.get().findViewById(R.id.iv_special_cover).isShown());

        TextView title = TestBackend.find(screen, "老街改造完成 首批居民回迁");
        View row = title;
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("id", 0));
        // The title is not grey yet, because the read state is only applied after a pause and
        // resume.
        assertNotEquals(Color.parseColor("#ADADAD"), title.getCurrentTextColor());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again because the resume may rebind rows into different views.
        TextView grey = TestBackend.find(screen, "老街改造完成 首批居民回迁");
        assertEquals(Color.parseColor("#ADADAD"), grey.getCurrentTextColor());
        View item = grey;
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        RecyclerView column = (RecyclerView) item.getParent();
        ImageView picture = item.findViewById(R.id.news_image1);
        // Waits for a picture other than the placeholder, so the rebind below has a real image to
        // clear.
        TestBackend.idleUntil(() -> picture.getDrawable() != null && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.ic_news_icon_default);
        ((NewsListInSpecialAdapter) column.getAdapter()).getData().get(0).setThumbnail("[]");
        column.getAdapter().onBindViewHolder(column.getChildViewHolder(item), 0);   // its row recycled for unread article 2, without pictures
        assertEquals(Color.parseColor("#222222"), grey.getCurrentTextColor());
        assertTrue(picture.getDrawable() == null || shadowOf(picture.getDrawable()).getCreatedFromResId() == R.drawable.ic_news_icon_default);

        View video = (View) TestBackend.find(screen, "视频｜暴雨过后 城市排水系统如何运转").getParent();
        // Tapping the mask over the player starts playback.
        video.findViewById(R.id.news_video_mask).performClick();
        GSYVideoPlayer player = video.findViewById(R.id.news_video_player);
        TestBackend.idleUntil(() -> player.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING);
        assertTrue(player.getUrl().endsWith("/video/7.mp4"));
    }

    @Test
    public void anUnknownSpecialSaysSoAndCloses() {
        TestBackend.start();
        // Id 999 with type 4 is opened directly and is expected to be unknown to the backend.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialDetailActivity.class).putExtra("id", 999).putExtra("type", 4);
        SpecialDetailActivity special = TestBackend.start(SpecialDetailActivity.class, intent).get();
        // Waits until the screen finishes itself, then checks the toast it left.
        TestBackend.idleUntil(special::isFinishing);
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
    }
}
