/*
 * Shows one list item as a rotating headline strip: a header with a title and two "more" controls,
 * a ViewFlipper that cycles article titles, and a side image. bind stores the item, toggles the
 * header, empties the flipper and refills it through setViews, then loads or clears the image with
 * Glide. Both "more" controls call goMore with code 7 on the listener given to the constructor,
 * and a tap on the flipper opens the article whose title is showing through ActivityUtil. Holders
 * are reused, so bind runs for each new item, and its click listeners capture that call's item in
 * place of earlier ones.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;

import java.util.List;

public class Holder50 extends RecyclerView.ViewHolder {

    /**
     * Context used for the Glide requests, for inflating each title view and for starting the
     * article screen.
     */
    private Context mContext;
    //    喜欢图标
    private ImageView news_handle_option;
    //    查看次数
    private TextView news_view_number;
    //    时间
    private TextView news_publish_time;
    //    资讯来源
    private TextView news_publish_user;
    //    左边的textview容器
    private LinearLayout llImage1;
    //    左边的图片
    private ImageView news_image1;

    //    中间的控制容器
    private ViewFlipper mviewFlipper;
    /**
     * Listener given by the creator of this holder. Both "more" click handlers set in bind forward
     * to it.
     */
    private ItemListener.JsonObject itemClick;
    //    快讯标题
    private TextView tv_second_title;
    //    快讯更多
    private ImageView fast_news_more;

    //    列表
    private ListV3Item jsonObject;
    //    展开更多
    private final TextView tv_more_news;
    //    头部整个
    private LinearLayout holder_second_head;

    /**
     * Looks up the views that bind and setViews use, once per holder, so that later binds of
     * reused holders do no view lookups.
     */
    public Holder50(Context mContext, View itemView, ItemListener.JsonObject itemClick) {
        super(itemView);
        this.mContext = mContext;
        this.news_handle_option = itemView.findViewById(R.id.news_handle_option);
        this.mviewFlipper = itemView.findViewById(R.id.filpper);
        this.news_image1 = itemView.findViewById(R.id.fast_news_image1);
        this.fast_news_more = itemView.findViewById(R.id.fast_news_more);
        this.tv_second_title = itemView.findViewById(R.id.tv_second_title);
        this.tv_more_news = itemView.findViewById(R.id.tv_more_news);
        this.holder_second_head = itemView.findViewById(R.id.holder_second_head);
        this.itemClick = itemClick;
    }

    /**
     * Runs for every item placed in this holder. Each call replaces the click listeners, so a tap
     * always acts on the item of the latest bind.
     */
    @SuppressLint("SetTextI18n")
    public void bind(final ListV3Item mediaItem) {
        this.jsonObject = mediaItem;
        // A show_head of 1 hides the whole header. Any other value shows it.
        if (mediaItem.getShow_head() == 1) {
            holder_second_head.setVisibility(View.GONE);
        } else {
            holder_second_head.setVisibility(View.VISIBLE);
        }
        tv_second_title.setText(mediaItem.getType_name());
        // Each click is first reported to AutoTrackerAgent and then forwarded as goMore with code
        // 7, the item and three zeros. The fast_news_more handler below makes the same call, so
        // both controls lead to one place.
        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                itemClick.goMore(7, mediaItem, 0, 0, 0);
            }
        });

        // The flipper is emptied of an earlier bind's titles. Titles and image are set only when
        // the list has at least one entry; a null or empty list leaves both empty.
        mviewFlipper.removeAllViews();
        if (mediaItem.getArticle_list() != null && mediaItem.getArticle_list().size() > 0) {
            setViews(mediaItem.getArticle_list());
            // Glide binds the request to the image view, so a new load for this view replaces any
            // earlier request still pending on it.
            GlideApp
                    .with(mContext)
                    .load(mediaItem.getFast_news_img())
                    .into(news_image1);
        } else {
            // Clearing cancels any pending load and empties the view, so a reused holder does not
            // keep the previous item's picture.
            GlideApp.with(mContext).clear(news_image1);
        }
        mviewFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // Logs the index of the title showing at the moment of the tap.
                TMLog.i("holder", "点击了" + mviewFlipper.getDisplayedChild());
                // With no articles there is nothing to open. The flipper holds one title per
                // article, so the modulo only keeps the child index inside the list.
                if (mediaItem.getArticle_list() == null || mediaItem.getArticle_list().isEmpty()) return;
                // Example: with three articles and the third title showing, the displayed child is
                // 2 and 2 % 3 = 2, so the third article opens.
                ListV3Item.ArticleListBean bean = mediaItem.getArticle_list().get(
                        mviewFlipper.getDisplayedChild() % mediaItem.getArticle_list().size()
                );
                onClickArticle(bean);
            }
        });
        fast_news_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                itemClick.goMore(7, mediaItem, 0, 0, 0);
            }
        });
    }

    /**
     * Inflates one title view per article and appends it to the flipper, which bind has emptied.
     */
    private void setViews(List<ListV3Item.ArticleListBean> articles) {
        for (int i = 0; i < articles.size(); i++) {
            // The view is inflated with no parent, so layout params on the layout's root are not
            // applied. addView then gives the flipper's default params.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.holder50_content, null);
            TextView fast_news_title = inflate.findViewById(R.id.fast_news_title);
            fast_news_title.setText(articles.get(i).getTitle());
            mviewFlipper.addView(inflate);
        }
        // Auto-flipping begins here. The in and out animations set next apply to the flips that
        // follow, and each title stays for 3000 ms, about three seconds, before the next one.
        mviewFlipper.startFlipping();
        mviewFlipper.setInAnimation(mContext, R.anim.fast_news_in);
        mviewFlipper.setOutAnimation(mContext, R.anim.fast_news_out);
        mviewFlipper.setAutoStart(true);
        mviewFlipper.setFlipInterval(3000);
    }

    /**
     * 点击文章跳转
     */
    private void onClickArticle(ListV3Item.ArticleListBean bean) {
        // Hands the chosen article to ActivityUtil, which opens it with this holder's context.
        ActivityUtil.getInstance().goNativeArticle(mContext, bean);
    }
}
