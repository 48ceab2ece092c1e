/*
 * Shows a full-screen, vertically paged video feed in which each page is one article, and keeps
 * the current page's star, like and comment counts in sync with the server. The feed is seeded
 * from a list passed in the intent, or fetched by type_id when that list is empty, and further
 * pages are appended through the refresh layout's load-more callback. When a page is selected,
 * itemIndex and mArticleId move to it, and the star check, like count, detail and comment count
 * are fetched again. Each result is written into the item view found at itemIndex. EventBus
 * subscribers handle comment input, star, shield and hide events; they and the login listener are
 * registered in onCreate and unregistered in onDestroy.
 */
package com.pelnelix.ventures.tm_news.view.detail.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.video.VideoVerticalSlideAdapter;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.HideVerticalVideoTitle;
import com.pelnelix.ventures.tm_news.event.InputEvent;
import com.pelnelix.ventures.tm_news.event.ShieldEvent;
import com.pelnelix.ventures.tm_news.event.StarEvent;
import com.pelnelix.ventures.tm_news.event.StarLocalEvent;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.view.detail.BaseDetailActivity;
import com.pelnelix.ventures.tm_news.widget.DialogVerticalSlideComment;
import com.pelnelix.ventures.tm_news.widget.Love;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;
import com.pelnelix.ventures.tm_news.widget.TextInputDialogFragment;
import com.pelnelix.ventures.tm_news.widget.video.TMPLayer;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.pelnelix.ventures.tools.TMStatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's item callback target and as a login listener, so that star state is
 * re-queried whenever the login state changes.
 */
public class VideoVerticalSlideActivity extends BaseDetailActivity implements VideoVerticalSlideAdapter.DyCommentItemClick, TMLoginManager.OnLoginListener {

