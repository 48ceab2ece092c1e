/*
 * Binds a text-only news row from one ListV3Item group: the group's type name and the first
 * article's title, publish time, author and read count. The constructor finds the views once. Each
 * bind rewrites the text, sets fresh listeners on the "more" link, the options button and the
 * llImage0 area, and then passes the first article to CommonHolder.bindItem. Only the "more" link
 * calls into the stored ItemListener.JsonObject; the other two taps are just reported to
 * AutoTrackerAgent.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.CommonHolder;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.StringUtil;

public class Holder22 extends CommonHolder {
    private Context mContext;
    private ListV3Item jsonObject;

    private TextView news_title, news_publish_user, news_publish_time;
    private final ItemListener.JsonObject itemClick;
    private ImageView news_handle_option;
    private LinearLayout llImage0;
    private TextView tv_second_title;
    private final TextView tv_more_news;
    private ImageView news_view_iv;
    private TextView news_view_number;

    /**
     * The itemListener parameter is the click callback and is stored in the final itemClick field.
     */
    public Holder22(Context mContext, View itemView, ItemListener.JsonObject itemListener) {
        super(itemView, mContext);
        this.mContext = mContext;
        news_title = itemView.findViewById(R.id.news_title);
        news_publish_time = itemView.findViewById(R.id.news_publish_time);
        news_handle_option = itemView.findViewById(R.id.news_handle_option);
        news_publish_time = itemView.findViewById(R.id.news_publish_time);
        news_publish_user = itemView.findViewById(R.id.news_publish_user);
        news_view_number = itemView.findViewById(R.id.news_view_number);
        llImage0 = itemView.findViewById(R.id.ll_image0);
        news_view_iv = itemView.findViewById(R.id.news_view_iv);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        itemClick = itemListener;
    }

    @SuppressLint("SetTextI18n")
    public void bind(final ListV3Item mediaItem) {
        jsonObject = mediaItem;
        tv_second_title.setText(mediaItem.getType_name());
        // 显示第一条
        ListV3Item.ArticleListBean itemBean = mediaItem.getArticle_list().get(0);
        // Uses the article at index 0, so the group must have at least one article, or get(0)
        // throws.
        news_title.setText(itemBean.getTitle());
        news_publish_time.setText(StringUtil.getTimeStr(itemBean.getPublish_time()));
        news_publish_user.setText(itemBean.getAuthor());
        // Whether the icon is hidden is decided by the group's read_num in jsonObject, while the
        // number displayed is the first article's read_num.
        if (jsonObject.getRead_num() == 0) {
            news_view_iv.setVisibility(View.GONE);
        } else {
            news_view_number.setText(itemBean.getRead_num() + "");
        }

        // The listener captures this bind's mediaItem and replaces the earlier one; goMore is
        // given the group, the fixed 4, 0, 0 and its thumbnail style.
        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                itemClick.goMore(4, mediaItem, 0, 0, mediaItem.getThumbnail_style());
            }
        });
        news_handle_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
            }
        });
        // The whole-row area only records the tap; it does not call clickItem.
        llImage0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
            }
        });

        // Called after this holder's own fields are set, with the same first article.
        super.bindItem(mediaItem.getArticle_list().get(0));
    }
}
