/*
 * Each subclass supplies a layout id and the two set-up hooks. rootView is set before either hook
 * runs, so the hooks can look up views on it. ToastUtil is given the inflater's context each time
 * a view is created.
 */
package hlhj.fhp.special;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hlhj.fhp.special.utils.ToastUtil;

/**
 * Inflates getContentId() into rootView, then runs initView() and initListener(), in that order,
 * once the view is created.
 */
public abstract class BaseFgm extends Fragment {
    protected View rootView;

    protected abstract int getContentId();

    protected abstract void initView();

    protected abstract void initListener();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation, so ToastUtil has a context before any hook can show a toast.
        ToastUtil.init(inflater.getContext());
        rootView = inflater.inflate(getContentId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so rootView already holds the inflated view.
        initView();
        initListener();
    }
}
