/*
 * Shows a paged list of articles for one channel, whose id and title come from the launching
 * intent, with pull-to-refresh and pull-to-load-more. Each load asks the presenter for a page, and
 * refreshListV3 turns the returned JSON "list" into rows, dropping article ids stored as hidden in
 * SPUtil, then replaces or extends the adapter. Page 1 is first requested from onResume, after
 * onCreate has built the presenter and views, and again on every resume or refresh. A scroll
 * listener releases video players in rows that leave the screen. An UnLikeEvent for this channel
 * starts a hide request, and hideArticle(JsonObject, String) stores the id and rebuilds the
 * adapter without it.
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
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.DefaultStyleAdapter;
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

/**
 * 通用样式列表
 */
public class DefaultStyleMoreListActivity extends NewsBaseActivity implements ItemListener.DefaultStyle, NewsListContract.View {

    private FragmentActivity mContext;
    private NewsListContract.Presenter mPresenter;
    private SmartRefreshLayout mSwipe;
    private RecyclerView rvDefaultStyle;
    /**
     * Stays 0 until initData sets it to 1; onLoadMore raises it before each request, and
     * stopRefresh lowers it when a later page fails, so it always names the page the next response
     * belongs to.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    // Rows the server sent for the pages loaded so far, hidden ones included.
    private int rowsLoaded;

    /**
     * Starts at -1 so the first scroll, with first visible position 0, enters the first branch (-1
     * < 0) and records the edge views; GCView ignores the null firstView at that point.
     */
    private int _firstItemPosition = -1;
    private int _lastItemPosition;
    private View firstView; // 滑动列表中第一个View
    private View lastView; // 滑动列表中最后一个view

    private RelativeLayout lv_no_content;
    /**
     * Read from the "type_id" extra in initData, defaulting to -1; it is sent as the channel in
     * requests, passed to the shield dialog and matched against UnLikeEvent channel ids.
     */
    private int mTypeId;
    private DefaultStyleAdapter defaultStyleAdapter;
    private NewsModelImpl newsModel;

