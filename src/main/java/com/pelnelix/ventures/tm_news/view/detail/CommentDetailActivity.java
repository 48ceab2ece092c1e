/*
 * Shows one article's header (title, publish time, author, read count) and a paged list of its
 * comments, with share, star and comment-posting controls. onCreate registers with EventBus, then
 * runs initView and then initData. initData reads the article id and starts two requests.
 * getDetail fills the header and, on success, loads comment page 1; checkIsStar sets the star icon
 * and star id. The pageIndex and pagesize fields are shared by pull-to-refresh, load-more and
 * every event handler that reloads the list. Most subscriber methods act only on events whose
 * from-type is "FROM_COMMENT_DETAIL", the same tag this screen gives its adapter and dialogs.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.CommentListAdapter;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.DeleteCommentEvent;
import com.pelnelix.ventures.tm_news.event.InputEvent;
import com.pelnelix.ventures.tm_news.event.ReplyCommentBack;
import com.pelnelix.ventures.tm_news.event.ReportEvent;
import com.pelnelix.ventures.tm_news.event.UpdateComment;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.NewsShareUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.CommentOperationDialogFragment;
import com.pelnelix.ventures.tm_news.widget.DialogHotDiscuss;
import com.pelnelix.ventures.tm_news.widget.TextInputDialogFragment;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is the click listener for the back arrow through its onClick override. The other
 * controls use their own anonymous listeners.
 */
public class CommentDetailActivity extends NewsBaseActivity implements Serializable {
    private ImageView backIv;
    private TextView editComment;
    private RecyclerView mCommentListRv;
    private CommentListAdapter listAdapter;
    private NewsModelImpl newsModel;
    private Disposable mDisposable;
    private ImageView mIvShare;
    private ImageView mIvStar;
    /**
     * Comes from the "id" intent extra, or 0 when the extra is missing. The detail, star and
     * comment requests all use it.
     */
    private int mArticleId;
    private TextView news_title;
    private TextView news_publish_time;
    private TextView news_publish_user;
    private TextView news_view_number;

    /**
     * Each comment request asks for 10 items. pageIndex is 1-based: page 1 replaces the adapter's
     * data, and any higher page is appended to it.
     */
    private int pagesize = 10;
    private int pageIndex = 1;
    private RefreshLayout refreshLayout;
    private ListV3Item mArticleDetail;
    private WebView mWebView;
    private LinearLayout llContent;
    /**
     * -1 means no star is known for this article. Any other value is the server's star_id, which
     * deleteStar needs. The star click chooses add or delete from this value alone.
     */
    private int mStarId = -1;
    private boolean isLike;

