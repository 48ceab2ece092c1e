/*
 * Loads the app_style configuration, caches its JSON, and fills a one-page ViewPager with one of
 * two home page fragments chosen by that style. The request runs when the view is created and
 * again each time the no-content image is tapped. Every reply sets a new adapter on the pager. The
 * child list behind it is rebuilt only when the reply maps to a config. This page's own arguments
 * are passed on to the default style fragment.
 */
package com.pelnelix.ventures.tm_news.view.index;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.TopLevelConfig;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.view.newhomepage.WZNewsMainFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NewsMainFragment extends TMFragment {
    private View rootView;
    private ViewPager newsEntryVp;
    /**
     * Backs MyPagerAdapter and is filled only inside initData's reply handler.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news_main_entry, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(view);
        newsEntryVp = view.findViewById(R.id.newsEntryVp);
        // Tapping the no-content image repeats the whole configuration request; the image is
        // hidden once a reply maps to a config.
        view.findViewById(R.id.iv_no_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                initData(view);
            }
        });
    }

    private void initData(View view) {
        NewsModelImpl.getInstance(getActivity()).getConfigList("app_style",new RxNewsBaseCallBack<JsonObject>(getActivity()) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject bean) {
                // A reply that arrives after the page has left its activity is dropped.
                if (getActivity() == null) return;
                // Round-trips the JsonObject through Gson to map it onto TopLevelConfig; the same
                // JSON string is then stored under the "config" key.
                TopLevelConfig config = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(bean), TopLevelConfig.class);
                if(config != null) {
                    SPUtil.putConfig(getActivity(), GsonUtil.gson.toJson(bean), "config");
                    view.findViewById(R.id.iv_no_content).setVisibility(View.GONE);
                    FragmentManager fm = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    // The pager shows one child: a repeated reply (a view made again) replaces it.
                    fragmentList.clear();
                    // Style "2" selects WZNewsMainFragment; any other value, including a missing
                    // one, selects NewsMainFragmentStyle1.
                    if("2".equals(config.getApp_style())){
                        Fragment wzFragment = new WZNewsMainFragment();
                        fragmentList.add(wzFragment);
                        wzFragment.setUserVisibleHint(true);
                    }else {
                        Fragment fragment = new NewsMainFragmentStyle1();
                        // When this page was opened with an androidParam, its own arguments bundle
                        // is handed to the style fragment as it is.
                        if(getArguments()!=null&&getArguments().getString("androidParam")!=null){
                            Bundle bundle = getArguments();
                            if(getArguments().getString("title")!=null)
                                bundle.putString("title",getArguments().getString("title"));
                            fragment.setArguments(bundle);
                        }

                        // A "param" argument takes precedence: it replaces any bundle set above
                        // with a new one that carries it as androidParam plus fromFind=true. For
                        // example, param "x" yields androidParam "x" and fromFind true, and any
                        // title is not passed on.
                        if(getArguments()!=null&&getArguments().getString("param")!=null){
                            try{
                                Bundle bundle = new Bundle();
                                bundle.putString("androidParam",getArguments().getString("param"));
                                bundle.putBoolean("fromFind",true);
                                fragment.setArguments(bundle);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }

                        fragmentList.add(fragment);
                        // Marks the single page as visible before the pager attaches it.
                        fragment.setUserVisibleHint(true);
                    }
                }
                // Runs even when no config was mapped, so the pager is then reset over whatever
                // fragmentList already held.
                MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
                newsEntryVp.setAdapter(adapter);
            }
        });

    }

    /**
     * Pages come straight from fragmentList, so getCount is its size, 1 after a mapped reply;
     * getChildFragmentManager keeps the pages nested in this fragment.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

}