    private Gson gson = new Gson();
    private String isIndex;
    private int thumbnail_style = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_style_more_news);

        mContext = this;
        initPresenter();
        initView();
        // Needed for the @Subscribe handler at the end of the class; it runs after initPresenter
        // because that handler calls mPresenter, and onDestroy unregisters it.
        EventBus.getDefault().register(this);
        newsModel = NewsModelImpl.getInstance(mContext);
    }

    private void initPresenter() {
        mPresenter = new NewsListPresenter(mContext);
        mPresenter.attachView(this);
    }

    private void initView() {
        // The title is replaced only when the extra is non-empty; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type_name"))) {
            TextView tv_name_title = findViewById(R.id.tv_name_title);
            tv_name_title.setText(getIntent().getStringExtra("type_name"));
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
                // A short page means the server has no more data. With pageSize 10 on page 1 and 7
                // rows, 7 < 10 so no request is sent. With 10 rows, 10 < 10 is false, so page 2
                // is requested.
                if (rowsLoaded < pageSize * pageIndex) {
                    //数据不足一页，不触发上拉加载更多
                    mSwipe.finishLoadMore();
                    return;
                }
                // Raised before the request so refreshListV3 sees pageIndex > 1 and appends rather
                // than replaces.
                pageIndex++;
                mPresenter.getTypeArticleListV3(mTypeId + "", pageIndex, pageSize, "2", "1,2,3,4,5,6");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads page 1, which resets pageIndex and rowsLoaded and replaces the adapter
                // contents.
                initData();
            }
        });
        rvDefaultStyle = findViewById(R.id.matrix_more_list_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvDefaultStyle.setLayoutManager(layoutManager);
        defaultStyleAdapter = new DefaultStyleAdapter(mContext,thumbnail_style, this);
        rvDefaultStyle.setHasFixedSize(true);
        rvDefaultStyle.setNestedScrollingEnabled(false);
        rvDefaultStyle.setAdapter(defaultStyleAdapter);

        lv_no_content = findViewById(R.id.lv_no_content);
        lv_no_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // Tapping the placeholder only hides it; no reload is started.
                lv_no_content.setVisibility(View.GONE);
            }
        });

        initRelease();
    }

    private void onClickArticle(ListV3Item.ArticleListBean articleList) {
        ActivityUtil.getInstance().goNativeArticle(mContext, articleList);
    }

    private void initRelease() {
        rvDefaultStyle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // 最后一个可见的ITEM
                    int lastItemPosition = linearManager.findLastVisibleItemPosition();
                    // 第一个可见的ITEM
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    // 当前页面最后一个Item的顺序
                    int lastItem = linearManager.getChildCount() - 1;
                    // 判断是否滑动的是同一页面
                    if (_firstItemPosition < firstItemPosition) {
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(firstView);
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(lastItem);
                    } else if (_lastItemPosition > lastItemPosition) {
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(lastView);
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(lastItem);
                    }
                }
            }

            // 释放滑出屏幕的视频播放器
            public void GCView(View view) {
                if (view != null && view.findViewById(R.id.news_video_player) != null) {
                    StandardGSYVideoPlayer video = view.findViewById(R.id.news_video_player);
                    video.release();
                }
            }
        });
    }

    private void initData() {
        // Re-read on every load; with no extra the request still goes out with channel "-1".
        mTypeId = getIntent().getIntExtra("type_id", -1);
        Log.i("mTypeId",mTypeId +"");
        pageIndex = 1;
        mPresenter.getTypeArticleListV3(mTypeId + "", pageIndex, pageSize, "2", "1,2,3,4,5,6");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.lv_no_show_iv) {

        } else {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads page 1, so paging restarts and rows hidden meanwhile
        // disappear.
        initData();
        defaultStyleAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefresh() {
        mSwipe.finishRefresh();
        // A failed later page is asked for again on the next pull.
        if (pageIndex > 1) {
            mSwipe.finishLoadMore();
            pageIndex--;
        }
    }

    @Override
    public void refreshRecommendList(JsonObject object) {
    }

    @Override
    public void refreshListV3(JsonObject object) {
        Log.d("refreshListV3", "refreshListV3: " + gson.toJson(object));
        mSwipe.finishRefresh();
        // Only later pages come from load-more, so only they end the load-more spinner.
        if (pageIndex > 1) {
            mSwipe.finishLoadMore();
        }
        List<ListV3Item.ArticleListBean> list = new ArrayList<>();
        if (object != null && object.get("list") != null) {
            List<ListV3Item.ArticleListBean> lists = gson.fromJson(object.get("list"), new TypeToken<List<ListV3Item.ArticleListBean>>() {
            }.getType());

            if (lists != null && lists.size() > 0) {
                // Counts raw server rows before hidden ones are filtered, so a page of 10 with 2
                // hidden still counts 10 and onLoadMore keeps paging; page 1 restarts the count
                // from 0.
                rowsLoaded = (pageIndex == 1 ? 0 : rowsLoaded) + lists.size();
                lv_no_content.setVisibility(View.GONE);
                for(int i=0;i<lists.size();i++){
                    // Rows whose id appears in the stored "hide" record are left out of what the
                    // adapter receives.
                    if(!SPUtil.getArticle(mContext,"hide").contains(lists.get(i).getArticle_id()+"")){
                        list.add(lists.get(i));
                    }
                }

                // If every row of page 1 is hidden, the adapter is emptied but the placeholder
                // stays gone because it was hidden above.
                if (pageIndex == 1) {
                    defaultStyleAdapter.setData(list);
                } else {
                    defaultStyleAdapter.addData(list);
                }
            }else {
                // An empty later page leaves the rows and rowsLoaded unchanged, so after 20 rows
                // and an empty page 3, 20 < 30 stops further load-more requests.
                if(pageIndex==1&&list.size()==0){
                    lv_no_content.setVisibility(View.VISIBLE);
                    defaultStyleAdapter.setData(new ArrayList<>());
                }
            }
        }else {
            // A null response or one without "list" empties page 1 and shows the placeholder; the
            // toast appears for any page.
            if(pageIndex==1&&list.size()==0){
                lv_no_content.setVisibility(View.VISIBLE);
                defaultStyleAdapter.setData(new ArrayList<>());
            }
            Toast.makeText(mContext,"暂无数据",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refreshList(JsonObject response) {

    }

    @Override
    public void clickItem(ListV3Item.ArticleListBean item) {
        onClickArticle(item);
    }

    @Override
    public void noLikeItem(ListV3Item.ArticleListBean item) {
        // The dialog receives the article id and this channel id, which is what the UnLikeEvent
        // handler below compares against.
        ShieldDialogNotice shieldDialog=new ShieldDialogNotice(mContext,item.getArticle_id(),mTypeId);
        shieldDialog.show();
    }

    @Override
    public void shareItem(ListV3Item.ArticleListBean item) {

    }

    @Override
    public void LiveOne(JsonObject data) {
        Log.i("LiveOne", "initDetail: " + gson.toJson(data));
    }

    @Override
    public void hideArticle(JsonObject response, String articleId) {
        // Stored first so the filtering loop below drops this id along with all earlier hidden
        // ones.
        SPUtil.putArtivle(mContext,articleId,"hide");
        for(int i=0;i<defaultStyleAdapter.getData().size();i++){
            // 视频类文章需先释放播放器
            if(defaultStyleAdapter.getData().get(i).getArticle_mode()==2){
                if (rvDefaultStyle.getLayoutManager().findViewByPosition(i)!=null) {
                    if(rvDefaultStyle.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player)!=null){
                        StandardGSYVideoPlayer video=rvDefaultStyle.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player);
                        video.release();
                    }
                }
            }
        }

        // The adapter is rebuilt from every non-hidden row rather than removing a single position,
        // so any stored hidden id is dropped at once.
        List<ListV3Item.ArticleListBean> list = new ArrayList<>();
        for(int i=0;i<defaultStyleAdapter.getData().size();i++){
            if(!SPUtil.getArticle(mContext,"hide").contains(defaultStyleAdapter.getData().get(i).getArticle_id()+"")){
                list.add(defaultStyleAdapter.getData().get(i));
            }
        }
        defaultStyleAdapter.setData(list);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideArticle(UnLikeEvent unLikeEvent) {
        String token = TMSharedPUtil.getTMToken(mContext);
        // Events for other channels are ignored; the user token from TMSharedPUtil goes with the
        // article id and reason to the presenter.
        if (mTypeId == unLikeEvent.getChannel_id()) {
            mPresenter.hideArticle(token, unLikeEvent.getArticleId(), unLikeEvent.getReason());
            Log.i("TAG", "hideArticle: " + unLikeEvent.getArticleId() + ":" + unLikeEvent.getReason());
        }
    }
}