    private SmartRefreshLayout mRefreshLayout;
    private ViewPagerLayoutManager layoutManager;
    private RecyclerView recycler_vertical;
    private VideoVerticalSlideAdapter verticalSlideAdapter;
    private int indexVideoId;
    /**
     * Start position taken from the intent. gotoPosition turns a negative value into 0, and
     * onInitComplete plays the page at this index.
     */
    private int videoIndex = -1;
    /**
     * Static, so its value is shared by every instance of this activity. A value of -1 means the
     * current article is not starred. It is set by checkIsStar and by a successful addStar, and
     * deleteStar sends it back to the server.
     */
    public static int mStarId = -1;
    private ImageView image_back;
    private NewsModelImpl newsModel;
    private List<ListV3Item> videoItems;
    private int mArticleId;
    private List<ListV3Item> videoItemList = new ArrayList<>();
    private Context mContext;
    private int matrixId;
    /**
     * Acts as an in-flight gate for star toggling: 0 means no star request is pending. It is set
     * when a toggle starts and reset to 0 in every onNext, onError and onCancel of addStar and
     * deleteStar.
     */
    private long clickStarTime;
    private List<JsonObject> listFirstComment = new ArrayList<>();
    private boolean is_two_type;
    private boolean isItemBottomTextClick = false;
    /**
     * Adapter position of the page the UI helpers write to; changeIsStar, changeStarNum,
     * changeCommNum and the event handlers all look up their view by this index.
     */
    private int itemIndex = 0;
    /**
     * Total item count reported by the last loadData response. While it is 0 the count is unknown,
     * so load-more always sends a request.
     */
    private int mTotal;
    private int mCurrentCommentCount;
    private int platId = 0;
    /**
     * Posted to EventBus in onPause, but only when it holds at least one entry.
     */
    private Map<Integer, Integer> likeMap = new HashMap<>();
    private String type_id;
    /**
     * Position of the page currently playing. It stays -1 until onInitComplete or onPageSelected
     * assigns it, and onPause only releases playback when it is above -1.
     */
    private int nowPlayIndex = -1;
    private int starNum;
    /**
     * Zero-based page number for loadData. When seeded with 25 items, 25/10 gives 2, and the first
     * load-more raises it to 3 before requesting.
     */
    private int pageIndex;
    private int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TMLoginManager.registerLoginChangeListener(this);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_video_vertical_slide);
        mContext = this;
        TMStatusBarUtil.translucentStatusBar(this, true);
        newsModel = NewsModelImpl.getInstance(this);
        findID();
        // Every extra falls back to 0 when it is absent, so a missing "id" leaves mArticleId at 0,
        // which onLogin and onLogout treat as having no article.
        indexVideoId = getIntent().getIntExtra("indexId", 0);
        mArticleId = getIntent().getIntExtra("id", 0);
        matrixId = getIntent().getIntExtra("matrix_id", 0);
        videoIndex = getIntent().getIntExtra("videoIndex", 0);
        // Both fields read the same extra, so the first page played and the page that UI updates
        // target start out equal.
        itemIndex = getIntent().getIntExtra("videoIndex", 0);
        // Converted to a string for the list request; for example, a type_id of 5 becomes "5".
        type_id = getIntent().getIntExtra("type_id",0)+"";
        // The extra may be absent, in which case videoItems is null and the guard below skips
        // copying.
        videoItems = (List<ListV3Item>) getIntent().getSerializableExtra("videoList");
        initRefreshAndLoad(this);

        if (videoItems != null && !videoItems.isEmpty()) {
            // Only these seeded items are kept in videoItemList, and loadData compares each
            // fetched page against this list to drop duplicates.
            videoItemList.addAll(videoItems);
        }

        verticalSlideAdapter = new VideoVerticalSlideAdapter(mContext, this, matrixId);
        recycler_vertical.setAdapter(verticalSlideAdapter);

        super.initView();
        initData();
        setClick();
    }

    /**
     * With seeded items, pageIndex is derived from their count and the view jumps to the start
     * position; otherwise the first page is requested with pageIndex still 0. Either way, detail,
     * star state and like count are fetched for the article id from the intent.
     */
    private void initData() {
        if (videoItemList != null && videoItemList.size() > 0) {
            verticalSlideAdapter.addList(videoItemList);
            pageIndex = videoItemList.size()/pageSize;
            gotoPosition();

        } else {
            loadData();
        }

        getDetail();
        checkIsStar(mArticleId);
        getLikeNum(mArticleId);
    }

    /**
     * Any missing like_num field, null body or error resets starNum to 0 before writing it to the
     * visible page. The star toggle later increments or decrements this same field.
     */
    private void getLikeNum(int articleId) {
        newsModel.getLikeNum(articleId, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject object) {
                Log.i(TAG, "getLikeNum: " + GsonUtil.gson.toJson(object));

                starNum = 0;
                if (object != null) {
                    if (object.has("like_num")) {
                        starNum = object.get("like_num").getAsInt();
                    }
                }
                changeStarNum(starNum);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
                starNum = 0;
                changeStarNum(starNum);
            }
        });
    }

    /**
     * Parses the raw response itself. Only code 200 with a data field fills the page; any other
     * code, or a body without code, shows a toast and closes the activity. onError and onCancel do
     * nothing, so a failed request leaves the activity open.
     */
    private void getDetail() {

        newsModel.getArticleOne(TMSharedPUtil.getTMToken(this), mArticleId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String str) {
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(str, JsonObject.class);
                if (object != null && object.has("code")) {
                    int code = object.get("code").getAsInt();
                    if (200 == code) {
                        if (object.has("data")) {
                            Log.i("getArticleOne", "getArticleOne: " + gson.toJson(str));
                            // The data element is serialized back to a string and then parsed as
                            // ListV3Item, which converts the JsonElement into the bean.
                            ListV3Item dataBean = gson.fromJson(gson.toJson(object.get("data")), ListV3Item.class);
                            // initDetail comes from the base class and receives the parsed bean
                            // before the comment count and history requests are sent.
                            initDetail(dataBean);
                            getCommentList(mArticleId, null);
                            addHistory(dataBean);
                        }
                    } else if (code == 500){
                        Toast.makeText(mContext,object.get("msg").getAsString(),Toast.LENGTH_LONG).show();
                        VideoVerticalSlideActivity.this.finish();
                    } else {
                        Toast.makeText(mContext, object.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                        VideoVerticalSlideActivity.this.finish();
                    }
                } else {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    VideoVerticalSlideActivity.this.finish();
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
     * Sends the history request without acting on the reply; all three callbacks are empty.
     */
    private void addHistory(ListV3Item item) {
        newsModel.addHistory(TMSharedPUtil.getTMToken(mContext), item.getTitle(), "" + mArticleId, "", StringUtil.getExtendStr(item), StringUtil.getThumb(item), new RxStringCallback() {
            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onNext(Object tag, String response) {

            }
        });
    }

    /**
     * Requests page 1 with 10 entries. With a null param, only total is used, and it is applied
     * only when above 0, so a total of 0 leaves the label as the adapter drew it. With a non-null
     * param, the list is parsed and its size is read, but nothing else is done with it.
     */
    private void getCommentList(int articleId, String param) {
        newsModel.getCommentList(TMSharedPUtil.getTMToken(mContext),
                articleId, 1, 10, null, param, new RxNewsBaseCallBack<JsonObject>(mContext) {
                    @Override
                    protected void OnNext(Object tag, int code, String msg, JsonObject object) {

                        Log.i(TAG, "getCommentList: " + GsonUtil.gson.toJson(object));
                        if (param == null) {
                            if (object.get("total") != null) {
                                int size = object.get("total").getAsInt();
                                if (size > 0) {
                                    setCommentCount(Integer.parseInt(object.get("total").getAsString()));
                                }
                            }

                        } else if (object.get("list") != null) {

                            List<CommentBean> mCommentList = GsonUtil.gson.fromJson(object.get("list"),
                                    new TypeToken<ArrayList<CommentBean>>() {
                                    }.getType());
                            int mHotSize = mCommentList.size();

                        }

                    }
                });

    }

    /**
     * An empty JSON object or a JSON null means not starred and resets mStarId to -1. Any other
     * body must carry star_id, which is kept for a later deleteStar.
     */
    private void checkIsStar(int id) {
        newsModel.checkIsStar(TMSharedPUtil.getTMToken(mContext), "" + id, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject object) {

                if (GsonUtil.gson.toJson(object).equals("{}") || object.isJsonNull()) {
                    changeIsStar(false);
                    mStarId = -1;
                } else {
                    changeIsStar(true);
                    mStarId = object.get("star_id").getAsInt();
                }
            }
        });
    }

    /**
     * The view lookup returns null when the page at itemIndex is not laid out; in that case the
     * checkbox is left unchanged until the next check.
     */
    private void changeIsStar(boolean isStar) {
        View childAt = recycler_vertical.getLayoutManager().findViewByPosition(itemIndex);
        if (childAt != null) {
            Love like = childAt.findViewById(R.id.checkbox);
            like.setChecked(isStar);
        }

    }

    /**
     * A negative index shows a toast and falls back to 0. Index 0 needs no scroll, and an index
     * past the list end is ignored; for example, 3 with 10 items scrolls to page 3.
     */
    private void gotoPosition() {
        if (videoIndex < 0) {
            Toast.makeText(mContext, "该视频已被删除或已下架", Toast.LENGTH_SHORT).show();
            videoIndex = 0;
        }
        if (videoIndex > 0 && videoIndex < videoItemList.size()) {
            recycler_vertical.scrollToPosition(videoIndex);
        }

    }

    /**
     * Pull-to-refresh is disabled, so only the footer's load-more path fetches data.
     */
    private void initRefreshAndLoad(Context mContext) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mRefreshLayout.setFooterHeight(80);
        mRefreshLayout.setEnableAutoLoadMore(true);// 是否启用列表惯性滑动到底部时自动加载更多
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mRefreshLayout.setDisableContentWhenRefresh(false);//是否在刷新的时候阻止内容的操作
        mRefreshLayout.setDisableContentWhenLoading(false);//是否在加载的时候禁止列表的操作
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载监听
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When the total is unknown (0), the next page is always requested. With total 30
                // and 30 adapter items, loading stops with a toast; with 20 items, pageIndex is
                // incremented and loadData runs.
                if (mTotal == 0) {
                    pageIndex++;
                    loadData();
                } else if (verticalSlideAdapter.getList().size() >= mTotal) {
                    mRefreshLayout.finishLoadMore();
                    Toast.makeText(mContext, "没有啦~", Toast.LENGTH_SHORT).show();
                } else {
                    pageIndex++;
                    loadData();
                }
            }
        });

    }

    /**
     * Fetches one page for type_id at pageIndex and pageSize. Items whose article id is already in
     * videoItemList are dropped before appending. Both success and error end the footer's loading
     * state.
     */
    private void loadData() {
        newsModel.getTypeArticleListV3(type_id, pageIndex, pageSize, "1","2", new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject object) {
                List<ListV3Item> mVideoList = new ArrayList<>();
                if (object != null && object.get("list") != null) {
                    List<ListV3Item> mTempList = GsonUtil.gson.fromJson(object.get("list"), new TypeToken<List<ListV3Item>>() {
                    }.getType());
                    if (mTempList != null && mTempList.size() > 0) {
                        // Deduplication compares only against the seeded videoItemList, not
                        // against pages added later. For example, with seeded ids 7 and 8 and a
                        // fetched page of 8 and 9, only 9 is appended.
                        for (int i = 0; i < mTempList.size(); i++) {
                            int id = mTempList.get(i).getArticle_id();
                            boolean flag = false;
                            for (int j = 0; j < videoItemList.size(); j++) {
                                if (videoItemList.get(j).getArticle_id() == id) {
                                    flag = true;
                                }
                            }
                            if (!flag) {
                                mVideoList.add(mTempList.get(i));
                            }
                        }
                        verticalSlideAdapter.addList(mVideoList);
                    } else {
                        Toast.makeText(mContext, "没有啦~", Toast.LENGTH_SHORT).show();
                    }

                    // The total is refreshed only when the response carries a list, and this value
                    // is what the load-more check compares the adapter size against.
                    if (object.has("total")) {
                        mTotal = object.get("total").getAsInt();
                    }
                } else {
                    Toast.makeText(mContext, "没有啦~", Toast.LENGTH_SHORT).show();
                }
                // Ends the footer's loading state on every success path, including the empty ones,
                // so the footer is released whether or not items arrived.
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    private void setClick() {
        image_back.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClick(v);
            finish();
        });
        // The pager callbacks drive playback; onPageSelected also moves all per-article state to
        // the new page.
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {

                // After gotoPosition, videoIndex is never negative, so the first playback targets
                // the start page.
                if (videoIndex >= 0) {
                    nowPlayIndex = videoIndex;
                }

                playVideo(nowPlayIndex);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // When the user moves forward, the lookup uses position 0; when moving back, it
                // uses the released position. The release itself acts on all players.
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = position;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean bottom) {
                playVideo(position);
                nowPlayIndex = position;
                itemIndex = position;
                // Indexes the adapter's list, which includes pages appended by loadData, so the
                // position must be within it.
                mArticleId = verticalSlideAdapter.getList().get(itemIndex).getArticle_id();
                checkIsStar(verticalSlideAdapter.getList().get(itemIndex).getArticle_id());
                getLikeNum(verticalSlideAdapter.getList().get(itemIndex).getArticle_id());
                // The drag handling from the base class is reset around the detail reload by
                // calling hideDrag first and initDrag after.
                hideDrag();
                getDetail();
                initDrag();
            }
        });
    }

    private void initDrag() {
        super.InitDrag();
    }

    private void findID() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        recycler_vertical = findViewById(R.id.recycler_dy);
        image_back = findViewById(R.id.image_back);
        // A vertical pager layout manager snaps one item per screen, and its OnViewPagerListener
        // is registered later in setClick.
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        recycler_vertical.setLayoutManager(layoutManager);
    }

    /**
     * Negative indexes are ignored. If a view exists at the index,
     * GSYVideoManager.releaseAllVideos releases every player it manages, not just the one on this
     * item.
     */
    private void releaseVideo(int index) {
        if (index < 0) {
            return;
        }

        View itemView = recycler_vertical.getLayoutManager().findViewByPosition(index);
        if (itemView != null) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    /**
     * Does nothing when the page has no laid-out view. Otherwise it starts the item's player after
     * a 200 ms delay posted on that player view.
     */
    private void playVideo(int position) {
        View itemView = recycler_vertical.getLayoutManager().findViewByPosition(position);
        if (itemView != null) {
            TMPLayer videoPlayer = itemView.findViewById(R.id.vertical_slide_player);
            videoPlayer.postDelayed(() -> {
                videoPlayer.startPlayLogic();
            }, 200);
        }
    }


    /**
     * Publishes likeMap to subscribers when it is non-empty, then releases playback, but only when
     * the current page's view is still attached.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (likeMap != null && likeMap.size() > 0) {
            EventBus.getDefault().post(likeMap);
        }

        if (nowPlayIndex > -1) {
            View itemView = recycler_vertical.getLayoutManager().findViewByPosition(nowPlayIndex);
            if (itemView != null) {
                GSYVideoManager.releaseAllVideos();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Releases all players and unregisters both listeners, mirroring the registrations in
        // onCreate.
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        TMLoginManager.unregisterLoginChangeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void CommItemClick(int itemIndex) {
        View childAt = recycler_vertical.getLayoutManager().findViewByPosition(this.itemIndex);
        TextView text_comment = childAt.findViewById(R.id.text_comment);
        int comments = Integer.parseInt(text_comment.getText().toString());
        if (comments == 0) {
            return;
        }
        // The dialog receives the bean at the index passed in by the adapter.
        new DialogVerticalSlideComment(this, mContext, verticalSlideAdapter.getList().get(itemIndex)).show();
    }

    @Override
    public void ItemTxtClick(int itemIndex) {
        // Moves itemIndex to the tapped page before the input dialog reads the article id at that
        // index.
        this.itemIndex = itemIndex;
        isItemBottomTextClick = true;
        showTextInputDialog(this.itemIndex);
    }

    @Override
    public void ItemPlayerLongClick(int position) {
        // The position argument is unused, and the current mArticleId is passed for both dialog
        // arguments.
        new ShieldDialogNotice(mContext, mArticleId , mArticleId).show();
    }

    @Override
    public void onClickListener(int position, boolean isChecked, Love favoriteButton, TextView text_like) {
        if (clickStarTime == 0) {
            clickStarTime = System.currentTimeMillis();
            ListV3Item dataBean = verticalSlideAdapter.getList().get(itemIndex);
            String thumb = "";
            if (favoriteButton.isChecked()) {
                newsModel.noLikeArticle(TMSharedPUtil.getTMToken(mContext), mArticleId, new RxNewsBaseCallBack<JsonObject>(mContext) {
                    @Override
                    protected void OnNext(Object tag, int code, String msg, JsonObject object) {

                    }
                });
            } else {
                newsModel.likeArticle(TMSharedPUtil.getTMToken(mContext), mArticleId, new RxNewsBaseCallBack<JsonObject>(mContext) {
                    @Override
                    protected void OnNext(Object tag, int code, String msg, JsonObject object) {

                    }
                });
            }
            // A checked box means the article is starred, so the stored mStarId is deleted; an
            // unchecked box adds a new star.
            if (favoriteButton.isChecked()) {
                newsModel.deleteStar(TMSharedPUtil.getTMToken(mContext), mStarId + "", new RxStringCallback() {
                    @Override
                    public void onError(Object tag, Throwable e) {
                        clickStarTime = 0;
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {
                        clickStarTime = 0;
                    }

                    @Override
                    public void onNext(Object tag, String str) {
                        clickStarTime = 0;
                        Log.d(TAG, "onNext: " + str);
                        Gson gson = new Gson();
                        JsonObject object = gson.fromJson(str, JsonObject.class);
                        if (object != null && object.has("code")) {
                            int code = object.get("code").getAsInt();
                            if (200 == code) {
                                JsonObject data = object.get("data").getAsJsonObject();
                                favoriteButton.Onclick();
                                Toast.makeText(mContext, "取消收藏", Toast.LENGTH_SHORT).show();
                                // The decrement stops at 0, so repeated removals can't drive the
                                // like label negative.
                                if (starNum > 0) {
                                    starNum--;
                                    changeStarNum(starNum);
                                }
                            } else if (501 == code) {
                                Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(mContext, object.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                // The thumbnail field holds a JSON array of strings, and only its first element is
                // used, when it is non-empty. For example, ["a.jpg","b.jpg"] gives "a.jpg", while
                // "{}" or an empty field leaves thumb as "".
                if (!TextUtils.isEmpty(dataBean.getThumbnail()) && !"{}".equals(dataBean.getThumbnail())) {
                    ArrayList<String> thumblist1 = GsonUtil.gson.fromJson(dataBean.getThumbnail(),
                            new TypeToken<ArrayList<String>>() {
                            }.getType());
                    if (thumblist1 != null && !thumblist1.isEmpty() && !TextUtils.isEmpty(thumblist1.get(0))) {
                        thumb = thumblist1.get(0);
                    }

                }
                // A missing other_title is sent as "", and the extend string is built with the
                // FROM_ARTICLE_DETAIL tag.
                newsModel.addStar(TMSharedPUtil.getTMToken(mContext), dataBean.getTitle(), "" + mArticleId, TextUtils.isEmpty(dataBean.getOther_title()) ? "" : dataBean.getOther_title(), StringUtil.getExtendStr(dataBean, "FROM_ARTICLE_DETAIL"), thumb, new RxStringCallback() {
                    @Override
                    public void onError(Object tag, Throwable e) {
                        clickStarTime = 0;
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {
                        clickStarTime = 0;
                    }

                    @Override
                    public void onNext(Object tag, String str) {
                        clickStarTime = 0;
                        Log.d(TAG, "onNext: " + str);
                        Gson gson = new Gson();
                        JsonObject object = gson.fromJson(str, JsonObject.class);
                        if (object != null && object.has("code")) {
                            int code = object.get("code").getAsInt();
                            if (200 == code) {
                                JsonObject data = object.get("data").getAsJsonObject();
                                // The new star_id is kept so that the next tap on the same page
                                // can delete this star.
                                mStarId = data.get("star_id").getAsInt();
                                Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                                starNum++;
                                favoriteButton.Onclick();
                                changeStarNum(starNum);
                            } else if (501 == code) {
                                Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(mContext, object.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void MatrixAttent(int position, ImageView iv_matrix) {
    }


    /**
     * The fromType tag is what handText checks, so this activity only reacts to input events from
     * dialogs it opened itself.
     */
    private void showTextInputDialog(int itemIndex) {

        TextInputDialogFragment fragment = new TextInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "ADD_COMMENT");
        bundle.putString("fromType", "FROM_VERTICAL_SLIDE_DETAIL");
        // Indexes the adapter's list, which also holds the pages loaded later. The comment_id key
        // carries the article id.
        bundle.putInt("comment_id", verticalSlideAdapter.getList().get(itemIndex).getArticle_id());

        fragment.setArguments(bundle);
        fragment.show(getFragmentManager(), null);

    }

    /**
     * Runs on the main thread. Events with another fromType are ignored; on code 200 the comment
     * count is re-read through the single-argument getCommentList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handText(InputEvent inputEvent) {
        // getFromType() must be non-null, since equals is called on it.
        if (inputEvent.getFromType().equals("FROM_VERTICAL_SLIDE_DETAIL")) {
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext), inputEvent.getArticleId(),
                    inputEvent.getText(), "", new RxStringCallback() {
                        @Override
                        public void onError(Object tag, Throwable e) {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancel(Object tag, Throwable e) {

                        }

                        @Override
                        public void onNext(Object tag, String str) {
                            Log.d(TAG, "onNext: " + str);
                            Gson gson = new Gson();
                            JsonObject object = gson.fromJson(str, JsonObject.class);
                            if (object != null && object.has("code")) {
                                int code = object.get("code").getAsInt();
                                if (200 == code) {
                                    Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
                                    // Calls the one-argument overload, which asks for up to 100
                                    // entries and uses only the total.
                                    getCommentList(inputEvent.getArticleId());
                                } else if (501 == code) {
                                    Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(mContext, object.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
        }

    }

    /**
     * INVISIBLE rather than GONE keeps the title's space in the layout, so the rest of the item
     * does not shift.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideVerticalVideoTitle(HideVerticalVideoTitle title) {
        View childAt = recycler_vertical.getLayoutManager().findViewByPosition(itemIndex);
        if (childAt != null) {
            TextView text_title = childAt.findViewById(R.id.text_title);
            text_title.setVisibility(title.isHide() ? View.INVISIBLE : View.VISIBLE);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShieldEvent(ShieldEvent event) {
        new ShieldDialogNotice(mContext, mArticleId , mArticleId).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UnLikeEvent(UnLikeEvent event) {

        String token = TMSharedPUtil.getTMToken(mContext);
        if (mArticleId == event.getChannel_id()) {
            newsModel.hideArticle(token, mArticleId + "", event.getReason(), new RxNewsBaseCallBack<JsonObject>(mContext) {
                @Override
                protected void OnNext(Object tag, int code, String msg, JsonObject object) {

                }

                @Override
                public void onCancel(Object tag, Throwable e) {
                    super.onCancel(tag, e);
                }

                @Override
                public void onError(Object tag, Throwable e) {
                    super.onError(tag, e);
                }
            });
        }

        // The key is the current mArticleId as a string, with the value "hide".
        SPUtil.putArtivle(mContext, mArticleId + "", "hide");
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only delegates to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StarEvent(StarEvent event) {
        // Assumes the page at itemIndex is laid out, because its child views are read without a
        // null check.
        View childAt = recycler_vertical.getLayoutManager().findViewByPosition(itemIndex);
        TextView text_like = childAt.findViewById(R.id.text_like);
        Love favoriteButton = childAt.findViewById(R.id.checkbox);
        if (!favoriteButton.isChecked()) {
            onClickListener(itemIndex, false, favoriteButton, text_like);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StarLocalEvent(StarLocalEvent event) {
        checkIsStar(mArticleId);
        getLikeNum(mArticleId);
    }

    /**
     * Requests page 1 with up to 100 entries and param "1", and only forwards total to
     * changeCommNum.
     */
    private void getCommentList(int id) {
        newsModel.getCommentList(TMSharedPUtil.getTMToken(mContext),
                id, 1, 100, null, "1", new RxNewsBaseCallBack<JsonObject>(mContext) {
                    @Override
                    protected void OnNext(Object tag, int code, String msg, JsonObject object) {

                        Log.i(TAG, "getCommentList: " + GsonUtil.gson.toJson(object));
                        if (object.has("total")) {
                            changeCommNum(object.get("total").getAsInt());
                        }

                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        super.onError(tag, e);
                    }
                });
    }

    /**
     * Stores the count in mCurrentCommentCount and writes it to the label through changeCommNum.
     */
    private void setCommentCount(int size) {
        mCurrentCommentCount = size;
        changeCommNum(size);
    }

    private void changeCommNum(int num) {
        // A zero count is skipped, so the label keeps its previous text instead of showing 0.
        if (num == 0) {
            return;
        }
        View childAt = recycler_vertical.getLayoutManager().findViewByPosition(itemIndex);
        if (childAt != null) {
            TextView text_comment = childAt.findViewById(R.id.text_comment);
            text_comment.setText(String.valueOf(num));
        }
    }

    /**
     * Unlike changeCommNum, zero is written, so a failed like-count request shows 0.
     */
    private void changeStarNum(int num) {
        View childAt = recycler_vertical.getLayoutManager().findViewByPosition(itemIndex);
        if (childAt != null) {
            TextView text_like = childAt.findViewById(R.id.text_like);
            text_like.setText(String.valueOf(num));
        }
    }


    @Override
    public void onLogin() {
        if (mArticleId != 0) {
            checkIsStar(mArticleId);
        }
    }

    @Override
    public void onLogout() {
        if (mArticleId != 0) {
            checkIsStar(mArticleId);
        }
    }
}
