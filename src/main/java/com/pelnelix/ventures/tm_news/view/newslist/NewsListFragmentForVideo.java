/*
 * Shows a paged list of video articles for one channel, in a two-column grid, a single column or a
 * staggered waterfall, chosen by the data_type argument. onResume and pull-to-refresh reload page
 * 1 through the presenter, and load-more asks for the next page. The presenter answers in
 * refreshListV3, which replaces or appends adapter data, or in stopRefresh, which rolls the page
 * back; pageIndex and rowsLoaded are shared by these three paths. A dislike event for this channel
 * becomes a presenter hide request, and the hideArticle callback records the id and filters the
 * list. Video players in rows are released when scrolled away, on pause and when the fragment is
 * hidden.
 */
package com.pelnelix.ventures.tm_news.view.newslist;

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
import android.view.View;
import android.view.ViewGroup;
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
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListForVideoAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.video.VideoVerticalSlideActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.CommonStyleMoreListActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.DefaultStyleMoreListActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.MatrixMoreListActivity;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;
import com.pelnelix.ventures.tools.TMDensity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles the adapter's row actions (click, share, dislike, more) and receives the presenter's
 * results as its View.
 */
public class NewsListFragmentForVideo extends TMFragment implements ItemListener.JsonObject, NewsListContract.View {
    /**
     * Values of the data_type argument. 9 is also the default when the argument is absent and
     * gives a two-column grid, 10 a single padded column and 11 a two-column staggered grid.
     */
    public static final int VIDEO_TYPE_DOUBLE_VIDEO = 9;
    public static final int VIDEO_TYPE_BIG_IMAGE = 10;
    public static final int VIDEO_TYPE_WATERFALL = 11;

    private View rootView;
    private FragmentActivity mContext;
    private SmartRefreshLayout mSwipe;
    private RecyclerView mNewsListRv;
    private NewsListForVideoAdapter mListAdapter;
    private RelativeLayout lv_no_content;
    /**
     * Read from the arguments in initData, -1 when the key is missing. It is sent to the presenter
     * as a string and compared with the channel of each UnLikeEvent.
     */
    private int channel_id;

