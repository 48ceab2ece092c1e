/*
 * Runs a news home page with two lists: a two-column grid of banner items inside a
 * SmartRefreshLayout, and a page-flipping article list (rvhbb) inside a SwipeRefreshLayout that
 * stays hidden until articles arrive. A presenter fetches all data and answers through
 * refreshBannerList, refreshList and stopRefresh. Pull-down on the grid reloads banners; pull-up,
 * or a tap on the "more recommend" strip, asks for article page 1, and refreshList shows the flip
 * list one second after the reply. Pull-down on the flip list, or a NewsRefreshEvent such as its
 * back button posts, hides it again and refreshes the banners. Taps on grid items are routed by
 * url_mode to detail screens or an action intent.
 */
package com.pelnelix.ventures.tm_news.view.newhomepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sclimin.recycler.flip.FlipLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.share.event.NewsRefreshEvent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.hbb.HBBAdapter;
import com.pelnelix.ventures.tm_news.adapter.hbb.WZHomePageListAdapter;
import com.pelnelix.ventures.tm_news.bean.hbb.ArticleV2;
import com.pelnelix.ventures.tm_news.bean.hbb.BannerInfo;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.ScreenUtil;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.GalleryDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.special.SpecialDetailActivity;
import com.pelnelix.ventures.tm_news.view.index.channel.ChannelManageActivity;
import com.pelnelix.ventures.tm_news.view.index.search.NewsSearchActivity;
import com.pelnelix.ventures.tools.TMDensity;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the item-click target of the grid adapter; pageIndex and
 * pageSize are shared between the grid's load-more triggers and the flip list's paging.
 */
public class WZNewsMainFragment extends TMFragment implements NewsMainContract.View, ItemListener.WZHomePage {

    private FragmentActivity mContext;
    private NewsMainContract.Presenter mPresenter;
    private RelativeLayout lvNoContent;
    private RecyclerView mNewsListRv;
    private RelativeLayout rv_no_content;
    /**
     * Created in the instance initializer, so it exists before any presenter reply; it parses
     * every response and serialises values for logging.
     */
    Gson gson;
    private View rootView;
    private WZHomePageListAdapter listAdapter;
    private RecyclerView rvhbb;
    private HBBAdapter mHBBAdapter;
    private SwipeRefreshLayout swRvHBB;
    /**
     * 1-based page of the flip list: reset to 1 by pull-up and the "more recommend" tap, raised by
     * a flip settle, lowered by stopRefresh; refreshList replaces the list at 1 and appends above
     * it.
     */
    private int pageIndex = 1;
    /**
     * Page size the paging test relies on: the flip list counts as fully loaded when it holds
     * pageIndex * pageSize items, e.g. 20 items at page 2.
     */
    private int pageSize = 10;
    private ImageView hbb_iv_back;
    private ImageView newsLogoIv;
    private ImageView second_iv_back;
    private RelativeLayout rl_more_recommend;
    private LinearLayout ll_more_recommend;
    private ImageView iv_more_recommend;
    int bottomNum = 0;
    private SmartRefreshLayout mSwipe;
    private RelativeLayout rl_tip_mask;

