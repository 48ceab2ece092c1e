/*
 * Inflates its layout, binds the title bar and list, and routes btn_next clicks to onClick through
 * ButterKnife.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.system.tianmayunxi.zp01yx_bwusb.R;
import com.system.uilibrary.views.titlebar.TitleBarView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * 举报
 */
public class ReportFragment extends Fragment {
    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.mlist)
    RecyclerView mlist;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        // The Unbinder is kept so that onDestroyView can release the fields and the click binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btn_next)
    void onClick(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound fields are cleared and must not be used until the view is created
        // again.
        unbinder.unbind();
    }
}