    private NewsListContract.Presenter mPresenter;
    private String isIndex;
    /**
     * Stays 0 until initData sets it to 1. Load-more raises it before each request, and
     * stopRefresh lowers it again when a later page fails.
     */
    private int pageIndex = 0;
    private int pageSize = 5;
    // Rows the server sent for the pages loaded so far, rows hidden since included.
    private int rowsLoaded;
    private Gson gson = new Gson();
    private NewsModelImpl newsModel;
    /**
     * The visible range recorded at the last release, compared with the new range on each scroll.
     * The first index starts at -1, so the first scroll always counts as moving forward.
     */
    private int _lastItemPosition;
    private int thumbnail_style;
    private int _firstItemPosition = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news_list, container, false);
        // Used only to report shares.
        newsModel = NewsModelImpl.getInstance(getActivity());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initPresenter and initView, because both the presenter and the layout
        // managers are built with it.
        mContext = getActivity();
        initPresenter();
        initView(view);

        // Registered here and unregistered in onDestroy, so UnLikeEvent reaches this fragment only
        // while it is registered. A view made again for the same fragment keeps the one
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    private void initPresenter() {
        mPresenter = new NewsListPresenter(mContext);
        mPresenter.attachView(this);
    }

    private void initView(View view) {
        // The arguments must be present here, because they are read without the null check that
        // initData makes.
        thumbnail_style=getArguments().getInt("thumbnail_style");
        mSwipe = view.findViewById(R.id.refreshLayout);
        mSwipe.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stop when the last page came back short. With pageSize 5 and pageIndex 2, at
                // least 10 rows are expected. With 7, page 2 held only 2 rows, so there is
                // nothing more to load.
                if(rowsLoaded<pageSize*pageIndex){
                    // The load-more indicator has to be closed even when no request is made, or it
                    // keeps spinning.
                    mSwipe.finishLoadMore();
                    return;
                }
                // Raised before the request so refreshListV3 sees the new page number and appends
                // instead of replacing.
                pageIndex++;
                mPresenter.getTypeArticleListV3(channel_id + "", pageIndex, pageSize, isIndex, "2");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starts again from page 1, so the answer replaces the whole list.
                initData();
            }
        });
        mNewsListRv = view.findViewById(R.id.lv_video_list_recycleview);
        lv_no_content = view.findViewById(R.id.lv_no_content);
        lv_no_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // The placeholder is hidden first; refreshListV3 shows it again if page 1 still
                // comes back empty.
                lv_no_content.setVisibility(View.GONE);
                initData();
            }
        });
        //适配滑动播放
        initGsyVideoRelease();
        initIntent();
    }

    private int mVideoShowType = 0;

    /**
     * initAdapter has to run after mVideoShowType is read, since the layout manager and the
     * margins depend on it.
     */
    private void initIntent() {
        mVideoShowType = getArguments().getInt("data_type", VIDEO_TYPE_DOUBLE_VIDEO);
        initAdapter();
    }

    private void initGsyVideoRelease() {
        // Only LinearLayoutManager and its subclasses are handled. That covers the
        // GridLayoutManager of the double and big-image layouts, but not the
        // StaggeredGridLayoutManager of the waterfall, where nothing is released on scroll.
        mNewsListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    /*
                     * 首个可见项后移时释放移出的首个控件，末个可见项前移时释放移出的末个控件
                     * 其他情况不做任何操作
                     */
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                    int childCount = mLayoutManager.getChildCount();
                    // A forward scroll moves the first visible index up, and the row that was
                    // first at the last change is released. For example, when 3..6 becomes 4..7,
                    // the view saved for row 3 is released, and the current first and last
                    // children are saved for next time.
                    if (_firstItemPosition < firstItemPosition) {
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(firstView);
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(childCount - 1);
                    } else if (_lastItemPosition > lastItemPosition) {
                        GCView(lastView);
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(childCount - 1);
                    }
                }
            }

            private View lastView;
            private View firstView;

            public void GCView(View view) {
                if (view != null) {
                    // Rows without a player, such as rows for other article kinds, are skipped.
                    if (view.findViewById(R.id.news_video_player) == null) {
                        return;
                    }
                    StandardGSYVideoPlayer player = view.findViewById(R.id.news_video_player);
                    player.release();
                }
            }
        });
    }

    private void initData() {
        // Without arguments, channel_id keeps its previous value, which is 0 before any load.
        if (getArguments() != null) {
            channel_id = getArguments().getInt("channel_id", -1);
            Log.i("channel_id", channel_id + "");
        }
        // Page 1 makes refreshListV3 replace the data and reset rowsLoaded.
        pageIndex = 1;
        mPresenter.getTypeArticleListV3(channel_id + "", pageIndex, pageSize, isIndex, "2");
    }

    private void initAdapter() {
        if (mVideoShowType == VIDEO_TYPE_WATERFALL) {
            StaggeredGridLayoutManager gridLayoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);

            mNewsListRv.setLayoutManager(gridLayoutManager);
            mListAdapter = new NewsListForVideoAdapter(getActivity(), this, mVideoShowType,false);
        } else {
            // Span count is 2 for VIDEO_TYPE_DOUBLE_VIDEO and 1 for every other non-waterfall
            // type.
            mNewsListRv.setLayoutManager(new GridLayoutManager(mContext, mVideoShowType == VIDEO_TYPE_DOUBLE_VIDEO ? 2 : 1));
            if (mVideoShowType == VIDEO_TYPE_BIG_IMAGE) {
                //添加左右间隔
                SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) mNewsListRv.getLayoutParams();
                layoutParams.leftMargin = TMDensity.dipToPx(mContext, 5);
                layoutParams.rightMargin = TMDensity.dipToPx(mContext, 5);
                mNewsListRv.setLayoutParams(layoutParams);
            }
            mListAdapter = new NewsListForVideoAdapter(getActivity(), this, mVideoShowType,false);
            // Only the grid layouts get a fixed size and have nested scrolling turned off; the
            // waterfall keeps the defaults.
            mNewsListRv.setHasFixedSize(true);
            mNewsListRv.setNestedScrollingEnabled(false);
        }
        mNewsListRv.setAdapter(mListAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.lv_no_show_iv:
                break;
        }
    }

    @Override
    public void noLikeItem(ListV3Item mArticleDetail) {
        // The channel id goes into the dialog so the later UnLikeEvent can be matched to this
        // fragment.
        new ShieldDialogNotice(mContext, mArticleDetail.getArticle_id(), channel_id).show();
    }
    @Override
    public void LiveOne(JsonObject object) {
        Log.i("LiveOne", "initDetail: "+gson.toJson(object));
    }
    @Override
    public void hideArticle(JsonObject object,String id) {

        Log.i("TAG", "hideArticle: "+gson.toJson(object));
        Toast.makeText(mContext, "标记成功", Toast.LENGTH_SHORT).show();
        SPUtil.putArtivle(mContext,id,"hide");
        for (int i = 0; i < mListAdapter.getData().size(); i++) {
            if (mListAdapter.getData().get(i).getArticle_mode() == 2) {

                // findViewByPosition returns null for rows that are not laid out, so only players
                // of visible rows are released.
                if (mNewsListRv.getLayoutManager().findViewByPosition(i)!=null&&mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player) != null) {

                    StandardGSYVideoPlayer player = mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player);
                    player.release();
                }
            }
        }
        List<ListV3Item>list=new ArrayList<>();
        for (int i=0;i<mListAdapter.getData().size();i++){

          if (!SPUtil.getArticle(mContext,"hide").contains(mListAdapter.getData().get(i).getArticle_id()+"")){
            list.add(  mListAdapter.getData().get(i));
          }
        }

        // rowsLoaded is left as it was, so the load-more check still counts the removed row.
        mListAdapter.setData(list);
    }

    @Override
    public void stopRefresh() {
        // The pull indicator is always closed, whichever request failed.
        mSwipe.finishRefresh();
        // The first page comes from a pull refresh, so only later pages end a load-more. A failed
        // later page is asked for again on the next pull.
        if (pageIndex > 1) {
            mSwipe.finishLoadMore();
            // For example, if page 3 fails, pageIndex goes back to 2. The next load-more compares
            // rowsLoaded with 10 and, if enough rows are there, asks for page 3 again.
            pageIndex--;
        }
    }

    /**
     * V3 列表接口返回数据
     */
    @Override
    public void refreshListV3(JsonObject object) {
        Log.d("refreshListV3", "refreshListV3: " + gson.toJson(object));

        mSwipe.finishRefresh();
        // Unlike stopRefresh, a successful page is not rolled back.
        if (pageIndex > 1) {
            mSwipe.finishLoadMore();
        }
        List<ListV3Item> listV3Items = new ArrayList<>();
        if (object.get("type") != null && !TextUtils.isEmpty(object.get("type").getAsString()) && object.get("type").getAsString().equals("type")) {
            // The adapter is switched to "type" only when the response says so; any other value
            // leaves the adapter's earlier setting.
            mListAdapter.setType("type");
        }
        // Applied again on each response, using the value read from the arguments in initView.
        mListAdapter.setThumbnailStyle(thumbnail_style);
        if (object != null && object.get("list") != null) {
            List<ListV3Item> rollingItems = gson.fromJson(object.get("list"), new TypeToken<List<ListV3Item>>() {
            }.getType());
            if (rollingItems != null && rollingItems.size() > 0) {
                // A count that starts fresh on page 1 and adds each page's rows. For example, page
                // 1 with 5 rows gives 5, and page 2 with 3 rows gives 8; since 8 is less than 5×2,
                // load-more stops.
                rowsLoaded = (pageIndex == 1 ? 0 : rowsLoaded) + rollingItems.size();
                lv_no_content.setVisibility(View.GONE);
                for (int i = 0; i < rollingItems.size(); i++) {
                    listV3Items.add(rollingItems.get(i));
                }
                if (pageIndex == 1) {
                    mListAdapter.setData(listV3Items);
                } else {
                    mListAdapter.addData(listV3Items);
                }

            } else {
                // An empty later page leaves rowsLoaded alone. For example, after 10 rows with
                // pageIndex 3, 10 is less than 15, so the next load-more stops.
                if (pageIndex == 1 && listV3Items.size() == 0) {
                    lv_no_content.setVisibility(View.VISIBLE);
                    mListAdapter.setData(new ArrayList<>());
                }
            }

        } else {
            if (pageIndex == 1 && listV3Items.size() == 0) {
                lv_no_content.setVisibility(View.VISIBLE);
                mListAdapter.setData(new ArrayList<>());
            }
            // The toast is shown only when the "list" key is missing, not when the list is just
            // empty.
            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void refreshList(JsonObject object) {


    }


    @Override
    public void refreshRecommendList(JsonObject object) {

    }

    @Override
    public void clickItem(ListV3Item item) {
        // The article is marked as read before navigation, whichever screen opens.
        SPUtil.putArtivle(mContext,item.getArticle_id()+"","readed");
        // The waterfall opens a vertical slide screen over the whole current list; the other
        // layouts open the single article detail.
        if (mVideoShowType != VIDEO_TYPE_WATERFALL) {
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", item.getArticle_id());
            bundle.putInt("type", item.getArticle_mode());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, VideoVerticalSlideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", item.getArticle_id());
            bundle.putInt("type_id", channel_id);
            // Without adapter data nothing opens. The list is cast to Serializable, so the
            // adapter's list must be a serializable type such as ArrayList. indexOf gives -1 if
            // the item is not in it.
            if( mListAdapter!=null&&mListAdapter.getData()!=null){
                bundle.putSerializable("videoList",  (Serializable)mListAdapter.getData());
                bundle.putInt("videoIndex", mListAdapter.getData().indexOf(item));
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }

    @Override
    public void shareItem(ListV3Item mArticleDetail) {
        TMLinkShare tmLinkShare = new TMLinkShare();
        // Joining with "" turns a null value into the text "null", which is why that literal is
        // checked as well as empty.
        String description = mArticleDetail.getOther_title() + "";
        if (TextUtils.isEmpty(description) || "null".equals(description)) {
            description = "暂无描述";
        }
        tmLinkShare.setDescription(description);
        tmLinkShare.setTitle(mArticleDetail.getTitle() + " ");

        // The thumbnail is a JSON array of URLs; "{}" is skipped because it is an object, not an
        // array. Only the first non-empty entry is used.
        if(!TextUtils.isEmpty(mArticleDetail.getThumbnail())&&!"{}".equals(mArticleDetail.getThumbnail())){
            List<String> thumbnails = gson.fromJson(mArticleDetail.getThumbnail(), new TypeToken<ArrayList<String>>() {}.getType());
            if (thumbnails != null && !thumbnails.isEmpty() && !TextUtils.isEmpty(thumbnails.get(0))) {
                tmLinkShare.setThumb(thumbnails.get(0));
            }
        }

        tmLinkShare.setUrl(StringUtil.getArticleUrl(mArticleDetail.getArticle_id(), 2));
        TMShareUtil.getInstance(mContext).shareLink(tmLinkShare, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                // The share is reported to the server only on completion; errors and cancels do
                // nothing.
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

    //文章上报
    private void shareArticle(int id) {
        newsModel.shareArticle(TMSharedPUtil.getTMToken(mContext), id,
                new RxStringCallback() {

                    @Override
                    public void onNext(Object tag, String response) {
                        JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);

                        // A body that is not JSON, or has no "code" field, is only logged.
                        if (jsonObject == null || !jsonObject.has("code")) {
                            TMLog.i(TAG, "网络错误");
                            return;
                        }

                        int code = jsonObject.get("code").getAsInt();
                        // Only code 200 is logged as success; other codes are dropped silently.
                        if (200 == code) {
                            TMLog.i(TAG, "分享上报成功");
                        } else {
                            return;
                        }
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {

                    }
                });
    }

    @Override
    public void goMore(int moreStyle, ListV3Item item, int ratio, int size, int thumbnail_style) {
        // moreStyle 6 opens the matrix list, 4 opens the common style list, and anything else
        // opens the default list with only type_id.
        if (moreStyle == 6) {
            Intent intent = new Intent(getActivity(), MatrixMoreListActivity.class);
            Bundle dataBundle = new Bundle();
            dataBundle.putInt("id", item.getArticle_id());
            dataBundle.putInt("type", item.getArticle_mode());
            dataBundle.putInt("type_id", item.getType_id());
            dataBundle.putInt("ratio", ratio);
            dataBundle.putInt("size", size);
            dataBundle.putInt("thumbnail_style",thumbnail_style);
            dataBundle.putString("data", GsonUtil.gson.toJson(item));
            intent.putExtras(dataBundle);
            startActivity(intent);
        } else if (moreStyle == 4) {
            Intent intent = new Intent(getActivity(), CommonStyleMoreListActivity.class);
            Bundle dataBundle = new Bundle();
            dataBundle.putString("data", GsonUtil.gson.toJson(item));
            dataBundle.putInt("type_id", item.getType_id());
            dataBundle.putInt("thumbnail_style",thumbnail_style);
            dataBundle.putInt("small_type", item.getSmall_style_one());
            intent.putExtras(dataBundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), DefaultStyleMoreListActivity.class);
            Bundle dataBundle = new Bundle();
            dataBundle.putInt("type_id", item.getType_id());
            intent.putExtras(dataBundle);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideArticle(UnLikeEvent unLikeEvent) {
        String tmToken = TMSharedPUtil.getTMToken(mContext);
        // Every registered fragment gets the same event, so each one acts only on its own channel.
        if (channel_id == unLikeEvent.getChannel_id()) {
            mPresenter.hideArticle(tmToken, unLikeEvent.getArticleId(), unLikeEvent.getReason());
            Log.i("TAG", "hideArticle: "+unLikeEvent.getArticleId()+":"+unLikeEvent.getReason());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The fragment is leaving view, for example in a pager, so players of mode-2 rows that are
        // on screen are released.
        if (!isVisibleToUser) {
            if( mListAdapter!=null&&mListAdapter.getData()!=null){
                for (int i = 0; i < mListAdapter.getData().size(); i++) {
                if (mListAdapter.getData().get(i).getArticle_mode() == 2) {
                    if( mNewsListRv.getLayoutManager().findViewByPosition(i)!=null&&mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player)!= null){
                        StandardGSYVideoPlayer player = mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player);
                        player.release();
                    }

                }
            }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Like setUserVisibleHint, this releases only players whose rows are still laid out.
        if( mListAdapter!=null&&mListAdapter.getData()!=null){
        for (int i = 0; i < mListAdapter.getData().size(); i++) {
            if (mListAdapter.getData().get(i).getArticle_mode() == 2) {
                if( mNewsListRv.getLayoutManager().findViewByPosition(i)!=null&&mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player)!= null){
                    StandardGSYVideoPlayer player = mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player);
                    player.release();
                }

            }
        }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is the first load as well, since onViewCreated makes no request. Every return to
        // this screen reloads page 1 and replaces the list.
        initData();
        if( mListAdapter!=null ){
            // All rows are redrawn after the adapter updates its hide list, so articles hidden
            // from other screens drop out.
            mListAdapter.updateHideList();
            mListAdapter.notifyDataSetChanged();
        }

    }
}
