/*
 * Shows a full-screen comment sheet for one article (listV3Item), with a paged comment list, a
 * share button, a favourite toggle and an entry box for new comments. The list loads through
 * SmartRefreshLayout callbacks that call getCommentList with the shared pageIndex, and totalSize
 * from each response decides when load-more stops. Favourite state lives in the static
 * VideoVerticalSlideActivity.mStarId, where -1 means not starred; checkIsStar sets it on open and
 * handleStar flips it through the server. Child dialogs opened from here report back through
 * EventBus events tagged "FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG", and the subscriber methods
 * act only while the dialog is attached to a window.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.CommentListAdapter;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.DeleteCommentEvent;
import com.pelnelix.ventures.tm_news.event.InputEvent;
import com.pelnelix.ventures.tm_news.event.ReplyCommentBack;
import com.pelnelix.ventures.tm_news.event.ReportEvent;
import com.pelnelix.ventures.tm_news.event.StarLocalEvent;
import com.pelnelix.ventures.tm_news.event.UpdateComment;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.NewsShareUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.view.detail.video.VideoVerticalSlideActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogVerticalSlideComment extends Dialog {

    private TextView tv_comment_number;
    private RecyclerView mCommentListRv;
    private CommentListAdapter listAdapter;
    private TextView news_comment_username;
    private SmartRefreshLayout refreshLayout;
    /**
     * Total comment count taken from the last list response; load-more compares the adapter's item
     * count against it to decide whether another page exists.
     */
    private int totalSize;
    /**
     * 1-based page number of the list request in flight. It stays 0 until the first refresh sets
     * it to 1, and the response callbacks read its value when they run to choose which animation
     * to finish.
     */
    private int pageIndex;
    private ImageView ivDetailShare;
    private ImageView ivDetailStar;
    private TextView editComment;
    private NewsModel newsModel;
    private Gson gson = new Gson();
    /**
     * Zero means no favourite request is pending. A click stores the time and only the
     * addStar/deleteStar callbacks reset it, so taps made while a request is outstanding are
     * ignored.
     */
    private long clickTime;
    private Context mContext;
    private boolean isLike;
    private TMActivity activity;

    private ListV3Item listV3Item;

    /**
     * The activity supplies the fragment manager for the input and operation dialogs and is handed
     * to the adapter; the context is used for resources, toasts and the model; listV3Item is the
     * article whose comments and favourite state are shown.
     */
    public DialogVerticalSlideComment(TMActivity activity,Context context, ListV3Item listV3Item) {
        super(context, R.style.TMNewsDialog);
        this.mContext = context;
        this.activity = activity;
        this.listV3Item = listV3Item;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.dialog_news_vertical_slide);
        // The model is fetched before initView and initData, since the listeners and the first
        // requests both call it.
        newsModel = NewsModelImpl.getInstance(mContext);
        initView();
        // initData runs last because autoRefresh fires the refresh listener, which needs
        // refreshLayout, listAdapter and tv_comment_number already bound.
        initData();
    }

    private void initView() {
        ivDetailShare = findViewById(R.id.ivDetailShare);
        ivDetailStar = findViewById(R.id.ivDetailStar);
        // White tint is the unstarred look; a successful star switches the icon to yellow #FFD044
        // and an unstar switches it back.
        ivDetailStar.setColorFilter(Color.parseColor("#ffffff"));
        ivDetailShare.setColorFilter(Color.parseColor("#ffffff"));
        news_comment_username = findViewById(R.id.news_comment_username);

        ivDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                NewsShareUtil.getInstance().shareArticle(mContext,listV3Item);
            }
        });

        ivDetailStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                // Simple guard against double taps: handleStar runs only when no earlier favourite
                // request is still awaiting its callback.
                if (clickTime==0){
                    clickTime = System.currentTimeMillis();
                    handleStar();
                }
            }
        });

        tv_comment_number = findViewById(R.id.tv_comment_number);
        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                dismiss();
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from the first page, so OnNext replaces the
                // adapter data instead of appending.
                pageIndex = 1;
                getCommentList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalSize 25 and pages of 10, pages 1 to 3 bring the adapter to 10, 20 and
                // 25 items; the next pull finds 25 == 25 and only ends the animation without a
                // request.
                int itemCount = listAdapter.getItemCount();
                if (itemCount == totalSize) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                pageIndex++;
                getCommentList();
            }
        });

        mCommentListRv = findViewById(R.id.lv_nav_list_recycle_view);
        mCommentListRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The tag string passed here matches the one the event handlers below check, so that
        // events from this dialog's children are told apart from other screens.
        listAdapter = new CommentListAdapter("FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG", activity,mContext, new ItemListener.Comment() {
            @Override
            public void clickOne(CommentBean commentBean) {

            }

            @Override
            public void clickMore(CommentBean commentBean) {

                CommentOperationDialogFragment commentOperationDialogFragment = new CommentOperationDialogFragment();
                Bundle bundle = new Bundle();
                // The comment travels as a Serializable argument together with the same source
                // tag, so the operation dialog can tag what it reports back.
                bundle.putSerializable("comment", commentBean);
                bundle.putString("from", "FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG");
                commentOperationDialogFragment.setArguments(bundle);
                commentOperationDialogFragment.show( activity.getFragmentManager(), null);
            }

            @Override
            public void clickHotDiscuss(CommentBean commentBean) {

            }
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.bg_divider_white1);
        dividerItemDecoration.setDrawable(drawable);
        mCommentListRv.addItemDecoration(dividerItemDecoration);
        mCommentListRv.setHasFixedSize(true);
        mCommentListRv.setNestedScrollingEnabled(false);
        mCommentListRv.setAdapter(listAdapter);
        editComment = findViewById(R.id.editComment);
        editComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                // The typed text does not return through this listener; it arrives later as an
                // InputEvent tagged with this fromType and is sent by handText.
                TextInputDialogFragment textInputDialogFragment = new TextInputDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "ADD_COMMENT");
                bundle.putString("fromType", "FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG");
                textInputDialogFragment.setArguments(bundle);
                textInputDialogFragment.show(activity.getFragmentManager(), null);
            }
        });
    }

    /**
     * 处理收藏
     */
    private void handleStar() {
        // A mStarId other than -1 means the article is currently starred, so the like/unlike
        // request sent here mirrors the direction of the toggle; its responses are not read.
        if (listV3Item != null && VideoVerticalSlideActivity.mStarId != -1) {
            newsModel.noLikeArticle(TMSharedPUtil.getTMToken(mContext), listV3Item.getArticle_id(), new RxNewsBaseCallBack<JsonObject>(mContext) {

                @Override
                protected void OnNext(Object tag, int code, String msg, JsonObject jsonObject) {

                }
            });
        } else {
            newsModel.likeArticle(TMSharedPUtil.getTMToken(mContext), listV3Item.getArticle_id(), new RxNewsBaseCallBack<JsonObject>(mContext) {

                @Override
                protected void OnNext(Object tag, int code, String msg, JsonObject jsonObject) {

                }
            });
        }

        // The same test picks the favourite request. The icon, mStarId and the StarLocalEvent
        // change only inside its success callback, not when the request is sent.
        if (listV3Item != null && VideoVerticalSlideActivity.mStarId != -1) {
            // The star record is deleted by the id stored when it was created or found by
            // checkIsStar, sent as a string.
            newsModel.deleteStar(TMSharedPUtil.getTMToken(mContext), "" + VideoVerticalSlideActivity.mStarId, new RxStringCallback() {

                @Override
                public void onNext(Object tag, String string) {
                    // The guard is cleared before the response is parsed, so every outcome,
                    // including an error code, re-enables the star button.
                    clickTime = 0;
                    Log.d(TAG, "onNext: " + string);
                    JsonObject jsonObject = new Gson().fromJson(string, JsonObject.class);
                    String msg = "";
                    // Error messages stay long; only the success message is shown short.
                    int duration = Toast.LENGTH_LONG;
                    // Code 200 is success, 501 shows the login-expired message, any other code
                    // shows the server's "msg" field, and a body without "code" is treated as a
                    // network error.
                    if (jsonObject != null && jsonObject.has("code")) {
                        int code = jsonObject.get("code").getAsInt();
                        if (200 == code) {
                            JsonObject data = jsonObject.get("data").getAsJsonObject();
                            ivDetailStar.setImageResource(R.drawable.news_icon_unstar);
                            ivDetailStar.setColorFilter(Color.parseColor("#ffffff"));
                            isLike = false;
                            // Resetting to -1 makes the next tap take the addStar branch, and
                            // other screens learn the new state from the StarLocalEvent posted
                            // below.
                            VideoVerticalSlideActivity.mStarId = -1;
                            msg = "取消收藏";
                            duration = Toast.LENGTH_SHORT;
                            StarLocalEvent starLocalEvent = new StarLocalEvent();
                            starLocalEvent.setStar(false);
                            EventBus.getDefault().post(starLocalEvent);

                        } else if (501 == code) {
                            msg = "用户信息过期，请重新登录";
                        } else {
                            msg = jsonObject.get("msg").getAsString();
                        }

                    } else {
                        msg = "网络错误";
                    }
                    Toast.makeText(mContext,msg, duration).show();
                }

                @Override
                public void onCancel(Object tag, Throwable ex) {
                    clickTime = 0;
                    Toast.makeText(mContext,"请求取消", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onError(Object tag, Throwable ex) {
                    clickTime = 0;
                    Toast.makeText(mContext,"网络错误", Toast.LENGTH_LONG).show();

                }
            });
        } else {
            String imgUrl = "";
            // The thumbnail holds a JSON array of URLs: for ["a.jpg","b.jpg"] imgUrl becomes
            // "a.jpg", while an empty string, "{}", an empty array or an empty first entry leave
            // imgUrl as "".
            if (!TextUtils.isEmpty(listV3Item.getThumbnail()) && !"{}".equals(listV3Item.getThumbnail())) {
                ArrayList<String> images = gson.fromJson(listV3Item.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (images != null && !images.isEmpty() && !TextUtils.isEmpty(images.get(0))) {
                    imgUrl = images.get(0);
                }
            }
            // An empty or null other_title is sent as "", and the extra data is built by
            // StringUtil with the "FROM_ARTICLE_DETAIL" source.
            newsModel.addStar(TMSharedPUtil.getTMToken(mContext), listV3Item.getTitle(), "" + listV3Item.getArticle_id(),
                    TextUtils.isEmpty(listV3Item.getOther_title()) ? "" : listV3Item.getOther_title(), StringUtil.getExtendStr(listV3Item,"FROM_ARTICLE_DETAIL"), imgUrl, new RxStringCallback() {

                        @Override
                        public void onNext(Object tag, String string) {
                            clickTime = 0;
                            Log.d(TAG, "onNext: " + string);
                            JsonObject jsonObject = new Gson().fromJson(string, JsonObject.class);
                            String msg = "";
                            if (jsonObject != null && jsonObject.has("code")) {
                                int code = jsonObject.get("code").getAsInt();
                                if (200 == code) {
                                    JsonObject data = jsonObject.get("data").getAsJsonObject();
                                    ivDetailStar.setImageResource(R.drawable.news_icon_star);
                                    ivDetailStar.setColorFilter(Color.parseColor("#FFD044"));
                                    isLike = true;
                                    // The server-assigned star_id is kept so that the next tap can
                                    // delete exactly this record.
                                    VideoVerticalSlideActivity.mStarId = data.get("star_id").getAsInt();
                                    msg = "收藏成功";
                                    Toast.makeText(mContext,msg, Toast.LENGTH_SHORT).show();
                                    StarLocalEvent starLocalEvent = new StarLocalEvent();
                                    starLocalEvent.setStar(true);
                                    EventBus.getDefault().post(starLocalEvent);

                                } else if (501 == code) {
                                    msg = "用户信息过期，请重新登录";
                                    Toast.makeText(mContext,msg, Toast.LENGTH_LONG).show();

                                } else {
                                    msg = jsonObject.get("msg").getAsString();
                                    Toast.makeText(mContext,msg, Toast.LENGTH_LONG).show();
                                }

                            } else {
                                msg = "网络错误";
                                Toast.makeText(mContext,msg, Toast.LENGTH_LONG).show();

                            }
                        }

                        @Override
                        public void onCancel(Object tag, Throwable ex) {
                            clickTime = 0;
                            Toast.makeText(mContext,"请求取消", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onError(Object tag, Throwable ex) {
                            clickTime = 0;
                            Toast.makeText(mContext,"网络错误", Toast.LENGTH_LONG).show();

                        }
                    });
        }
    }

    private void initData() {
        // autoRefresh starts the refresh animation and triggers the onRefresh listener, which
        // loads page 1; the favourite check runs alongside it.
        refreshLayout.autoRefresh();
        checkIsStar(listV3Item.getArticle_id());
    }

    private void checkIsStar(int id) {
        newsModel.checkIsStar(TMSharedPUtil.getTMToken(mContext), "" + id, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject jsonObject) {
                Log.i(TAG, "checkIsStar: " + gson.toJson(jsonObject));
                // The server answers with an empty object when the article is not starred, so "{}"
                // maps to -1. In that case the icon is left as it was set in initView.
                if (!gson.toJson(jsonObject).equals("{}") && !jsonObject.isJsonNull()) {
                    int star_id = jsonObject.get("star_id").getAsInt();
                    VideoVerticalSlideActivity.mStarId = star_id;
                    ivDetailStar.setImageResource(R.drawable.news_icon_star);
                    ivDetailStar.setColorFilter(Color.parseColor("#FFD044"));
                } else {
                    VideoVerticalSlideActivity.mStarId = -1;
                }
            }
        });
    }

    /**
     * 获取评论列表
     */
    private void getCommentList() {

        // Requests pages of 10 comments for this article; the null and "1" arguments are passed
        // through to the model unchanged.
        newsModel.getCommentList(TMSharedPUtil.getTMToken(mContext), listV3Item.getArticle_id(), pageIndex, 10, null, "1", new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject jsonObject) {
                // Page 1 comes from a refresh and later pages from load-more, so the matching
                // animation is finished before the body is examined.
                if (pageIndex == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                Log.i(TAG, "getCommentList: " + gson.toJson(jsonObject));
                // A "list" that is JSON null or an empty object leaves the adapter untouched;
                // otherwise page 1 replaces the rows and later pages append to them.
                if (!jsonObject.get("list").isJsonNull() && !jsonObject.get("list").toString().equals("{}")) {
                    List<CommentBean> commentBeans = gson.fromJson(jsonObject.get("list"), new TypeToken<ArrayList<CommentBean>>() {
                    }.getType());
                    if (pageIndex == 1) {

                        listAdapter.setData(commentBeans);
                    } else {

                        listAdapter.addData(commentBeans);
                    }
                }

                // The same "total" both fills the count label and sets totalSize, which ends
                // load-more once the adapter holds that many rows.
                if (jsonObject.has("total")) {
                    tv_comment_number.setText(jsonObject.get("total").getAsInt() + "条评论");
                    totalSize = jsonObject.get("total").getAsInt();
                }

            }

            @Override
            public void onError(Object tag, Throwable ex) {
                super.onError(tag, ex);
                // On failure the refresh/load-more animation is stopped and the list is kept. A
                // failed later page is asked for again by the next load-more.
                if (pageIndex == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    // With pageIndex at 3 and a failed request, it falls back to 2, so the next
                    // load-more increments it and asks for page 3 again.
                    pageIndex--;
                }
            }
        });
    }

    /**
     * This dialog receives the result events of the comment, reply, report and delete dialogs it
     * opens. It stays registered until onDetachedFromWindow; a dialog shown again registers again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    private ShareTypeSelectListener listener;

    public interface ShareTypeSelectListener {
        void onTypeSelect(int type);
    }

    private void goClick(int type) {
        if (listener != null) {
            listener.onTypeSelect(type);
        }
        dismiss();
    }

    @Override
    public void show() {
        // Window attributes are set after super.show so they apply to the window being shown:
        // anchored at the bottom and filling both dimensions.
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Tapping outside or pressing back dismisses the sheet, which also unregisters it from
        // EventBus in onDetachedFromWindow.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * 回复评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyCommentBack(ReplyCommentBack replyCommentBack) {
        // Replies raised by other screens carry a different type and are ignored here.
        if (!replyCommentBack.getType().equals("FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG"))
            return;
        // The replied-to comment id is sent as the parent id string; handText sends "" for a
        // top-level comment.
        newsModel.addComment(TMSharedPUtil.getTMToken(mContext), listV3Item.getArticle_id(), replyCommentBack.getText(), "" + replyCommentBack.getCommentId(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String string) {
                Log.d(TAG, "onNext: " + string);
                JsonObject jsonObject = new Gson().fromJson(string, JsonObject.class);
                String msg = "";
                if (jsonObject != null && jsonObject.has("code")) {
                    int code = jsonObject.get("code").getAsInt();
                    if (200 == code) {
                        msg = "发布成功";
                        Toast.makeText(activity,msg, Toast.LENGTH_SHORT).show();
                        // On success the list reloads from page 1 so the new comment appears.
                        pageIndex = 1;
                        getCommentList();

                    } else if (501 == code) {
                        msg = "用户信息过期，请重新登录";
                        Toast.makeText(mContext,msg, Toast.LENGTH_LONG).show();

                    } else {
                        msg = jsonObject.get("msg").getAsString();
                        Toast.makeText(mContext,msg, Toast.LENGTH_LONG).show();
                    }

                } else {
                    msg = "网络错误";
                    Toast.makeText(mContext,msg, Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onCancel(Object tag, Throwable ex) {

            }

            @Override
            public void onError(Object tag, Throwable ex) {
                Toast.makeText(mContext,"网络错误", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 刷新评论列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComment(UpdateComment updateComment) {

        // Any UpdateComment event reloads the list from page 1, whatever its source.
        pageIndex = 1;
        getCommentList();
    }

    /**
     * 评论发送消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handText(InputEvent inputEvent) {
        if (!inputEvent.getFromType().equals("FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG"))
            return;
        // A new top-level comment with an empty parent id; on code 200 the list reloads from page
        // 1 as in replyCommentBack.
        newsModel.addComment(TMSharedPUtil.getTMToken(mContext), listV3Item.getArticle_id(), inputEvent.getText(), "", new RxStringCallback() {
            @Override
            public void onNext(Object tag, String string) {
                Log.d(TAG, "onNext: " + string);
                JsonObject jsonObject = new Gson().fromJson(string, JsonObject.class);
                String msg = "";
                if (jsonObject != null && jsonObject.has("code")) {
                    int code = jsonObject.get("code").getAsInt();
                    if (200 == code) {
                        msg = "发布成功";
                        Toast.makeText(mContext,msg, Toast.LENGTH_SHORT).show();
                        pageIndex = 1;
                        getCommentList();

                    } else if (501 == code) {
                        msg = "用户信息过期，请重新登录";
                        Toast.makeText(mContext,msg, Toast.LENGTH_LONG).show();

                    } else {
                        msg = jsonObject.get("msg").getAsString();
                        Toast.makeText(mContext,msg, Toast.LENGTH_LONG).show();
                    }

                } else {
                    msg = "网络错误";
                    Toast.makeText(mContext,msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel(Object tag, Throwable ex) {
            }

            @Override
            public void onError(Object tag, Throwable ex) {
                Toast.makeText(mContext,"网络错误", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 举报成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportEvent(ReportEvent reportEvent) {
        // Only reports tagged "FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG" update the adapter's
        // report list and redraw the rows.
        if (reportEvent.getFromType().equals("FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG")) {
            Toast.makeText(mContext,"举报成功", Toast.LENGTH_SHORT).show();
            // The adapter refreshes its record of reported comments first, and then every row is
            // redrawn to reflect it.
            listAdapter.updateReportList();
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCommentEvent(DeleteCommentEvent deleteCommentEvent) {
        if (!deleteCommentEvent.getFromType().equals("FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG")) return;

        // The deletion itself is not sent from here; this handler only confirms it and reloads
        // page 1 so the removed comment disappears.
        Toast.makeText(mContext,"删除成功", Toast.LENGTH_LONG).show();
        pageIndex = 1;
        getCommentList();
    }
}
