/*
 * Shows one page-by-page news list, for the channel id passed in the arguments or for the index
 * feed when no channel id is given, and picks the RecyclerView layout and adapter from the first
 * page's response type and the data_type argument. Pull-down refresh and pull-up load-more go
 * through the presenter, whose callbacks fill the adapters after dropping article ids stored as
 * hidden. Once the last page is shown, handleLoadMore moves through a small state machine that
 * fetches more articles for the last grouped item straight from the model. Video players in rows
 * are released on scroll, pause, refresh and when the page stops being visible. The first load is
 * lazy: lazyLoad starts an auto-refresh only once the fragment is both resumed and visible.
 */
package com.pelnelix.ventures.tm_news.view.newslist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListAdapter;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListForVideoAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.view.detail.video.VideoVerticalSlideActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.CommonStyleMoreListActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.DefaultStyleMoreListActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.MatrixMoreListActivity;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;
import com.pelnelix.ventures.tools.TMDensity;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter calls back through the View contract, and both adapters are built with this
 * fragment as their listener, so row clicks, share, dislike and more-buttons also come back here.
 */
public class NewsListFragment extends TMFragment implements  ItemListener.JsonObject ,NewsListContract.View
{
    /**
     * 字段
     */

    private static final int GOTO_VIDEO_VERTICAL = 16;

    private View rootView;
    private RecyclerView mNewsListRv;
    private SmartRefreshLayout pullToRefreshLayout;
    /**
     * Page numbers start at 1. Load-more raises this before it sends a request, stopRefresh lowers
     * it again after a failed later page, and initData sets it back to 1. Page 1 replaces the
     * adapter data and later pages append to it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * Linear-list adapter, used for grouped responses and for non-video styles.
     */
    private NewsListAdapter listAdapter;
    /**
     * Grid or staggered adapter, used for the video styles 9, 10 and 11. Each initRvAndAdapter
     * call creates only one of the two adapters. setData and addData feed whichever of them are
     * not null.
     */
    private NewsListForVideoAdapter mListAdapter;
    private FragmentActivity mContext;
    private NewsListContract.Presenter mPresenter;
    private Gson gson = new Gson();
    /**
     * -1 means no channel_id argument was given; the fragment then asks for the index feed with
     * isIndex set to "2".
     */
    private int channel_id = -1;
    /**
     * Stays null for a channel page, and that null is passed as the isIndex parameter of the
     * channel request.
     */
    private String isIndex;  //是否是首页
    /**
     * Last-visible position stored by the scroll listener. A smaller new value means the list
     * moved back toward its start.
     */
    private int _lastItemPosition;
    /**
     * Starts at -1, so the first onScrolled with any visible row takes the forward branch and
     * stores the edge views.
     */
    private int _firstItemPosition = -1;
    private NewsModelImpl newsModel;
    /**
     * Edge children stored at the last scroll step. When they scroll away, their video player is
     * released.
     */
    private View firstView;
    private View lastView;
    /**
     * These four flags gate lazyLoad: isLoad blocks a second auto-refresh, and the other three
     * must all be true before the first one runs.
     */
    private boolean isLoad = false;
    private boolean mIsVisibleToUser = false;
    private boolean isResume = false;
    private boolean isCallUserVisibleHint = false;
    private int position = -1;
    /**
     * totalPage from the latest refreshListV3 response. Load-more compares pageIndex with it to
     * decide between a normal next page and handleLoadMore.
     */
    private int sizeTotal;
    private int thumbnail_style; //新闻列表样式
    /**
     * Argument value, separate from the local data_type in handleLoadMore, which is read from the
     * last list item.
     */
    private int data_type = 0;   //新闻样式  9：双列视频 10：大图 11：瀑布流
    public static final int VIDEO_TYPE_DOUBLE_VIDEO = 9;
    public static final int VIDEO_TYPE_BIG_IMAGE = 10;
    public static final int VIDEO_TYPE_WATERFALL = 11;
    /**
     * Page size for the group requests in handleLoadMore. State 0 sets it to the article count of
     * the last group.
     */
    int bottomRequestPageSize = 5;  //底部请求的篇数
    /**
     * Transitions in handleLoadMore: 0 goes to 3 for a paged group and to 2 otherwise; a non-empty
     * response in 3 or 4 goes to 4; a response with no list goes to 5. States 1, 2 and 5 send
     * nothing. initData puts it back to 0.
     */
    private int bottomRequestState = 0; //0:初始化底部请求数据 为 article 类型， 1：list中最后一条的type=article 2:list中最后一条 type!=article ,3:判断上一页list中最后一条type=article的时候，第一次请求列表，  4、获取是否还有下一页，还有继续请求下一页 5、没有下一页了
    private RelativeLayout lv_no_content;
    /**
     * "type" field of the latest refreshListV3 response. It starts as an empty string so the
     * equals call in handleLoadMore works before any response has come in.
     */
    private String articleType = "";
    /**
     * State 0 sets this to 2 and the page size to the group's current article count, so the first
     * group request asks for the page after one of that size. Each non-empty response raises it by
     * one.
     */
    private int bottomRequestPageIndex = 1;
    /**
     * True for data_type 9, 10 or 11. Requests then send article_models_video in place of
     * article_models_all.
     */
    private boolean requestOnlyVideo = false;
    private String article_models_all = "1,2,3,4,5,6";   //新闻（纯文字） ，视频，图集，街拍 ，专题，直播  article_models
    private String article_models_video = "2";  //视频


