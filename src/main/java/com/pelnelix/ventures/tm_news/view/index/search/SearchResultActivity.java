/*
 * Shows paged article search results for a keyword and lets the user search again, page through
 * results and dismiss articles. onCreate registers with EventBus, attaches the presenter, wires
 * the views and then loads page 1 for the "key" intent extra. getArticleList is the single fetch
 * path: it reads the shared pageIndex and key fields, and its callback either replaces or appends
 * adapter data depending on whether pageIndex is 1. Refresh, search and load-more only change
 * pageIndex and key before calling it. Video players in list rows are released when rows scroll
 * away and when the activity pauses.
 */
package com.pelnelix.ventures.tm_news.view.index.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListAdapter;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.news.TypeBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListContract;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListPresenter;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultActivity extends NewsBaseActivity implements ItemListener.JsonObject, NewsListContract.View {
    private View firstView, lastView;
    private static final int CHANNEL_MODE_CHECK = 0;
    private static final int CHANNEL_MODE_EDIT = 1;
    private List<TypeBean.ListBean> mMyChannelList = new ArrayList<>();
    private List<TypeBean.ListBean> mMoreChannelList = new ArrayList<>();
    private int mEditMode, channel_id;
    private NewsListAdapter listAdapter;
    private RecyclerView lvMoreChannelManageRv;
    private String key;
    private EditText editSearch;
    private TextView searchCancelTv;
    private NewsModelImpl mNewsModel;
    private NewsListContract.Presenter mPresenter;
    private ImageView news_search_iv;
    /**
     * pageIndex is 1-based: the value 1 means a fresh result set that replaces the adapter data,
     * and any higher value appends to it; pageSize is sent as the page length on every request.
     */
    private int pageIndex = 1, pageSize = 10;
    private Gson gson;
    private SmartRefreshLayout mSwipe;
    private Disposable mDisposable;
    private RelativeLayout lv_no_content;
    private RecyclerView mNewsListRv;
    /**
     * Total result count reported by the server, read only from non-empty responses; onLoadMore
     * compares the adapter's item count against it to decide whether another page exists.
     */
    private int totalSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search_result);
        gson = new Gson();
        mNewsModel = NewsModelImpl.getInstance(this);
        // Registered here and unregistered in onDestroy, so hideArticle(UnLikeEvent) receives
        // events for the whole activity lifetime.
        EventBus.getDefault().register(this);
        initPresenter();
        initView();
        // initData must run after initView because it writes into editSearch and triggers a fetch
        // whose callback uses mSwipe, listAdapter and lv_no_content.
        initData();
    }

    private void initData() {
        key = getIntent().getStringExtra("key");
        editSearch.setText(key);
        // Expects the launching intent to carry a "key" string extra; the cursor is placed after
        // the last character of the prefilled text.
        editSearch.setSelection(key.length());
        getArticleList(key);
    }

    private void getArticleList(String key) {
        // Every request carries the current pageIndex and pageSize of 10, so the caller must set
        // pageIndex before calling.
        mNewsModel.getIndexAndSearchV3(this.pageIndex, pageSize, "1", key, "1,2,3,4,5,6", new RxNewsBaseCallBack<JsonObject>(this) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject jsonObject) {
                mSwipe.finishRefresh();
                // pageIndex starts at 1 and is only reset to 1 or incremented, so both the refresh
                // and the load-more indicators are finished on every response.
                if (pageIndex > 0)
                    mSwipe.finishLoadMore();
                listAdapter.setType("article");
                if (jsonObject != null && jsonObject.get("list") != null) {
                    List<ListV3Item> list = gson.fromJson(jsonObject.get("list"), new TypeToken<List<ListV3Item>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        // totalSize is only updated when the page has items, so an empty page
                        // keeps the previous total.
                        totalSize = jsonObject.get("total").getAsInt();
                        lv_no_content.setVisibility(View.GONE);
                        mNewsListRv.setAdapter(listAdapter);
                        List<ListV3Item> shownList = new ArrayList<>();
                        for (int j = 0; j < list.size(); j++) {
                            // Items whose article id appears in the stored "hide" record are
                            // dropped before display, so a page may show fewer than pageSize rows.
                            if (!SPUtil.getArticle(mContext, "hide").contains(list.get(j).getArticle_id() + "")) {
                                shownList.add(list.get(j));
                            }
                        }
                        // Example: a first search fills the list with up to 10 items, and a later
                        // load-more with pageIndex 2 appends its filtered items after them.
                        if (pageIndex == 1) {
                            listAdapter.setData(shownList);
                        } else {
                            listAdapter.addData(shownList);
                        }
                    } else {
                        // An empty page beyond the first leaves the list as it is; only an empty
                        // first page clears it and shows the no-content view.
                        if (pageIndex == 1) {
                            list = new ArrayList<>();
                            listAdapter.setData(list);
                            lv_no_content.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A missing body or missing "list" field shows the toast on any page, but only
                    // page 1 also clears the list.
                    Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                    if (pageIndex == 1) {
                        listAdapter.setData(new ArrayList());
                        lv_no_content.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initPresenter() {
        mPresenter = new NewsListPresenter(mContext);
        mPresenter.attachView(this);
    }

    private void initView() {
        news_search_iv = findViewById(R.id.news_iv_search);
        editSearch = findViewById(R.id.editSearch);
        mSwipe = findViewById(R.id.refreshLayout);
        mSwipe.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with totalSize 23, after three pages the adapter holds 23 items, so the
                // indicator is closed without a request; otherwise the next page is fetched with
                // the current key.
                if (listAdapter.getItemCount() == totalSize) {
                    mSwipe.finishLoadMore();
                } else {
                    pageIndex++;
                    getArticleList(key);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull to refresh reloads page 1 with the key from the launching intent, not the
                // text currently in the search box.
                pageIndex = 1;
                initData();
            }
        });
        mNewsListRv = findViewById(R.id.lv_video_list_recycleview);
        mNewsListRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter receives this activity as its ItemListener.JsonObject handler and a
        // DefaultStyle listener whose only active callback opens the dislike dialog with the
        // article id and channel_id.
        listAdapter = new NewsListAdapter(mContext, this, new ItemListener.DefaultStyle() {
            @Override
            public void clickItem(ListV3Item.ArticleListBean item) {

            }

            @Override
            public void shareItem(ListV3Item.ArticleListBean item) {

            }

            @Override
            public void noLikeItem(ListV3Item.ArticleListBean item) {
                new ShieldDialogNotice(mContext, item.getArticle_id(), channel_id).show();
            }
        });

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.bg_divider_gray1));
        mNewsListRv.addItemDecoration(dividerItemDecoration);

        // Item changes are declared not to resize the RecyclerView, and nested scrolling is turned
        // off so the refresh layout handles pull gestures.
        mNewsListRv.setHasFixedSize(true);
        mNewsListRv.setNestedScrollingEnabled(false);
        mNewsListRv.setAdapter(listAdapter);
        searchCancelTv = findViewById(R.id.searchCancelTv);
        searchCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v); finish();
            }
        });

        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting on ACTION_UP only makes one Enter press start one search, since the key
                // down also reaches this listener; returning false leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!TextUtils.isEmpty(editSearch.getText())) {
                        SPUtil.putKey(mContext, editSearch.getText().toString());
                        // A search from the keyboard starts again at page index 1, saves the
                        // typed text through SPUtil.putKey and makes it the key later pages use.
                        pageIndex = 1;
                        getArticleList(key = editSearch.getText().toString());
                    }
                    return false;
                }
                return false;
            }
        });
        news_search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                if (!TextUtils.isEmpty(editSearch.getText())) {
                    SPUtil.putKey(mContext, editSearch.getText().toString());
                    // The search icon follows the same rule as the Enter key: non-empty text is
                    // saved and the page index is reset to 1.
                    pageIndex = 1;
                    getArticleList(key = editSearch.getText().toString());
                }
            }
        });
        lv_no_content = findViewById(R.id.lv_no_content);
        lv_no_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                lv_no_content.setVisibility(View.GONE);
                // Hiding the empty view and calling autoRefresh runs onRefresh, which reloads page
                // 1 through initData.
                mSwipe.autoRefresh();
            }
        });
        initRelease();
    }

    // Releases video players of items that scroll out of view
    private void initRelease() {
        mNewsListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                int lastVisibleItem, firstVisibleItem, visibleItemCount;
                if (manager instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                    firstVisibleItem = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                    visibleItemCount = ((LinearLayoutManager) manager).getChildCount();
                } else {
                    return;
                }

                // _firstItemPosition starts at -1, so the first scroll always takes this branch,
                // records the visible range and passes a null view, which GCView ignores. Later,
                // when the first visible position moves forward the row that was first is
                // released; when the last visible position moves back the row that was last is
                // released. Example: range 0..3 scrolled to 1..4 releases the player in the old
                // row 0.
                if (_firstItemPosition < firstVisibleItem) {

                    _firstItemPosition = firstVisibleItem;
                    _lastItemPosition = lastVisibleItem;
                    GCView(firstView);
                    firstView = recyclerView.getChildAt(0);
                    lastView = recyclerView.getChildAt(visibleItemCount - 1);


                } else if (_lastItemPosition > lastVisibleItem) {
                    _firstItemPosition = firstVisibleItem;
                    _lastItemPosition = lastVisibleItem;
                    GCView(lastView);
                    firstView = recyclerView.getChildAt(0);
                    lastView = recyclerView.getChildAt(visibleItemCount - 1);
                }

            }

            // Visible range seen on the previous scroll, kept by this listener instance between
            // calls.
            private int _lastItemPosition;
            private int _firstItemPosition = -1;

            // Releases the video player only if the given row contains one; rows without a
            // news_video_player view are left untouched.
            public void GCView(View view) {
                if (view == null) {
                    return;
                }
                if (view.findViewById(R.id.news_video_player)!=null) {
                    StandardGSYVideoPlayer videoPlayer = view.findViewById(R.id.news_video_player);
                    videoPlayer.release();
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v); super.onClick(v);
        // Only the back icon is handled here; other clicks go to the base class first.
        if (v.getId() == R.id.lv_back_iv) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void clickItem(ListV3Item item) {
        // Opens the tapped result as a native article screen.
        ActivityUtil.getInstance().goNativeArticle(mContext, item);

    }

    @Override
    public void shareItem(ListV3Item item) {

    }

    @Override
    public void noLikeItem(ListV3Item item) {
        // Opens the dislike dialog for the tapped article, using channel_id as the channel.
        new ShieldDialogNotice(mContext, item.getArticle_id(), channel_id).show();

    }

    /**
     * Runs on the main thread, reads the stored token and forwards the article id and reason to
     * the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideArticle(UnLikeEvent unLikeEvent) {
        String tmToken = TMSharedPUtil.getTMToken(mContext);
        mPresenter.hideArticle(tmToken, unLikeEvent.getArticleId(), unLikeEvent.getReason());
        Log.i("TAG", "hideArticle: " + unLikeEvent.getArticleId() + ":" + unLikeEvent.getReason());

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only rows that are currently laid out return a view from findViewByPosition, so
        // off-screen video items are skipped here.
        for (int i = 0; i < listAdapter.getData().size(); i++) {
            // Article mode 2 is a video item
            if (listAdapter.getData().get(i).getArticle_mode() == 2) {
                if (mNewsListRv.getLayoutManager().findViewByPosition(i) != null && mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player)!=null) {
                    StandardGSYVideoPlayer videoPlayer = mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player);
                    videoPlayer.release();
                }
            }
        }
    }

    /**
     * The presenter's list callbacks are left empty in this screen; search results arrive through
     * the getArticleList callback instead.
     */
    @Override
    public void stopRefresh() {

    }

    @Override
    public void refreshList(JsonObject data) {

    }

    @Override
    public void refreshListV3(JsonObject data) {

    }

    @Override
    public void refreshRecommendList(JsonObject jso) {

    }

    @Override
    public void LiveOne(JsonObject jo) {

    }

    @Override
    public void hideArticle(JsonObject data, String msg) {
        // Logs the server reply for a hidden article and confirms the marking with a toast.
        Log.i("TAG", "hideArticle: " + gson.toJson(data));
        Toast.makeText(mContext, "标记成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void goMore(int topId, ListV3Item item, int one, int two, int three) {

    }
}
