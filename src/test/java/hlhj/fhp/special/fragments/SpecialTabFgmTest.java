/*
 * Opens SpecialTabFgm the way the app does. specialColumn runs ActivityUtil.jumpHead on a
 * TopSiteBean that names the fragment, and the resulting Intent starts TMContainerActivity. Tabs
 * come from the backend's subject list. page finds the SpecialSpecialFgm behind a tab by searching
 * the fragment managers recursively for the host, then asking the host's pager adapter. Tests
 * drive each page's spring view with drag: pulling down reloads page 1, and pushing up at the
 * bottom loads the next page. To make requests fail, tests point Urls.baseUrl at an address where
 * nothing listens, and restore it in finally so later requests reach the backend.
 */
package hlhj.fhp.special.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.base.TMContainerActivity;
import com.pelnelix.ventures.tm_news.bean.v3.TopSiteBean;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import hlhj.fhp.special.R;
import hlhj.fhp.special.activitys.SpecialInfoAty;
import hlhj.fhp.special.network.Urls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SpecialTabFgmTest {

    /** Ended screens leave the event bus, which outlives a test. */
    @After
    public void close() {
        TestBackend.closeAll();
    }

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** The find.normal Intent that ActivityUtil.jumpHead builds for a native module naming SpecialTabFgm. */
    private static Intent specialColumn() {
        TopSiteBean head = new Gson().fromJson("{\"two_jump_type\":\"3\",\"two_nativeInfo\":{\"component_name\":\"专题\","
                + "\"android_info\":\"hlhj.fhp.special.fragments.SpecialTabFgm\"}}", TopSiteBean.class);
        // The activity is only created, since jumpHead needs just a context whose started Intent
        // can be read back.
        Activity home = Robolectric.buildActivity(Activity.class).create().get();
        ActivityUtil.getInstance().jumpHead(home, head);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TMContainerActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    @Test
    public void subjectsBecomeTabsAndATapCountsABrowseAndOpensTheArticle() {
        FragmentActivity activity = TestBackend.start(TMContainerActivity.class, specialColumn()).get();
        TabLayout tabs = activity.findViewById(R.id.special_tab_layout);
        // Tabs appear only after the subject list arrives, so their count is awaited.
        TestBackend.idleUntil(() -> tabs.getTabCount() == 3);
        assertEquals(List.of("生活服务", "城市更新", "Tech Week"), titles(tabs));   // subject 3 has no name

        // Waiting for five items on page 1 means its first page of data has loaded.
        TestBackend.idleUntil(() -> page(activity, 1) != null && page(activity, 1).getDatas().size() == 5);
        RecyclerView list = page(activity, 1).getView().findViewById(R.id.recyclerview);
        // Data arriving does not mean the RecyclerView has laid out its children, so that is
        // awaited separately.
        TestBackend.idleUntil(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("市政府发布年度重点民生项目清单", TestBackend.text(row, R.id.itemTittle));
        String browses = TestBackend.text(row, R.id.itemViewNum);   // the backend's read count (137 unless read since)
        // The count is expected as three digits, and the time as two digits, a dash, and two
        // digits.
        assertTrue(browses.matches("\\d{3}") && TestBackend.text(row, R.id.itemTime).matches("\\d\\d-\\d\\d"));

        row.performClick();
        // The click counts a browse, so the shown number must become one more: 137 becomes 138.
        String counted = String.valueOf(Integer.parseInt(browses) + 1);
        TestBackend.idleUntil(() -> counted.equals(TestBackend.text(list.getChildAt(0), R.id.itemViewNum)));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialInfoAty.class.getName(), open.getComponent().getClassName());
        Activity info = TestBackend.start(SpecialInfoAty.class, open).get();
        // The article's WebView is the third child of the layout's root view.
        ViewGroup root = (ViewGroup) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf((WebView) root.getChildAt(2)).getLastLoadedUrl();
        // the backend's article H5 page, which shows the article named by id=
        assertTrue(url, url.startsWith(Urls.baseUrl + "/") && url.contains(".html#") && url.endsWith("id=1"));
    }

    @Test
    public void pullRefreshesPageOneAndPushLoadsTheNextInThousands() {
        FragmentActivity activity = TestBackend.start(TMContainerActivity.class, specialColumn()).get();
        TestBackend.idleUntil(() -> page(activity, 1) != null && page(activity, 1).getDatas().size() == 5);
        SpecialSpecialFgm page = page(activity, 1);
        View spring = page.getView().findViewById(R.id.spViewFgm);
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        TestBackend.idleUntil(() -> list.getChildCount() > 0);

        String browses = TestBackend.text(list.getChildAt(0), R.id.itemViewNum);
        list.getChildAt(0).performClick();   // a local browse, until the list is fetched again
        TestBackend.idleUntil(() -> !browses.equals(TestBackend.text(list.getChildAt(0), R.id.itemViewNum)));
        drag(spring, 100, 400);   // pull down: page 1 again, in place of the rows shown
        list.scrollBy(0, 300);   // scrolled before it comes
        TestBackend.idleUntil(() -> browses.equals(TestBackend.text(list.getChildAt(0), R.id.itemViewNum)));
        // The refresh replaced the rows instead of adding to them, so there are still five.
        assertEquals(5, page.getDatas().size());

        list.scrollToPosition(4);
        // A push loads more only once the list cannot scroll any further down.
        TestBackend.idleUntil(() -> !list.canScrollVertically(1));
        drag(spring, 400, 100);   // push up at the bottom: page 2 is appended
        // Page 2 adds two items, taking the count from 5 to 7.
        TestBackend.idleUntil(() -> page.getDatas().size() == 7);
        // Scrolling to the last position makes the appended row a laid-out child that can be read.
        list.scrollToPosition(6);
        TestBackend.idleUntil(() -> "周末天气：晴转多云 气温适宜".equals(TestBackend.text(list.getChildAt(list.getChildCount() - 1), R.id.itemTittle)));
        assertEquals("12.5", TestBackend.text(list.getChildAt(list.getChildCount() - 1), R.id.itemViewNum));   // 12500 browses
    }

    @Test
    public void aFailedPushPutsItsSpinnerAwayAndTheNextPushAsksForThatPageAgain() {
        FragmentActivity activity = TestBackend.start(TMContainerActivity.class, specialColumn()).get();
        TestBackend.idleUntil(() -> page(activity, 1) != null && page(activity, 1).getDatas().size() == 5);
        SpecialSpecialFgm page = page(activity, 1);
        View spring = page.getView().findViewById(R.id.spViewFgm);
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        list.scrollToPosition(4);
        TestBackend.idleUntil(() -> !list.canScrollVertically(1));
        String base = Urls.baseUrl;
        Urls.baseUrl = "http://127.0.0.1:1";   // nothing listens: page 2 fails
        try {
            drag(spring, 400, 100);
            // The loading text disappearing shows that the failure was handled, not left pending.
            TestBackend.idleUntil(() -> TestBackend.find(spring, "正在加载") == null);
        } finally {
            Urls.baseUrl = base;
        }
        // The URL is restored by now, and this push must ask for page 2 again, which gives 7
        // items.
        drag(spring, 400, 100);
        TestBackend.idleUntil(() -> page.getDatas().size() == 7);
    }

    @Test
    public void withoutTheSubjectListOneFallbackTabShowsTheSubjectOfTheArguments() {
        // The param extra carries a subject id and a title, which the fallback tabs use when the
        // subject list cannot be fetched.
        Intent intent = specialColumn().putExtra("param", "{\"subjectID\":2,\"discoverTitle\":\"便民\"}");
        String base = Urls.baseUrl;
        Urls.baseUrl = "http://127.0.0.1:1";   // nothing listens: every request fails
        SpecialSpecialFgm page;
        try {
            FragmentActivity activity = TestBackend.start(TMContainerActivity.class, intent).get();
            TabLayout tabs = activity.findViewById(R.id.special_tab_layout);
            TestBackend.idleUntil(() -> tabs.getTabCount() == 2 && page(activity, 1) != null);
            // The first tab is titled from discoverTitle. Page 1 is the one checked below.
            assertEquals(List.of("便民", "生活资讯"), titles(tabs));
            page = page(activity, 1);
        } finally {
            Urls.baseUrl = base;
        }
        // The failed load leaves page 1 empty. Pulling after the URL is restored fetches its four
        // items.
        assertEquals(0, page.getDatas().size());
        drag(page.getView().findViewById(R.id.spViewFgm), 100, 400);   // pulled once the network is back
        TestBackend.idleUntil(() -> page.getDatas().size() == 4);
        assertEquals("本地：老旧小区加装电梯提速", page.getDatas().get(0).getTitle());
    }

    /** The subject page at the given tab of SpecialTabFgm's pager, once its view exists. */
    private static SpecialSpecialFgm page(FragmentActivity activity, int tab) {
        // The host may sit inside the container's child fragment managers, so find searches them
        // depth first.
        SpecialTabFgm host = find(activity.getSupportFragmentManager());
        if (host == null || host.getView() == null) return null;
        ViewPager pager = host.getView().findViewById(R.id.special_view_pager);
        // A tab index at or past the adapter's count gives null instead of calling getItem.
        if (pager.getAdapter().getCount() <= tab) return null;
        Fragment f = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab);
        // Only a fragment that has a view is returned. A null result keeps idleUntil waiting.
        return f.getView() == null ? null : (SpecialSpecialFgm) f;
    }

    private static SpecialTabFgm find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SpecialTabFgm) return (SpecialTabFgm) f;
            SpecialTabFgm inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    private static List<String> titles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }

    /**
     * Sends a down event, two moves and an up event, 20 ms apart at x=100. For example, drag(v,
     * 100, 400) passes through y values 100, 250 and 400, which is a downward pull.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
