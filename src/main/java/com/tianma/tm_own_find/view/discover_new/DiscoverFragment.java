package com.tianma.tm_own_find.view.discover_new;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.system.tianmayunxi.zp01yx_bwusb.R;

/**
 * The discover (生活服务) page. Its title bar is hidden when the "hideTitle" argument is true,
 * because the host then shows tabs. The services it lists are not part of this repo, so the page
 * shows its empty state.
 */
public class DiscoverFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_discover, container, false);
        if (getArguments() != null && getArguments().getBoolean("hideTitle", false)) {
            root.findViewById(R.id.tv_discover_title).setVisibility(View.GONE);
        }
        return root;
    }
}