    /**
     * Also takes the model singleton, which handleLoadMore and shareArticle call directly without
     * the presenter.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news_list, container, false);
        newsModel = NewsModelImpl.getInstance(getActivity());
        return rootView;
    }

    /**
     * mContext must be set before initPresenter, because the presenter is built with it. The
     * presenter must exist before the index request is sent. data_type and isVideoVertical are
     * read after that request goes out, but they are only used when the response callback builds
     * the adapter.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null)
            channel_id = getArguments().getInt("channel_id", -1);
        initPresenter();
        initView(view);
        // The index page is requested at once. The later lazy auto-refresh runs initData, which
        // sends the same index request again for channel -1.
        if (channel_id == -1) {
            isIndex = "2";
            mPresenter.getIndexAndSearchV3(pageIndex, pageSize, isIndex, null, article_models_all);
        }
        position = getArguments().getInt("position", -1);
        data_type = getArguments().getInt("data_type", 0);
        // For example, data_type 10 (large image) limits every channel and group request to
        // article model "2".
        if(data_type == VIDEO_TYPE_DOUBLE_VIDEO || data_type == VIDEO_TYPE_BIG_IMAGE || data_type == VIDEO_TYPE_WATERFALL){
            requestOnlyVideo = true;
        }
        // When true and the video adapter is in use, clickItem opens the vertical slide player
        // instead of the article page.
        isVideoVertical = getArguments().getBoolean("isVideoVertical", false);


        // Registered here and unregistered in onDestroy, so hide events reach this page for its
        // whole life. A view made again for the same page keeps the one registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    /**
     * The presenter keeps this fragment as its view and calls refreshListV3, refreshRecommendList,
     * stopRefresh and hideArticle on it.
     */
    private void initPresenter() {
        mPresenter = new NewsListPresenter(mContext);
        mPresenter.attachView(this);
    }

    /**
     * thumbnail_style is read here and passed on to every adapter and to the more-list screens.
     * initGsyVideoRelease runs last because it needs mNewsListRv.
     */
    private void initView(View view) {
        thumbnail_style = getArguments().getInt("thumbnail_style");
        pullToRefreshLayout = view.findViewById(R.id.refreshLayout);
        pullToRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // If pageIndex has reached totalPage, the spinner is closed and handleLoadMore takes
            // over; otherwise the next page is asked for. Example: totalPage 3 with pageIndex 3
            // goes to handleLoadMore; pageIndex 2 becomes 3 and page 3 is requested.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载，已到最后一页时请求底部数据
                if(pageIndex == sizeTotal){
                    pullToRefreshLayout.finishLoadMore();
                    Log.i("whlaaa", "onLoadMore: 加载更多");
                    handleLoadMore();
                }else{
                    // Raised before the request. If it fails, stopRefresh lowers it, so the next
                    // pull asks for the same page again.
                    pageIndex++;
                    if ("2".equals(isIndex)) {
                        isIndex = "2";
                        mPresenter.getIndexAndSearchV3(pageIndex, pageSize, isIndex, null, article_models_all);

                    } else {

                        // Channel pages send the channel id as a string and the isIndex value as
                        // stored.
                        mPresenter.getTypeArticleListV3(channel_id + "", pageIndex, pageSize, isIndex,  requestOnlyVideo ? article_models_video : article_models_all);
                    }
                }

            }

            // initData resets paging and the bottom state. releaseVideo stops players before their
            // rows are replaced.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                /**
                 * 1.重置请求的page
                 */

