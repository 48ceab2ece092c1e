/*
 * Builds seven TMMemoryEntity records from JSON, one for each type from 0 to 6, and hands them to
 * TMHistoryAdapter inside a RecyclerView. The screen is tall enough that every row gets laid out.
 * The test reads back each row's type label, time and value, then clicks one row's root_view and
 * long-clicks another. It checks that the adapter's two listeners receive those positions in that
 * order.
 */
package com.pelnelix.ventures.tm_ocr.adapter;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.tm_ocr.R;
import com.pelnelix.ventures.tm_ocr.entity.TMMemoryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class TMHistoryAdapterTest {

    @Test
    public void rowsShowTheTypeTimeAndValueAndReportTapsByPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder json = new StringBuilder("[");
        // Each record's time and value are built from its type, so the row text shows which record
        // it came from. The comma is left out before the first object.
        for (int type = 0; type <= 6; type++) {
            json.append(type == 0 ? "" : ",").append("{\"time\":\"2024-05-0").append(type + 1).append(" 10:00\",\"type\":")
                    .append(type).append(",\"value\":\"识别").append(type).append("\"}");
        }
        // TypeToken carries the generic list type, so Gson builds TMMemoryEntity items rather than
        // plain maps.
        ArrayList<TMMemoryEntity> items = new Gson().fromJson(json + "]", new TypeToken<ArrayList<TMMemoryEntity>>() {}.getType());
        TMHistoryAdapter adapter = new TMHistoryAdapter(activity, items);
        List<String> taps = new ArrayList<>();
        adapter.setOnItemClickListener(position -> taps.add("tap " + position));
        adapter.setOnLongItemClickListener(position -> taps.add("long " + position));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper lets the RecyclerView lay out its children.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, so all seven rows must fit on screen. The h1400dp
        // qualifier gives them that room.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(TestBackend.text(row, R.id.type_tv) + "|" + TestBackend.text(row, R.id.time_tv) + "|" + TestBackend.text(row, R.id.content_tv));
        }
        // The label comes from the type: 0 shows 文字 and so on up to 6, which shows 票据.
        assertEquals(List.of("文字|2024-05-01 10:00|识别0", "银行卡|2024-05-02 10:00|识别1", "身份证|2024-05-03 10:00|识别2",
                "驾驶证|2024-05-04 10:00|识别3", "行驶证|2024-05-05 10:00|识别4", "车牌|2024-05-06 10:00|识别5",
                "票据|2024-05-07 10:00|识别6"), rows);

        list.getChildAt(2).findViewById(R.id.root_view).performClick();
        // performLongClick returns true only when a listener consumed the long click.
        assertTrue(list.getChildAt(5).findViewById(R.id.root_view).performLongClick());
        assertEquals(List.of("tap 2", "long 5"), taps);
    }
}
