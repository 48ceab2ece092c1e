/*
 * Drives ArticleDetailActivity under Robolectric against TestBackend's data. It covers opening
 * through NewsTransferActvity, the header and recommend list, moving from a recommend row to an H5
 * article in the WebView, and starring with and without a sign-in. It also covers sharing to a
 * registered WeChat handler, posting comments and replies, and rebinding recycled recommend rows.
 * Every screen is started through `open()`, which keeps its controller so a test can drive its
 * lifecycle. Requests finish asynchronously, so each step waits with `TestBackend.idleUntil` on
 * something visible: the recommend header, a drawable's resource id, a toast or a log line.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.RecommendAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.view.NewsTransferActvity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article screen as the app opens it, on the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ArticleDetailActivityTest {
    /**
     * The test application's package name, which prefixes the expected "find.normal" action.
     */
    private static final String PKG = RuntimeEnvironment.getApplication().getPackageName();
    /**
     * Controllers in the order `open()` started them; the comment test pauses and resumes entry 0.
     */
    private final List<ActivityController<ArticleDetailActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.closeAll();   // no stale screen hears the next test's events
    }

    @Test
    public void opensAVideoThenAnH5ArticleFromItsRecommendList() {
        // The transfer screen gets its target from a `paramStr` JSON with `articleMode` 2 and
        // `articleId` "6". It starts the detail screen, whose intent is taken next from
        // `getNextStartedActivity`.
        Activity transfer = TestBackend.start(NewsTransferActvity.class, new Intent(RuntimeEnvironment.getApplication(),
                NewsTransferActvity.class).putExtra("paramStr", "{\"articleMode\":2,\"articleId\":\"6\"}")).get();
        ArticleDetailActivity video = open(shadowOf(transfer).getNextStartedActivity());
        RecyclerView recommend = video.findViewById(R.id.news_detail_recommend_rv);
        // Waits for both the recommend header and the seeded hot comment row before reading the
        // header views.
        TestBackend.idleUntil(() -> recommendShown(video) && row(video.findViewById(R.id.news_detail_comment_rv), "视频讲得很清楚。") != null);
        assertEquals("视频｜一分钟看懂新版医保政策", TestBackend.text(video.getWindow().getDecorView(), R.id.article_title));
        assertEquals("本台记者", TestBackend.text(video.getWindow().getDecorView(), R.id.news_publish_user));
        // The view count is only checked to be digits, and the comment count only to be at least
        // 2. The backend is shared, and other tests post to article 6.
        assertTrue(TestBackend.text(video.getWindow().getDecorView(), R.id.news_view_number).matches("\\d+"));
        assertTrue(Integer.parseInt(TestBackend.text(video.getWindow().getDecorView(), R.id.tvCommentNum)) >= 2);
        assertNotNull(video.findViewById(R.id.news_video_player));

        // `row()` lays the list out first, so the recommend row can be found by its title.
        View first = row(recommend, "市政府发布年度重点民生项目清单");
        // the article's own recommend_list (a video second), not the home feed of getRecommendListV3
        assertEquals("视频｜清晨的江边跑者", TestBackend.text(recommend.getChildAt(1), R.id.news_title));
        // Tapping the row's picture area starts a detail screen for id 1 and finishes the video
        // screen, so the next intent is opened as the new screen.
        first.findViewById(R.id.ll_image1).performClick();
        Intent next = shadowOf(video).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("id", 0));
        assertTrue(video.isFinishing());

        ArticleDetailActivity h5 = open(next);
        // The cast shows the sdk WebView's `getView()` is a platform WebView. Robolectric's shadow
        // records loads and JavaScript interfaces on that view.
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) h5.findViewById(R.id.article_detail_wv)).getView();
        TestBackend.idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        // H5 articles load the backend's page with `type=app` and the article id in the hash
        // route.
        assertEquals(TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html#/pages/artical/detail?type=app&id=1",
                shadowOf(page).getLastLoadedUrl());
        assertNotNull(shadowOf(page).getJavascriptInterface("android"));

        // Robolectric loads no page, so `onPageFinished` is called by hand. That makes the screen
        // show its drag button, here labelled "投票".
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals("投票", TestBackend.text(h5.getWindow().getDecorView(), R.id.tv_drag_content));
        h5.findViewById(R.id.rlDragView).performClick();
        // The drag button and the read-source link both start the "find.normal" action with type
        // 2, each with its own H5 route.
        assertFindNormal(shadowOf(h5).getNextStartedActivity(),
                TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html#/vote");
        h5.findViewById(R.id.tvReadSourceArticle).performClick();
        assertFindNormal(shadowOf(h5).getNextStartedActivity(),
                TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html#/source?id=1");
    }

    @Test
    public void starsAndUnstarsForASignedInUser() {
        TestBackend.login();
        // This form passes id and type inside a `paramStr` JSON; the later opens use a plain int
        // "id" extra.
        ArticleDetailActivity first = open(new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("paramStr", "{\"id\":2,\"type\":1}"));
        TestBackend.idleUntil(() -> recommendShown(first));
        ImageView star = first.findViewById(R.id.ivDetailStar);
        star.performClick();
        // The star turns on only after the backend answers. The request log also holds an
        // `addFootprint` call.
        TestBackend.idleUntil(() -> drawable(star) == R.drawable.news_icon_star);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("LogInterceptor").stream().anyMatch(l -> l.msg.contains("addFootprint")));

        // A second screen for the same article starts with the star already on, taken from the
        // backend.
        ArticleDetailActivity again = open(new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", 2));
        ImageView star2 = again.findViewById(R.id.ivDetailStar);
        TestBackend.idleUntil(() -> recommendShown(again) && drawable(star2) == R.drawable.news_icon_star);   // checkIsStar finds it
        star2.performClick();
        TestBackend.idleUntil(() -> drawable(star2) == R.drawable.news_icon_unstar);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        // the star found on opening counts as liked too, so unstarring unlikes
        TestBackend.idleUntil(() -> ShadowLog.getLogsForTag("LogInterceptor").stream().anyMatch(l -> l.msg.contains("/noLikeArticle")));
    }

    @Test
    public void shareAndStarWaitForTheArticle() {
        TestBackend.login();
        // While the backend is down the detail never arrives. Tapping share then opens no dialog,
        // and tapping star leaves the star off.
        TestBackend.down(() -> {   // the detail request fails
            ArticleDetailActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", 4));
            screen.findViewById(R.id.ivDetailShare).performClick();
            screen.findViewById(R.id.ivDetailStar).performClick();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(R.drawable.news_icon_unstar, drawable(screen.findViewById(R.id.ivDetailStar)));
        });
    }

    @Test
    public void sharesAndStarsAnArticleWithoutImages() throws Exception {
        TestBackend.login();
        // Without a registered handler the share sheet's first item would have nothing to start.
        installWeChat();
        // Article 91 is the backend's article without images.
        ArticleDetailActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", 91));
        TestBackend.idleUntil(() -> recommendShown(screen));
        screen.findViewById(R.id.ivDetailShare).performClick();
        // Item 0 is the WeChat target; `shareReportsToTheServerWhenItSucceeds` checks it sends to
        // "com.tencent.mm".
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        ImageView star = screen.findViewById(R.id.ivDetailStar);
        star.performClick();
        TestBackend.idleUntil(() -> drawable(star) == R.drawable.news_icon_star);
        star.performClick();
        TestBackend.idleUntil(() -> drawable(star) == R.drawable.news_icon_unstar);
    }

    @Test
    public void withoutATokenTheStarIsNotSent() {
        // No `login()` here, so no token is held.
        ArticleDetailActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", 3));
        TestBackend.idleUntil(() -> recommendShown(screen));
        ImageView star = screen.findViewById(R.id.ivDetailStar);
        star.performClick();   // addStar cancels and opens the login (through the model's first Context, out of this test's sight)
        assertEquals("请求取消", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.news_icon_unstar, drawable(star));
    }

    @Test
    public void commentsAndRepliesReachTheServer() {
        TestBackend.login();
        ArticleDetailActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", 6));
        RecyclerView hot = screen.findViewById(R.id.news_detail_comment_rv);
        TestBackend.idleUntil(() -> row(hot, "视频讲得很清楚。") != null);
        // The count is read before posting rather than fixed, because the backend keeps earlier
        // tests' comments.
        int count = Integer.parseInt(TestBackend.text(screen.getWindow().getDecorView(), R.id.tvCommentNum));
        // The hot label reads "热议(n)".
        String discuss = TestBackend.text(row(hot, "视频讲得很清楚。"), R.id.news_comment_hot);

        send(screen, screen.findViewById(R.id.editComment), "讲得好");
        // Each post raises the shown count by one, and the reply below counts too, giving count +
        // 2.
        TestBackend.idleUntil(() -> TestBackend.text(screen.getWindow().getDecorView(), R.id.tvCommentNum).equals("" + (count + 1)));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        send(screen, row(hot, "视频讲得很清楚。").findViewById(R.id.news_comment_reply_iv), "同意楼上");
        TestBackend.idleUntil(() -> TestBackend.text(screen.getWindow().getDecorView(), R.id.tvCommentNum).equals("" + (count + 2)));

        opened.get(0).pause().resume();   // back on the screen: the hot comments reload
        // Strips all non-digits from "热议(n)" to get n. After the one reply above, the label should
        // read n + 1.
        int replies = Integer.parseInt(discuss.replaceAll("\\D", ""));
        TestBackend.idleUntil(() -> TestBackend.text(row(hot, "视频讲得很清楚。"), R.id.news_comment_hot).equals("热议(" + (replies + 1) + ")"));

        TestBackend.down(() -> {   // a comment or a reply that fails says so
            send(screen, screen.findViewById(R.id.editComment), "没发出去");
            TestBackend.idleUntil(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
            // The toast count is taken first. The reply's failure toast has the same text as the
            // comment's, so only a new toast shows it arrived.
            int shown = ShadowToast.shownToastCount();
            send(screen, row(hot, "视频讲得很清楚。").findViewById(R.id.news_comment_reply_iv), "也没发出去");
            TestBackend.idleUntil(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void shareReportsToTheServerWhenItSucceeds() throws Exception {
        // No sign-in here; a successful share is still reported.
        installWeChat();
        ArticleDetailActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", 5));
        TestBackend.idleUntil(() -> recommendShown(screen));
        screen.findViewById(R.id.ivDetailShare).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The share starts an intent for the WeChat package whose text ends with the article's H5
        // route for id 5.
        Intent shared = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mm", shared.getPackage());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("/pages/artical/detail?id=5"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The report is only visible as the log line "分享上报成功".
        TestBackend.idleUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> "分享上报成功".equals(l.msg)));
    }

    @Test
    public void recycledRecommendRowsShowTheirOwnReadsAndPictures() {
        ArticleDetailActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", 2));
        TestBackend.idleUntil(() -> recommendShown(screen));
        RecyclerView rv = screen.findViewById(R.id.news_detail_recommend_rv);
        RecommendAdapter adapter = (RecommendAdapter) rv.getAdapter();
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();   // an article, a video and a gallery, each read and with pictures
        for (int i = 0; i < 3; i++) rows.add(rv.findViewHolderForAdapterPosition(i));
        // Starts at 1: only the video and gallery rows are waited on for a loaded cover, not the
        // plain article row.
        for (int i = 1; i < 3; i++) {
            ImageView cover = rows.get(i).itemView.findViewById(R.id.news_image1);
            TestBackend.idleUntil(() -> cover.getDrawable() != null && drawable(cover) != R.drawable.ic_news_icon_default);
        }
        // Three bare items, one per article mode, with no read count and no pictures. Mode 1 gets
        // "[]" and the others an empty string, so both empty thumbnail forms are bound.
        List<ListV3Item.ArticleListBean> bare = new ArrayList<>();
        for (int mode = 1; mode <= 3; mode++) {
            ListV3Item.ArticleListBean a = new ListV3Item.ArticleListBean();
            a.setArticle_mode(mode);
            a.setThumbnail(mode == 1 ? "[]" : "");
            bare.add(a);
        }
        adapter.addData(bare);   // rows 4 to 6: no reads, no pictures
        for (int i = 0; i < 3; i++) {
            View row = rows.get(i).itemView;
            // Binding a holder that already shows reads and a cover to a bare item must hide the
            // read icon and clear the number. For the picture rows it must also put back the
            // default drawable. Binding again at i must show them again.
            adapter.onBindViewHolder(rows.get(i), i + 4);
            assertEquals(View.GONE, row.findViewById(R.id.news_view_iv).getVisibility());
            assertEquals("", TestBackend.text(row, R.id.news_view_number));
            if (i > 0) assertEquals(R.drawable.ic_news_icon_default, drawable(row.findViewById(R.id.news_image1)));
            adapter.onBindViewHolder(rows.get(i), i);
            assertEquals(View.VISIBLE, row.findViewById(R.id.news_view_iv).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.news_image1).getVisibility());
        }
    }

    /** A WeChat that takes text shares, so a share to it succeeds. */
    public static void installWeChat() throws Exception {
        // Registers an activity under "com.tencent.mm" with an `ACTION_SEND` text/plain filter, so
        // the package manager resolves the share intent to it.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wechat, send);
    }

    private ArticleDetailActivity open(Intent intent) {
        // Started through TestBackend, with the controller kept in `opened`.
        ActivityController<ArticleDetailActivity> c = TestBackend.start(ArticleDetailActivity.class, intent);
        opened.add(c);
        return c.get();
    }

    /**
     * A visible recommend header is the sign that the detail request has been answered.
     */
    private static boolean recommendShown(ArticleDetailActivity screen) {
        return screen.findViewById(R.id.tvRecommend).getVisibility() == View.VISIBLE;
    }

    /**
     * The action is the package name plus ".find.normal", with int extra "type" 2 and the page in
     * "url".
     */
    private static void assertFindNormal(Intent intent, String url) {
        assertEquals(PKG + ".find.normal", intent.getAction());
        assertEquals(2, intent.getIntExtra("type", 0));
        assertEquals(url, intent.getStringExtra("url"));
    }

    /** Taps the view that opens the text sheet, types and sends. */
    private static void send(Activity screen, View opener, String words) {
        // The first flush adds the sheet the click asked for, so it can be found; the second flush
        // applies whatever the send did to the fragments.
        opener.performClick();
        screen.getFragmentManager().executePendingTransactions();
        DialogFragment sheet = null;
        // Keeps the last DialogFragment in the manager's list.
        for (android.app.Fragment f : screen.getFragmentManager().getFragments()) if (f instanceof DialogFragment) sheet = (DialogFragment) f;
        ((EditText) sheet.getView().findViewById(R.id.editComment)).setText(words);
        sheet.getView().findViewById(R.id.tvSend).performClick();
        screen.getFragmentManager().executePendingTransactions();
    }

    private static View row(RecyclerView rv, String text) {
        // A RecyclerView makes child views only when laid out. An exact 720 × 6000 layout creates
        // enough rows to search.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 6000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            // A row matches on comment text or on title, so one helper finds both comment rows and
            // recommend rows.
            for (int id : new int[]{R.id.news_comment_content_tv, R.id.news_title}) {
                if (r.findViewById(id) != null && text.equals(TestBackend.text(r, id))) return r;
            }
        }
        return null;
    }

    private static int drawable(ImageView image) {
        // The shadow records which resource a drawable was made from; tests compare that with
        // `R.drawable` ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
