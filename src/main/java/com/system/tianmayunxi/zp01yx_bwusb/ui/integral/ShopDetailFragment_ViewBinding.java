/*
 * Finds five views by id under a root view and assigns them to the target fragment's fields. It
 * also routes clicks on the tv_next view to the fragment's onClick through a debouncing listener.
 * The clickable view is kept in a field so unbind can detach that listener after clearing the five
 * fields. Unbind may run only once; a repeat call throws.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.system.tianmayunxi.zp01yx_bwusb.R;
import com.system.uilibrary.views.titlebar.TitleBarView;
import com.youth.banner.Banner;

public class ShopDetailFragment_ViewBinding implements Unbinder {
  private ShopDetailFragment target;

  /**
   * Held only so unbind can remove the click listener; no fragment field receives this view.
   */
  private View tvNextView;

  @UiThread
  public ShopDetailFragment_ViewBinding(final ShopDetailFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", Banner.class);
    target.mlist = Utils.findRequiredViewAsType(source, R.id.mlist, "field 'mlist'", WebView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", RadiusTextView.class);
    target.tv_shopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tv_shopname'", TextView.class);
    // The description names the bound method rather than a field, since this view is looked up
    // only to attach the click handler.
    View view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    tvNextView = view;
    // Rapid repeat clicks are dropped by the debouncing listener, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through, letting onClick tell which view fired.
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.convenientBanner = null;
    target.mlist = null;
    target.tv_account = null;
    target.tv_shopname = null;

    // Detaching the listener drops the anonymous listener's hold on the fragment before the view
    // reference is cleared.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
