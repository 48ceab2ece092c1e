package com.pelnelix.ventures.tm_news.view.newslist.relatedcolumn;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.view.newslist.ListHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RelatedColumnNewsMainFragmentTest {

    @After
    public void close() {
        ListHost.closeAll();
    }

    @Test
    public void eachTabNamesItsOwnPageAndShowsItsRows() {
        Bundle args = new Bundle();   // as the home page builds it for a column with related columns
        args.putInt("channel_id", 10);
        args.putString("type", "1");
        args.putString("typeList", "[{\"type_id\":11,\"type_name\":\"本地新闻\",\"data_type\":1,\"thumbnail_style\":1},"
                + "{\"type_id\":90,\"type_name\":\"失效组件\",\"data_type\":2,\"small_style_one\":2,\"nativeInfo\":\"{\\\"android_info\\\":\\\"com.example.Missing\\\"}\"},"
                + "{\"type_id\":12,\"type_name\":\"本地视频\",\"data_type\":9,\"thumbnail_style\":2}]");
        View root = ListHost.show(new RelatedColumnNewsMainFragment(), args, true).get().getWindow().getDecorView();
        TabLayout tabs = root.findViewById(R.id.related_column_tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("本地视频", tabs.getTabAt(1).getText().toString());
        assertEquals(Color.RED, ((TextView) tabs.getTabAt(0).getCustomView().findViewById(android.R.id.text1)).getCurrentTextColor());
        TestBackend.idleUntil(() -> ListHost.text(root, "老旧小区加装电梯") != null);
        tabs.getTabAt(1).select();
        TestBackend.idleUntil(() -> ListHost.text(root, "一碗面的二十道工序") != null);
    }
}
