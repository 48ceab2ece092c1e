/*
 * Shows a news home screen: a header whose left, centre and right slots are built from a remote
 * config, and two tab strips bound to one ViewPager whose pages are built from a channel list. On
 * the first resume the presenter is asked for the config. Its reply reaches refreshConfig, which
 * builds the header through initData and asks for the channel list; that reply reaches
 * refreshTypeList, which rebuilds the page and title lists. When the arguments carry typeIds,
 * handleConfigCategory skips the config: it requests the channel list at once, and
 * handleConfigCategoryType keeps only those IDs. The fragments, titles and currentList fields are
 * shared by the adapter, the tab listeners and setUpIcons, and are replaced as a whole on each
 * rebuild. A JumpPageEvent is stored when it arrives and used once, by the next rebuild, to select
 * a tab by its title.
 */
package com.pelnelix.ventures.tm_news.view.index;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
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
import com.honglei.jstablayout.NewsTabLayout;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.base.TMWebFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.scan.qr.code.activity.CaptureActivity;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.TypeBean;
import com.pelnelix.ventures.tm_news.bean.v3.TopLevelConfig;
import com.pelnelix.ventures.tm_news.bean.v3.TopSiteBean;
import com.pelnelix.ventures.tm_news.event.JumpPageEvent;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.SharePChannel;
import com.pelnelix.ventures.tm_news.util.StatusBarUtilA;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.view.index.channel.ChannelManageActivity;
import com.pelnelix.ventures.tm_news.view.index.search.NewsSearchActivity;
import com.pelnelix.ventures.tm_news.view.index.search.SearchResultActivity;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListFragment;
import com.pelnelix.ventures.tm_news.view.newslist.relatedcolumn.RelatedColumnNewsMainFragment;
import com.pelnelix.ventures.tm_news.widget.MyViewPager;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter replies arrive through the NewsMainContract.View callbacks below. The fragment is also
 * passed to setOnClickListener for the edit and refresh icons, so onClick handles both.
 */
public class NewsMainFragmentStyle1 extends TMFragment implements NewsMainContract.View {

    /**
     * Holds the host activity, set in onViewCreated. Used for the presenter, SharePChannel
     * lookups, header colours and dp conversion.
     */
    private FragmentActivity mContext;

    /**
     * Created fresh for each view in initPresenter and detached in onDestroyView.
     */
    private NewsMainContract.Presenter mPresenter;
    /**
     * Used for log output and to convert JsonObject replies into beans by a toJson/fromJson round
     * trip. Arguments and config go through GsonUtil.gson instead.
     */
    Gson gson = new Gson();
    /**
     * contentViewPager其下包含的fragments
     */
    private ArrayList<Fragment> fragments;
    /**
     * contentViewPager显示的标题
     */
    private ArrayList<String> titles = new ArrayList<>();

    /**
     * Empty-state container. It is made visible, and mMainContentLL hidden, when a channel list
     * reply has no entries.
     */
    private RelativeLayout lvNoContent;

    private RelativeLayout rl_new_header_title;

    private FragmentStatePagerAdapter adapter;

    /**
     * Channels shown as tabs, in tab order. When titles has one more entry than this list, a
     * leading recommend tab exists and every channel sits at its tab position minus one. The
     * listeners and setUpIcons detect that offset by comparing the two sizes.
     */
    private ArrayList<TypeBean.ListBean> currentList;

    /**
     * Single pager shared by both tab strips. Its adapter reads the fragments and titles fields on
     * every call.
     */
    private MyViewPager contentViewPager;

    /**
     * 上方的tab栏
     */
    private NewsTabLayout tabLayout;

    /**
     * Set by refreshConfig. refreshTypeList reads show_index from it to decide whether a recommend
     * page goes first.
     */
    private TopLevelConfig topLevelConfig;

    private ImageView lvEditCategoryIv;

    private ImageView mNoShowIv;

    /**
     * Second tab strip bound to the same pager. handleConfigCategory shows it instead of
     * llTabLayoutScroll when fewer than three categories are configured.
     */
    private NewsTabLayout lv_tab_layout_fixed;

    private LinearLayout llTabLayoutScroll;

    private LinearLayout mMainContentLL;

    /**
     * list_type_show from the config, set only in initData. It picks the selected-tab text style
     * ("1", "2" or "3") and is passed to related-column pages. In category mode initData never
     * runs, so it stays null, none of the style branches match, and null is what the
     * related-column pages receive.
     */
    private String type;

    /**
     * Root view, stored by initView. The unselected-tab listeners test it.
     */
    private View mView;

    /**
     * Last JumpPageEvent received. The next refreshTypeList or handleConfigCategoryType selects
     * the tab whose title matches its tab name and then clears it, so each event is used at most
     * once.
     */
    private JumpPageEvent mJumpPageEvent;

    /**
     * Header containers found in initTitleBar and initView. handleTopViews fills the three slot
     * containers; category mode hides the base header and slot row and shows new_header_ll
     * instead.
     */
    private LinearLayout baseHeaderRL;
    private LinearLayout new_header_ll;
    private View new_header_status_bar;

    private LinearLayout head_container_ll;
    private LinearLayout head_1left_ll;
    private LinearLayout head_2center_ll;
    private LinearLayout head_3right_ll;

    private LinearLayout ll_head_0back;

    private int temp;

    /**
     * Comma-split "typeIds" argument. When it is non-null the fragment is in category mode: the
     * config is stored but not used for tabs, the header slots are hidden, and only these channel
     * IDs become pages.
     */
    private String[] categoryIdList;

    /**
     * Comma-split "noTypeIds" argument. refreshTypeList leaves out channels whose ID matches an
     * entry, and onClick forwards the entries to ChannelManageActivity as "noIds".
     */
    private String[] noCategoryIdList;

    /**
     * Read by initIntent before initView runs, so initTitleBar sees the value from the arguments
     * rather than this default.
     */
    private boolean isNeedTitleBar = false;

    private String newHeaderTitle = "";

    /**
     * Counts resumes of the current view. It is reset to zero in onViewCreated, and onResume
     * requests the config only at zero.
     */
    private int resumeTimes;

