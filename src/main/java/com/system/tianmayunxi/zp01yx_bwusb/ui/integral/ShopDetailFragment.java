/*
 * Inflates the detail layout and binds the title bar, banner, web view, account button and name
 * text with ButterKnife. The same binding routes tv_next clicks to onClick, so bound fields and
 * the handler share one lifetime.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.integral;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.system.tianmayunxi.zp01yx_bwusb.R;
import com.system.uilibrary.views.titlebar.TitleBarView;
import com.youth.banner.Banner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * 积分商城商品详情
 */
public class ShopDetailFragment extends Fragment {
    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.convenientBanner)
    Banner convenientBanner;
    /**
     * mlist here is bound to a WebView.
     */
    @BindView(R.id.mlist)
    WebView mlist;
    @BindView(R.id.tv_account)
    RadiusTextView tv_account;
    @BindView(R.id.tv_shopname)
    TextView tv_shopname;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_detail, container, false);
        // Binds the fields and the @OnClick handler together, and the returned Unbinder undoes
        // both.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.tv_next)
    void onClick(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released here rather than in onDestroy because the bound views belong to this view
        // instance; a re-created view binds again.
        unbinder.unbind();
    }
}
