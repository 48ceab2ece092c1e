/*
 * Shows related columns as tabs over a ViewPager, building one child page per column from the JSON
 * list in the "typeList" argument. onViewCreated registers for jump events, creates the presenter,
 * wires the adapter and tab listener, then reads the arguments. The adapter, the tab listener and
 * setUpIcons all read the fragments, titles and currentList fields, so these must be filled in
 * that order. Columns whose own_style is 2 get image tabs that swap between selected and
 * unselected images; other columns get text tabs styled by the "type" argument. Tapping the
 * no-content image asks the presenter for the channel list, and the reply appends news pages and
 * applies any stored jump event.
 */
package com.pelnelix.ventures.tm_news.view.newslist.relatedcolumn;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.honglei.jstablayout.NewsTabLayout;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.base.TMWebFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.TypeBean;
import com.pelnelix.ventures.tm_news.event.JumpPageEvent;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SharePChannel;
import com.pelnelix.ventures.tm_news.view.index.channel.ChannelManageActivity;
import com.pelnelix.ventures.tm_news.view.index.search.NewsSearchActivity;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListFragment;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RelatedColumnNewsMainFragment extends TMFragment implements NewsMainContract.View {

    private FragmentActivity mContext;
    /**
     * Pages in tab order; the adapter reads this field on every call, so its size is the page
     * count and it must stay index-aligned with titles.
     */
    private List<Fragment> fragments;
    /**
     * Tab labels, one per page at the same index; getPageTitle indexes it directly by pager
     * position.
     */
    private List<String> titles = new ArrayList<>();
    private ViewPager contentViewPager;
    private FragmentStatePagerAdapter adapter;
    private NewsTabLayout tabLayout;
    private NewsMainContract.Presenter mPresenter;

    private View mView, rootView;

    private RelativeLayout lvNoContent;
    private ImageView mNoShowIv;

    private LinearLayout mMainContentLL;

    private int resumeTimes;



    /**
     * Last event delivered to jumpPage; refreshChannelList reads it and then clears it.
     */
    private JumpPageEvent mJumpPageEvent;
    /**
     * Text-tab style key from the arguments: "1" selects red with TabLayoutTextSize_two, "2" black
     * with TabLayoutTextSize, "3" red with TabLayoutTextSize; any other value leaves a selected
     * text tab unchanged.
     */
    private String type;
    /**
     * Column beans parsed from the arguments; the tab listener and setUpIcons read each column's
     * own_style and image URLs from it.
     */
    private ArrayList<TypeBean.RelationTypeBean> currentList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_related_news_main, container, false);
        // Only a host activity that implements TitleChange has its title hidden.
        if (getActivity() instanceof TitleChange) ((TitleChange)getActivity()).hideTitle();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroy; a view made again for the same fragment keeps
        // the one registration. Jump events arriving before the channel list loads are stored,
        // not applied.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        mContext = getActivity();
        // Order matters: initView creates the adapter and tab layout that initRequestData fills,
        // and the presenter must exist before the retry image can be clicked.
        initPresenter();
        initView(view);
        initRequestData();
    }
    private void initPresenter() {
        mPresenter = new NewsMainPresenter(mContext);
        mPresenter.attachView(this);//View与Model关联
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        mView = view;
        mNoShowIv = view.findViewById(R.id.related_column_no_show_iv);
        mMainContentLL = view.findViewById(R.id.related_column_main_ll);
        lvNoContent = view.findViewById(R.id.related_column_no_content);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        contentViewPager = rootView.findViewById(R.id.related_column_view_pager);
        // Built on the child fragment manager, so the column pages belong to this fragment rather
        // than to the activity.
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
                // Reporting every page as gone makes the pager rebuild all pages on each
                // notifyDataSetChanged, so pages added after setup show up instead of stale items.
                return POSITION_NONE;
            }
        };
        contentViewPager.setAdapter(adapter);
        tabLayout = rootView.findViewById(R.id.related_column_tab_layout);

        // Selection and unselection swap each tab's custom view content between the column's
        // selected and not-selected image, or restyle its text.
        tabLayout.setOnTabSelectedListener(new NewsTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(NewsTabLayout.Tab tab) {
                // Keeps the pager on the tapped tab.
                contentViewPager.setCurrentItem(tab.getPosition());
                View tabView = tab.getCustomView();
                String url = "";
                boolean isImgTab = false;
                // Once the columns are read, currentList holds only the columns that have a tab, so
                // equal sizes mean tab position equals list index. Otherwise tab i reads item i-1;
                // for example, with 4 items and 3 titles, tab 2 uses item 1.
                if (currentList != null && currentList.size() == titles.size()) {//标签都显示的情况下
                    if (currentList.get(tab.getPosition()).getOwn_style() == 2) {
                        isImgTab = true;
                        url = currentList.get(tab.getPosition()).getSelect_img();
                    }
                } else if (tab.getPosition() > 0 && currentList.get(tab.getPosition() - 1).getOwn_style() == 2) {//标签与列表错位一位的情况下
                    isImgTab = true;
                    url = currentList.get(tab.getPosition() - 1).getSelect_img();
                }
                if (isImgTab) {
                    // setUpIcons may already have given an image tab its custom view; a layout is
                    // inflated here only when the tab has none.
                    if (tabView == null) {
                        tab.setCustomView(R.layout.tab_layout_image);
                    }
                    ImageView view = tab.getCustomView().findViewById(R.id.image1);
                    // Glide loads the selected image asynchronously into the tab, tied to the host
                    // activity.
                    Glide.with(getActivity()).load(url).into(view);
                } else {
                    if (tabView == null) {
                        tab.setCustomView(R.layout.tab_layout_text);
                    }
                    TextView textView = tab.getCustomView().findViewById(android.R.id.text1);

                    if ("1".equals(type)) {
                        textView.setTextColor(Color.parseColor("#ff0000"));
                        textView.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);
                    } else if ("2".equals(type)) {
                        textView.setTextColor(Color.parseColor("#000000"));
                        textView.setTextAppearance(getActivity(), R.style.TabLayoutTextSize);
                    } else if ("3".equals(type)) {
                        textView.setTextAppearance(getActivity(), R.style.TabLayoutTextSize);
                        textView.setTextColor(Color.parseColor("#ff0000"));
                    }
                }
            }

            @Override
            public void onTabUnselected(NewsTabLayout.Tab tab) {
                // Mirrors onTabSelected, but image tabs load the not-selected image and text tabs
                // go back to black with TabLayoutTextSize_two whatever the type.
                boolean isImgTab = false;
                String url = "";
                if (currentList != null && currentList.size() == titles.size()) {//标签都显示的情况下
                    if (currentList.get(tab.getPosition()).getOwn_style() == 2) {
                        isImgTab = true;
                        url = currentList.get(tab.getPosition()).getNot_select_img();
                    }
                } else if (tab.getPosition() > 0 && currentList.get(tab.getPosition() - 1).getOwn_style() == 2) {//标签与列表错位一位的情况下
                    isImgTab = true;
                    url = currentList.get(tab.getPosition() - 1).getNot_select_img();
                }
                if (isImgTab) {
                    ImageView view = tab.getCustomView().findViewById(R.id.image1);
                    Glide.with(getActivity()).load(url).into(view);
                } else {
                    TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                    textView.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);
                    textView.setTextColor(Color.parseColor("#000000"));
                    if (mView == null) {
                        tab.setCustomView(R.layout.tab_layout_text);
                    }
                }
            }

            @Override
            public void onTabReselected(NewsTabLayout.Tab tab) {

            }
        });
        // Tabs are tied to the pager here, before any page exists; setUpIcons later fetches them
        // with getTabAt once pages are added.
        tabLayout.setupWithViewPager(contentViewPager);
        // The retry image routes its clicks to this fragment's onClick.
        mNoShowIv.setOnClickListener(this);
    }
    private void initRequestData() {
        // Fresh lists replace the ones made in initView; the adapter reads the fields rather than
        // the old objects, so it sees the new lists.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // "typeList" holds the columns as a JSON array of RelationTypeBean.
        String channelList = getArguments().getString("typeList");
        type = getArguments().getString("type");
            currentList = GsonUtil.gson.fromJson(channelList, new TypeToken<List<TypeBean.RelationTypeBean>>() {
            }.getType());
            // Collects only the columns that actually get a page.
            ArrayList<TypeBean.RelationTypeBean> shown = new ArrayList<>();
            for (int i = 0; i < currentList.size(); i++) {

                Bundle bundle = new Bundle();

                // Every page bundle carries the column id, thumbnail style and data type.
                bundle.putInt("channel_id", currentList.get(i).getType_id());
                bundle.putInt("thumbnail_style", currentList.get(i).getThumbnail_style());
                bundle.putInt("data_type", currentList.get(i).getData_type());
                TypeBean.RelationTypeBean relationTypeBean = currentList.get(i);

                // data_type 1 and the three video layouts become news lists that also get their
                // column index as "position"; other types besides 2 fall through to a plain news
                // list.
                if (currentList.get(i).getData_type() == 1 || currentList.get(i).getData_type() == NewsListFragment.VIDEO_TYPE_DOUBLE_VIDEO
                        || currentList.get(i).getData_type() == NewsListFragment.VIDEO_TYPE_BIG_IMAGE || currentList.get(i).getData_type()==NewsListFragment.VIDEO_TYPE_WATERFALL) {
                    NewsListFragment rollNewsFragment = new NewsListFragment();
                    bundle.putInt("position", i);
                    rollNewsFragment.setArguments(bundle);
                    fragments.add(rollNewsFragment);

                } else if (currentList.get(i).getData_type() == 2) {//小程序跳转类型
                    Log.i("RelatedColumnNews", "执行一次");
                    if (relationTypeBean.getSmall_style_one() == 1) {//H5小程序
                        JsonObject nonativeInfo = GsonUtil.gson.fromJson(relationTypeBean.getNonativeInfo(), JsonObject.class);
                        String pageName = "";
                        if (!TextUtils.isEmpty(nonativeInfo.get("index_url").getAsString())) {
                            pageName = nonativeInfo.get("index_url").getAsString();
                        }
                        Bundle bundle1 = new Bundle();
                        if (!pageName.startsWith("http://") && !pageName.startsWith("https://")) {
                            pageName = "file:///android_asset/pages/" + pageName;
                        }
                        bundle1.putString("load_url", pageName);
                        Fragment fragment = TMWebFragment.newInstance(bundle1);
                        fragments.add(fragment);
                    } else if (relationTypeBean.getSmall_style_one() == 2) {//原生小程序
                        JsonObject nativeInfo = GsonUtil.gson.fromJson(relationTypeBean.getNativeInfo(), JsonObject.class);

                        //没有原生页面信息时跳过该栏目，不添加标题
                        if (nativeInfo.get("android_info") == null) {
                            // Skipping here also skips titles.add and shown.add below, as the skips
                            // further down do, so the column gets no tab.
                            continue;
                        }
                        try {
                            // The class named in android_info is instantiated by reflection and
                            // receives the column name as its "title" argument.
                            Fragment nativeFragment = Fragment.instantiate(getActivity(), nativeInfo.get("android_info").getAsString());
                            Bundle nativeBundle = new Bundle();
                            nativeBundle.putString("title", relationTypeBean.getType_name());
                            nativeFragment.setArguments(nativeBundle);
                            fragments.add(nativeFragment);
                        } catch (Exception e) {
                            // On failure the stack trace is printed and the column is skipped
                            // without a title.
                            e.printStackTrace();
                            continue;
                        }
                    }
                    else if(relationTypeBean.getSmall_style_one()==3){
                        //第三方扩展小程序
                        JsonObject nonativeInfo = GsonUtil.gson.fromJson(relationTypeBean.getNonativeInfo(), JsonObject.class);
                        // Same URL handling as the style 1 web column.
                        String pageName = "";
                        if (!TextUtils.isEmpty(nonativeInfo.get("index_url").getAsString())) {
                            pageName = nonativeInfo.get("index_url").getAsString();
                        }
                        Bundle bundle1 = new Bundle();
                        if (!pageName.startsWith("http://") && !pageName.startsWith("https://")) {
                            pageName = "file:///android_asset/pages/" + pageName;
                        }
                        bundle1.putString("load_url", pageName);
                        Fragment fragment = TMWebFragment.newInstance(bundle1);
                        fragments.add(fragment);
                    } else {
                        // Any other small_style_one value gets neither a page nor a tab.
                        continue;
                    }

                }else {
                    NewsListFragment rollNewsFragment = new NewsListFragment();
                    rollNewsFragment.setArguments(bundle);
                    fragments.add(rollNewsFragment);
                }
                // Title and shown entry are added only after a page was added, which keeps
                // fragments, titles and shown aligned index for index.
                titles.add(currentList.get(i).getType_name());
                shown.add(currentList.get(i));
                // Called once per added page; with POSITION_NONE each call rebuilds the pages and
                // tabs.
                adapter.notifyDataSetChanged();
            }
            // Skipped columns leave currentList, so each tab reads its own column. Must run after
            // all pages are added, because setUpIcons looks tabs up with getTabAt.
            currentList = shown;
            setUpIcons(currentList);
            // Starts on the first column and swaps the no-content view for the content area.
            contentViewPager.setCurrentItem(0);
            lvNoContent.setVisibility(View.GONE);
            mMainContentLL.setVisibility(View.VISIBLE);

    }

    /**
     * Gives image columns their image tab up front, so they show the selected image before any tab
     * is tapped. An empty list leaves every tab as text.
     */
    private void setUpIcons(@NonNull ArrayList<TypeBean.RelationTypeBean> list) {
        if (tabLayout != null && list != null && list.size() > 0)
            for (int i = 0; i < list.size(); i++) {
                if (list.size() == titles.size()) {//标签都显示的情况下
                    if (currentList.get(i).getOwn_style() == 2) {
                        String url = currentList.get(i).getSelect_img();
                        tabLayout.getTabAt(i).setCustomView(R.layout.tab_layout_image);
                        ImageView view = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.image1);
                        Glide.with(getActivity()).load(url).into(view);
                    }
                } else if (i + 1 < tabLayout.getTabCount()) {//标签与列表错位一位的情况下
                    if (list.get(i).getOwn_style() == 2) {
                        String url = list.get(i).getSelect_img();
                        tabLayout.getTabAt(i + 1).setCustomView(R.layout.tab_layout_image);
                        ImageView view = tabLayout.getTabAt(i + 1).getCustomView().findViewById(R.id.image1);
                        Glide.with(getActivity()).load(url).into(view);
                    }
                }
            }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView keeps a single registration across
        // view recreation.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the tracker before it is handled.
        AutoTrackerAgent.onViewClick(v);
        if (v.getId() == R.id.related_column_no_show_iv) {//重新获取频道列表
            // The stored token is sent to the presenter, and the reply arrives in
            // refreshChannelList. requireNonNull throws if the fragment has no activity at that
            // moment.
            mPresenter.getChannelList(TMSharedPUtil.getTMToken(Objects.requireNonNull(getActivity())));
        } else if (v.getId() == R.id.lv_edit_category) {
            Intent intent = new Intent(getActivity(), ChannelManageActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.news_search_ll) {//关键字搜索
            Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
            getActivity().startActivity(intent);
        }

    }

    /**
     * These contract callbacks have no effect in this fragment; only refreshChannelList acts on
     * presenter results.
     */
    @Override
    public void userDataFinish() {
    }

    @Override
    public void loginChange() {
    }

    @Override
    public void refreshTaskList(JsonObject result, int condition) {
    }

    @Override
    public void SignSuccess(JsonObject result) {
    }

    @Override
    public void refreshChannelList(JsonObject result) {
        Gson gson = new Gson();
        Log.i("refreshChannelList", "refreshChannelList: " + gson.toJson(result));
        // The JsonObject is serialized and parsed again to map it onto TypeBean; a null or empty
        // list adds nothing, but the jump event is still cleared.
        TypeBean typeBean = gson.fromJson(gson.toJson(result), TypeBean.class);
        if (typeBean != null && typeBean.getList() != null && typeBean.getList().size() > 0) {

            List<TypeBean.ListBean> list = new ArrayList<>();
            // Saved channel ids set the order: the outer loop walks the saved ids and matches them
            // as strings against each server type_id. For example, saved ["5","2"] and server ids
            // 2, 5, 9 give channels 5 then 2, and saved ids the server lacks are dropped.
            if (SharePChannel.getString(mContext).size() > 0) {//按已保存的频道顺序展示
                for (int i = 0; i < SharePChannel.getString(mContext).size(); i++) {
                    for (int j = 0; j < typeBean.getList().size(); j++) {
                        if (SharePChannel.getString(mContext).get(i).equals(typeBean.getList().get(j).getType_id() + "")) {
                            list.add(typeBean.getList().get(j));
                        }
                    }
                }
            } else {
                // Without saved ids, only channels with is_default 2 are shown, in server order.
                for (int i = 0; i < typeBean.getList().size(); i++) {
                    if (typeBean.getList().get(i).getIs_default() == 2) {
                        list.add(typeBean.getList().get(i));
                    }
                }
            }

            // Channel pages are appended after any pages already present and get only channel_id
            // in their arguments.
            for (int i = 0; i < list.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putInt("channel_id", list.get(i).getType_id());

                NewsListFragment rollNewsFragment = new NewsListFragment();
                rollNewsFragment.setArguments(bundle);
                fragments.add(rollNewsFragment);
                titles.add(list.get(i).getType_name());
                adapter.notifyDataSetChanged();
            }
            // Keeps up to three pages on each side of the current one alive.
            contentViewPager.setOffscreenPageLimit(3);
            contentViewPager.setCurrentItem(0);
            lvNoContent.setVisibility(View.GONE);
            mMainContentLL.setVisibility(View.VISIBLE);
            // A stored jump selects the first tab whose title equals the event's tab name; no
            // match leaves the first page selected.
            if (mJumpPageEvent != null && !TextUtils.isEmpty(mJumpPageEvent.getTabName())) {
                if (titles.contains(mJumpPageEvent.getTabName())) {
                    contentViewPager.setCurrentItem(titles.indexOf(mJumpPageEvent.getTabName()));
                }
            }
        }
        // Cleared whether or not it was used, so a jump event affects at most one channel-list
        // reply.
        mJumpPageEvent = null;
    }

    /**
     * Runs on the main thread and only stores the event; refreshChannelList applies it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpPage(JumpPageEvent event) {
        mJumpPageEvent = event;
    }
}
