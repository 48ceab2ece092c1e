/*
 * Fills a row that shows three pictures for the first article of a ListV3Item group, along with
 * the group's type name and that article's title, publish time, author and read count. The
 * constructor looks up the views once. bind clears all three images, loads them from the article's
 * thumbnail list, attaches listeners that report to AutoTrackerAgent and then call the stored
 * ItemListener.JsonObject, and ends by passing the first article to CommonHolder.bindItem.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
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

/**
 * 显示三张图的type
 */
public class Holder23 extends CommonHolder {
    private Context mContext;
    /**
     * Holds the group from the latest bind; the image-area click reads it when the tap happens,
     * not when bind runs.
     */
    private ListV3Item jsonObject;

    private LinearLayout llImage3;
    private WebView mWebView;
    private TextView news_title, news_publish_user, news_publish_time;
    private ImageView news_handle_option;

    private ImageView news_image1, news_image2, news_image3;
    private ItemListener.JsonObject itemListener;
    private TextView tv_second_title;
    private final TextView tv_more_news;
    private ImageView news_view_iv;
    private TextView news_view_number;

    /**
     * The itemListener parameter is the click callback and is stored in the field of that name.
     * Views are looked up once and reused.
     */
    public Holder23(Context mContext, View itemView, ItemListener.JsonObject itemListener) {
        super(itemView, mContext);
        this.mContext = mContext;
        news_handle_option = itemView.findViewById(R.id.news_handle_option);
        news_image1 = itemView.findViewById(R.id.news_image1);
        news_image2 = itemView.findViewById(R.id.news_image2);
        news_image3 = itemView.findViewById(R.id.news_image3);
        llImage3 = itemView.findViewById(R.id.ll_image3);
        news_title = itemView.findViewById(R.id.news_title);
        news_publish_time = itemView.findViewById(R.id.news_publish_time);
        news_publish_user = itemView.findViewById(R.id.news_publish_user);
        news_view_number = itemView.findViewById(R.id.news_view_number);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        news_view_iv = itemView.findViewById(R.id.news_view_iv);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        this.itemListener = itemListener;
    }

    @SuppressLint("SetTextI18n")
    public void bind(final ListV3Item mediaItem) {
        jsonObject = mediaItem;
        tv_second_title.setText(mediaItem.getType_name());
        // 显示第一条
        ListV3Item.ArticleListBean itemBean = mediaItem.getArticle_list().get(0);
        // Unlike the other row types, the options button here calls noLikeItem with the group,
        // after the tap is recorded.
        news_handle_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                itemListener.noLikeItem(mediaItem);
            }
        });

        // Set on each bind so that goMore gets this call's group, with the fixed 4, 0, 0 and the
        // group's thumbnail style.
        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                itemListener.goMore(4, mediaItem, 0, 0, mediaItem.getThumbnail_style());
            }
        });
        // Cleared first, so a row without a thumbnail shows no earlier picture.
        GlideApp.with(mContext).clear(news_image1);
        GlideApp.with(mContext).clear(news_image2);
        GlideApp.with(mContext).clear(news_image3);
        if (!TextUtils.isEmpty(itemBean.getThumbnail())) {
            // The thumbnail text is parsed as a JSON array of URL strings; text that is not a JSON
            // array makes Gson throw.
            List<String> stringList = GsonUtil.gson.fromJson(itemBean.getThumbnail(), new TypeToken<ArrayList<String>>() {
            }.getType());
            // All three images load only when the list has at least three URLs, using entries 0, 1
            // and 2 in order. With ["a","b"] the test 2 > 2 fails and all three images stay
            // cleared; with four URLs the fourth is ignored.
            if (stringList.size() > 2 && !TextUtils.isEmpty(itemBean.getThumbnail())) {
                GlideApp.with(mContext).load(stringList.get(0)).
                        placeholder(R.drawable.ic_news_icon_default).
                        into(news_image1);
                GlideApp.with(mContext).load(stringList.get(1)).
                        placeholder(R.drawable.ic_news_icon_default).
                        into(news_image2);
                GlideApp.with(mContext).load(stringList.get(2)).
                        placeholder(R.drawable.ic_news_icon_default).
                        into(news_image3);
            }
        }
        // The listener reads the jsonObject field at tap time, so it reports whichever group this
        // holder was bound to last.
        llImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                itemListener.clickItem(jsonObject);
            }
        });
        news_title.setText(itemBean.getTitle());
        news_publish_time.setText(StringUtil.getTimeStr(itemBean.getPublish_time()));
        news_publish_user.setText(itemBean.getAuthor());
        // The group's read_num, held in jsonObject, decides whether the icon is hidden; the number
        // shown is the first article's read_num.
        if (jsonObject.getRead_num() == 0) {
            news_view_iv.setVisibility(View.GONE);
        } else {
            news_view_number.setText(itemBean.getRead_num() + "");
        }
        // The first article is required here and above, so an empty article list makes get(0)
        // throw.
        super.bindItem(mediaItem.getArticle_list().get(0));
    }
}
