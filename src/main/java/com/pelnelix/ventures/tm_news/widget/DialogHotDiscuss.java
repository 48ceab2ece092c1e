package com.pelnelix.ventures.tm_news.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.CommentListAdapter;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.event.DeleteCommentEvent;
import com.pelnelix.ventures.tm_news.event.InputEvent;
import com.pelnelix.ventures.tm_news.event.ReplyCommentBack;
import com.pelnelix.ventures.tm_news.event.ReportEvent;
import com.pelnelix.ventures.tm_news.event.UpdateComment;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom dialog showing one comment and its replies. Posting, reporting and deleting run through
 * child dialogs, whose results come back as EventBus events tagged "FROM_HOT_DISCUSS".
 */
public class DialogHotDiscuss extends Dialog implements View.OnClickListener {
    private int navId;
    private NewsModel newsModel;
    private CommentBean mCommentBean;

    public interface ShareTypeSelectListener {
        void onTypeSelect(int num);
    }

    private ShareTypeSelectListener listener;

    /**
     * activity supplies the fragment manager for child dialogs. context is used for the model,
     * resources and toasts. commentBean is the root comment and must not be null, because initData
     * reads it directly.
     */
    public DialogHotDiscuss(TMActivity activity, Context context, CommentBean commentBean) {
        super(context, R.style.TMNewsDialog);
        this.mContext = context;
        this.activity = activity;
        this.mCommentBean = commentBean;
    }

    private TMActivity activity;
    private Context mContext;

    private CommentListAdapter listAdapter;