    private StandardGSYVideoPlayer videoPlayer;
    OrientationUtils orientationUtils;
    /**
     * Taken from the "fromType" intent extra, so it is null when the extra is absent. It is only
     * passed to StringUtil.getExtendStr when starring.
     */
    private String fromType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_comment_detail);
        newsModel = NewsModelImpl.getInstance(this);
        initPresenter();
        // Registered before any request starts and unregistered in onDestroy. The @Subscribe
        // methods below run on the main thread, so they can touch views directly.
        EventBus.getDefault().register(this);
        initView();
        // Runs after initView because the network callbacks write into the header views,
        // refreshLayout and listAdapter that initView assigns.
        initData();
    }

    private void initView() {
        backIv = findViewById(R.id.back_iv);
        // The activity's own onClick handles this view and finishes the screen when back_iv is
        // tapped.
        backIv.setOnClickListener(this);

        llContent = findViewById(R.id.ll_content);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Built with match-parent width and wrap-content height from the params above.
        mWebView = new WebView(mContext);
        mWebView.setLayoutParams(layoutParams);

        news_title = findViewById(R.id.article_title);
        news_publish_time = findViewById(R.id.news_publish_time);
        news_publish_user = findViewById(R.id.news_publish_user);
        news_view_number = findViewById(R.id.news_view_number);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the response replace the list instead of appending to
                // it.
                pageIndex = 1;
                getCommentList(mArticleId);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before the request. With pages 1 and 2 shown, pageIndex becomes 3 and
                // asks for the third block of 10.
                pageIndex += 1;
                getCommentList(mArticleId);
            }
        });
        mCommentListRv = findViewById(R.id.news_detail_comment_rv);
        mCommentListRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The "FROM_COMMENT_DETAIL" tag given here matches the one checked by the event handlers
        // below.
        listAdapter = new CommentListAdapter("FROM_COMMENT_DETAIL", this, mContext, new ItemListener.Comment() {
            @Override
            public void clickMore(CommentBean commentBean) {
                CommentOperationDialogFragment commentOperationDialogFragment = new CommentOperationDialogFragment();
                Bundle bundle = new Bundle();
                // The dialog receives the whole comment plus the from tag. The report and delete
                // handlers below filter on that same tag.
                bundle.putSerializable("comment", commentBean);
                bundle.putString("from", "FROM_COMMENT_DETAIL");
                commentOperationDialogFragment.setArguments(bundle);
                commentOperationDialogFragment.show(getFragmentManager(), null);
            }

            @Override
            public void clickOne(CommentBean commentBean) {

            }

            @Override
            public void clickHotDiscuss(CommentBean commentBean) {
                // Opens a dialog built from this activity, the context and the tapped comment.
                DialogHotDiscuss dialogHotDiscuss = new DialogHotDiscuss(CommentDetailActivity.this, mContext, commentBean);
                dialogHotDiscuss.show();
            }
        });
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(
                mContext, DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.bg_divider_gray1));
        mCommentListRv.addItemDecoration(dividerDecoration);
        mCommentListRv.setAdapter(listAdapter);
        mCommentListRv.setHasFixedSize(true);
        // The list does not take part in nested scrolling, so scrolling is driven by the enclosing
        // refresh layout.
        mCommentListRv.setNestedScrollingEnabled(false);
        mIvShare = findViewById(R.id.ivDetailShare);
        mIvStar = findViewById(R.id.ivDetailStar);
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                // nothing to share until the detail has been loaded
                if (mArticleDetail == null) {
                    return;
                }
                // Shares the whole loaded ListV3Item through the NewsShareUtil singleton.
                NewsShareUtil.getInstance().shareArticle(mContext,mArticleDetail);
            }
        });
        mIvStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                // mStarId alone picks the action: -1 adds a star, anything else deletes one. If
                // checkIsStar has already set a star id while the detail is still null, the click
                // goes straight to the delete branch.
                if (mArticleDetail == null || mStarId == -1) {
                    // article not loaded yet, nothing to star
                    if (mArticleDetail == null) {
                        return;
                    }
                    // Stays empty when the thumbnail is empty, is the literal "{}", or its first
                    // entry is empty.
                    String singlePic = "";

                    if(!TextUtils.isEmpty(mArticleDetail.getThumbnail())&&!"{}".equals(mArticleDetail.getThumbnail())){
                        // The thumbnail is read as a JSON array of strings. For example,
                        // ["a.jpg","b.jpg"] gives "a.jpg" as the single picture.
                        List<String> mImages = gson.fromJson(mArticleDetail.getThumbnail(), new TypeToken<ArrayList<String>>() {}.getType());
                        if(mImages.size() > 0 && !TextUtils.isEmpty(mImages.get(0))){
                            singlePic = mImages.get(0);
                        }
                    }

                    // Sends the token, title, id as text, other title (or "" when empty), an
                    // extend string from the detail and fromType, and the cover picture.
                    newsModel.addStar(TMSharedPUtil.getTMToken(mContext), mArticleDetail.getTitle(), mArticleId + "", TextUtils.isEmpty(mArticleDetail.getOther_title()) ? "" : mArticleDetail.getOther_title(), StringUtil.getExtendStr(mArticleDetail, fromType), singlePic,
                            new RxStringCallback() {
                                @Override
                                public void onNext(Object tag, String result) {
                                    Log.d(TAG, "onNext: " + result);
                                    // Unparsable output or a reply without "code" shows an error
                                    // toast. Code 200 is success, 501 means the login has expired,
                                    // and any other code shows the server's "msg".
                                    JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                                    if (jsonObject == null || !jsonObject.has("code")) {
                                        Toast.makeText(CommentDetailActivity.this.mContext, "网络错误", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    int code = jsonObject.get("code").getAsInt();
                                    if (200 == code) {
                                        JsonObject data = jsonObject.get("data").getAsJsonObject();
                                        mIvStar.setImageResource(R.drawable.news_icon_star);
                                        isLike = true;
                                        // Storing the returned star_id sends the next tap to the
                                        // delete branch.
                                        mStarId = data.get("star_id").getAsInt();
                                        Toast.makeText(CommentDetailActivity.this.mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                                    } else if (501 == code) {
                                        Toast.makeText(CommentDetailActivity.this.mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(CommentDetailActivity.this.mContext, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onError(Object tag, Throwable e) {
                                    Toast.makeText(CommentDetailActivity.this.mContext, "网络错误", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onCancel(Object tag, Throwable e) {
                                    Toast.makeText(CommentDetailActivity.this.mContext, "请求取消", Toast.LENGTH_LONG).show();
                                }
                            });
                } else {
                    // Removes the star by the id stored from addStar or checkIsStar, not by
                    // article id.
                    newsModel.deleteStar(TMSharedPUtil.getTMToken(mContext), mStarId + "", new RxStringCallback() {
                        @Override
                        public void onNext(Object tag, String result) {
                            Log.d(TAG, "onNext: " + result);
                            JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                            if (jsonObject == null || !jsonObject.has("code")) {
                                Toast.makeText(CommentDetailActivity.this.mContext, "网络错误", Toast.LENGTH_LONG).show();
                                return;
                            }
                            int code = jsonObject.get("code").getAsInt();
                            if (200 == code) {
                                JsonObject data = jsonObject.get("data").getAsJsonObject();
                                mIvStar.setImageResource(R.drawable.news_icon_unstar);
                                isLike = false;
                                // Resetting to -1 makes the next tap add a star again.
                                mStarId = -1;
                                Toast.makeText(CommentDetailActivity.this.mContext, "取消收藏", Toast.LENGTH_SHORT).show();
                            } else if (501 == code) {
                                Toast.makeText(CommentDetailActivity.this.mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(CommentDetailActivity.this.mContext, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onError(Object tag, Throwable e) {
                            Toast.makeText(CommentDetailActivity.this.mContext, "网络错误", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancel(Object tag, Throwable e) {
                            Toast.makeText(CommentDetailActivity.this.mContext, "请求取消", Toast.LENGTH_LONG).show();
                        }
                    });
                }


            }
        });
        editComment = findViewById(R.id.editComment);
        editComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                // Opens the text input dialog as an ADD_COMMENT from this screen. handText picks
                // up the resulting InputEvent when its from-type matches.
                TextInputDialogFragment textInputDialogFragment = new TextInputDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "ADD_COMMENT");
                bundle.putString("fromType", "FROM_COMMENT_DETAIL");
                textInputDialogFragment.setArguments(bundle);
                textInputDialogFragment.show(getFragmentManager(), null);
            }
        });
    }

    private void initData() {
        // A missing extra gives 0, which is then sent as the article id in every request.
        mArticleId = getIntent().getIntExtra("id", 0);
        fromType =getIntent().getStringExtra("fromType");
        // Both requests are started back to back, so their responses can arrive in either order.
        getDetail();
        checkIsStar(mArticleId);
    }

    private void checkIsStar(int articleId) {
        // A reply that serializes to "{}" or is JSON null leaves mStarId at -1 and the icon
        // unchanged. Otherwise star_id is stored and the filled star icon is shown.
        newsModel.checkIsStar(TMSharedPUtil.getTMToken(mContext), articleId + "", new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject result) {
                        Log.i(TAG, "checkIsStar: " + gson.toJson(result));
                        // The empty-object case is found by comparing the serialized text with
                        // "{}".
                        if (gson.toJson(result).equals("{}")) {
                            return;
                        }
                        if (result.isJsonNull()) {
                            return;
                        }
                        mStarId = result.get("star_id").getAsInt();
                        CommentDetailActivity.this.mIvStar.setImageResource(R.drawable.news_icon_star);
            }
        });
    }

    private void getDetail() {
        // A malformed reply or a reply without "code" closes the screen. For code 200 with "data",
        // it fills the header and loads comments; code 200 without "data" does nothing and the
        // screen stays open. Any other code shows "msg" and closes; 500 differs only in the Toast
        // context.
        newsModel.getArticleOne(TMSharedPUtil.getTMToken(this), mArticleId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String result) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                if (jsonObject == null || !jsonObject.has("code")) {
                    Toast.makeText(CommentDetailActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                int code = jsonObject.get("code").getAsInt();
                if (200 == code) {
                    if (jsonObject.has("data")) {
                        Log.i("getArticleOne", "getArticleOne: " + gson.toJson(result));
                        // The "data" element is serialized back to a string and then bound to
                        // ListV3Item.
                        mArticleDetail = gson.fromJson(gson.toJson(jsonObject.get("data")), ListV3Item.class);
                        initDetail(mArticleDetail);
                        // The first comment page loads only after a successful detail, so a failed
                        // detail leaves the list empty.
                        getCommentList(mArticleId);
                    }
                } else if (code == 500) {
                    Toast.makeText(CommentDetailActivity.this, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(CommentDetailActivity.this.mContext, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            // Errors and cancellations are ignored here: the screen stays open with an empty
            // header and no comments.
            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    private void getCommentList(int articleId) {
        // OnNext and onError read the pageIndex field when the response arrives, not when the
        // request was made. That field decides refresh against load-more, and replace against
        // append.
        newsModel.getCommentList(TMSharedPUtil.getTMToken(mContext), articleId, pageIndex, pagesize, null, null, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject result) {

                        // The indicator is stopped first, with no delay, so it also stops when the
                        // list turns out to be empty below.
                        if(pageIndex==1){
                            refreshLayout.finishRefresh(0);
                        }else {
                            refreshLayout.finishLoadMore(0);
                        }

                        Log.i(TAG, "getCommentList: " + gson.toJson(result));
                        // A JSON-null list or an empty object "{}" keeps the adapter's current
                        // items.
                        if (result.get("list").isJsonNull() || result.get("list").toString().equals("{}")) {
                            return;
                        }

                        List<CommentBean> childList = gson.fromJson(result.get("list"), new TypeToken<ArrayList<CommentBean>>() {
                        }.getType());
                        // Page 1 swaps in the new list; later pages extend it.
                        if (pageIndex == 1) {
                            listAdapter.setData(childList);
                        } else {
                            listAdapter.addData(childList);
                        }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // The base callback handles the error first; then the matching refresh or
                // load-more indicator is stopped.
                super.onError(tag, e);
                if(pageIndex==1){
                    refreshLayout.finishRefresh(0);
                }else {
                    // If loading page 3 fails, pageIndex goes back to 2, so the next swipe asks
                    // for page 3 again.
                    refreshLayout.finishLoadMore(0);
                    // the failed page is asked for again by the next load-more
                    pageIndex -= 1;
                }
            }
        });
    }

    private void initDetail(ListV3Item item) {
        news_title.setText(item.getTitle());
        news_publish_time.setText(StringUtil.getTimeFormat(item.getPublish_time()));
        news_publish_user.setText(item.getAuthor());
        // The read count is an int, so it is appended to "" to pass a String to setText.
        news_view_number.setText(item.getRead_num() + "");
        // Copies the server's like flag into isLike. The star icon itself is set only from star
        // ids.
        isLike = item.isIs_like();

    }

    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        // The base activity handles the click first; afterwards only the back arrow is handled
        // here, by closing the screen.
        super.onClick(v);
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }

    private void initPresenter() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to a destroyed activity whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handText(InputEvent event) {
        // Only input from this screen is posted. The null fourth argument sends it as a top-level
        // comment rather than a reply.
        if(event.getFromType().equals("FROM_COMMENT_DETAIL")){
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext), mArticleId, event.getText(), null, new RxStringCallback() {

                @Override
                public void onNext(Object tag, String result) {
                    Log.d(TAG, "onNext: " + result);
                    JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                    if (jsonObject == null || !jsonObject.has("code")) {
                        Toast.makeText(CommentDetailActivity.this.mContext, "网络错误", Toast.LENGTH_LONG).show();
                        return;
                    }
                    int code = jsonObject.get("code").getAsInt();
                    if (200 == code) {
                        Toast.makeText(CommentDetailActivity.this.mContext, "发布成功", Toast.LENGTH_SHORT).show();
                        // After a successful post, the list reloads from page 1, where the new
                        // comment is.
                        pageIndex = 1;
                        getCommentList(mArticleId);
                    } else if (501 == code) {
                        Toast.makeText(CommentDetailActivity.this.mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CommentDetailActivity.this.mContext, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onError(Object tag, Throwable e) {
                    Toast.makeText(CommentDetailActivity.this.mContext, "网络错误", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancel(Object tag, Throwable e) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyCommentBack(ReplyCommentBack event) {
        if(event.getType().equals("FROM_COMMENT_DETAIL")){
            // Same request as handText, but the target comment's id is sent as text, so the post
            // becomes a reply to that comment.
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext), mArticleId, event.getText(), event.getCommentId() + "", new RxStringCallback() {
                @Override
                public void onNext(Object tag, String result) {
                    Log.d(TAG, "onNext: " + result);
                    JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                    if (jsonObject == null || !jsonObject.has("code")) {
                        Toast.makeText(CommentDetailActivity.this.mContext, "网络错误", Toast.LENGTH_LONG).show();
                        return;
                    }
                    int code = jsonObject.get("code").getAsInt();
                    if (200 == code) {
                        Toast.makeText(CommentDetailActivity.this.mContext, "发布成功", Toast.LENGTH_SHORT).show();
                        // A successful reply also reloads from page 1, dropping any pages loaded
                        // beyond it.
                        pageIndex = 1;
                        getCommentList(mArticleId);
                    } else if (501 == code) {
                        Toast.makeText(CommentDetailActivity.this.mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CommentDetailActivity.this.mContext, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onError(Object tag, Throwable e) {
                    Toast.makeText(CommentDetailActivity.this.mContext, "网络错误", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancel(Object tag, Throwable e) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComment(UpdateComment event) {
        // Unlike the other handlers, this one has no from-type check, so every UpdateComment
        // reloads the first page.
        pageIndex = 1;
        getCommentList(mArticleId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportEvent(ReportEvent event) {
        if(event.getFromType().equals("FROM_COMMENT_DETAIL")){
            Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
            // The adapter refreshes its report state first, then the whole list is redrawn so
            // reported items change.
            listAdapter.updateReportList();
            listAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCommentEvent(DeleteCommentEvent event) {
        if(event.getFromType().equals("FROM_COMMENT_DETAIL")){
            Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
            // After a delete, the list is rebuilt from page 1 rather than removing the single item
            // locally.
            pageIndex = 1;
            getCommentList(mArticleId);
        }
    }
}