    public static Fragment newInstance(Bundle bundle) {
        Fragment mFragment = new WZNewsMainFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    {
        gson = new Gson();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These footer texts are static fields, so they change every ClassicsFooter in the
        // process, not just this fragment's; they read "pull up to load more news pages" and
        // "release to enter more news pages".
        ClassicsFooter.REFRESH_FOOTER_PULLING = "上拉加载更多资讯页";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "放开进入更多资讯页";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.hbb_fragment_news_main, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with the first view and unregistered in onDestroy, so events can still arrive
        // after the view is gone; newsRefreshEvent only null-checks the views. A view made again
        // (back stack) keeps that registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Stored before initPresenter because the presenter is constructed with it.
        mContext = getActivity();
        initPresenter();
        initView(view);

    }


    private void initPresenter() {
        //初始化P层
        mPresenter = new NewsMainPresenter(mContext);
        // Binds presenter replies to this fragment; undone by detachView in onDestroyView.
        mPresenter.attachView(this);
    }


    private void initView(View view) {
        initTitleBar(view);
        second_iv_back = view.findViewById(R.id.second_iv_back);
        second_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                getActivity().finish();
            }
        });
        // When the host activity's simple class name contains "BottomNavi" the back arrow keeps
        // its layout visibility; in any other host it is shown and finishes that host.
        if (!getActivity().getClass().getSimpleName().contains("BottomNavi")) {
            second_iv_back.setVisibility(View.VISIBLE);
        }
        rv_no_content = view.findViewById(R.id.rv_no_content);
        //新闻标题
        newsLogoIv = view.findViewById(R.id.news_logo_iv);
        newsLogoIv.setOnClickListener(this);
        // The same logo source serves as the error fallback; corners are rounded by 12 dp
        // converted to pixels.
        RequestOptions requestOptions = new RequestOptions()
                .error(TMConstant.logo);
        // 设置圆角弧度
        requestOptions = requestOptions.transform(new RoundedCorners(TMDensity.dipToPx(getActivity(), 12)));
        Glide.with(this)
                .load(TMConstant.logo)
                .apply(requestOptions)
                .into(newsLogoIv);

        lvNoContent = view.findViewById(R.id.lv_no_content);


        mNewsListRv = view.findViewById(R.id.news_wenzhou_recycleview);
        mSwipe = view.findViewById(R.id.refreshLayout);
        // With auto load-more off, the footer action fires only on an explicit pull-up and
        // release.
        mSwipe.setEnableAutoLoadMore(false);
        mSwipe.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pull-up does not page the grid: it asks for the first page of flip-list
                // articles, and refreshList later closes the footer and reveals the flip list.
                pageIndex = 1;
                mPresenter.getArticleList(pageIndex, pageSize);

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads banners; refreshBannerList closes this refresh with finishRefresh
                // whatever the reply holds.
                initListData();
            }
        });

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 fills both columns as a header row; every later item takes one
                // column, so items 1 and 2 share the next row.
                if (position == 0) {
                    return 2;
                }
                return 1;
            }
        });
        //设置布局管理器
        mNewsListRv.setLayoutManager(manager);
        listAdapter = new WZHomePageListAdapter(getActivity(), getActivity(), this);
        mNewsListRv.setHasFixedSize(true);
        mNewsListRv.setNestedScrollingEnabled(false);
        //设置Adapter
        mNewsListRv.setAdapter(listAdapter);

        // Fires onRefresh at once so banners load as soon as the view is built; this works only
        // because the listener was set above.
        mSwipe.autoRefresh();
        mNewsListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reset on every scroll-state change of the grid; nothing else in this listener
                // reads it.
                bottomNum = 0;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only logs the scroll direction and whether the grid can still scroll down; no
                // loading is triggered from here.
                Log.i("xxx", "滑动了");
                if (dy < 0) {
                    Log.i("xxx", "上滑" + mNewsListRv.canScrollVertically(1));
                } else {
                    Log.i("xxx", "下滑:" + dy + mNewsListRv.canScrollVertically(1));
                    mNewsListRv.canScrollVertically(1);
                }
            }
        });


        rvhbb = view.findViewById(R.id.rvhbb);
        swRvHBB = view.findViewById(R.id.swrvhbb);
        // The flip list's pull-down spinner is drawn in orange.
        swRvHBB.setColorSchemeColors(Color.parseColor("#FF5B01"));
        swRvHBB.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down here loads nothing: the spinner stops at once and the flip list and
                // its back button are hidden, leaving the grid in view. hbb_iv_back is looked up
                // further down but before any refresh can fire.
                swRvHBB.setRefreshing(false);
                swRvHBB.setVisibility(View.GONE);
                hbb_iv_back.setVisibility(View.GONE);
            }
        });

        // Lays out one article per page; getPage below gives the page currently settled on.
        FlipLayoutManager flipLayoutManager = new FlipLayoutManager(mContext);
        rvhbb.setLayoutManager(flipLayoutManager);
        mHBBAdapter = new HBBAdapter(getActivity(), getActivity(), this);
        rvhbb.setAdapter(mHBBAdapter);
        rvhbb.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Only logged; nothing in this listener changes it.
            int mScrollY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // After a flip settles on the last loaded page, the next page is requested, but
                // only once every page asked so far has come in full: a settle while a page is
                // loading asks nothing, and a failed page is asked again (stopRefresh). refreshList
                // appends when pageIndex is above 1.
                lastPosition = -1;
                FlipLayoutManager mLayoutManager = (FlipLayoutManager) recyclerView.getLayoutManager();
                if (mLayoutManager != null){
                    lastPosition = mLayoutManager.getPage();
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Worked case: pageIndex 2, 20 items, settled on page 19 → page 3 is asked
                    // for. If page 2 brought only 7 items, 17 ≠ 20 and no further request is made.
                    if (lastPosition == recyclerView.getLayoutManager().getItemCount() - 1
                            && mHBBAdapter.getItemCount() == pageIndex * pageSize){
                        Log.i("devtag01", "flippedToView 回调了加载更多");
                        pageIndex++;
                        mPresenter.getArticleList(pageIndex,pageSize);
                        // The "loading, please wait" toast appears each time a further page is
                        // requested.
                        Toast.makeText(getActivity(), "数据加载中请稍后", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("devtag01", "onScrolled: mmRvScrollY: " + mScrollY + ", dy: " + dy);

            }
        });
        hbb_iv_back = view.findViewById(R.id.hbb_iv_back);
        // The posted event comes back to this fragment's own subscriber, which hides the flip
        // list, scrolls both lists to the top and refreshes the banners.
        hbb_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                EventBus.getDefault().post(new NewsRefreshEvent());
            }
        });

        ll_more_recommend = view.findViewById(R.id.ll_more_recommend);
        iv_more_recommend = view.findViewById(R.id.iv_more_recommend);
        // The "more" hint is an animated GIF loaded from resources.
        Glide.with(getActivity()).asGif().load(R.drawable.tmni_more).into(iv_more_recommend);
        rl_more_recommend = view.findViewById(R.id.rl_more_recommend);
        ll_more_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // Makes the same first-page request as a pull-up, without the footer animation;
                // refreshList replaces the flip list with that page.
                pageIndex = 1;
                mPresenter.getArticleList(pageIndex, pageSize);
            }
        });
        rl_tip_mask = view.findViewById(R.id.rl_tip_mask);
        // A tap dismisses the one-time tip mask before its timer ends.
        rl_tip_mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                rl_tip_mask.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Shows the tip mask at most once for as long as the app's preference data lasts: the
     * "has_show" flag in private prefs "wz_show_mask" is written with a synchronous commit before
     * the mask goes up, so later resumes skip it.
     */
    private void handleShowMask() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("wz_show_mask", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        boolean isShow = sharedPreferences.getBoolean("has_show", false);
        if (!isShow) {
            rl_tip_mask.setVisibility(View.VISIBLE);
            editor.putBoolean("has_show", true);
            editor.commit();
            // A 5000 ms timer with 1000 ms ticks; ticks are ignored, and onFinish hides the mask
            // even if a tap already did.
            new CountDownTimer(5 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    rl_tip_mask.setVisibility(View.GONE);
                }
            }.start();
        }
    }

    private void initListData() {
        // The reply arrives in refreshBannerList, which ends the grid's refresh spinner.
        mPresenter.getBannerList(0);
    }

    private void initTitleBar(View view) {
        // Sizes the status-bar placeholder to the real status-bar height; any exception, such as a
        // missing view, is printed so the rest of view setup still runs.
        try {
            View statusView = view.findViewById(R.id.base_status_view);
            ViewGroup.LayoutParams params = statusView.getLayoutParams();
            params.height = ScreenUtil.getStatusBarHeight(getActivity());
            statusView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but the stored flag limits the mask to the first time.
        handleShowMask();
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
        // Pairs with the isRegistered guard in onViewCreated, so the fragment is subscribed once
        // for its whole life.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        // The logo opens search; the other two ids reload channels with the stored token (the
        // no-content retry icon) and open channel management.
        if (v.getId() == R.id.lv_no_show_iv) {
            //加载新闻页面列表
            mPresenter.getChannelList(TMSharedPUtil.getTMToken(Objects.requireNonNull(getActivity())));
        } else if (v.getId() == R.id.lv_edit_category) {
            Intent mIntent = new Intent(getActivity(), ChannelManageActivity.class);
            startActivity(mIntent);
        } else if (v.getId() == R.id.news_logo_iv) {
            Intent searchIntent = new Intent(getActivity(), NewsSearchActivity.class);
            getActivity().startActivity(searchIntent);
        }
    }

    @Override
    public void refreshBannerList(String data) {
        // Called first so the pull-down spinner stops on every outcome, including empty or bad
        // replies.
        mSwipe.finishRefresh();
        if (!TextUtils.isEmpty(data)) {
            Log.i("refreshBannerList", "refreshBannerList: " + gson.toJson(data));
            JsonObject res = gson.fromJson(data, JsonObject.class);
            // A "data" value that is a JSON object rather than an array means no news, e.g.
            // {"data":{}} shows the empty view while {"data":[…]} is parsed as banners.
            if (res.get("data") instanceof JsonObject) {
                //无新闻
                showNoContent();
            } else {
                Type type = new TypeToken<List<BannerInfo>>() {
                }.getType();
                // Re-serialises the element and parses it with a TypeToken, since the generic
                // List<BannerInfo> type is needed for Gson to build BannerInfo items.
                List<BannerInfo> bannerInfoList = gson.fromJson(gson.toJson(res.get("data")), type);
                if (bannerInfoList == null || bannerInfoList.size() <= 0) {
                    //无新闻
                    showNoContent();
                } else {
                    rv_no_content.setVisibility(View.GONE);
                    mNewsListRv.setVisibility(View.VISIBLE);
                    listAdapter.setData(bannerInfoList);
                    // The "more recommend" strip appears only after a non-empty banner list has
                    // loaded.
                    rl_more_recommend.setVisibility(View.VISIBLE);
                }
            }
        } else {
            //无新闻
            showNoContent();
        }


    }

    private void showNoContent() {
        rv_no_content.setVisibility(View.VISIBLE);
        mNewsListRv.setVisibility(View.GONE);
    }


    /**
     * Page the flip list last settled on, written by its scroll listener; -1 when no layout
     * manager is set.
     */
    private int lastPosition;

    @Override
    public void stopRefresh() {
        // The load-more footer ends, and a failed later page is asked for again on the next settle.
        mSwipe.finishLoadMore();
        // Worked case: page 3 fails → pageIndex returns to 2 while the list still holds 20 items,
        // so the next settle on the last page asks for page 3 again. At page 1 it stays 1.
        if (pageIndex > 1) pageIndex--;
    }

    @Override
    public void refreshList(JsonObject data) {
        Log.i("XXX refreshList", gson.toJson(data));
        // With null data or no "list" key the adapter is left unchanged, but the delayed reveal
        // below still runs.
        if (data != null && data.get("list") != null) {
            Type type = new TypeToken<List<ArticleV2>>() {
            }.getType();
            List<ArticleV2> itemList = gson.fromJson(data.get("list"), type);
            if (itemList != null && itemList.size() > 0) {
                // Page 1 replaces the whole list, so pull-up and the "more recommend" tap always
                // start from fresh first-page content.
                if (pageIndex == 1) {
                    mHBBAdapter.setData(itemList);
                } else {
                    mHBBAdapter.addData(itemList);
                }
            } else {
                // An empty later page shows "no more data" and leaves pageIndex raised; e.g. 20
                // items at page 3 never equal 30, so further settles ask nothing.
                if (pageIndex > 1) {
                    Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        }


        // One second after any reply, whether it had articles or not, the load-more footer closes
        // and the flip list with its back button is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipe.finishLoadMore();
                swRvHBB.setVisibility(View.VISIBLE);
                hbb_iv_back.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }


    @Override
    public void clickItem(BannerInfo data) {
        // Every tapped item is first marked "readed" under its article id as a string, even
        // url_mode 0 which opens nothing.
        SPUtil.putArtivle(mContext, "" + data.getArticle_id(), "readed");
        // url_mode picks the route: 0 does nothing, 1 opens an in-app detail chosen by
        // article_mode (3 gallery, 4 special, anything else article), 2 an outside link, 3 an app
        // route, 4 an index page.
        if (data.getUrl_mode() == 0) {
            //无效
        } else if (data.getUrl_mode() == 1) {
            //本地链接
            if (data.getArticle_mode() == 3) {
                //article_mod3 图集
                Intent intentGallery = new Intent(getActivity(), GalleryDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", data.getArticle_id());
                bundle.putInt("type", data.getArticle_mode());
                intentGallery.putExtras(bundle);
                startActivity(intentGallery);
            } else if (data.getArticle_mode() == 4) {
                Intent intentSpecial = new Intent(mContext, SpecialDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", data.getArticle_id());
                bundle.putInt("type", data.getArticle_mode());
                intentSpecial.putExtras(bundle);
                startActivity(intentSpecial);
            } else {
                Intent intentDetail = new Intent(getActivity(), ArticleDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", data.getArticle_id());
                bundle.putInt("type", data.getArticle_mode());
                intentDetail.putExtras(bundle);
                startActivity(intentDetail);
            }

        } else if (data.getUrl_mode() == 2) {
            //外部跳转->打开外链接，非http开头时拼接服务器地址
            Bundle bundle = new Bundle();
            // Implicit action formed from the package name plus ".find.normal", so whichever
            // activity declares that action handles it; type 2 here goes with a web URL.
            String ac_name = getActivity().getPackageName() + ".find.normal";
            Intent intent = new Intent(ac_name);
            bundle.putString("model_name", "");
            bundle.putInt("type", 2);
            String routeUrl;
            // A link that does not begin with the http or https scheme is treated as a server
            // path, e.g. "/a.html" becomes BASE_URL + "/a.html".
            if (data.getOut_url().startsWith("http://") || data.getOut_url().startsWith("https://")) {
                routeUrl = data.getOut_url();
            } else {
                routeUrl = TMServerConfig.BASE_URL + data.getOut_url();
            }
            bundle.putString("url", routeUrl);
            bundle.putString("param", data.getParam());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (data.getUrl_mode() == 3) {
            //URL 为app的路由完整路径 尝试跳转存在的指定界面
            Bundle bundle = new Bundle();
            String ac_name = getActivity().getPackageName() + ".find.normal";
            Intent intent = new Intent(ac_name);
            bundle.putString("model_name", "");
            // Type 1 marks the "url" value as a native route: the "android_info" string from the
            // item's nativeInfo JSON.
            bundle.putInt("type", 1);
            String nativeInfo = data.getNativeInfo();
            JsonObject nativeObject = gson.fromJson(nativeInfo, JsonObject.class);
            //特殊处理
            bundle.putString("url", nativeObject.get("android_info").getAsString());
            // With an empty param nothing is put under "param" and none of the rewrites below
            // apply.
            if (!TextUtils.isEmpty(data.getParam())) {
                JsonObject jsonObject = gson.fromJson(data.getParam(), JsonObject.class);
                if (nativeObject.get("android_info").getAsString().contains("tm_news.view.index.NewsMainFragment")) {
                    //【说明是资讯频道】
                    if (jsonObject == null) {
                        jsonObject = new JsonObject();
                    }
                    jsonObject.addProperty("tmHideNavgation", 1);
                }
                // A route to that video fragment class is swapped for this module's VideoFrag
                // route.
                if (nativeObject.get("android_info").getAsString().contains("com.higgses.news.mobile.live_xm.video.VideoFragment")) {
                    //【说明是视频频道】
                    bundle.putString("url", "com.pelnelix.ventures.tm_news.view.newhomepage.VideoFrag");
                }
                //特殊处理
                bundle.putString("param", gson.toJson(jsonObject));
                // When the param has both a category id and a video id, the small-video detail is
                // opened directly and the route intent is never started.
                if (jsonObject.has("wz_plate_id") && jsonObject.has("wz_video_id")) {
                    //【小视频详情界面】检测到就直接跳转
                    //wz_video_id 视频id
                    //wz_plate_id 类目id
                    Log.i("whl1", "whl1");
                    navigate2SmallVideo(getActivity(), jsonObject.get("wz_video_id").getAsInt(), jsonObject.get("wz_plate_id").getAsInt());
                    return;
                }
            }
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (data.getUrl_mode() == 4) {
            Bundle bundle = new Bundle();
            String ac_name = getActivity().getPackageName() + ".find.normal";
            Intent intent = new Intent(ac_name);
            bundle.putString("model_name", "");
            bundle.putInt("type", 2);
            String noNativeInfo = data.getNonativeInfo();
            JsonObject noNativeObject = gson.fromJson(noNativeInfo, JsonObject.class);

            // The non-native item's "index_url" gets the same prefixing rule as url_mode 2 before
            // being sent with type 2.
            String indexUrl = noNativeObject.get("index_url").getAsString();
            if (indexUrl.startsWith("http://") || indexUrl.startsWith("https://")) {
                bundle.putString("url", indexUrl);
            } else {
                String url = TMServerConfig.BASE_URL + indexUrl;
                bundle.putString("url", url);
            }
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * Delivered on the main thread, where the view calls below may run; each view group is
     * null-checked because events can arrive before initView has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newsRefreshEvent(NewsRefreshEvent event) {
        // swRvHBB, hbb_iv_back and rvhbb are all assigned in the same initView run, so one check
        // covers the three.
        if (swRvHBB != null) {
            swRvHBB.setVisibility(View.GONE);
            hbb_iv_back.setVisibility(View.GONE);
            rvhbb.smoothScrollToPosition(0);
        }
        if (mSwipe != null) {
            mSwipe.autoRefresh();
        }

        if (mNewsListRv != null) {
            mNewsListRv.smoothScrollToPosition(0);
        }
        Log.i("BottomNavigation", "newsRefreshEvent: ");
    }

    /**
     * Calls the video module's startSmallVideo(Context, int, int) by reflection, so this class has
     * no compile-time link to it; for a static method invoke ignores its first argument. Any
     * failure, from a missing class to an exception inside the call, is printed and shown as a
     * "video jump failed" toast.
     */
    public static void navigate2SmallVideo(Context context, int videoId, int videoCategoryId) {
        Log.i("whl1", "whl");
        try {
            //StartVideoDetailUtil
            Class<?> clazz = Class.forName("com.higgses.news.mobile.live_xm.util.StartVideoDetailUtil");
            Method method = clazz.getMethod("startSmallVideo", Context.class, int.class, int.class);
            method.invoke(method, context, videoId, videoCategoryId);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "视频跳转失败", Toast.LENGTH_SHORT).show();
        }
    }

}
