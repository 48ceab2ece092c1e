package com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.system.tianmayunxi.zp01yx_bwusb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportBindingTest {

    public static class CountingReport extends ReportFragment {
        int clicks;

        @Override
        void onClick(View view) {
            clicks++;
        }
    }

    @Test
    public void bindsItsViewsRoutesOneClickAndUnbindsOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountingReport report = new CountingReport();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, report).commitNow();
        assertNotNull(report.titleBar);
        assertNotNull(report.mlist);

        View view = report.getView();
        View next = view.findViewById(R.id.btn_next);
        next.performClick();
        next.performClick();   // debounced
        assertEquals(1, report.clicks);
        shadowOf(Looper.getMainLooper()).idle();
        next.performClick();
        assertEquals(2, report.clicks);
        shadowOf(Looper.getMainLooper()).idle();   // re-enables clicks (butterknife keeps that in a static)

        activity.getSupportFragmentManager().beginTransaction().remove(report).commitNow();
        assertNull(report.mlist);
        next.performClick();
        assertEquals(2, report.clicks);

        Unbinder unbinder = ButterKnife.bind(report, view);
        unbinder.unbind();
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }
}