                initData();
                releaseVideo();
            }
        });
        mNewsListRv = view.findViewById(R.id.lv_video_list_recycleview);

        lv_no_content = view.findViewById(R.id.lv_no_content);
        // Tapping the empty view hides it and reloads page 1 with the same request rules as a
        // pull-down.
        lv_no_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                lv_no_content.setVisibility(View.GONE);
                initData();
            }
        });

        initGsyVideoRelease();
    }

    /**
     * Set from the "isVideoVertical" argument.
     */
    private boolean isVideoVertical;
    /**
     * 底部下拉请求数据
     */
    private void handleLoadMore() {
        // Works only on the linear adapter's data, so video-grid layouts and empty lists never
        // page here.
        if (listAdapter == null || listAdapter.getData() == null || listAdapter.getData().isEmpty()) return;
        // The last item's type_id is used as the channel id for group requests. In state 4 the
        // last item is still the same group, because responses add to its article list and add no
        // new items.
        int type_id = listAdapter.getData().get(listAdapter.getData().size() - 1).getType_id();  //列表最后一项的type_id
        int data_type = listAdapter.getData().get(listAdapter.getData().size() - 1).getData_type();//列表最后一项的数据类型

        // Reached only from load-more once pageIndex equals totalPage, or from the call made in
        // state 0 itself.
        switch (bottomRequestState){
            case 0:
                //判断最后一项是否为article类型
                if(articleType.equals("type") && ( data_type == 3 || data_type==12 || data_type ==13)){
                    // Only a grouped response ("type") whose last item has data_type 3, 12 or 13
                    // gets group paging. Example: a last group holding 6 articles gives page size
                    // 6, starting at page 2.
                    bottomRequestState = 3;
                    bottomRequestPageIndex = 2;
                    bottomRequestPageSize = listAdapter.getData().get(listAdapter.getData().size()-1).getArticle_list().size();
                    // Calls itself right away so state 3 sends its first request in the same pull.
                    handleLoadMore();
                    return;
                }else{
                    // From here, later pulls at the last page do nothing until a refresh resets
                    // the state to 0.
                    bottomRequestState = 2;
                }
                break;
            // States 1, 2 and 5 send no request.
            case 1:

                break;

            case 2: //不处理

                break;
            // First request for the last group's extra articles.
            case 3:
                //获取type_id的列表数据

                newsModel.getTypeArticleListV3(type_id +  "", bottomRequestPageIndex, bottomRequestPageSize, "2", requestOnlyVideo ? article_models_video : article_models_all, new RxNewsBaseCallBack<JsonObject>(mContext) {
                    @Override
                    protected void OnNext(Object o, int status, String desc, JsonObject jsonObject) {
                        // Closes the load-more spinner whatever the response holds.
                        pullToRefreshLayout.finishLoadMore();
                        // A response without a list ends group paging (state 5) until the next
                        // refresh.
                        if(jsonObject == null ||  jsonObject.get("list") == null){
                            pullToRefreshLayout.finishLoadMore();
                            bottomRequestState = 5;
                            return;
                        }
                        List<ListV3Item.ArticleListBean> data = gson.fromJson(jsonObject.get("list"), new TypeToken<List<ListV3Item.ArticleListBean>>(){}.getType());
                        List<ListV3Item.ArticleListBean> mData = new ArrayList<>();
                        if(data != null && data.size()>0){
                            for(int i = 0 ; i < data.size(); i++){
                                // Articles whose id is in the stored hidden set are left out
                                // before they are appended.
                                if(!SPUtil.getArticle(mContext, "hide").contains(data.get(i).getArticle_id()+ "")){
                                    mData.add(data.get(i));
                                }
                            }
                            // New articles are added to the group's own list and stored back, and
                            // a full redraw shows the longer group.
                            List<ListV3Item.ArticleListBean> list = listAdapter.getData().get(listAdapter.getData().size()-1).getArticle_list();
                            list.addAll(mData);     //重新给进去
                            listAdapter.getData().get(listAdapter.getData().size()-1).setArticle_list(list);
                            listAdapter.notifyDataSetChanged();
                            // An empty or all-null list skips this block, so state and page stay
                            // as they are and the next pull asks for the same page.
                            bottomRequestState = 4;
                            bottomRequestPageIndex ++;
                        }
                    }
                    @Override
                    public void onError(Object tag, Throwable e) {
                        super.onError(tag, e);
                        pullToRefreshLayout.finishLoadMore();
                    }
                });

                break;

            // Pages after the first group request. The request and its handling are the same as in
            // state 3, using the raised bottomRequestPageIndex.
            case 4:
                newsModel.getTypeArticleListV3(type_id +  "", bottomRequestPageIndex, bottomRequestPageSize, "2", requestOnlyVideo ? article_models_video : article_models_all, new RxNewsBaseCallBack<JsonObject>(mContext) {

                    @Override
                    protected void OnNext(Object o, int status, String desc, JsonObject jsonObject) {
                        pullToRefreshLayout.finishLoadMore();
                        if(jsonObject == null ||  jsonObject.get("list") == null){
                            pullToRefreshLayout.finishLoadMore();
                            bottomRequestState = 5;
                            return;
                        }
                        List<ListV3Item.ArticleListBean> data = gson.fromJson(jsonObject.get("list"), new TypeToken<List<ListV3Item.ArticleListBean>>(){}.getType());
                        List<ListV3Item.ArticleListBean> mData = new ArrayList<>();
                        if(data != null && data.size()>0){
                            for(int i = 0 ; i < data.size(); i++){
                                if(!SPUtil.getArticle(mContext, "hide").contains(data.get(i).getArticle_id()+ "")){
                                    mData.add(data.get(i));
                                }
                            }
                            List<ListV3Item.ArticleListBean> list = listAdapter.getData().get(listAdapter.getData().size()-1).getArticle_list();
                            list.addAll(mData);     //重新给进去
                            listAdapter.getData().get(listAdapter.getData().size()-1).setArticle_list(list);
                            listAdapter.notifyDataSetChanged();
                            bottomRequestState = 4;
                            bottomRequestPageIndex ++;
                        }
                    }
                    @Override
                    public void onError(Object tag, Throwable e) {
                        super.onError(tag, e);
                        pullToRefreshLayout.finishLoadMore();
                    }
                });
                break;

            case 5:
                break;
        }


    }

    /**
     * A grouped response ("type") or a non-video data_type gets a vertical linear list. Otherwise
     * data_type 11 gets a 2-column staggered grid, 9 a 2-column grid and 10 a 1-column grid.
     * Example: data_type 9 with type "article" gives 2 columns; the same data_type with type
     * "type" gives a linear list. It runs on every page-1 response, so each refresh builds a new
     * adapter.
     */
    private void initRvAndAdapter(String type, int thumbnail_style) {
        if("type".equals(type) || !(data_type == VIDEO_TYPE_DOUBLE_VIDEO || data_type == VIDEO_TYPE_BIG_IMAGE || data_type == VIDEO_TYPE_WATERFALL)) {
            mNewsListRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

            // Callbacks for articles inside a group row: dislike opens the shield dialog for this
            // channel, and share goes to shareItemInternal. Clicks do nothing here.
            listAdapter = new NewsListAdapter(mContext, this, new ItemListener.DefaultStyle() {
                @Override
                public void noLikeItem(ListV3Item.ArticleListBean article_list) {
                    new ShieldDialogNotice(mContext, article_list.getArticle_id(), channel_id).show();
                }

                @Override
                public void shareItem(ListV3Item.ArticleListBean article_list) {
                    shareItemInternal(article_list);
                }

                @Override
                public void clickItem(ListV3Item.ArticleListBean article_list) {
                }
            });
            mNewsListRv.setHasFixedSize(true);
            mNewsListRv.setNestedScrollingEnabled(false);
            mNewsListRv.setAdapter(listAdapter);
            // Marks grouped mode in the adapter. hideArticle reads this back to keep every item in
            // that mode.
            if (type!=null && !TextUtils.isEmpty(type) && type.equals("type")) {
                listAdapter.setType("type");
            }
            listAdapter.setThumbnailStyle(thumbnail_style);
        }else{
           if(data_type == VIDEO_TYPE_WATERFALL) {
                //瀑布流
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                        StaggeredGridLayoutManager.VERTICAL);
                mNewsListRv.setLayoutManager(layoutManager);
                mListAdapter = new NewsListForVideoAdapter(getActivity(),this, data_type,  isVideoVertical);
            }else {
               mNewsListRv.setLayoutManager(new GridLayoutManager(mContext, data_type == VIDEO_TYPE_DOUBLE_VIDEO ? 2:1 ));
                // The double-video grid gets 5dp margins on the left and right. The cast takes the
                // RecyclerView's parent to be a SmartRefreshLayout.
                if(data_type == VIDEO_TYPE_DOUBLE_VIDEO) {
                    SmartRefreshLayout.LayoutParams params = (SmartRefreshLayout.LayoutParams) mNewsListRv.getLayoutParams();
                    params.leftMargin = TMDensity.dipToPx(mContext, 5);
                    params.rightMargin = TMDensity.dipToPx(mContext, 5);
                    mNewsListRv.setLayoutParams(params);
                }
                mListAdapter = new NewsListForVideoAdapter(getActivity(), this, data_type,  isVideoVertical);
                mNewsListRv.setHasFixedSize(true);
                mNewsListRv.setNestedScrollingEnabled(false);
            }
            // Both video branches share the same style and adapter setup from here on.
            mListAdapter.setThumbnailStyle(thumbnail_style);
            mNewsListRv.setAdapter(mListAdapter);
        }

    }


    /**
     * The listener compares the new first and last visible positions with the stored ones and
     * releases the player in the edge view that moved off screen. It only acts for
     * LinearLayoutManager and its GridLayoutManager subclass, so the staggered waterfall layout is
     * left out.
     */
    private void initGsyVideoRelease() {
        //RecycleView滑动监听
        mNewsListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    //最后一个 visible item position
                    int lastCompletelyPosition = linearManager.findLastVisibleItemPosition();
                    //第一个 visible item position
                    int firstPosition = linearManager.findFirstVisibleItemPosition();
                    //一个screen可展示的item数目
                    int childCount = linearManager.getChildCount();

                    // Example: stored first 3 and new first 4 means the list moved forward; the
                    // old top view is released and the new edge children are stored.
                    if (_firstItemPosition < firstPosition) {
                        //向下滑动
                        _firstItemPosition = firstPosition;
                        _lastItemPosition = lastCompletelyPosition;
                        GCView(firstView);
                        // Child 0 and child childCount-1 are the currently attached children at
                        // the top and bottom of the view.
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(childCount - 1);

                    } else if (_lastItemPosition > lastCompletelyPosition) {
                        //向上滑动
                        _firstItemPosition = firstPosition;
                        // Example: stored last 8 and new last 7 means the list moved back; the old
                        // bottom view is released.
                        _lastItemPosition = lastCompletelyPosition;
                        GCView(lastView);
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(childCount - 1);

                    }
                }
            }
            // Only views that contain a news_video_player are touched. Other rows and null views
            // are skipped.
            public void GCView(View v) {
                if (v != null && v.findViewById(R.id.news_video_player) != null ) {
                    StandardGSYVideoPlayer player = v.findViewById(R.id.news_video_player);
                    player.release();
                }
            }
        });
    }

    /**
     * Also used by pull-down refresh and by the empty-view tap. Channel pages pass article model
     * "2" alone when requestOnlyVideo is set.
     */
    private void initData() {
        Log.i("channel_id", channel_id + "");
        bottomRequestState = 0;     //初始化请求底部数据集合
        pageIndex = 1;
        if (channel_id == -1) {
            isIndex = "2";
            mPresenter.getIndexAndSearchV3(pageIndex, pageSize, isIndex, null, article_models_all);
        } else {
            mPresenter.getTypeArticleListV3(channel_id + "", pageIndex, pageSize, isIndex, requestOnlyVideo ? article_models_video : article_models_all);

        }
    }

    /**
     * Only reports the click to the tracker.
     */
    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
    }

    /**
     * Returns true when the screen point lies inside the rv_application view of a row whose view
     * type is 60. Adapter position i is used as the RecyclerView child index. A missing child is
     * skipped, and a child without rv_application ends the search with false. Bounds include their
     * edges; a view at (0,300) measuring 1080x200 covers y 300 to 500.
     */
    public boolean isOnTouch(int x, int y, MotionEvent event) {
        if (null != listAdapter) {
            for (int i = 0; i < listAdapter.getItemCount(); i++) {
                if (listAdapter.getItemViewType(i) == 60) {
                    if (null == mNewsListRv.getChildAt(i))
                        continue;
                    View mView = mNewsListRv.getChildAt(i).findViewById(R.id.rv_application);
                    if (null != mView) {
                        int[] location = new int[2];
                        mView.getLocationOnScreen(location);
                        int x1 = location[0];
                        int y1 = location[1];
                        int x2 = x1 + mView.getMeasuredWidth();
                        int y2 = y1 + mView.getMeasuredHeight();
                        if (y >= y1 && y <= y2) {
                            if (x >= x1 && x <= x2) {
                                return true;
                            }
                        }
                    } else {
                        return false;
                    }
                }
            }

        }

        return false;
    }
    /**
     * Walks the view tree depth-first and releases each GSYVideoPlayer it finds, without going
     * into the player itself. Only children that are ViewGroups are checked. Any exception is
     * printed and ends the walk.
     */
    public void checkVideoPlayer(@NonNull ViewGroup viewGroup) {
        try {
            if (viewGroup != null && viewGroup.getChildCount() > 0)
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                        if (viewGroup.getChildAt(i) instanceof GSYVideoPlayer) {
                            ((GSYVideoPlayer) (viewGroup.getChildAt(i))).release();
                        } else {
                            checkVideoPlayer((ViewGroup) viewGroup.getChildAt(i));
                        }
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 刷新列表
     *
     * @param jsonObject
     */
    @Override
    public void refreshList(JsonObject jsonObject) {
    }

    /**
     * Only logs the response.
     */
    @Override
    public void LiveOne(JsonObject jsonObject) {
        Log.i("LiveOne", "initDetail: " + gson.toJson(jsonObject));
    }

    /**
     * Result of the presenter's hide request sent from the UnLikeEvent handler.
     */
    @Override
    public void hideArticle(JsonObject jsonObject, String articleId) {

        Log.i("TAG", "hideArticle: " +gson.toJson(jsonObject));
        Toast.makeText(mContext, "标记成功",Toast.LENGTH_SHORT).show();
        // Stored as hidden, so later loads leave the id out; a flat row goes now, a group drops it on rebind.
        SPUtil.putArtivle(mContext, articleId, "hide");
        if (listAdapter != null) {
            List<ListV3Item> list = new ArrayList<>();
            for (ListV3Item item : listAdapter.getData()) {
                // The list is rebuilt as a new list. Example: flat ids 11, 12 and 13 with 12
                // hidden leave 11 and 13. In grouped mode every top-level item is kept.
                if ("type".equals(listAdapter.getType()) || !articleId.equals(item.getArticle_id() + "")) list.add(item);
            }
            listAdapter.setData(list);
        }
    }


    /**
     * 停止刷新加载更多
     */
    @Override
    public void stopRefresh() {
        // Closes the pull-down spinner on every call.
        pullToRefreshLayout.finishRefresh();
        // Page 1 comes from a pull-down refresh, so only later pages need the load-more spinner
        // closed. A failed later page is asked for again on the next pull.
        if (pageIndex > 1) {
            pullToRefreshLayout.finishLoadMore();
            pageIndex--;
        }
    }

    /**
     * Handles a page of the index or channel list: it stores totalPage and type, drops hidden
     * articles, builds the layout on page 1 and replaces the data there, and appends on later
     * pages.
     */
    @Override
    public void refreshListV3(JsonObject jsonObject) {
        Log.d("refreshListV3", "refreshListV3: "+ gson.toJson(jsonObject));
        pullToRefreshLayout.finishRefresh();
        if (pageIndex > 1) {
            pullToRefreshLayout.finishLoadMore();
        }
        List<ListV3Item> data = new ArrayList<>();
        if (null != jsonObject && jsonObject.get("list") != null) {
            // These fields are read only when the response has a list.
            sizeTotal = jsonObject.get("totalPage").getAsInt();  //总页数
            articleType = jsonObject.get("type").getAsString();  //type
            List<ListV3Item> datas = gson.fromJson(jsonObject.get("list"), new TypeToken<List<ListV3Item>>() {
            }.getType());

            if (datas != null && datas.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    //界面列表也过滤 被隐藏的文章/所属通道id/文章id
                    if("type".equals(jsonObject.get("type").getAsString())){
                        if(datas.get(i).getArticle_list() == null || datas.get(i).getArticle_list().size() <=0){
                            continue;
                        }else{
                           List<ListV3Item.ArticleListBean> mData = new ArrayList<>();
                            for(int j = 0; j < datas.get(i).getArticle_list().size(); j++){
                               if(!SPUtil.getArticle(mContext, "hide").contains(datas.get(i).getArticle_list().get(j).getArticle_id()+"")){
                                   mData.add(datas.get(i).getArticle_list().get(j));
                               }
                           }
                            if(mData.size()>0){
                                data.add(datas.get(i));
                            }else{
                                continue;
                            }
                        }
                    }else{
                        // Flat items are dropped when their own id is in the hidden set.
                        if(!SPUtil.getArticle(mContext, "hide").contains(datas.get(i).getArticle_id()+ "")){
                            data.add(datas.get(i));
                        }
                    }
                }
                if (pageIndex == 1) {
                    // The layout and adapter are rebuilt from the response type before the data is
                    // set.
                    initRvAndAdapter(jsonObject.get("type").getAsString(), thumbnail_style);
                    setData(data);
                } else {
                    // Later pages are appended even if filtering left nothing.
                    addData(data);
                }
            } else {
                // An empty list here leaves data empty too, so page 1 shows the empty view. No new
                // adapter is built in this case.
                if (pageIndex == 1 && data.size() == 0) {
                    lv_no_content.setVisibility(View.VISIBLE);
                    setData(new ArrayList<>());
                }
            }

        } else {
            if (pageIndex == 1 && data.size() == 0) {
                lv_no_content.setVisibility(View.VISIBLE);
                setData(new ArrayList<>());
            }
            // The toast shows on every page when the list field is missing.
            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * With no adapter created yet, nothing is set.
     */
    private void setData(List<ListV3Item> list) {
        if (listAdapter!=null) {
            listAdapter.setData(list);
        }
        if (mListAdapter!=null) {
            mListAdapter.setData(list);
        }
    }

    private void addData(List<ListV3Item> list) {
        if (listAdapter!=null) {
            listAdapter.addData(list);
        }
        if (mListAdapter!=null) {
            mListAdapter.addData(list);
        }
    }


    /**
     * Same flow for the recommended list, except that every item is treated as flat and totalPage
     * and type are not read, so sizeTotal and articleType keep their earlier values. Page 1 always
     * builds the adapter with type "article", even for an empty response.
     */
    @Override
    public void refreshRecommendList(JsonObject jsonObject) {

        Log.d("refreshRecommendList", "refreshRecommendList: "+ gson.toJson(jsonObject));
        pullToRefreshLayout.finishRefresh();
        if (pageIndex > 1) {
            pullToRefreshLayout.finishLoadMore();
        } else {
            // Unlike refreshListV3, this sets up the adapter before parsing, even when the
            // response is empty.
            initRvAndAdapter("article", thumbnail_style);
            // initRvAndAdapter leaves listAdapter null when a video data_type gives the grid
            // branch.
            if (listAdapter!=null)
            listAdapter.setType("article");

        }
        List<ListV3Item> data = new ArrayList<>();
        if (null != jsonObject && jsonObject.get("list") != null) {
            List<ListV3Item> datas = gson.fromJson(jsonObject.get("list"), new TypeToken<List<ListV3Item>>() {
            }.getType());

            if (datas != null && datas.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    // Hidden ids are dropped, as in refreshListV3.
                    if(!SPUtil.getArticle(mContext, "hide").contains(datas.get(i).getArticle_id()+ "")){
                        data.add(datas.get(i));
                    }
                }
                if (pageIndex == 1) {
                    listAdapter.setData(data);
                } else {
                    listAdapter.addData(data);
                }
            } else {
                if (pageIndex == 1 && data.size() == 0) {
                    lv_no_content.setVisibility(View.VISIBLE);
                    listAdapter.setData(new ArrayList<>());
                }
            }

        } else {
            if (pageIndex == 1 && data.size() == 0) {
                lv_no_content.setVisibility(View.VISIBLE);
                listAdapter.setData(new ArrayList<>());
            }
            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void clickItem(ListV3Item item) {
        // The vertical player gets the whole video list and the index of the tapped item. indexOf
        // uses equals, so an item that is not in the list gives -1. The screen opens for a result,
        // and RESULT_OK refreshes this list.
        if (mListAdapter != null && isVideoVertical) {
            Intent intent = new Intent(mContext, VideoVerticalSlideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", item.getArticle_id());
            bundle.putInt("type_id", channel_id);
            if (mListAdapter.getData() != null) {
                bundle.putSerializable("videoList", (Serializable) mListAdapter.getData());
                bundle.putSerializable("videoIndex",mListAdapter.getData().indexOf(item));
                intent.putExtras(bundle);
                startActivityForResult(intent, GOTO_VIDEO_VERTICAL);
            }

        } else {
            // All other cases open the article page through ActivityUtil.
            ActivityUtil.getInstance().goNativeArticle(mContext, item);
        }
    }

    /**
     * 不感兴趣，弹出屏蔽对话框
     * @param item
     */
    @Override
    public void noLikeItem(ListV3Item item) {
        // The UnLikeEvent handler below acts only on events whose channel id matches channel_id,
        // which is passed here.
        new ShieldDialogNotice(mContext, item.getArticle_id(), channel_id).show();
    }

    @Override
    public void shareItem(ListV3Item mArticleDetail) {
        // Builds the share card from the item: other_title + "" turns a null into "null", which
        // the check below replaces with the default text. The title gets a trailing space. The
        // link comes from the article id with mode 2.
        TMLinkShare tmLinkShare = new TMLinkShare();
        String contentString = mArticleDetail.getOther_title() + "";
        if (TextUtils.isEmpty(contentString) || "null".equals(contentString)) {
            contentString = "暂无描述";
        }
        tmLinkShare.setDescription(contentString);
        tmLinkShare.setTitle(mArticleDetail.getTitle() + " ");
        // The thumbnail field is a JSON array of URLs held as a string, and "{}" or an empty array
        // counts as no image. Only the first URL is used.
        if (!TextUtils.isEmpty(mArticleDetail.getThumbnail()) && !"{}".equals(mArticleDetail.getThumbnail())) {
            List<String> urlList = gson.fromJson(mArticleDetail.getThumbnail(), new TypeToken<ArrayList<String>>() {
            }.getType());
            // Uses the first URL only when the parsed list has one that is not empty.
            if (!urlList.isEmpty() && !TextUtils.isEmpty(urlList.get(0))) {
                tmLinkShare.setThumb(urlList.get(0));
            }
        }

        tmLinkShare.setUrl(StringUtil.getArticleUrl(mArticleDetail.getArticle_id(), 2));
        // After a share completes, a toast shows and the share is reported to the server. Error
        // and cancel do nothing.
        TMShareUtil.getInstance(mContext).shareLink(tmLinkShare, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                ///分享上报的接口

                shareArticle(mArticleDetail.getArticle_id());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }



    /**
     * Same share flow as shareItem, for an article inside a group row.
     */
    private void shareItemInternal(ListV3Item.ArticleListBean mArticleDetail) {
        TMLinkShare tmLinkShare = new TMLinkShare();
        String contentString = mArticleDetail.getOther_title() + "";
        if (TextUtils.isEmpty(contentString) || "null".equals(contentString)) {
            contentString = "暂无描述";
        }
        tmLinkShare.setDescription(contentString);
        tmLinkShare.setTitle(mArticleDetail.getTitle() + " ");
        if (!TextUtils.isEmpty(mArticleDetail.getThumbnail()) && !"{}".equals(mArticleDetail.getThumbnail())) {
            List<String> urlList = gson.fromJson(mArticleDetail.getThumbnail(), new TypeToken<ArrayList<String>>() {
            }.getType());
            if (!urlList.isEmpty() && !TextUtils.isEmpty(urlList.get(0))) {
                tmLinkShare.setThumb(urlList.get(0));
            }
        }

        tmLinkShare.setUrl(StringUtil.getArticleUrl(mArticleDetail.getArticle_id(), 2));
        TMShareUtil.getInstance(mContext).shareLink(tmLinkShare, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                ///分享上报的接口

                shareArticle(mArticleDetail.getArticle_id());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    /**
     * Banner image loader: an Integer path loads as a resource id, and any other path is cast to
     * String and goes through StringUtil.getRealUrl. Both show the default news icon while
     * loading.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Uri为图片路径

            if (path instanceof Integer) {
                GlideApp.with(context).load((Integer) path).placeholder(R.drawable.ic_news_icon_default).into(imageView);

            } else {
                GlideApp.with(context).load(StringUtil.getRealUrl((String) path)).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            }

        }
    }

    /**
     * Reports the share with the stored token. A reply without a code logs a network error, code
     * 200 logs success, and other codes log nothing.
     */
    private void shareArticle(int articleId) {
        newsModel.shareArticle(TMSharedPUtil.getTMToken(mContext), articleId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String result) {
                Gson gson = new Gson();
                JsonObject response = gson.fromJson(result, JsonObject.class);
                if (null == response || !response.has("code")) {
                    TMLog.i(TAG, "网络错误");
                    return;
                }

                int code = response.get("code").getAsInt();
                if (200 == code) {
                    TMLog.i(TAG, "分享上报成功");
                }

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {

            }
        });
    }

    /**
     * item类型点击更多
     * @param moreStyle  类型
     * @param item       数据
     * @param ratio      缩略图比例
     * @param size       每行数量
     * @param thumbnail_style  列表类型
     */
    @Override
    public void goMore(int moreStyle, ListV3Item item, int ratio, int size, int thumbnail_style) {
        // moreStyle 6 opens the matrix list with the item as JSON plus ratio, size and style.
        // Style 4 opens the common list with the item JSON and small_style_one. Any other value
        // opens the default list with only the group id and name.
        if(moreStyle == 6 ){
            Intent intent = new Intent(getActivity(),MatrixMoreListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id",item.getArticle_id());
            bundle.putInt("type",item.getArticle_mode());
            bundle.putInt("type_id",item.getType_id());
            bundle.putInt("ratio",ratio);
            bundle.putInt("size",size);
            bundle.putInt("thumbnail_style",thumbnail_style);
            bundle.putString("data",GsonUtil.gson.toJson(item));
            bundle.putString("type_name",item.getType_name());
            intent.putExtras(bundle);
            startActivity(intent);
        }else{
            if(moreStyle == 4){
                Intent intent = new Intent(getActivity(),CommonStyleMoreListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("data",GsonUtil.gson.toJson(item));
                bundle.putInt("type_id",item.getType_id());
                bundle.putInt("thumbnail_style",thumbnail_style);
                bundle.putInt("small_type",item.getSmall_style_one());
                bundle.putString("type_name",item.getType_name());
                intent.putExtras(bundle);
                startActivity(intent);
            }else{
                Intent gotoIntent = new Intent(getActivity(), DefaultStyleMoreListActivity.class);
                Bundle gotoBundle = new Bundle();
                gotoBundle.putInt("type_id", item.getType_id());
                gotoBundle.putString("type_name",item.getType_name());
                gotoIntent.putExtras(gotoBundle);
                startActivity(gotoIntent);
            }
        }
    }

    /**
     * Runs on the main thread. Events for other channels are left alone; a match asks the
     * presenter to hide the article with the user's token and reason.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideArticle(UnLikeEvent event){
        String token = TMSharedPUtil.getTMToken(mContext);
        if(channel_id == event.getChannel_id()) {
            mPresenter.hideArticle(token, event.getArticleId(), event.getReason());
            Log.i("TAG", "hideArticle: " + event.getArticleId() + ":" +event.getReason());
        }
    }

    /**
     * When the page stops being visible, video rows (article_mode 2) that are laid out are
     * released, and then the whole RecyclerView tree is walked. Before the views exist,
     * listAdapter is null and checkVideoPlayer's null check ends the walk at once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser){
           //释放
            if (null != listAdapter && listAdapter.getData() != null) {
                try {
                    for (int i = 0; i < listAdapter.getData().size(); i++) {
                        if (listAdapter.getData().get(i).getArticle_mode() == 2) {
                            if (mNewsListRv.getLayoutManager().findViewByPosition(i) != null && mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player) != null)
                                ((StandardGSYVideoPlayer) mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player)).release();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            checkVideoPlayer(mNewsListRv);
        }
        mIsVisibleToUser = isVisibleToUser;

        // Marks that visibility came from this path, so onResume does not overwrite it with
        // isHidden.
        isCallUserVisibleHint = true;
        lazyLoad();
    }

    /**
     * Stops playback when the host pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        releaseVideo();

    }

    /**
     * Releases the player in each laid-out row with article_mode 2, then walks the whole tree for
     * any other player. Exceptions from the row pass are dropped so the tree walk still runs.
     */
    private void releaseVideo() {
        if (null != listAdapter) {
            try {
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    if (listAdapter.getData().get(i).getArticle_mode() == 2) {
                        if (mNewsListRv.getLayoutManager().findViewByPosition(i) != null
                                && mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player) != null)
                            ((StandardGSYVideoPlayer) mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player)).release();
                    }

                }
            } catch (Exception e) {
            }
        }
        checkVideoPlayer(mNewsListRv);
    }

    /**
     * updateReadList and a full redraw refresh the read marks after returning from an article.
     * Then the lazy first load is tried.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (listAdapter != null) {
            listAdapter.updateReadList();
            listAdapter.notifyDataSetChanged();
        }
        isResume = true;
        // If setUserVisibleHint was never called, visibility falls back to whether the fragment
        // is shown.
        if (!isCallUserVisibleHint) {
            mIsVisibleToUser = !isHidden();
        }
        lazyLoad();
    }

    /**
     * RESULT_OK from the vertical player starts an auto-refresh, which runs onRefresh and reloads
     * page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GOTO_VIDEO_VERTICAL:
                if (Activity.RESULT_OK == resultCode) {
                    pullToRefreshLayout.autoRefresh();
                }
                break;
        }

    }

    /**
     * Unregisters from EventBus and sets every lazy-load flag back to its starting value.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        isLoad = false;
        isCallUserVisibleHint = false;
        mIsVisibleToUser = false;
        isResume = false;
    }

    /**
     * Covers show/hide fragment transactions, which do not call setUserVisibleHint.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsVisibleToUser = !hidden;
        lazyLoad();
    }

    /**
     * Example: onResume with the hint still false does nothing; a later setUserVisibleHint(true)
     * then refreshes. isLoad stops any repeat until onDestroy clears it.
     */
    private void lazyLoad() {
        if (!isLoad && mIsVisibleToUser && isResume) {
            pullToRefreshLayout.autoRefresh();
            isLoad = true;
        }
    }

}
