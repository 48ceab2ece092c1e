/*
 * Shows a tab strip over a ViewPager whose first page is always a DiscoverFragment, followed by
 * SpecialSpecialFgm pages for subjects. onViewCreated builds the views and the adapter, then
 * starts the special list request. The callback rebuilds the shared fragments and titles lists and
 * notifies the adapter, which reads those fields on every call. If the request fails, a two-page
 * layout is built from a subject id taken from the fragment arguments. The arguments may carry
 * JSON under three keys.
 */
package hlhj.fhp.special.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.change_activity.TitleChange;
import com.tianma.tm_own_find.view.discover_new.DiscoverFragment;

import hlhj.fhp.special.R;
import hlhj.fhp.special.javabean.SpecialListBean;
import hlhj.fhp.special.network.UrlsApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class SpecialTabFgm extends TMFragment {

    /**
     * Pages in tab order; each initTab call assigns a new list, and the adapter sees it because it
     * reads this field rather than a captured reference.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Titles parallel to fragments: the title at index i labels page i, so both lists must always
     * be filled together.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private FragmentStatePagerAdapter adapter;
    /**
     * Host activity captured in onViewCreated; the list-based initTab uses it for the dp-to-pixel
     * conversion of the tab height.
     */
    private FragmentActivity mContext;

    private TabLayout tabLayout;
    private ViewPager contentViewPager;
    private LinearLayout mMainContentLL;

    /**
     * View passed to onViewCreated; onTabUnselected checks it for null before setting a custom
     * view.
     */
    private View mView;
    private View rootView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView looks up the pager and tab layout through rootView, so this inflation must
        // happen before onViewCreated runs.
        rootView = inflater.inflate(R.layout.fragment_special_tab, container, false);
        // The host title is hidden only when the activity implements TitleChange; other hosts are
        // left unchanged.
        if (getActivity() instanceof TitleChange) {
            ((TitleChange) getActivity()).hideTitle();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // initView must run before the request, because the response callback calls
        // adapter.notifyDataSetChanged and would fail on a null adapter.
        initView(view);
        initRequestData();
    }

    private void initView(View view) {
        try{
            // Any exception from initialising OkGo is ignored, so view setup continues either way.
            OkGo.getInstance().init(getActivity().getApplication());
        }catch (Exception e){}
        mView = view;
        mMainContentLL = view.findViewById(R.id.related_column_main_ll);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        contentViewPager = rootView.findViewById(R.id.special_view_pager);
        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager discard and recreate every page on
                // notifyDataSetChanged, so a rebuilt list replaces the old pages instead of
                // reusing them by position.
                return POSITION_NONE;
            }
        };
        contentViewPager.setAdapter(adapter);

        tabLayout = rootView.findViewById(R.id.special_tab_layout);
        // Unselected text is grey and selected text uses the theme colour string from shared
        // preferences; Color.parseColor throws IllegalArgumentException if that string is not a
        // valid colour.
        tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor(TMSharedPUtil.getTMThemeColor(getActivity())));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            //选中
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                contentViewPager.setCurrentItem(tab.getPosition());
                // The custom text layout is attached on first selection; the lookup below expects
                // that layout to contain a view with id android.R.id.text1.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setTextAppearance(getActivity(), R.style.TabLayoutTextSize);
            }

            //未选中
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Colour stays black as in the selected state, so the two states differ only in
                // the text style applied.
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);
                textView.setTextColor(Color.parseColor("#000000"));
                if (mView == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // After this call the TabLayout takes its tabs and labels from the adapter's getPageTitle
        // and rebuilds them whenever the adapter is notified.
        tabLayout.setupWithViewPager(contentViewPager);
    }

    private void initRequestData() {
        dispatchData();
    }

    public void dispatchData(){
        // The response arrives in this Observer. onNext builds one tab per named subject, and
        // onError builds the fallback layout.
        UrlsApi.INSTANCE.getSpecialList(1).subscribe(new Observer<Response<SpecialListBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.i("okgo",e.toString());
                // An empty name and id 0 make the fallback use the default second title and the
                // subject id parsed from the arguments.
                initTab("", 0);
            }

            @Override
            public void onNext(Response<SpecialListBean> response) {
                SpecialListBean bean = response.body();
                // A null or empty data list adds no pages, so the pager stays empty; the fallback
                // is used only on error.
                if (bean.getData() != null && bean.getData().size() > 0) {
                    initTab(bean.getData());
                }

            }
        });
    }

    /**
     * Builds exactly two pages. A nonzero subjectID argument takes priority over the id from the
     * fragment arguments.
     */
    private void initTab(String subject_name, int subjectID) {
        String discoverTitle = "生活服务";
        int argsSubjectID = 0;
        // The keys androidParam, param and multi_window_arguments are parsed in that order. Each
        // non-empty one overwrites the subject id, so the last present key wins. For example,
        // param {"subjectID":5} followed by multi_window_arguments {"subjectID":7} gives 7.
        // discoverTitle is replaced only when it is present and non-empty.
        if (getArguments() != null) {
            if (!TextUtils.isEmpty(getArguments().getString("androidParam"))) {
                JsonObject jsonObject = new Gson().fromJson(getArguments().getString("androidParam"), JsonObject.class);
                argsSubjectID = jsonObject.get("subjectID").getAsInt();
                if (jsonObject.has("discoverTitle") && !TextUtils.isEmpty(jsonObject.get("discoverTitle").getAsString())) {
                    discoverTitle = jsonObject.get("discoverTitle").getAsString();
                }
            }
            if (!TextUtils.isEmpty(getArguments().getString("param"))) {
                JsonObject jsonObject = new Gson().fromJson(getArguments().getString("param"), JsonObject.class);
                argsSubjectID = jsonObject.get("subjectID").getAsInt();
                if (jsonObject.has("discoverTitle") && !TextUtils.isEmpty(jsonObject.get("discoverTitle").getAsString())) {
                    discoverTitle = jsonObject.get("discoverTitle").getAsString();
                }
            }
            if (!TextUtils.isEmpty(getArguments().getString("multi_window_arguments"))) {
                JsonObject jsonObject = new Gson().fromJson(getArguments().getString("multi_window_arguments"), JsonObject.class);
                argsSubjectID = jsonObject.get("subjectID").getAsInt();
                if (jsonObject.has("discoverTitle") && !TextUtils.isEmpty(jsonObject.get("discoverTitle").getAsString())) {
                    discoverTitle = jsonObject.get("discoverTitle").getAsString();
                }
            }
        }
        // New lists rather than clear(), because the adapter reads these fields afresh on each
        // call.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        DiscoverFragment discoverFragment = new DiscoverFragment();
        Bundle bundle1 = new Bundle();
        // Tells the embedded discover page not to show its own title, since this fragment already
        // supplies the tab label.
        bundle1.putBoolean("hideTitle", true);
        discoverFragment.setArguments(bundle1);
        fragments.add(discoverFragment);
        titles.add(discoverTitle);
        SpecialSpecialFgm specialFgm = new SpecialSpecialFgm();
        Bundle bundle = new Bundle();
        // For example, from onError subjectID is 0, so an argument id of 12 is used. A caller
        // passing 30 would override it.
        bundle.putInt("subjectID", (subjectID == 0) ? argsSubjectID : subjectID);
        specialFgm.setArguments(bundle);
        fragments.add(specialFgm);
        titles.add(TextUtils.isEmpty(subject_name) ? "生活资讯" : subject_name);
        adapter.notifyDataSetChanged();
        // Setting the limit to the page count keeps every page alive; with two pages the limit is
        // 2.
        contentViewPager.setOffscreenPageLimit(titles.size());
    }

    /**
     * Builds the discover page plus one SpecialSpecialFgm for each entry that has a non-empty
     * subject name.
     */
    private void initTab(List<SpecialListBean.DataBean> list) {
        String discoverTitle = "生活服务";
        int subjectID = 0;
        if (getArguments() != null) {
            if (!TextUtils.isEmpty(getArguments().getString("androidParam"))) {
                JsonObject jsonObject = new Gson().fromJson(getArguments().getString("androidParam"), JsonObject.class);
                subjectID = jsonObject.get("subjectID").getAsInt();
                if (jsonObject.has("discoverTitle") && !TextUtils.isEmpty(jsonObject.get("discoverTitle").getAsString())) {
                    discoverTitle = jsonObject.get("discoverTitle").getAsString();
                }
            }
            if (!TextUtils.isEmpty(getArguments().getString("param"))) {
                JsonObject jsonObject = new Gson().fromJson(getArguments().getString("param"), JsonObject.class);
                subjectID = jsonObject.get("subjectID").getAsInt();
                if (jsonObject.has("discoverTitle") && !TextUtils.isEmpty(jsonObject.get("discoverTitle").getAsString())) {
                    discoverTitle = jsonObject.get("discoverTitle").getAsString();
                }
            }
            if (!TextUtils.isEmpty(getArguments().getString("multi_window_arguments"))) {
                JsonObject jsonObject = new Gson().fromJson(getArguments().getString("multi_window_arguments"), JsonObject.class);
                subjectID = jsonObject.get("subjectID").getAsInt();
                if (jsonObject.has("discoverTitle") && !TextUtils.isEmpty(jsonObject.get("discoverTitle").getAsString())) {
                    discoverTitle = jsonObject.get("discoverTitle").getAsString();
                }
            }
        }
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        DiscoverFragment discoverFragment = new DiscoverFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("hideTitle", true);
        discoverFragment.setArguments(bundle1);
        fragments.add(discoverFragment);
        titles.add(discoverTitle);

        for (int i = 0; i < list.size(); i++) {
            // Nameless entries are skipped, so titles and fragments stay aligned. Three entries
            // with one blank name therefore give three pages in total.
            if (TextUtils.isEmpty(list.get(i).getSubject_name())) {
                continue;
            }
            SpecialSpecialFgm specialFgm = new SpecialSpecialFgm();
            Bundle bundle = new Bundle();
            // An entry id of 0 falls back to the subject id parsed from the arguments. Any other
            // id is used as given.
            bundle.putInt("subjectID", (list.get(i).getId() == 0) ? subjectID : list.get(i).getId());
            specialFgm.setArguments(bundle);
            fragments.add(specialFgm);
            titles.add(list.get(i).getSubject_name());
        }
        adapter.notifyDataSetChanged();

        // With n named subjects the limit is n + 1, which keeps all pages in memory.
        contentViewPager.setOffscreenPageLimit(titles.size());

        /** 判断tab选项的个数 */
        if (titles.size() > 2) {
            /** 设置高度 */
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TMDensity.dipToPx(mContext, 45));
            // The height is fixed only when there are at least two subject tabs. Otherwise the tab
            // layout keeps the height from its XML layout.
            tabLayout.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void onResume() {
        // Does nothing beyond the base class. The subject list is requested from onViewCreated, so
        // resuming does not reload it.
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
