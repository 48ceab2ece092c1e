/*
 * Fills a news row from one ListV3Item group: the group's type name, plus the first article's
 * title, formatted publish time, author, read count and one thumbnail. The constructor looks up
 * the views once. On each reuse of the row, bind fills them again, attaches every click listener
 * again, and then passes that first article on to CommonHolder.bindItem. Each tap is reported to
 * AutoTrackerAgent before any call into the ItemListener.JsonObject given at construction.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.CommonHolder;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class Holder20 extends CommonHolder {
    private Context mContext;
    private ListV3Item jsonObject;
    private ImageView news_view_iv;
    private TextView tv_second_title;
    private TextView news_view_number;
    private TextView news_title, news_publish_user, news_publish_time;
    private ImageView news_handle_option, news_image1;
    private LinearLayout llImage1;
    private ItemListener.JsonObject itemClick;
    private final TextView tv_more_news;

    /**
     * The itemListener parameter is the click callback and is stored in itemClick. Views are looked
     * up once here and reused on every bind.
     */
    public Holder20(Context mContext, View itemView, ItemListener.JsonObject itemListener) {
        super(itemView, mContext);
        this.mContext = mContext;
        news_title = itemView.findViewById(R.id.news_title);
        news_publish_time = itemView.findViewById(R.id.news_publish_time);
        news_publish_user = itemView.findViewById(R.id.news_publish_user);
        news_view_number = itemView.findViewById(R.id.news_view_number);
        news_image1 = itemView.findViewById(R.id.news_image1);
        llImage1 = itemView.findViewById(R.id.ll_image1);
        news_handle_option = itemView.findViewById(R.id.news_handle_option);
        itemClick = itemListener;
        news_view_iv = itemView.findViewById(R.id.news_view_iv);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
    }

    @SuppressLint("SetTextI18n")
    public void bind(final ListV3Item mediaItem) {
        jsonObject = mediaItem;
        tv_second_title.setText(mediaItem.getType_name());
        // 显示第一条
        ListV3Item.ArticleListBean itemBean = mediaItem.getArticle_list().get(0);
        // Only index 0 is shown, so the group needs at least one article; with an empty list the
        // get(0) above throws IndexOutOfBoundsException.
        news_title.setText(itemBean.getTitle());
        news_publish_time.setText(StringUtil.getTimeStr(itemBean.getPublish_time()));
        news_publish_user.setText(itemBean.getAuthor());
        // Whether the view icon is hidden depends on the group's read_num, read through
        // jsonObject, while the number shown comes from the first article. For example, a group
        // count of 0 hides the icon whatever the article's own count is.
        if (jsonObject.getRead_num() == 0) {
            news_view_iv.setVisibility(View.GONE);
        } else {
            news_view_number.setText(itemBean.getRead_num() + "");
        }
        // The listener is set anew on each bind so that it captures this call's mediaItem rather
        // than the row's earlier item. goMore receives the whole group, the fixed 4, 0, 0 and the
        // group's thumbnail style.
        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                itemClick.goMore(4, mediaItem, 0, 0, mediaItem.getThumbnail_style());
            }
        });
        // Cleared first, so a row without a thumbnail shows no earlier picture.
        GlideApp.with(mContext).clear(news_image1);
        if (!TextUtils.isEmpty(itemBean.getThumbnail())) {
            // The thumbnail is a JSON array of URL strings and only its first entry is loaded. So
            // ["a.jpg","b.jpg"] shows a.jpg, "[]" leaves the image cleared, and text that is not a
            // JSON array makes Gson throw.
            List<String> stringList = GsonUtil.gson.fromJson(itemBean.getThumbnail(), new TypeToken<ArrayList<String>>() {
            }.getType());
            if (stringList.size() > 0 && !TextUtils.isEmpty(itemBean.getThumbnail())) {
                GlideApp.with(mContext).load(stringList.get(0)).
                        placeholder(R.drawable.ic_news_icon_default).
                        into(news_image1);
            }
        }
        // Passes the whole group, not the single article, to clickItem.
        llImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                itemClick.clickItem(mediaItem);
            }
        });
        // Only records the tap; nothing else runs.
        news_handle_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
            }
        });
        super.bindItem(mediaItem.getArticle_list().get(0));
    }

}
