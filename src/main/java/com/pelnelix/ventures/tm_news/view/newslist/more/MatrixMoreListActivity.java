/*
 * Shows a pageable grid of articles for one type id passed in the launching Intent, with
 * pull-to-refresh and load-more. onCreate reads the layout extras in initPresenter, then builds
 * the grid in initView, which ends by calling autoRefresh; that runs onRefresh, and initData asks
 * the presenter for page 1. The presenter answers through refreshListV3 on success or stopRefresh
 * on failure, and pageIndex is shared by these callbacks to choose between replacing and appending
 * rows. A scroll listener releases video players in rows that leave the screen, and EventBus
 * delivers dislike events from register in onCreate until unregister in onDestroy.
 */
package com.pelnelix.ventures.tm_news.view.newslist.more;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.MatrixAdapter;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListContract;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListPresenter;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更多数据
 */
public class MatrixMoreListActivity extends NewsBaseActivity implements ItemListener.JsonObject, NewsListContract.View {

    /**
     * 1-based page number of the last page requested; reset to 1 on refresh, raised by load-more
     * and lowered again by stopRefresh.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private SmartRefreshLayout mSwipe;

    /**
     * Read from the "type_id" extra on every refresh, -1 when absent, and sent to the presenter as
     * a string.
     */
    private int mTypeId;

    private NewsListContract.Presenter mPresenter;
    private NewsModelImpl newsModel;
    private MatrixAdapter matrixAdapter;

    private RelativeLayout lv_no_content;

    private Gson gson = new Gson();

    /**
     * Last visible adapter position seen by the scroll listener, compared with the new one to
     * detect upward scrolling.
     */
    private int _lastItemPosition;

    //当前RecyclerView显示的第一个Item的下标
    private int _firstItemPosition = -1;
    /**
     * Child views recorded at the previous scroll step, so the one scrolled away from can have its
     * video player released.
     */
    private View firstView;
    private View lastView;
    private int channel_id;
    /**
     * Grid and thumbnail settings from the launching Intent; each falls back to 1, and size
     * becomes the grid's span count.
     */
    private int ratio = 1;
    private int size = 1;
    private int thumbnail_style = 1;

    private RecyclerView rvMatrix;
    private FragmentActivity mContext;

    private ListV3Item listV3Item = new ListV3Item();