    /**
     * "fromFind" argument. In category mode it hides the new header's status bar row, and with
     * exactly one category it also hides both tab strips.
     */
    private boolean fromFind = false;

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        return super.onGetLayoutInflater(savedInstanceState);
    }

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        rootView =inflater.inflate(R.layout.fragment_news_main_style1, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with the first view and unregistered in onDestroy; a view made again (back
        // stack) keeps that registration. A new view loads the config on its first resume.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        resumeTimes = 0;
        // The order matters. initPresenter needs mContext, and initIntent must run before
        // initView, because initTitleBar and handleConfigCategory read isNeedTitleBar,
        // categoryIdList and fromFind.
        mContext = getActivity();
        initPresenter();
        initIntent();
        initView(view);
    }

    /**
     * Reads the fragment arguments. "androidParam" is a JSON object string whose typeIds and
     * noTypeIds values are read as strings and split on commas, with no trimming. For example
     * {"typeIds":"3,7","isNeedTitleBar":true} gives categoryIdList ["3","7"] and shows the new
     * title bar. "title" and "fromFind" come from plain Bundle keys.
     */
    private void initIntent() {
        if (getArguments() != null && getArguments().getString("androidParam") != null) {
            JsonObject object = GsonUtil.gson.fromJson(getArguments().getString("androidParam"), JsonObject.class);
            if (object.has("typeIds")) {
                // Split keeps entries as written, so "3, 7" yields "3" and " 7".
                // handleConfigCategoryType parses each entry with Integer.parseInt.
                categoryIdList = object.get("typeIds").getAsString().split(",");
            }
            if (object.has("noTypeIds")) {
                noCategoryIdList = object.get("noTypeIds").getAsString().split(",");
            }
            if (object.has("isNeedTitleBar")) {
                isNeedTitleBar = object.get("isNeedTitleBar").getAsBoolean();
            }

            if (getArguments().getString("title") != null) {
                newHeaderTitle = getArguments().getString("title");
            }
        }

        // With no category list, a host that implements TitleChange hides its own title bar,
        // because this fragment then draws the config-driven header itself.
        if (getActivity() instanceof TitleChange) {
            if (categoryIdList == null) {
                ((TitleChange) getActivity()).hideTitle();
            }
        }

        // Read independently of androidParam; it defaults to false when the key is absent.
        if (getArguments() != null) {
            fromFind = getArguments().getBoolean("fromFind", false);
        }
    }

    private void initPresenter() {
        // Presenter
        mPresenter = new NewsMainPresenter(mContext);
        // Attaching the view lets the presenter deliver replies to refreshConfig and
        // refreshTypeList.
        mPresenter.attachView(this);
    }

    /**
     * Finds the header, body and tab views, wires the pager adapter to both tab strips, then
     * applies category mode. Pages are created later by the presenter callbacks.
     */
    private void initView(View mView) {
        this.mView = mView;
        //设置顶部
        initTitleBar(mView);

        head_container_ll = mView.findViewById(R.id.head_container_ll);
        head_1left_ll = mView.findViewById(R.id.ll_head_1left);
        head_2center_ll = mView.findViewById(R.id.ll_head_2center);
        head_3right_ll = mView.findViewById(R.id.ll_head_3right);

        ll_head_0back = mView.findViewById(R.id.ll_head_0back);
        // The back row finishes the whole host activity rather than popping this fragment.
        ll_head_0back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                getActivity().finish();
            }
        });

        // Made visible only when the host activity's simple class name does not contain
        // "BottomNavi". Otherwise the row keeps the visibility set in the layout.
        if (!getActivity().getClass().getSimpleName().contains("BottomNavi")) {
            ll_head_0back.setVisibility(View.VISIBLE);
        }

        mNoShowIv = mView.findViewById(R.id.lv_no_show_iv);

        mMainContentLL = mView.findViewById(R.id.live_video_main_ll);
        lvNoContent = mView.findViewById(R.id.lv_no_content);
        lvEditCategoryIv = mView.findViewById(R.id.lv_edit_category);
        lvEditCategoryIv.setOnClickListener(this);

        // Fresh empty lists exist before the adapter is created, so the first getCount returns 0
        // instead of reading a null list.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        contentViewPager = mView.findViewById(R.id.live_video_view_pager);
        // The adapter never caches the lists; each call reads the current fields, so assigning new
        // lists and calling notifyDataSetChanged is enough to swap every page.
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns null only while the page list is empty; getCount is then 0, so the pager
                // does not normally ask for an item.
                return fragments.size() > 0 ? fragments.get(position) : null;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // Both tab strips take their labels from here through setupWithViewPager, by the same
            // index as fragments.
            @Override
            public CharSequence getPageTitle(int position) {
                if (titles.size() > 0) {
                    return titles.get(position);
                }
                return "";

            }

            // Returning POSITION_NONE makes notifyDataSetChanged drop and recreate every page.
            // Each rebuild replaces the whole list, so without it the pager would keep showing old
            // fragments at unchanged positions.
            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        };
        contentViewPager.setAdapter(adapter);
        tabLayout = mView.findViewById(R.id.lv_tab_layout);
        // Both strips are bound to the same pager, so each shows the same titles and follows the
        // same page; handleConfigCategory decides which one is visible.
        tabLayout.setupWithViewPager(contentViewPager);
        mNoShowIv.setOnClickListener(this);
        lv_tab_layout_fixed = mView.findViewById(R.id.lv_tab_layout_fixed);
        lv_tab_layout_fixed.setupWithViewPager(contentViewPager);
        llTabLayoutScroll = mView.findViewById(R.id.llTabLayoutScroll);

        // Runs last because it reads categoryIdList and uses header and tab views found above.
        handleConfigCategory();
    }

    /**
     * Styles the header from values in TMSharedPUtil. A stored title-bar bitmap takes priority as
     * background; otherwise the theme colour is used. The title text takes the stored title text
     * colour. The new header row gets the same treatment only when isNeedTitleBar is set, and is
     * removed otherwise.
     */
    private void initTitleBar(View view) {
        StatusBarUtilA.translucentStatusBar(getActivity(), true);
        // Parsed once here and reused for both header backgrounds.
        int color = Color.parseColor(TMSharedPUtil.getTMThemeColor(getActivity()));
        baseHeaderRL = view.findViewById(R.id.base_header_rl);
        if (baseHeaderRL != null) {
            if (TMSharedPUtil.getTMTitleBarColor(getActivity()) != null) {
                Drawable drawable = new BitmapDrawable(getResources(), TMSharedPUtil.getTMTitleBarColor(getActivity()));
                baseHeaderRL.setBackground(drawable);
            } else {
                baseHeaderRL.setBackgroundColor(color);
            }
        }
        TextView title_tv = view.findViewById(R.id.title_tv);
        if (title_tv != null) {
            title_tv.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(getActivity())));
        }

        new_header_ll = view.findViewById(R.id.new_header_ll);
        new_header_status_bar = view.findViewById(R.id.new_header_status_bar);
        rl_new_header_title = view.findViewById(R.id.rl_new_header_title);
        // isNeedTitleBar was filled by initIntent, so this branch reflects the arguments.
        if (isNeedTitleBar) {
            if (new_header_ll != null) {
                if (TMSharedPUtil.getTMTitleBarColor(getActivity()) != null) {
                    Drawable drawable = new BitmapDrawable(getResources(), TMSharedPUtil.getTMTitleBarColor(getActivity()));
                    new_header_ll.setBackground(drawable);
                } else {
                    new_header_ll.setBackgroundColor(color);
                }
            }
            TextView new_header_title_tv = view.findViewById(R.id.new_header_title_tv);
            if (new_header_title_tv != null) {
                new_header_title_tv.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(getActivity())));
            }
            new_header_title_tv.setText(newHeaderTitle);
        } else {
            // Without the flag the whole new title row is GONE, even in category mode, where
            // new_header_ll itself is made visible.
            if (rl_new_header_title != null) {
                rl_new_header_title.setVisibility(View.GONE);
            }
        }
    }

    private void initRequestData() {
        // The reply arrives through refreshConfig, which builds the header and requests the
        // channel list in turn.
        mPresenter.getConfigList("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The config is requested only on the view's first resume. Later resumes refetch the type
        // list only when a JumpPageEvent has arrived, so the rebuilt tabs can select the requested
        // one.
        if (resumeTimes==0){
            initRequestData();
        }
        resumeTimes++;
        if (mJumpPageEvent != null) {
            mPresenter.getOneTypeList();
        }
    }

    /**
     * Category mode setup, run only when typeIds were passed. It hides the config header and edit
     * icon, shows the new header, and requests the channel list at once without waiting for any
     * config. For example, fromFind with one ID hides both tab strips, leaving a single page with
     * no tabs. Two IDs without fromFind show the fixed strip and hide the scrolling one. Three or
     * more keep the layout's defaults.
     */
    private void handleConfigCategory() {
        if (categoryIdList != null) {
            baseHeaderRL.setVisibility(View.GONE);
            head_container_ll.setVisibility(View.GONE);
            lvEditCategoryIv.setVisibility(View.GONE);
            new_header_ll.setVisibility(View.VISIBLE);
            if (fromFind) {
                new_header_status_bar.setVisibility(View.GONE);
                if (categoryIdList.length==1){
                    lv_tab_layout_fixed.setVisibility(View.GONE);
                    llTabLayoutScroll.setVisibility(View.GONE);
                }
            }
            // 获取列表
            mPresenter.getOneTypeList();
            // Empty lists are assigned here; the reply to the request above arrives through
            // refreshTypeList and hands off to handleConfigCategoryType to fill them.
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
            if (categoryIdList.length<3){
                // The unbraced if guards only the next line; hiding llTabLayoutScroll applies to
                // any list shorter than three, so with fromFind and one ID both strips end up
                // hidden.
                if (!fromFind||categoryIdList.length!=1)
                lv_tab_layout_fixed.setVisibility(View.VISIBLE);
                llTabLayoutScroll.setVisibility(View.GONE);
            }
            // Tab listeners for category mode. On selection the pager moves to the tab and the
            // tab's channel is resolved. If its own_style is 2, its select_img is loaded into an
            // image view; otherwise a text view is styled according to type. On unselection,
            // not_select_img is loaded, or the text is reset to black with TabLayoutTextSize_two.
            tabLayout.setOnTabSelectedListener(new NewsTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(NewsTabLayout.Tab tab) {
                    // Keeps the pager in step with a tab chosen by tap as well as by swipe.
                    contentViewPager.setCurrentItem(tab.getPosition());
                    View view=tab.getCustomView();
                    String url="";
                    boolean isImageBg=true;
                    // Equal sizes mean no recommend tab, so tab position equals channel index. For
                    // example, with three channels and four titles, tab 2 uses currentList[1] and
                    // tab 0 (recommend) is always treated as text.
                    if (currentList!=null&&currentList.size()==titles.size()){
                        if (currentList.get(tab.getPosition()).getOwn_style()==2){
                            url=currentList.get(tab.getPosition()).getSelect_img();
                        }else {
                            isImageBg=false;
                        }
                    }else {
                        // 标题比栏目多一项时，栏目位置为标签位置减一
                        if (tab.getPosition()>0&&currentList.get(tab.getPosition()-1).getOwn_style()==2){
                            url=currentList.get(tab.getPosition()-1).getSelect_img();
                        }else {
                            isImageBg=false;
                        }
                    }
                    if (isImageBg){
                        // A custom view is inflated only when the tab has none yet. A view
                        // installed earlier, for example by setUpIcons, is reused, and image1 or
                        // text1 is looked up inside it.
                        if (view==null){
                            tab.setCustomView(R.layout.tab_layout_image);
                        }
                        ImageView imageView = tab.getCustomView().findViewById(R.id.image1);
                        Glide.with(getActivity()).load(url).into(imageView);
                    }else {
                        if (view==null){
                            tab.setCustomView(R.layout.tab_layout_text);
                        }
                        TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                        // type comes from list_type_show. "1" gives red text with
                        // TabLayoutTextSize_two, "2" black with TabLayoutTextSize, "3" red with
                        // TabLayoutTextSize; any other value leaves the text unchanged.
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
                    // Mirrors onTabSelected but loads not_select_img for image tabs. It does not
                    // create a custom view before looking one up.
                    String url="";
                    boolean isImageBg=true;
                    if (currentList!=null&&currentList.size()==titles.size()){
                        if (currentList.get(tab.getPosition()).getOwn_style()==2){
                            url=currentList.get(tab.getPosition()).getNot_select_img();
                        }else {
                            isImageBg=false;
                        }
                    }else {
                        // 标题比栏目多一项时，栏目位置为标签位置减一
                        if (tab.getPosition()>0&&currentList.get(tab.getPosition()-1).getOwn_style()==2){
                            url=currentList.get(tab.getPosition()-1).getNot_select_img();
                        }else {
                            isImageBg=false;
                        }
                    }
                    if (isImageBg){
                        ImageView imageView = tab.getCustomView().findViewById(R.id.image1);
                        Glide.with(getActivity()).load(url).into(imageView);
                    }else {
                        // Every unselected text tab gets the same look, whatever type is set to.
                        TextView textView=tab.getCustomView().findViewById(android.R.id.text1);
                        textView.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);
                        textView.setTextColor(Color.parseColor("#000000"));
                        if (mView==null){
                            tab.setCustomView(R.layout.tab_layout_text);
                        }
                    }
                }

                @Override
                public void onTabReselected(NewsTabLayout.Tab tab) {
                }
            });
            // The fixed strip gets an identical listener pair, so whichever strip is visible
            // styles its tabs the same way.
            lv_tab_layout_fixed.setOnTabSelectedListener(new NewsTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(NewsTabLayout.Tab tab) {
                    contentViewPager.setCurrentItem(tab.getPosition());
                    View view=tab.getCustomView();
                    String url="";
                    boolean isImageBg=true;
                    if (currentList!=null&&currentList.size()==titles.size()){
                        if (currentList.get(tab.getPosition()).getOwn_style()==2){
                            url=currentList.get(tab.getPosition()).getSelect_img();
                        }else {
                            isImageBg=false;
                        }
                    }else {
                        // 标题比栏目多一项时，栏目位置为标签位置减一
                        if (tab.getPosition()>0&&currentList.get(tab.getPosition()-1).getOwn_style()==2){
                            url=currentList.get(tab.getPosition()-1).getSelect_img();
                        }else {
                            isImageBg=false;
                        }
                    }
                    if (isImageBg){
                        if (view==null){
                            tab.setCustomView(R.layout.tab_layout_image);
                        }
                        ImageView imageView = tab.getCustomView().findViewById(R.id.image1);
                        Glide.with(getActivity()).load(url).into(imageView);
                    }else {
                        if (view==null){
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
                    String url="";
                    boolean isImageBg=true;
                    if (currentList!=null&&currentList.size()==titles.size()){
                        if (currentList.get(tab.getPosition()).getOwn_style()==2){
                            url=currentList.get(tab.getPosition()).getNot_select_img();
                        }else {
                            isImageBg=false;
                        }
                    }else {
                        // 标题比栏目多一项时，栏目位置为标签位置减一
                        if (tab.getPosition()>0&&currentList.get(tab.getPosition()-1).getOwn_style()==2){
                            url=currentList.get(tab.getPosition()-1).getNot_select_img();
                        }else {
                            isImageBg=false;
                        }
                    }
                    if (isImageBg){
                        ImageView imageView = tab.getCustomView().findViewById(R.id.image1);
                        Glide.with(getActivity()).load(url).into(imageView);
                    }else {
                        TextView textView=tab.getCustomView().findViewById(android.R.id.text1);
                        textView.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);
                        textView.setTextColor(Color.parseColor("#000000"));
                        if (mView==null){
                            tab.setCustomView(R.layout.tab_layout_text);
                        }
                    }
                }

                @Override
                public void onTabReselected(NewsTabLayout.Tab tab) {
                }
            });
            Log.i("xxx",this.getClass().getSimpleName());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Replies that arrive after the view is gone are dropped; a new view attaches a new
        // presenter.
        mPresenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        // The refresh icon requests the type list again, as the first load does; refreshTypeList
        // rebuilds the tabs.
        if (v.getId() == R.id.lv_no_show_iv) {
            // 执行刷新
            mPresenter.getOneTypeList();
        } else if (v.getId() == R.id.lv_edit_category) {
            // Opens channel management. Excluded IDs are joined back into one string with
            // StringUtil.arrayToStrWithComma under "noIds"; with no exclusions the intent carries
            // no extras.
            Intent intent   =new Intent(getActivity(), ChannelManageActivity.class);
            if(noCategoryIdList!=null){
                Bundle bundle   =new Bundle();
                bundle.putString("noIds", StringUtil.arrayToStrWithComma(noCategoryIdList));
                intent.putExtras(bundle);
            }
            startActivity(intent);
        } else if (v.getId() == R.id.news_search_ll) {

            // A view with the news_search_ll id opens the search screen.
            Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void loginChange() {

    }

    @Override
    public void SignSuccess(JsonObject object) {

    }

    @Override
    public void refreshChannelList(JsonObject object) {

    }

    @Override
    public void refreshConfig(JsonObject object) {
        // Called with the presenter's config reply.
        Log.i("refreshConfig", "refreshConfig: " + gson.toJson(object));
        if (object != null) {
            if (getActivity() != null) {
                // The raw JSON is cached under the "config" key only while the fragment still has
                // an activity.
                SPUtil.putConfig(getActivity(), gson.toJson(object), "config");
            }
            Log.i("refreshConfig", "refreshConfig: ");
            // The JsonObject becomes a TopLevelConfig through a toJson/fromJson round trip with
            // GsonUtil.gson.
            topLevelConfig = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(object), TopLevelConfig.class);
            // In category mode the config is cached and kept in topLevelConfig, but the header and
            // tabs are not built from it.
            if (categoryIdList == null) {
                initData(topLevelConfig);
            }
        }
    }

    /**
     * 依据配置信息初始化页面
     *
     * @param topLevelConfig 配置信息
     */
    private void initData(@NonNull TopLevelConfig topLevelConfig) {
        // 处理头部内容
        handleTopViews(topLevelConfig);
        // Type列表
        mPresenter.getOneTypeList();
        // initData has already filled the header and requested the channel list. The lists built
        // here show the recommend page until that list arrives; refreshTypeList then replaces them
        // completely, re-adding recommend when show_index is "2".
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // show_index "2" puts a NewsListFragment with channel_id -1 first, titled "推荐". Titles
        // then run one ahead of currentList, which the tab listeners and setUpIcons detect by
        // comparing sizes.
        if ("2".equals(topLevelConfig.getShow_index())) {
            NewsListFragment newsListFragment = new NewsListFragment();
            Bundle data = new Bundle();
            data.putInt("channel_id", -1);
            newsListFragment.setArguments(data);
            fragments.add(newsListFragment);
            titles.add("推荐");
        }
        // Stored before the listeners are attached, because their text styling reads this field.
        type = topLevelConfig.getList_type_show();

        // Same listener logic as in category mode, with one difference: unselected text tabs here
        // turn grey (#606060) instead of black. Unselected image tabs still load not_select_img.
        tabLayout.setOnTabSelectedListener(new NewsTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(NewsTabLayout.Tab tab) {
                contentViewPager.setCurrentItem(tab.getPosition());
                View view=tab.getCustomView();
                String url="";
                boolean isImageBg=true;
                if (currentList!=null&&currentList.size()==titles.size()){
                    if (currentList.get(tab.getPosition()).getOwn_style()==2){
                        url=currentList.get(tab.getPosition()).getSelect_img();
                    }else {
                        isImageBg=false;
                    }
                }else {
                    // 标题比栏目多一项时，栏目位置为标签位置减一
                    if (tab.getPosition()>0&&currentList.get(tab.getPosition()-1).getOwn_style()==2){
                        url=currentList.get(tab.getPosition()-1).getSelect_img();
                    }else {
                        isImageBg=false;
                    }
                }
                if (isImageBg){
                    if (view==null){
                        tab.setCustomView(R.layout.tab_layout_image);
                    }
                    ImageView imageView = tab.getCustomView().findViewById(R.id.image1);
                    Glide.with(getActivity()).load(url).into(imageView);
                }else {
                    if (view==null){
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
                String url="";
                boolean isImageBg=true;
                if (currentList!=null&&currentList.size()==titles.size()){
                    if (currentList.get(tab.getPosition()).getOwn_style()==2){
                        url=currentList.get(tab.getPosition()).getNot_select_img();
                    }else {
                        isImageBg=false;
                    }
                }else {
                    // 标题比栏目多一项时，栏目位置为标签位置减一
                    if (tab.getPosition()>0&&currentList.get(tab.getPosition()-1).getOwn_style()==2){
                        url=currentList.get(tab.getPosition()-1).getNot_select_img();
                    }else {
                        isImageBg=false;
                    }
                }
                if (isImageBg){
                    ImageView imageView = tab.getCustomView().findViewById(R.id.image1);
                    Glide.with(getActivity()).load(url).into(imageView);
                }else {
                    TextView textView=tab.getCustomView().findViewById(android.R.id.text1);
                    textView.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);
                    textView.setTextColor(Color.parseColor("#606060"));
                    if (mView==null){
                        tab.setCustomView(R.layout.tab_layout_text);
                    }
                }
            }

            @Override
            public void onTabReselected(NewsTabLayout.Tab tab) {
            }
        });
        // The fixed strip keeps black for unselected text tabs, unlike the grey used on the
        // scrolling strip above.
        lv_tab_layout_fixed.setOnTabSelectedListener(new NewsTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(NewsTabLayout.Tab tab) {
                contentViewPager.setCurrentItem(tab.getPosition());
                View view=tab.getCustomView();
                String url="";
                boolean isImageBg=true;
                if (currentList!=null&&currentList.size()==titles.size()){
                    if (currentList.get(tab.getPosition()).getOwn_style()==2){
                        url=currentList.get(tab.getPosition()).getSelect_img();
                    }else {
                        isImageBg=false;
                    }
                }else {
                    // 标题比栏目多一项时，栏目位置为标签位置减一
                    if (tab.getPosition()>0&&currentList.get(tab.getPosition()-1).getOwn_style()==2){
                        url=currentList.get(tab.getPosition()-1).getSelect_img();
                    }else {
                        isImageBg=false;
                    }
                }
                if (isImageBg){
                    if (view==null){
                        tab.setCustomView(R.layout.tab_layout_image);
                    }
                    ImageView imageView = tab.getCustomView().findViewById(R.id.image1);
                    Glide.with(getActivity()).load(url).into(imageView);
                }else {
                    if (view==null){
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
                String url="";
                boolean isImageBg=true;
                if (currentList!=null&&currentList.size()==titles.size()){
                    if (currentList.get(tab.getPosition()).getOwn_style()==2){
                        url=currentList.get(tab.getPosition()).getNot_select_img();
                    }else {
                        isImageBg=false;
                    }
                }else {
                    // 标题比栏目多一项时，栏目位置为标签位置减一
                    if (tab.getPosition()>0&&currentList.get(tab.getPosition()-1).getOwn_style()==2){
                        url=currentList.get(tab.getPosition()-1).getNot_select_img();
                    }else {
                        isImageBg=false;
                    }
                }
                if (isImageBg){
                    ImageView imageView = tab.getCustomView().findViewById(R.id.image1);
                    Glide.with(getActivity()).load(url).into(imageView);
                }else {
                    TextView textView=tab.getCustomView().findViewById(android.R.id.text1);
                    textView.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);
                    textView.setTextColor(Color.parseColor("#000000"));
                    if (mView==null){
                        tab.setCustomView(R.layout.tab_layout_text);
                    }
                }
            }

            @Override
            public void onTabReselected(NewsTabLayout.Tab tab) {
            }
        });

        // Shows the recommend page, if any, before the channel list reply arrives.
        adapter.notifyDataSetChanged();
    }

    /**
     * 顶部的3个控件加载内容
     */
    private void handleTopViews(@NonNull TopLevelConfig topLevelConfig) {
        // The slots are emptied first, so a repeated config reply replaces the header views
        // instead of adding to them.
        head_1left_ll.removeAllViews();
        head_2center_ll.removeAllViews();
        head_3right_ll.removeAllViews();
        // Records whether the left slot got a view; the balancing code at the end of this method
        // uses it.
        boolean isHave_1_Left =false;
        // 仅当中间为搜索框时置为true
        boolean isHave_2_Center =false;
        // 左：1 搜索，2 logo，3 日期，5 搜索框，6 扫码
        if (!TextUtils.isEmpty(topLevelConfig.getTop_site_one())) {
            // Each slot's setting is a JSON string inside the config, parsed into its own
            // TopSiteBean.
            TopSiteBean topSiteBean = GsonUtil.gson.fromJson(topLevelConfig.getTop_site_one(), TopSiteBean.class);
            if (topSiteBean.getType() != null && !TextUtils.isEmpty(topSiteBean.getType().toString())) {
                isHave_1_Left =true;
                // The type is read through its string form and parsed as a double before
                // truncation, so both "2" and "2.0" select case 2. Unlisted values add nothing to
                // the slot but still count as filled.
                switch ((int) Double.parseDouble(topSiteBean.getType().toString())) {
                    case 1:
                        // 搜索
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head1_searchicon, null);
                        // Left and right search icons are tinted with the title text colour; the
                        // centre one is not.
                        ImageView iv_search_icon = view.findViewById(R.id.iv_search_icon);
                        iv_search_icon.setColorFilter(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(mContext)));
                        head_1left_ll.addView(view);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClick(v);
                                // 搜索
                                Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                        break;
                    case 2:
                        // Logo
                        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.head2_icon, null);
                        ImageView logo_iv = view2.findViewById(R.id.news_logo_iv);
                        if (!TextUtils.isEmpty(topSiteBean.getTwo_img_url())) {
                            GlideApp.with(getActivity()).load(topSiteBean.getTwo_img_url()).into(logo_iv);
                        } else {
                            if (TMConstant.logo == 0) {
                                GlideApp.with(getActivity()).load(R.drawable.ic_news_icon_default).into(logo_iv);
                            } else {
                                GlideApp.with(getActivity()).load(TMConstant.logo).into(logo_iv);
                            }
                        }
                        head_1left_ll.addView(view2);
                        view2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AutoTrackerAgent.onViewClick(view);
                                ActivityUtil.getInstance().jumpHead(getActivity(), topSiteBean);
                            }
                        });
                        break;
                    case 3:
                        // 日期
                        View view3 = LayoutInflater.from(getActivity()).inflate(R.layout.head3_calendar, null);
                        TextView tv_calender = view3.findViewById(R.id.tv_calender);
                        // The date view shows two lines built by getToday, tinted here in the left
                        // and right slots but not in the centre.
                        tv_calender.setText(getToday());
                        tv_calender.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(mContext)));
                        head_1left_ll.addView(view3);
                        break;
                    case 5:
                        // 搜索框
                        View view4 = LayoutInflater.from(getActivity()).inflate(R.layout.head5_searchbox, null);
                        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Weight 1 lets the search box take the free width of its slot rather than
                        // only its content width.
                        params4.weight = 1;
                        head_1left_ll.addView(view4, params4);
                        view4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClick(v);
                                // 搜索
                                Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                        break;
                    case 6:
                        // 扫码
                        View view5 = LayoutInflater.from(getActivity()).inflate(R.layout.head1_searchicon, null);
                        // Type 6 reuses the search-icon layout but shows two_img_url, or the
                        // default drawable, and opens CaptureActivity.
                        head_1left_ll.addView(view5);
                        ImageView iv_search_img = view5.findViewById(R.id.iv_search_icon);
                        GlideApp.with(getActivity()).load(!TextUtils.isEmpty(topSiteBean.getTwo_img_url()) ? topSiteBean.getTwo_img_url() : R.drawable.ic_news_icon_default).into(iv_search_img);
                        view5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AutoTrackerAgent.onViewClick(view);
                                // 扫码
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                        break;
                }
            }
        }
        // 中：1 搜索，2 logo，3 日期，5 搜索框
        if (!TextUtils.isEmpty(topLevelConfig.getTop_site_two())) {
            TopSiteBean topSiteBean = GsonUtil.gson.fromJson(topLevelConfig.getTop_site_two(), TopSiteBean.class);
            if (topSiteBean.getType() != null && !TextUtils.isEmpty(topSiteBean.getType().toString())) {
                // The centre slot handles only types 1, 2, 3 and 5; type 6 adds nothing here.
                switch ((int) Double.parseDouble(topSiteBean.getType().toString())) {
                    case 1:
                        // 搜索
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head1_searchicon, null);
                        head_2center_ll.addView(view);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AutoTrackerAgent.onViewClick(view);
                                Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                        break;
                    case 2:
                        // Logo
                        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.head2_icon, null);
                        ImageView logo_iv = view2.findViewById(R.id.news_logo_iv);
                        if (!TextUtils.isEmpty(topSiteBean.getTwo_img_url())) {
                            GlideApp.with(getActivity()).load(topSiteBean.getTwo_img_url()).into(logo_iv);
                        } else {
                            if (TMConstant.logo == 0) {
                                GlideApp.with(getActivity()).load(R.drawable.ic_news_icon_default).into(logo_iv);
                            } else {
                                GlideApp.with(getActivity()).load(TMConstant.logo).into(logo_iv);
                            }
                        }
                        head_2center_ll.addView(view2);
                        view2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AutoTrackerAgent.onViewClick(view);
                                ActivityUtil.getInstance().jumpHead(getActivity(), topSiteBean);
                            }
                        });
                        break;
                    case 3:
                        // 日期
                        View view3 = LayoutInflater.from(getActivity()).inflate(R.layout.head3_calendar, null);
                        TextView tv_calender = view3.findViewById(R.id.tv_calender);
                        tv_calender.setText(getToday());
                        head_2center_ll.addView(view3);
                        break;
                    case 5:
                        // 搜索框
                        View view4 = LayoutInflater.from(getActivity()).inflate(R.layout.head5_searchbox, null);
                        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params4.weight = 1;
                        head_2center_ll.addView(view4, params4);
                        view4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AutoTrackerAgent.onViewClick(view);
                                Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                        // Only a centre search box sets this flag; it later hides the right slot
                        // so the box can use that width.
                        isHave_2_Center =true;
                        break;
                }
            }
        }
        // 右：1 搜索，2 logo，3 日期，5 搜索框，6 扫码
        if (!TextUtils.isEmpty(topLevelConfig.getTop_site_three())) {
            TopSiteBean topSiteBean = GsonUtil.gson.fromJson(topLevelConfig.getTop_site_three(), TopSiteBean.class);
            if (topSiteBean.getType() != null && !TextUtils.isEmpty(topSiteBean.getType().toString())) {
                switch ((int) Double.parseDouble(topSiteBean.getType().toString())) {
                    case 1:
                        // 搜索
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head1_searchicon, null);
                        ImageView iv_search_icon = view.findViewById(R.id.iv_search_icon);
                        iv_search_icon.setColorFilter(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(mContext)));
                        head_3right_ll.addView(view);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AutoTrackerAgent.onViewClick(view);
                                Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                        break;
                    case 2:
                        // Logo
                        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.head2_icon, null);
                        ImageView logo_iv = view2.findViewById(R.id.news_logo_iv);
                        if (!TextUtils.isEmpty(topSiteBean.getTwo_img_url())) {
                            GlideApp.with(getActivity()).load(topSiteBean.getTwo_img_url()).into(logo_iv);
                        } else {
                            if (TMConstant.logo == 0) {
                                GlideApp.with(getActivity()).load(R.drawable.ic_news_icon_default).into(logo_iv);
                            } else {
                                GlideApp.with(getActivity()).load(TMConstant.logo).into(logo_iv);
                            }
                        }
                        head_3right_ll.addView(view2);
                        view2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AutoTrackerAgent.onViewClick(view);
                                ActivityUtil.getInstance().jumpHead(getActivity(), topSiteBean);
                            }
                        });
                        break;
                    case 3:
                        // 日期
                        View view3 = LayoutInflater.from(getActivity()).inflate(R.layout.head3_calendar, null);
                        TextView tv_calender = view3.findViewById(R.id.tv_calender);
                        tv_calender.setText(getToday());
                        tv_calender.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(mContext)));
                        head_3right_ll.addView(view3);
                        break;
                    case 5:
                        // 搜索框
                        View view4 = LayoutInflater.from(getActivity()).inflate(R.layout.head5_searchbox, null);
                        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params4.weight = 1;
                        head_3right_ll.addView(view4, params4);
                        view4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AutoTrackerAgent.onViewClick(view);
                                Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                        break;
                    case 6:
                        // 扫码
                        View view5 = LayoutInflater.from(getActivity()).inflate(R.layout.head1_searchicon, null);
                        head_3right_ll.addView(view5);
                        ImageView iv_search_img = view5.findViewById(R.id.iv_search_icon);
                        GlideApp.with(getActivity()).load(!TextUtils.isEmpty(topSiteBean.getTwo_img_url()) ? topSiteBean.getTwo_img_url() : R.drawable.ic_news_icon_default).into(iv_search_img);
                        view5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AutoTrackerAgent.onViewClick(view);
                                // 扫码
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                        break;
                }
                // Balancing when the right slot is in use and the left slot is empty: after
                // layout, the left slot gets the right slot's measured width, a height of 1 and a
                // 10dp right margin, so the centre stays centred. post defers this until
                // measurement; read earlier, the width would still be 0.
                if (!isHave_1_Left){
                    head_3right_ll.post(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    head_3right_ll.getMeasuredWidth(), 1);
                            params.rightMargin = TMDensity.dipToPx(mContext,10);
                            head_1left_ll.setLayoutParams(params);
                        }
                    });
                }
            }else {
                // The right config exists but has no type. Balancing is skipped when the left slot
                // is empty too; otherwise the right slot is sized to mirror the left one after
                // layout.
                if (!isHave_1_Left){
                    return;
                }
                head_1left_ll.post(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                head_1left_ll.getMeasuredWidth(), 1);
                        params.rightMargin = TMDensity.dipToPx(mContext,10);
                        head_3right_ll.setLayoutParams(params);
                    }
                });
                if (!isHave_2_Center){
                    return;
                }
                // With a centre search box the right slot is removed so the box's weight can claim
                // the space; the deferred size change still runs on the hidden view.
                head_3right_ll.setVisibility(View.GONE);
            }
        }else {
            // No right config at all: the same mirror-or-hide steps as the branch above. For
            // example, a left logo with a centre search box gives the right slot the logo's width
            // and then hides it.
            if (!isHave_1_Left){
                return;
            }
            head_1left_ll.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            head_1left_ll.getMeasuredWidth(), 1);
                    params.rightMargin = TMDensity.dipToPx(mContext,10);
                    head_3right_ll.setLayoutParams(params);
                }
            });
            if (!isHave_2_Center){
                return;
            }
            head_3right_ll.setVisibility(View.GONE);
        }
    }


    /**
     * 设置标签栏的图片样式
     *
     * @param currentList 栏目列表
     */
    private void setUpIcons(@NonNull ArrayList<TypeBean.ListBean> currentList) {
        // Puts image custom views on tabs whose channel has own_style 2, loading select_img as the
        // starting image. Without a recommend tab only the scrolling strip is changed. With one,
        // channel i maps to tab i + 1 on both strips, and the i + 1 < getTabCount check keeps that
        // index within the existing tabs. Tabs already exist because notifyDataSetChanged ran
        // first.
        if (currentList != null && currentList.size() > 0) {
            for (int i = 0; i < currentList.size(); i++) {
                if (currentList.size()==titles.size()){
                    if (currentList.get(i).getOwn_style() == 2) {
                        String url = currentList.get(i).getSelect_img();
                        tabLayout.getTabAt(i).setCustomView(R.layout.tab_layout_image);
                        ImageView imageView = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.image1);
                        Glide.with(getActivity()).load(url).into(imageView);
                    }
                }else {
                    // 标题比栏目多一项时，栏目位置为标签位置减一
                    if (i+1<tabLayout.getTabCount()&&currentList.get(i).getOwn_style() == 2) {
                        // Example: titles ["推荐", A, B] with A of style 2 gives tab 1 on both
                        // strips the image of A.
                        String url = currentList.get(i).getSelect_img();
                        tabLayout.getTabAt(i+1).setCustomView(R.layout.tab_layout_image);
                        ImageView imageView = tabLayout.getTabAt(i+1).getCustomView().findViewById(R.id.image1);
                        lv_tab_layout_fixed.getTabAt(i+1).setCustomView(R.layout.tab_layout_image);
                        ImageView imageView2 = lv_tab_layout_fixed.getTabAt(i+1).getCustomView().findViewById(R.id.image1);
                        Glide.with(getActivity()).load(url).into(imageView);
                        Glide.with(getActivity()).load(url).into(imageView2);
                    }
                }
            }
        }
    }

    private String getToday() {//获取当前日期，并格式化
        // "MM-dd" always yields two-digit fields, so the substrings below take a fixed month at
        // 0..2 and day at 3..5.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");//格式化当前系统日期

        Date today = new Date();//获取当前系统日期
        String time = dateFormat.format(today);/*将日期转换成00-00格式*/

        // For example "03-05" becomes "03月05日"; leading zeros are kept.
        String date = time.substring(0, 2) + "月" + time.substring(3, 5) + "日";

        Calendar c = Calendar.getInstance();//获取当前系统时间
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so weekDay is 0..6 and 0 maps to 星期天.
        // The result has two lines, e.g. "03月05日\n星期三".
        int weekDay = c.get(Calendar.DAY_OF_WEEK) - 1;

        String week = "";
        if (weekDay == 0)
            week = "星期天";
        else if (weekDay == 1)
            week = "星期一";
        else if (weekDay == 2)
            week = "星期二";
        else if (weekDay == 3)
            week = "星期三";
        else if (weekDay == 4)
            week = "星期四";
        else if (weekDay == 5)
            week = "星期五";
        else if (weekDay == 6)
            week = "星期六";

        return date + "\n" + week;
    }

    @Override
    public void refreshTaskList(JsonObject object, int status) {

    }

    /**
     * Rebuilds every page from a channel list reply. In category mode it hands off to
     * handleConfigCategoryType. Otherwise it clears the pager, prepends recommend if configured,
     * drops excluded IDs, and picks channels by the saved selection or by defaults. It then
     * creates one page per channel, restores image tabs, selects the first page or the jump
     * target, and clears the jump event.
     */
    @Override
    public void refreshTypeList(JsonObject jsonObject) {
        Log.i("refreshTypeList", "refreshTypeList: " + gson.toJson(jsonObject));
        // show_index is read from the topLevelConfig set by refreshConfig; without one (its request
        // failed) no recommend page is added.
        if (categoryIdList == null) {
            // Clearing and notifying before rebuilding removes the old pages from the pager even
            // when the new list turns out empty.
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
            adapter.notifyDataSetChanged();
            if (topLevelConfig != null && "2".equals(topLevelConfig.getShow_index())) {
                NewsListFragment newsListFragment = new NewsListFragment();
                Bundle data = new Bundle();
                data.putInt("channel_id", -1);
                newsListFragment.setArguments(data);
                fragments.add(newsListFragment);
                titles.add("推荐");
            }

            TypeBean typeBean = gson.fromJson(gson.toJson(jsonObject), TypeBean.class);
            if (typeBean != null && typeBean.getList() != null && typeBean.getList().size() > 0) {
                //重新渲染
                ArrayList<TypeBean.ListBean> list = new ArrayList<>();
                // list holds the server's channels minus excluded IDs; currentList takes the ones
                // actually shown.
                currentList = new ArrayList<>();
                for (int i = 0; i < typeBean.getList().size(); i++) {
                    // Exclusion compares type_id as a string with each noTypeIds entry verbatim.
                    // For example, type_id 9 against entries ["4","9"] is dropped, but against
                    // ["4"," 9"] it is kept.
                    if (noCategoryIdList == null || !Arrays.asList(noCategoryIdList).contains(typeBean.getList().get(i).getType_id() + "")) {
                        list.add(typeBean.getList().get(i));
                    }
                }

                // 按照是否有上一次的选中
                if (SharePChannel.getString(mContext).size() > 0 || SharePChannel.getHasSetting(mContext)) {
                    // A saved selection sets tab order: the outer loop walks the saved IDs, so
                    // saved ["7","3"] puts channel 7 before 3. Saved IDs missing from the server
                    // list are skipped. A stored setting with an empty saved list produces no
                    // channel tabs instead of the defaults.
                    for (int j = 0; j < SharePChannel.getString(mContext).size(); j++) {
                        for (int i = 0; i < list.size(); i++) {
                            if (SharePChannel.getString(mContext).get(j).equals(list.get(i).getType_id() + "")) {
                                currentList.add(list.get(i));
                            }
                        }
                    }
                } else {
                    // 没有缓存
                    for (int i = 0; i < list.size(); i++) {
                        // Without any saved selection, channels with is_default 2 are shown, in
                        // server order.
                        if (list.get(i).getIs_default() == 2) {
                            currentList.add(list.get(i));
                        }
                    }
                }

                //创建fragment
                for (int i = 0; i < currentList.size(); i++) {
                    // Each channel's Bundle starts with its channel_id; the branches below add
                    // kind-specific keys and choose the fragment class.
                    Bundle data = new Bundle();
                    data.putInt("channel_id", currentList.get(i).getType_id());
                    if (currentList.get(i).getRelation_type_list() != null && currentList.get(i).getRelation_type_list().size() > 0) {
                        Log.i("RelatedColumnNews", "执行一次");
                        RelatedColumnNewsMainFragment fragment = new RelatedColumnNewsMainFragment();
                        // setArguments keeps this same Bundle, so the typeList and type keys added
                        // after it still reach the fragment.
                        fragment.setArguments(data);
                        data.putString("typeList", gson.toJson(currentList.get(i).getRelation_type_list()));
                        data.putString("type", type);
                        fragments.add(fragment);
                    } else if (currentList.get(i).getData_type() == 1 || currentList.get(i).getData_type() == 9 || currentList.get(i).getData_type() == 10 || currentList.get(i).getData_type() == 11) {
                        // For data_type 1, 9, 10 and 11 the page is a NewsListFragment told its
                        // thumbnail style, data type and position. isVideoVertical is set only for
                        // 9, 10 and 11, true when small_style_one is 2.
                        NewsListFragment newsListFragment = new NewsListFragment();
                        data.putInt("thumbnail_style", currentList.get(i).getThumbnail_style());
                        data.putInt("data_type", currentList.get(i).getData_type());
                        // position is the index in currentList, not the pager index; with a
                        // recommend page in front, channel 0 sits on page 1.
                        data.putInt("position", i);
                        if (currentList.get(i).getData_type() == 9 || currentList.get(i).getData_type() == 10 || currentList.get(i).getData_type() == 11) {
                            data.putBoolean("isVideoVertical", currentList.get(i).getSmall_style_one() == 2);
                        }
                        newsListFragment.setArguments(data);
                        fragments.add(newsListFragment);
                    } else if (currentList.get(i).getData_type() == 2) {
                        Log.i("RelatedColumnNews", "执行一次");
                        TypeBean.ListBean listBean = currentList.get(i);

                        // data_type 2 pages are chosen by small_style_one: 1 and 3 build a web
                        // page from nonativeInfo, 2 instantiates a fragment class named in
                        // nativeInfo. Any other value adds no page, while the title below is still
                        // added.
                        switch (listBean.getSmall_style_one()) {
                            case 1:
                                JsonObject nonNativeInfoJson = gson.fromJson(listBean.getNonativeInfo(), JsonObject.class);
                                String url = "";
                                // A missing index_url key makes get return null; an empty value
                                // keeps url empty.
                                if (!TextUtils.isEmpty(nonNativeInfoJson.get("index_url").getAsString())) {
                                    url = nonNativeInfoJson.get("index_url").getAsString();
                                }
                                Bundle webData = new Bundle();
                                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                    url = "file:///android_asset/pages/" + url;
                                }
                                webData.putString("load_url", url);
                                Fragment webFragment = TMWebFragment.newInstance(webData);
                                fragments.add(webFragment);
                                break;
                            case 2:
                                JsonObject nativeJsonObject = gson.fromJson(listBean.getNativeInfo(), JsonObject.class);
                                // Without android_info the channel is skipped entirely; continue
                                // also skips the title, so titles and pages stay paired.
                                if (nativeJsonObject.get("android_info") == null) {
                                    continue;
                                }
                                try {
                                    // The class named by android_info is created by reflection and
                                    // receives only the channel name as "title". Any exception is
                                    // printed and the channel is skipped the same way.
                                    Fragment mFragment = Fragment.instantiate(getActivity(), nativeJsonObject.get("android_info").getAsString());
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", listBean.getType_name());
                                    mFragment.setArguments(bundle);
                                    fragments.add(mFragment);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                break;
                            case 3:
                                // Builds the same kind of web page as case 1, also reading
                                // index_url from nonativeInfo.
                                JsonObject nativeJson = gson.fromJson(listBean.getNonativeInfo(), JsonObject.class);
                                String webUrl = "";
                                if (!TextUtils.isEmpty(nativeJson.get("index_url").getAsString())) {
                                    webUrl = nativeJson.get("index_url").getAsString();
                                }
                                Bundle bundle = new Bundle();
                                if (!webUrl.startsWith("http://") && !webUrl.startsWith("https://")) {
                                    webUrl = "file:///android_asset/pages/" + webUrl;
                                }
                                bundle.putString("load_url", webUrl);
                                Fragment webNewFragment = TMWebFragment.newInstance(bundle);
                                fragments.add(webNewFragment);
                                break;
                        }
                    } else {
                        NewsListFragment newsListFragment = new NewsListFragment();
                        newsListFragment.setArguments(data);
                        fragments.add(newsListFragment);
                    }
                    titles.add(currentList.get(i).getType_name());
                }

                // The adapter is notified before setUpIcons so the tab strips have tabs for it to
                // decorate.
                adapter.notifyDataSetChanged();
                setUpIcons(currentList);
                // Page 0 is selected first, then the jump target if its tab name matches a title
                // exactly; for example a tab name equal to titles[2] selects page 2. An unmatched
                // name leaves page 0.
                contentViewPager.setCurrentItem(0);
                lvNoContent.setVisibility(View.GONE);
                mMainContentLL.setVisibility(View.VISIBLE);
                if (mJumpPageEvent != null) {
                    if (!TextUtils.isEmpty(mJumpPageEvent.getTabName()) && titles.contains(mJumpPageEvent.getTabName())) {
                        contentViewPager.setCurrentItem(titles.indexOf(mJumpPageEvent.getTabName()));
                    }
                }
            } else {
                // A reply with no entries shows the empty state; the refresh icon on it requests
                // the list again.
                lvNoContent.setVisibility(View.VISIBLE);
                mMainContentLL.setVisibility(View.GONE);
            }

            // Cleared on every path, including an empty list or no match, so an event never
            // applies to a later rebuild.
            mJumpPageEvent = null;
        } else {
            // 处理配置限制的
            handleConfigCategoryType(jsonObject);
        }
    }

    /**
     * Category-mode version of refreshTypeList. Pages come only from channels whose IDs appear in
     * categoryIdList; there is no recommend page, no saved selection and no exclusion list. Page
     * kinds, image tabs, the empty state and jump handling follow refreshTypeList.
     */
    private void handleConfigCategoryType(JsonObject jsonObject) {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        adapter.notifyDataSetChanged();
        TypeBean typeBean = gson.fromJson(gson.toJson(jsonObject), TypeBean.class);
        if (typeBean != null && typeBean.getList() != null && typeBean.getList().size() > 0) {
            //重新渲染
            currentList = new ArrayList<>();
            // The outer loop walks the server list, so tabs follow server order, not typeIds
            // order: typeIds "12,5" with server order 5, 12 gives tabs 5 then 12. An ID given
            // twice adds its channel twice.
            for (int i = 0; i < typeBean.getList().size(); i++) {
                for (int j = 0; j < categoryIdList.length; j++) {
                    // Each entry goes through Integer.parseInt for every server channel; an entry
                    // that is not an integer throws NumberFormatException.
                    if (typeBean.getList().get(i).getType_id() == Integer.parseInt(categoryIdList[j])) {
                        currentList.add(typeBean.getList().get(i));
                    }
                }
            }

            //创建fragment
            for (int i = 0; i < currentList.size(); i++) {
                // Page creation matches refreshTypeList branch for branch, including skipping a
                // native channel whose class cannot be created.
                Bundle data = new Bundle();
                data.putInt("channel_id", currentList.get(i).getType_id());
                if (currentList.get(i).getRelation_type_list() != null && currentList.get(i).getRelation_type_list().size() > 0) {
                    Log.i("RelatedColumnNews", "执行一次");
                    RelatedColumnNewsMainFragment fragment = new RelatedColumnNewsMainFragment();
                    fragment.setArguments(data);
                    data.putString("typeList", gson.toJson(currentList.get(i).getRelation_type_list()));
                    // type is still null in category mode, so related-column pages receive a null
                    // "type".
                    data.putString("type", type);
                    fragments.add(fragment);
                } else if (currentList.get(i).getData_type() == 1 || currentList.get(i).getData_type() == 9 || currentList.get(i).getData_type() == 10 || currentList.get(i).getData_type() == 11) {
                    NewsListFragment newsListFragment = new NewsListFragment();
                    data.putInt("thumbnail_style", currentList.get(i).getThumbnail_style());
                    data.putInt("data_type", currentList.get(i).getData_type());
                    data.putInt("position", i);
                    if (currentList.get(i).getData_type() == 9 || currentList.get(i).getData_type() == 10 || currentList.get(i).getData_type() == 11) {
                        data.putBoolean("isVideoVertical", currentList.get(i).getSmall_style_one() == 2);
                    }
                    newsListFragment.setArguments(data);
                    fragments.add(newsListFragment);
                } else if (currentList.get(i).getData_type() == 2) {
                    Log.i("RelatedColumnNews", "执行一次");
                    TypeBean.ListBean listBean = currentList.get(i);
                    switch (listBean.getSmall_style_one()) {
                        case 1:
                            JsonObject nonNativeInfoJson = gson.fromJson(listBean.getNonativeInfo(), JsonObject.class);
                            String url = "";
                            if (!TextUtils.isEmpty(nonNativeInfoJson.get("index_url").getAsString())) {
                                url = nonNativeInfoJson.get("index_url").getAsString();
                            }
                            Bundle webData = new Bundle();
                            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                url = "file:///android_asset/pages/" + url;
                            }
                            webData.putString("load_url", url);
                            Fragment webFragment = TMWebFragment.newInstance(webData);
                            fragments.add(webFragment);
                            break;
                        case 2:
                            JsonObject nativeJsonObject = gson.fromJson(listBean.getNativeInfo(), JsonObject.class);
                            if (nativeJsonObject.get("android_info") == null) {
                                continue;
                            }
                            try {
                                Fragment mFragment = Fragment.instantiate(getActivity(), nativeJsonObject.get("android_info").getAsString());
                                Bundle bundle = new Bundle();
                                bundle.putString("title", listBean.getType_name());
                                mFragment.setArguments(bundle);
                                fragments.add(mFragment);
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            break;
                        case 3:
                            JsonObject nativeJson = gson.fromJson(listBean.getNonativeInfo(), JsonObject.class);
                            String webUrl = "";
                            if (!TextUtils.isEmpty(nativeJson.get("index_url").getAsString())) {
                                webUrl = nativeJson.get("index_url").getAsString();
                            }
                            Bundle bundle = new Bundle();
                            if (!webUrl.startsWith("http://") && !webUrl.startsWith("https://")) {
                                webUrl = "file:///android_asset/pages/" + webUrl;
                            }
                            bundle.putString("load_url", webUrl);
                            Fragment webNewFragment = TMWebFragment.newInstance(bundle);
                            fragments.add(webNewFragment);
                            break;
                    }
                } else {
                    NewsListFragment newsListFragment = new NewsListFragment();
                    newsListFragment.setArguments(data);
                    fragments.add(newsListFragment);
                }
                titles.add(currentList.get(i).getType_name());
            }

            adapter.notifyDataSetChanged();
            setUpIcons(currentList);
            contentViewPager.setCurrentItem(0);
            lvNoContent.setVisibility(View.GONE);
            mMainContentLL.setVisibility(View.VISIBLE);
            if (mJumpPageEvent != null) {
                if (!TextUtils.isEmpty(mJumpPageEvent.getTabName()) && titles.contains(mJumpPageEvent.getTabName())) {
                    contentViewPager.setCurrentItem(titles.indexOf(mJumpPageEvent.getTabName()));
                }
            }
        } else {
            lvNoContent.setVisibility(View.VISIBLE);
            mMainContentLL.setVisibility(View.GONE);
        }

        mJumpPageEvent = null;
    }

    @Override
    public void userDataFinish() {

    }

    /**
     * Delivered on the main thread and only stored. onResume requests the type list when an event
     * is pending, and the rebuild applies it; a second event before that replaces the first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpPage(JumpPageEvent jumpPageEvent) {
        mJumpPageEvent = jumpPageEvent;
    }

}