    private RecyclerView mCommentListRv;
    private RelativeLayout rlNoContent;
    private Gson gson = new Gson();
    private TextView editComment;
    private ImageView news_comment_head_iv;
    private TextView news_comment_username;
    private TextView news_comment_content_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_news_hot_discuss);
        newsModel = NewsModelImpl.getInstance(mContext);
        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
    }


    private void initView() {
        news_comment_head_iv = findViewById(R.id.news_comment_head_iv);
        news_comment_username = findViewById(R.id.news_comment_username);
        news_comment_content_tv = findViewById(R.id.news_comment_content_tv);

        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                dismiss();
            }
        });
        mCommentListRv = findViewById(R.id.lv_nav_list_recycle_view);
        mCommentListRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the same "FROM_HOT_DISCUSS" tag that the event handlers below filter
        // on.
        listAdapter = new CommentListAdapter("FROM_HOT_DISCUSS", activity, mContext, new ItemListener.Comment() {
            @Override
            public void clickOne(CommentBean t) {

            }

            @Override
            public void clickMore(CommentBean t) {
                // The operation dialog sends this dialog's tag back in its ReportEvent or
                // DeleteCommentEvent, which reportEvent and deleteCommentEvent then handle.
                CommentOperationDialogFragment fragment = new CommentOperationDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("comment", t);
                bundle.putString("from", "FROM_HOT_DISCUSS"); // 表示该评论是从热门评论弹框弹出的
                fragment.setArguments(bundle);
                fragment.show(activity.getFragmentManager(), null);
            }

            @Override
            public void clickHotDiscuss(CommentBean bean) {

            }
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration
                .VERTICAL);
        dividerItemDecoration.setDrawable(mContext.getResources()
                .getDrawable(R.drawable.bg_divider_gray1));
        mCommentListRv.addItemDecoration(dividerItemDecoration);
        // List updates never change the RecyclerView's own size, so a full relayout can be
        // skipped.
        mCommentListRv.setHasFixedSize(true);
        mCommentListRv.setNestedScrollingEnabled(false);
        mCommentListRv.setAdapter(listAdapter);

        // 点击输入框
        editComment = findViewById(R.id.editComment);
        editComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                // The input dialog's result comes back as an InputEvent, which handText handles.
                TextInputDialogFragment fragment = new TextInputDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "ADD_COMMENT"); // "ADD_COMMENT" 表示主评论
                bundle.putString("fromType", "FROM_HOT_DISCUSS"); // 表示从热门评论列表过来的
                fragment.setArguments(bundle);
                fragment.show(activity.getFragmentManager(), null);
            }
        });
    }

    // 第一条评论
    private void initData() {
        if (null != mCommentBean.getMember() && !TextUtils.isEmpty(mCommentBean.getMember().toString())) {
            // The member object is sent through Gson (toJson, then fromJson) so that whatever type
            // getMember returns becomes a MemberBeanX.
            CommentBean.MemberBeanX member = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(mCommentBean.getMember()),
                    CommentBean.MemberBeanX.class);
            GlideApp.with(mContext).load(StringUtil.getRealUrl(member.getHead_pic() + "")).placeholder(R.drawable
                    .ic_news_icon_default).into(news_comment_head_iv);
            news_comment_username.setText(member.getMember_name() + "");
        }
        // The root comment's text is shown even when no member data is present.
        news_comment_content_tv.setText(mCommentBean.getContent() + "");

        getCommentList();
    }

    private void getCommentList() {
        String token = TMSharedPUtil.getTMToken(mContext);
        // Loads page 1 with size 100, so at most 100 replies are shown. The parent comment id is
        // passed as a string.
        newsModel.getCommentList(token, mCommentBean.getArticle_id(), 1, 100, mCommentBean.getComment_id() + "", null,
                new RxNewsBaseCallBack<JsonObject>(mContext) {
                    @Override
                    protected void OnNext(Object tag, int statusCode, String message, JsonObject responseJson) {
                        Log.i(TAG, "getCommentList: " + gson.toJson(responseJson));
                        // If "list" is JSON null or the empty object "{}", the adapter keeps
                        // whatever data it already has.
                        if (responseJson.get("list").isJsonNull() || responseJson.get("list").toString().equals("{}")) {
                        } else {
                            List<CommentBean> commentList = gson.fromJson(responseJson.get("list"),
                                    new TypeToken<ArrayList<CommentBean>>() {
                                    }.getType());
                            // Replaces the adapter's data with the newly loaded list.
                            listAdapter.setData(commentList);
                        }
                    }

                    @Override
                    public void onError(Object tag, Throwable error) {
                        // Errors are left to the base callback's handling.
                        super.onError(tag, error);
                    }
                });
    }

    /**
     * Paired with the unregister in onDetachedFromWindow, so a dialog shown again is registered
     * again. Subscribers handle only events whose tag is "FROM_HOT_DISCUSS".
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

    private void goClick(int type) {
        if (listener != null) {
            listener.onTypeSelect(type);
        }
        dismiss();
    }


    @Override
    public void show() {
        super.show();


        // Window settings are applied after super.show(), so they take effect on every show.
        // Gravity is bottom, and both width and height are MATCH_PARENT.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        ///屏幕全高
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 回复评论返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyCommentBack(ReplyCommentBack reply) {
        // Replies started from other screens carry another type and are ignored here.
        if (reply.getType().equals("FROM_HOT_DISCUSS")) {
            // The reply is posted under the comment id carried by the event, which can be a reply
            // rather than the root comment.
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext), mCommentBean.getArticle_id(), reply.getText(),
                    reply.getCommentId() + "", new RxStringCallback() {
                        @Override
                        public void onNext(Object tag, String response) {
                            Log.d(TAG, "onNext: " + response);
                            JsonObject responseJson = new Gson().fromJson(response, JsonObject.class);
                            if (null != responseJson && responseJson.has("code")) {
                                int statusCode = responseJson.get("code").getAsInt();
                                if (200 == statusCode) {
                                    Toast.makeText(activity, "发布成功", Toast.LENGTH_SHORT).show();
                                    // 点击回复之后更新评论列表
                                    getCommentList();
                                } else if (501 == statusCode) {
                                    Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(mContext, responseJson.get("msg").getAsString(), Toast.LENGTH_LONG)
                                            .show();
                                }
                            } else {
                                Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onCancel(Object tag, Throwable error) {

                        }

                        @Override
                        public void onError(Object tag, Throwable error) {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    // 更新评论列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComment(UpdateComment event) {
        // Any UpdateComment event reloads the list, whatever its origin.
        getCommentList();
    }

    /**
     * 写的自己的评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handText(InputEvent event) {
        // Text typed in this dialog is posted as a reply to the root comment.
        if (event.getFromType().equals("FROM_HOT_DISCUSS")) {
            // 评论文章
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext), mCommentBean.getArticle_id(), event.getText(),
                    mCommentBean.getComment_id() + "", new RxStringCallback() {
                        @Override
                        public void onNext(Object tag, String response) {
                            Log.d(TAG, "onNext: " + response);
                            JsonObject responseJson = new Gson().fromJson(response, JsonObject.class);
                            if (null != responseJson && responseJson.has("code")) {
                                int statusCode = responseJson.get("code").getAsInt();
                                if (200 == statusCode) {
                                    Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
                                    // 发布之后更新评论列表
                                    getCommentList();
                                } else if (501 == statusCode) {
                                    Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(mContext, responseJson.get("msg").getAsString(), Toast.LENGTH_LONG)
                                            .show();
                                }
                            } else {
                                Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onCancel(Object tag, Throwable error) {

                        }

                        @Override
                        public void onError(Object tag, Throwable error) {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * 举报事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportEvent(ReportEvent event) {
        if (event.getFromType().equals("FROM_HOT_DISCUSS")) {
            Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
            // The report marks are refreshed first, then the list is redrawn.
            listAdapter.updateReportList();
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除事件处理：删除之后更新评论列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCommentEvent(DeleteCommentEvent event) {
        if (event.getFromType().equals("FROM_HOT_DISCUSS")) {
            Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
            // After a delete the whole list is reloaded, not just the one item removed.
            getCommentList();
        }
    }

    // action 必须实现
    @Override
    public void onClick(View view) {
        AutoTrackerAgent.onViewClick(view);
    }
}