    private String isIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_more_news_list);

        mContext = this;
        // Must run before initView, which reads ratio, size and thumbnail_style and whose
        // autoRefresh needs mPresenter to exist.
        initPresenter();
        initView();

        EventBus.getDefault().register(this);
        newsModel = NewsModelImpl.getInstance(mContext);

    }

    private void initPresenter() {
        mPresenter = new NewsListPresenter(mContext);
        mPresenter.attachView(this);

        ratio = getIntent().getIntExtra("ratio", 1);
        size = getIntent().getIntExtra("size", 1);
        thumbnail_style = getIntent().getIntExtra("thumbnail_style", 1);

        String data = getIntent().getStringExtra("data");
        listV3Item = GsonUtil.gson.fromJson(data, new TypeToken<ListV3Item>() {
        }.getType());

    }

    private void initView() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type_name"))) {
            TextView tvNameTitle = findViewById(R.id.tv_name_title);
            tvNameTitle.setText(getIntent().getStringExtra("type_name"));
        }
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                finish();
            }
        });

        mSwipe = findViewById(R.id.refreshLayout);
        mSwipe.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // A page shorter than pageSize means the end was reached: with pageSize 10 and
                // pageIndex 2, 17 items gives 17 < 20, so loading just stops, while 20 items moves
                // to page 3.
                if (matrixAdapter.getItemCount() < (pageSize * pageIndex)) {
                    mSwipe.finishLoadMore();
                } else {
                    pageIndex++;
                    mPresenter.getTypeArticleListV3(mTypeId + "", pageIndex, pageSize, "2", "1,2,3,4,5,6");
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });

        rvMatrix = findViewById(R.id.matrix_more_list_rv);

        // With the default size of 1 the grid has a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, size);
        rvMatrix.setLayoutManager(layoutManager);

        // Only article taps are acted on from the adapter; its dislike and share callbacks do
        // nothing here.
        matrixAdapter = new MatrixAdapter(mContext, ratio, thumbnail_style, new ItemListener.DefaultStyle() {
            @Override
            public void clickItem(ListV3Item.ArticleListBean article) {
                onClickArticle(article);
            }

            @Override
            public void noLikeItem(ListV3Item.ArticleListBean article) {

            }

            @Override
            public void shareItem(ListV3Item.ArticleListBean article) {

            }
        });

        rvMatrix.setHasFixedSize(true);
        rvMatrix.setNestedScrollingEnabled(false);
        rvMatrix.setAdapter(matrixAdapter);

        lv_no_content = findViewById(R.id.lv_no_content);
        lv_no_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // Tapping the empty-state view only hides it; it does not reload.
                lv_no_content.setVisibility(View.GONE);
            }
        });

        initRelease();

        //网络请求出数据
        //同步刷新一下状态
        mSwipe.autoRefresh();
    }

    private void onClickArticle(ListV3Item.ArticleListBean item) {
        ActivityUtil.getInstance().goNativeArticle(mContext, item);
    }

    private void initData() {
        mTypeId = getIntent().getIntExtra("type_id", -1);
        Log.i("mTypeId", mTypeId + "");
        // Resetting to 1 makes refreshListV3 replace the adapter's rows instead of appending to
        // them.
        pageIndex = 1;
        mPresenter.getTypeArticleListV3(mTypeId + "", pageIndex, pageSize, "2", "1,2,3,4,5,6");
    }

    private void initRelease() {
        rvMatrix.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so this branch covers the grid
                // built in initView.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    // _firstItemPosition starts at -1, so the first scroll always takes this
                    // branch; firstView is still null then and nothing is released.
                    if (_firstItemPosition < firstItemPosition) { //向下滑动
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        // For example, when the first visible position moves from 0 to 2, the view
                        // recorded at position 0 has its player released before new edge views are
                        // recorded.
                        GCView(firstView); // 释放上一个视图
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(visibleItemCount - 1);

                    } else if (_lastItemPosition > lastItemPosition) { //向上滑动
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(lastView); // 释放上一个视图
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(visibleItemCount - 1);
                    }
                }

            }

            public void GCView(View view) {
                // Only rows whose layout contains news_video_player hold a player; other rows are
                // left alone.
                if (view != null) {
                    if (view.findViewById(R.id.news_video_player) != null) {
                        ((StandardGSYVideoPlayer) view.findViewById(R.id.news_video_player)).release();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        if (v.getId() == R.id.lv_no_show_iv) {
        }
    }

    @Override
    public void LiveOne(JsonObject jsonObject) {
        // Callback of the item listener interface; it only logs the received object.
        Log.i("LiveOne", "initDetail: " + gson.toJson(jsonObject));
    }

    @Override
    public void stopRefresh() {
        mSwipe.finishRefresh();
        // Load-more is finished only for pages after the first, because page 1 is always loaded by
        // a refresh. A failed later page is asked for again on the next pull.
        if (pageIndex > 1) {
            mSwipe.finishLoadMore();
            // For example, a failed page 3 drops pageIndex to 2; with 20 items loaded, 20 is not
            // below 2 * 10, so the next pull asks for page 3 again.
            pageIndex--;
        }
    }

    @Override
    public void refreshListV3(JsonObject jsonObject) {
        Log.d("refreshListV3", "refreshListV3: " + gson.toJson(jsonObject));
        // Both indicators are stopped on every response; load-more only when the response belongs
        // to a later page.
        mSwipe.finishRefresh();
        if (pageIndex > 1) {
            mSwipe.finishLoadMore();
        }
        List<ListV3Item.ArticleListBean> list = new ArrayList<>();
        if (jsonObject != null && jsonObject.get("list") != null) {
            // Parses the "list" array into article beans; its rows then replace the adapter
            // contents on page 1 or are appended on later pages.
            List<ListV3Item.ArticleListBean> articles = gson.fromJson(jsonObject.get("list"), new TypeToken<List<ListV3Item.ArticleListBean>>() {
            }.getType());
            if (articles != null && articles.size() > 0) {
                for (int i = 0; i < articles.size(); i++) {
                    list.add(articles.get(i));
                }
                if (pageIndex == 1) {
                    matrixAdapter.setData(list);
                } else {
                    matrixAdapter.addData(list);
                }
            } else if (pageIndex == 1 && list.size() == 0) {
                //说明没有数据
                lv_no_content.setVisibility(View.VISIBLE);
                matrixAdapter.setData(new ArrayList<ListV3Item.ArticleListBean>());

            }
        } else {
            //没有数据的时候
            if (pageIndex == 1 && list.size() == 0) {
                //说明没有数据
                lv_no_content.setVisibility(View.VISIBLE);
                matrixAdapter.setData(new ArrayList<ListV3Item.ArticleListBean>());

            }
            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void goMore(int moreStyle, ListV3Item item, int ratio, int size, int thumbnail_style) {

    }

    @Override
    public void refreshList(JsonObject jsonObject) {

    }

    @Override
    public void refreshRecommendList(JsonObject jsonObject) {

    }

    @Override
    public void hideArticle(JsonObject jsonObject, String articleId) {

    }

    /**
     * Item-listener callbacks taking the whole ListV3Item: a click opens the native article, and a
     * dislike opens the shield dialog for its article id and channel_id.
     */
    @Override
    public void clickItem(ListV3Item item) {
        ActivityUtil.getInstance().goNativeArticle(mContext, item);
    }

    @Override
    public void noLikeItem(ListV3Item item) {
        new ShieldDialogNotice(mContext, item.getArticle_id(), channel_id).show();
    }

    @Override
    public void shareItem(ListV3Item item) {

    }

    /**
     * Runs on the main thread; events for another channel id are ignored, and matching ones send
     * the user token, article id and reason to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideArticle(UnLikeEvent unLikeEvent) {
        String tmToken = TMSharedPUtil.getTMToken(mContext);
        if (channel_id == unLikeEvent.getChannel_id()) {
            mPresenter.hideArticle(tmToken, unLikeEvent.getArticleId(), unLikeEvent.getReason());
            Log.i("TAG", "hideArticle: " + unLikeEvent.getArticleId() + ":" + unLikeEvent.getReason());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every visible row on return to the screen; matrixAdapter is always built by then
        // because onCreate runs initView.
        matrixAdapter.notifyDataSetChanged();
    }
}
