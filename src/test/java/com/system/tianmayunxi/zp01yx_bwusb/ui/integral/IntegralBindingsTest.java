/*
 * Adds IntegralShopFragment and a ShopDetailFragment subclass that counts onClick calls to one
 * bare FragmentActivity. It then checks that ButterKnife bound their view fields. It also checks
 * that two clicks on tv_next with no idling between them reach onClick once. Removing the
 * fragments should clear their fields and stop click delivery, and a manual bind can be unbound
 * only once.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.integral;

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
public class IntegralBindingsTest {

    /**
     * Overrides the bound onClick so that routed clicks are counted and the real handler does not
     * run.
     */
    public static class CountingShopDetail extends ShopDetailFragment {
        int clicks;

        @Override
        void onClick(View view) {
            clicks++;
        }
    }

    @Test
    public void bothFragmentsBindTheirViewsRouteOneClickAndUnbindOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IntegralShopFragment shop = new IntegralShopFragment();
        CountingShopDetail detail = new CountingShopDetail();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, shop).add(android.R.id.content, detail).commitNow();
        assertNotNull(shop.titleBar);
        assertNotNull(shop.mlist);
        assertNotNull(shop.tv_mypoint);
        // The detail's five bound fields are checked together, and any null one fails the
        // assertion.
        for (Object field : new Object[]{detail.titleBar, detail.convenientBanner, detail.mlist, detail.tv_account, detail.tv_shopname}) {
            assertNotNull(field);
        }

        View view = detail.getView();
        View next = view.findViewById(R.id.tv_next);
        next.performClick();
        next.performClick();   // debounced: the second tap of the same frame is dropped
        assertEquals(1, detail.clicks);
        // Idling runs ButterKnife's posted re-enable, so the next click gets through.
        shadowOf(Looper.getMainLooper()).idle();
        next.performClick();
        assertEquals(2, detail.clicks);
        shadowOf(Looper.getMainLooper()).idle();   // re-enables clicks (butterknife keeps that in a static)

        activity.getSupportFragmentManager().beginTransaction().remove(shop).remove(detail).commitNow();
        // Removing the fragments unbinds them. Their fields become null, and the old view's
        // listener no longer reaches onClick, so the count stays at 2.
        assertNull(shop.tv_mypoint);
        assertNull(detail.titleBar);
        next.performClick();
        assertEquals(2, detail.clicks);

        // Binding again to the kept view returns a new Unbinder. Unbinding it a second time throws
        // IllegalStateException.
        Unbinder unbinder = ButterKnife.bind(detail, view);
        assertNotNull(detail.tv_shopname);
        unbinder.unbind();
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }
}
