/*
 * Binds comments into list rows, each with its author, text, time, hot-discussion label, like
 * state and an optional quoted parent comment. Comment ids the user has reported are stored as
 * strings in shared preferences under "report"; the adapter caches that list and hides the text of
 * any matching comment or parent. Taps on the hot label and the options icon go to the supplied
 * listener, and the reply icon opens a reply dialog. The like icon sends a like or unlike request,
 * and its success is announced with an UpdateComment event rather than by changing the row.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.event.UpdateComment;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.TextInputDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.CommentListItemHolder> {


    /**
     * Null until setData is called, and the list shows no rows until then; setData keeps the
     * caller's list itself, not a copy.
     */
    private List<CommentBean> data;

    private Context mContext;
    private Gson gson;
    private ItemListener.Comment itemSelectedListener;
    private TMActivity activity;
    /**
     * Identifies the screen the list is shown in; it picks the white-on-dark row style and is
     * passed on to the reply dialog. It must not be null, since each holder calls equals on it.
     */
    private String fromType;
    /**
     * Reported comment ids as strings, read in the constructor and afterwards only by
     * updateReportList.
     */
    private List<String> reportList = new ArrayList<>();

    public CommentListAdapter(String fromType, TMActivity activity, Context mContext, ItemListener.Comment itemSelectedListener) {
        this.mContext = mContext;
        this.itemSelectedListener = itemSelectedListener;
        this.activity = activity;
        this.fromType = fromType;
        reportList = SPUtil.getArticle(mContext, "report");
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setData(List<CommentBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    /**
     * Re-reads the reported ids but redraws nothing; rows already bound keep their old text until
     * they are rebound, for example by setData or another notify call.
     */
    public void updateReportList(){
        reportList = SPUtil.getArticle(mContext, "report");
    }

    @NonNull
    @Override
    public CommentListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_comment_item_view, parent, false);
        return new CommentListItemHolder(v, itemSelectedListener);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentListItemHolder holder, int position) {
        // Position is always below getItemCount, which is zero while data is null, so this line is
        // not reached without data.
        CommentBean bean = data.get(position);

        holder.bind(mContext, bean);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Non-static so it can read fromType, reportList and activity and call the outer like methods.
     */
    class CommentListItemHolder extends RecyclerView.ViewHolder {
        private ImageView news_comment_head_iv;
        private TextView news_comment_username;
        private ImageView news_comment_thumb_iv;
        private TextView news_comment_thumb_num;
        private TextView news_comment_hot;
        private ImageView news_comment_reply_iv;
        private TextView news_comment_content_tv;
        private TextView news_comment_no_content_tv;
        private ImageView news_comment_handle_option;
        private TextView news_comment_publish_time;
        private LinearLayout news_super_comment_ll;
        private TextView news_super_comment_username;
        private TextView news_super_comment_publish_time;
        private TextView news_super_comment_content_tv;
        private TextView news_super_comment_no_content_tv;
        private LinearLayout news_comment_like_ll;
        private final ItemListener.Comment clickListener;
        private CommentBean commentBean;

        CommentListItemHolder(@NonNull View itemView, ItemListener.Comment clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            news_comment_head_iv = itemView.findViewById(R.id.news_comment_head_iv);
            news_comment_username = itemView.findViewById(R.id.news_comment_username);
            news_comment_thumb_iv = itemView.findViewById(R.id.news_comment_thumb_iv);
            news_comment_thumb_num = itemView.findViewById(R.id.news_comment_thumb_num);
            news_comment_reply_iv = itemView.findViewById(R.id.news_comment_reply_iv);
            news_comment_content_tv = itemView.findViewById(R.id.news_comment_content_tv);
            news_comment_no_content_tv = itemView.findViewById(R.id.news_comment_no_content_tv);
            news_comment_handle_option = itemView.findViewById(R.id.news_comment_handle_option);
            news_comment_publish_time = itemView.findViewById(R.id.news_comment_publish_time);
            news_comment_hot = itemView.findViewById(R.id.news_comment_hot);
            news_comment_like_ll = itemView.findViewById(R.id.news_comment_like_ll);
            news_super_comment_ll = itemView.findViewById(R.id.news_super_comment_ll);
            news_super_comment_username = itemView.findViewById(R.id.news_super_comment_username);
            news_super_comment_publish_time = itemView.findViewById(R.id.news_super_comment_publish_time);
            news_super_comment_content_tv = itemView.findViewById(R.id.news_super_comment_content_tv);
            news_super_comment_no_content_tv = itemView.findViewById(R.id.news_super_comment_no_content_tv);

            // Applied once per holder, at creation: the vertical-slide comment dialog gets white
            // text and icons on a dark quoted-comment box. The like icon's tint set here is
            // replaced on every bind.
            if (fromType.equals(TextInputDialogFragment.FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG)) {
                news_comment_head_iv.setColorFilter(Color.parseColor("#ffffff"));
                news_comment_username.setTextColor(Color.parseColor("#ffffff"));
                news_comment_thumb_iv.setColorFilter(Color.parseColor("#ffffff"));
                news_comment_thumb_num.setTextColor(Color.parseColor("#ffffff"));
                news_comment_reply_iv.setColorFilter(Color.parseColor("#ffffff"));
                news_comment_content_tv.setTextColor(Color.parseColor("#ffffff"));
                news_comment_no_content_tv.setTextColor(Color.parseColor("#ffffff"));
                news_comment_handle_option.setColorFilter(Color.parseColor("#ffffff"));
                news_comment_publish_time.setTextColor(Color.parseColor("#ffffff"));
                news_comment_hot.setTextColor(Color.parseColor("#ffffff"));
                news_super_comment_ll.setBackgroundColor(Color.parseColor("#2C2C2C"));
                news_super_comment_username.setTextColor(Color.parseColor("#ffffff"));
                news_super_comment_publish_time.setTextColor(Color.parseColor("#ffffff"));
                news_super_comment_content_tv.setTextColor(Color.parseColor("#ffffff"));
                news_super_comment_no_content_tv.setTextColor(Color.parseColor("#ffffff"));
            }
        }

        /**
         * Sets the row's fields from the bean and reattaches all click listeners, because holders
         * are reused for other comments. Views that a branch leaves untouched, such as the avatar
         * and nickname when there is no member, keep whatever the previous comment set.
         */
        void bind(final Context context, CommentBean itemBean) {
            this.commentBean = itemBean;
            if (itemBean.getMember() != null && !TextUtils.isEmpty(itemBean.getMember().toString())) {
                // The member object is written back to JSON and parsed as MemberBeanX, turning
                // whatever form getMember holds into the typed bean; a member whose toString is
                // empty is skipped.
                CommentBean.MemberBeanX memberBeanX = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(itemBean.getMember()), CommentBean.MemberBeanX.class);
                GlideApp.with(context)
                        .load(StringUtil.getRealUrl(memberBeanX.getHead_pic()))
                        .placeholder(R.drawable.ic_news_icon_default)
                        .into(news_comment_head_iv);
                news_comment_username.setText(memberBeanX.getMember_nickname());
            }
            news_comment_content_tv.setText(itemBean.getContent());
            // 已举报的评论不显示内容
            if (!reportList.contains(itemBean.getComment_id() + "")) {
                // Ids are compared as strings, so a comment_id of 42 matches a stored entry "42".
                news_comment_content_tv.setVisibility(View.VISIBLE);
                news_comment_no_content_tv.setVisibility(View.GONE);
                news_comment_content_tv.setText(itemBean.getContent() + "");
            } else {
                news_comment_content_tv.setVisibility(View.GONE);
                news_comment_no_content_tv.setVisibility(View.VISIBLE);
            }
            //发表时间
            news_comment_publish_time.setText(StringUtil.getTimeStr(itemBean.getCreate_time()));
            // 是否热议
            if (2 == itemBean.getIs_hot()) {
                // Only an is_hot of 2 shows the label, with the comment count in brackets, e.g.
                // 热议(5); the click listener below is attached either way.
                news_comment_hot.setText("热议(" + itemBean.getComment_num() + ")");
                news_comment_hot.setVisibility(View.VISIBLE);
            } else {
                news_comment_hot.setVisibility(View.GONE);
            }
            //热议事件添加
            news_comment_hot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    clickListener.clickHotDiscuss(itemBean);
                }
            });

            //是否点赞
            if (itemBean.isIs_like()) {
                // Liked shows the filled icon tinted red; unliked shows the outline icon tinted
                // white whatever the row style.
                news_comment_thumb_iv.setImageResource(R.drawable.news_iocn_like);
                news_comment_thumb_iv.setColorFilter(Color.parseColor("#F44141"));
            } else {
                news_comment_thumb_iv.setImageResource(R.drawable.news_iocn_unlike);
                news_comment_thumb_iv.setColorFilter(Color.parseColor("#ffffff"));
            }

            //上一级父评论
            gson = new Gson();
            // The parent is converted through JSON the same way as the member; with no parent the
            // quote box is hidden.
            if (itemBean.getParent() != null && !TextUtils.isEmpty(itemBean.getParent().toString())) {
                CommentBean.ParentBean parent = gson.fromJson(gson.toJson(itemBean.getParent()), CommentBean.ParentBean.class);

                news_super_comment_ll.setVisibility(View.VISIBLE);
                if (parent.getMember() != null) {
                    // A trailing colon is added to the name; without a parent member the name view
                    // is left as it was.
                    news_super_comment_username.setText(parent.getMember().getMember_nickname() + ":");
                }
                news_super_comment_publish_time.setText("" + StringUtil.getTimeStr(parent.getCreate_time()));

                // The quoted text shows only when the parent's status is 2, its content is
                // non-empty and its id has not been reported; otherwise the no-content placeholder
                // takes its place.
                if (parent.getStatus() == 2 && !TextUtils.isEmpty(parent.getContent())&&!reportList.contains(parent.getComment_id()+"")) {
                    news_super_comment_content_tv.setVisibility(View.VISIBLE);
                    news_super_comment_no_content_tv.setVisibility(View.GONE);
                    news_super_comment_content_tv.setText(parent.getContent() + "");
                } else {
                    news_super_comment_content_tv.setVisibility(View.GONE);
                    news_super_comment_no_content_tv.setVisibility(View.VISIBLE);
                }
            } else {
                news_super_comment_ll.setVisibility(View.GONE);
            }
            //点赞
            news_comment_thumb_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    // Chooses the request from the bean's like state; the bean and icon are not
                    // changed here, so both stay as they are until a reload binds new data.
                    if (itemBean.isIs_like()) {
                        noLikeComment(itemBean.getComment_id());
                    } else {
                        likeComment(itemBean.getComment_id());
                    }
                }
            });
            //评论操作
            news_comment_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    clickListener.clickMore(itemBean);

                }
            });
            news_comment_reply_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    // The reply dialog gets type, fromType and the id being answered as arguments;
                    // it is shown with the activity's platform fragment manager and no tag.
                    TextInputDialogFragment textInputDialogFragment = new TextInputDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("type", TextInputDialogFragment.ADD_REPLY);
                    args.putString("fromType", fromType);
                    args.putInt("comment_id", itemBean.getComment_id());
                    textInputDialogFragment.setArguments(args);
                    textInputDialogFragment.show(activity.getFragmentManager(), null);
                }
            });

        }
    }

    /**
     * Appends to the list given to setData, so that list is changed too; setData must have been
     * called first.
     */
    public void addData(List<CommentBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    //点赞
    private void likeComment(int commentId) {
        // Sends the like with the stored user token; on success an UpdateComment event is posted
        // for whatever refreshes the comments, and the result payload is ignored.
        NewsModelImpl.getInstance(mContext).likeComment(TMSharedPUtil.getTMToken(mContext), commentId, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object api, int retCode, String retMsg, JsonObject result) {
                EventBus.getDefault().post(new UpdateComment());
            }
        });
    }

    //取消点赞
    private void noLikeComment(int commentId) {
        // Mirror of likeComment for removing a like, with the same success event.
        NewsModelImpl.getInstance(mContext).noLikeComment(TMSharedPUtil.getTMToken(mContext), commentId, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object api, int retCode, String retMsg, JsonObject result) {
                EventBus.getDefault().post(new UpdateComment());
            }
        });
    }

}
