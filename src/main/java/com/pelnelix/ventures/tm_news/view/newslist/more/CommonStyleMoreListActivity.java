/*
 * Shows a paged list of articles for one channel type id taken from the intent, using
 * NewsListPresenter to load and hide articles. onCreate attaches this activity as the presenter's
 * view before building the views. initView ends with autoRefresh, which triggers initData for page
 * 1. Pulling up loads further pages while the pages so far were full. Replies arrive in
 * refreshListV3 or stopRefresh, which share pageIndex and rowsLoaded with the refresh listener. An
 * UnLikeEvent for this channel calls the presenter's hideArticle, and the reply comes back to
 * hideArticle(JsonObject, String), which stores the id and filters the list. Scrolling releases
 * the video player in rows that leave the screen.
 */
package com.pelnelix.ventures.tm_news.view.newslist.more;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.CommonStyleAdapter;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListContract;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListPresenter;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonStyleMoreListActivity extends NewsBaseActivity implements ItemListener.DefaultStyle, NewsListContract.View {
    /**
     * Top and bottom views of the visible range at the last change. The one that scrolls off has
     * its player released.
     */
    private View firstView;
    private View lastView;
    /**
     * Stays 0 until the first refresh: initData sets 1, each load-more adds 1 and a failed one
     * takes it back.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    // Rows the server sent for the pages loaded so far, hidden ones included.
    private int rowsLoaded;
    /**
     * Channel type id from the intent, -1 when absent. It is sent as a string and compared with
     * each UnLikeEvent's channel id.
     */
    private int mTypeId;
    private String isIndex;
    private RelativeLayout lv_no_content;
    private CommonStyleAdapter commonStyleAdapter;
    private SmartRefreshLayout mSwipe;
    private RecyclerView rvCommonStyle;
    private FragmentActivity mContext;
    private Gson gson = new Gson();
    /**
     * Starts at -1, so the first scroll that shows position 0 counts as moving down and records
     * the edge views.
     */
    private int _firstItemPosition = -1;
    private int _lastItemPosition;
    /**
     * Both values are passed to CommonStyleAdapter. small_type defaults to -1 and thumbnail_style
     * defaults to 1.
     */
    private int small_type;
    private int thumbnail_style;
    private NewsListContract.Presenter mPresenter;
    private NewsModelImpl newsModel;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        thumbnail_style = getIntent().getIntExtra("thumbnail_style",1);
        setContentView(R.layout.activity_default_style_more_news);
        mContext = this;
        // The presenter must exist and have this view attached before initView, because initView
        // ends with autoRefresh, which issues a request.
        initPresenter();
        initView();
        // Registers so hideArticle(UnLikeEvent) receives events on the main thread. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        newsModel = NewsModelImpl.getInstance(mContext);
    }

    private void initPresenter() {
        mPresenter = new NewsListPresenter(mContext);
        mPresenter.attachView(this);
    }

    private void initView() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type_name"))) {
            ((TextView) findViewById(R.id.tv_name_title)).setText(getIntent().getStringExtra("type_name"));
        }
        mTypeId = getIntent().getIntExtra("type_id", -1);
        small_type = getIntent().getIntExtra("small_type", -1);
        findViewById(R.id.back_iv).setOnClickListener(v -> {
            AutoTrackerAgent.onViewClick(v);
            onBackClick(v);
        });
        mSwipe = findViewById(R.id.refreshLayout);
        mSwipe.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // A short page means there are no more. With pageSize 10 and pageIndex 2, fewer
                // than 20 rows from the server stops loading; rows dropped as hidden still count.
                if (rowsLoaded < pageSize * pageIndex) {
                    // Ends the load-more indicator without sending a request.
                    mSwipe.finishLoadMore();
                    return;
                }
                // The page number is raised before the request. stopRefresh takes it back if the
                // request fails.
                pageIndex += 1;
                // Uses the same fixed is_two_type and article-mode arguments as initData, so every
                // page of one list is requested the same way.
                mPresenter.getTypeArticleListV3(mTypeId + "", pageIndex, pageSize, "2", "1,2,3,4,5,6");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // A pull-down always restarts from page 1, and the reply replaces the adapter
                // data.
                initData();
            }
        });
        rvCommonStyle = findViewById(R.id.matrix_more_list_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvCommonStyle.setLayoutManager(layoutManager);
        commonStyleAdapter = new CommonStyleAdapter(mContext, thumbnail_style, small_type, this);
        rvCommonStyle.setHasFixedSize(true);
        rvCommonStyle.setNestedScrollingEnabled(false);
        rvCommonStyle.setAdapter(commonStyleAdapter);
        lv_no_content = findViewById(R.id.lv_no_content);
        lv_no_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                lv_no_content.setVisibility(View.GONE);
            }
        });
        // The scroll listener is installed before autoRefresh so it is in place when the first
        // rows appear.
        initRelease();
        mSwipe.autoRefresh();
    }

    final void onBackClick(View v) {
        finish();
    }

    private void initData() {
        Log.i("mTypeId", mTypeId+"");
        // Resetting to 1 makes refreshListV3 replace data and restart rowsLoaded, and makes
        // stopRefresh skip the load-more rollback.
        pageIndex = 1;
        mPresenter.getTypeArticleListV3(mTypeId + "", pageIndex, pageSize, "2", "1,2,3,4,5,6");

    }

    private void onClickArticle(ListV3Item.ArticleListBean article) {
        ActivityUtil.getInstance().goNativeArticle(mContext, article);
    }


    private void initRelease() {
        rvCommonStyle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();


                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int lastItemPosition = linearManager.findLastVisibleItemPosition();
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    int visibleItemCount = linearManager.getChildCount();

                    // The first visible index grew, which means a downward scroll, so the old top
                    // view is released. For example, when the visible range moves from 3..7 to
                    // 4..8, the row at 3 is released.
                    if (_firstItemPosition < firstItemPosition) {
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(firstView);
                        // getChildAt(0) is the first attached child, which may be only partly
                        // visible.
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(visibleItemCount - 1);

                    } else if (_lastItemPosition > lastItemPosition) {

                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(lastView);
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(visibleItemCount - 1);
                    }
                }
            }

            public void GCView(View view) {
                if (view == null) return;
                // Rows without a player return null here and are skipped.
                StandardGSYVideoPlayer videoPlayer = view.findViewById(R.id.news_video_player);
                if (videoPlayer != null)
                    videoPlayer.release();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        v.getId();
    }

    @Override
    public void LiveOne(JsonObject object) {
        Log.i("LiveOne", "initDetail: " + gson.toJson(object));
    }

    @Override
    public void stopRefresh() {
        // The pull-down indicator is ended whichever request failed.
        mSwipe.finishRefresh();
        // Load-more is only finished for pages after the first, which come from onLoadMore. A
        // failed later page is asked for again on the next pull.
        if (pageIndex > 1) {
            mSwipe.finishLoadMore();
            pageIndex--;
        }
    }

    @Override
    public void refreshList(JsonObject object) {
    }

    @Override
    public void refreshRecommendList(JsonObject object) {
    }
    @Override
    public void refreshListV3(JsonObject object) {

        Log.d("refreshListV3", "refreshListV3: " + gson.toJson(object));

        // Both indicators end before parsing, so an empty or failed reply cannot leave a spinner
        // running.
        mSwipe.finishRefresh();
        if (pageIndex > 1) mSwipe.finishLoadMore();
        List<ListV3Item.ArticleListBean> list = new ArrayList<>();
        // A null reply, or one with no list, shows the empty state and clears the adapter on page
        // 1. On every page it shows a short toast. list is still empty at this point, so only the
        // page test decides.
        if (null == object || object.get("list") == null) {
            if (pageIndex == 1 && list.size() == 0) {
                lv_no_content.setVisibility(View.VISIBLE);
                commonStyleAdapter.setData(new ArrayList<>());
            }
            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        List<ListV3Item.ArticleListBean> articleModelList = gson.fromJson(object.get("list"), new TypeToken<List<ListV3Item.ArticleListBean>>() {
        }.getType());

        if (null != articleModelList && articleModelList.size() > 0) {
            // Counts raw server rows, before hidden ones are dropped, and restarts on page 1. For
            // example, two full pages give 20, and onLoadMore at page 2 then checks 20 < 20, which
            // is false, so page 3 is requested.
            rowsLoaded = (pageIndex == 1 ? 0 : rowsLoaded) + articleModelList.size();
            lv_no_content.setVisibility(View.GONE);
            for (int i = 0; i < articleModelList.size(); i++) {
                // Rows whose article id appears among the stored hide entries are left out of what
                // the adapter shows.
                if (!SPUtil.getArticle(mContext, "hide").contains(articleModelList.get(i).getArticle_id() + ""))
                    list.add(articleModelList.get(i));
            }

            // Page 1 replaces the adapter contents. Later pages are appended.
            if (pageIndex == 1) {
                commonStyleAdapter.setData(list);
            } else {
                commonStyleAdapter.addData(list);
            }
        } else if (pageIndex == 1 && list.size() == 0) {
            lv_no_content.setVisibility(View.VISIBLE);
            commonStyleAdapter.setData(new ArrayList<>());
        }

    }

    public void clickItemInternal(ListV3Item.ArticleListBean article) {

        ActivityUtil.getInstance().goNativeArticle(mContext, article);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideArticle(UnLikeEvent event) {
        final String tmToken = TMSharedPUtil.getTMToken(mContext);
        // Only events for this activity's channel type id lead to a server call.
        if (mTypeId == event.getChannel_id()){
            mPresenter.hideArticle(tmToken, event.getArticleId(), event.getReason());
            Log.i("TAG", "hideArticle: "+event.getArticleId()+":"+event.getReason());
        }

    }
    @Override
    public void hideArticle(JsonObject jsonObject, String articleId){
        // Stored as hidden, then the list keeps only the rows whose id is not hidden.
        SPUtil.putArtivle(mContext, articleId, "hide");
        List<ListV3Item.ArticleListBean> list = new ArrayList<>();
        // Every current row is checked against the updated hide entries, not just the new id.
        for (ListV3Item.ArticleListBean item : commonStyleAdapter.getData()) {
            if (!SPUtil.getArticle(mContext, "hide").contains(item.getArticle_id() + "")) list.add(item);
        }
        commonStyleAdapter.setData(list);
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds all rows on return, so views pick up any state that changed while the activity
        // was away.
        commonStyleAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickItem(ListV3Item.ArticleListBean article) {

        clickItemInternal(article);
    }

    @Override
    public void noLikeItem(ListV3Item.ArticleListBean article) {
        // The dialog is given the article id and this channel's type id.
        ShieldDialogNotice shieldDialog = new ShieldDialogNotice(mContext, article.getArticle_id(),mTypeId);
        shieldDialog.show();
    }

    @Override
    public void shareItem(ListV3Item.ArticleListBean article) {

    }
}
