/*
 * Fills a list row that shows one article from a group: the group's type name as a header, then
 * the first article's title, time, author, read count, up to three thumbnails and an image count.
 * The constructor looks up the views once. bind runs for each item the row shows and sets those
 * views and click listeners again, because a reused row still holds what the previous item put
 * there. The "more" link hands the whole group to the item listener with the code 4, and the first
 * article is finally passed to the shared holder base.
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Holder25 extends CommonHolder {

    private Context mContext;
    private ImageView image1, image2, image3, news_view_iv, news_handle_option;
    private TextView news_title, news_publish_time, news_publish_user, news_view_number,
            news_gallery_image_num, tv_second_title;
    private LinearLayout mllGallery;
    private final TextView tv_more_news;

    /**
     * Receives the "more" clicks; it is stored by the constructor and used by the listeners set in
     * bind.
     */
    private ItemListener.JsonObject itemListener;
    /**
     * The item most recently passed to bind; the read-count test reads the group's count from
     * here.
     */
    private ListV3Item jsonObject;

    public Holder25(Context context, View itemView, ItemListener.JsonObject itemListener) {
        super(itemView, context);
        mContext = context;
        news_handle_option = itemView.findViewById(R.id.news_handle_option);
        mllGallery = itemView.findViewById(R.id.ll_gallery);
        news_title = itemView.findViewById(R.id.news_title);
        news_publish_time = itemView.findViewById(R.id.news_publish_time);
        news_publish_user = itemView.findViewById(R.id.news_publish_user);
        news_view_number = itemView.findViewById(R.id.news_view_number);
        image1 = itemView.findViewById(R.id.news_image1);
        image2 = itemView.findViewById(R.id.news_image2);
        image3 = itemView.findViewById(R.id.news_image3);
        news_gallery_image_num = itemView.findViewById(R.id.news_gallery_image_num);
        news_view_iv = itemView.findViewById(R.id.news_view_iv);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        this.itemListener = itemListener;
    }

    /**
     * Needs an article list with at least one entry, since get(0) throws on an empty list. Apart
     * from the header and the read-count test, every shown field comes from that first article.
     */
    @SuppressLint("SetTextI18n")
    public void bind(ListV3Item mediaItem) {
        jsonObject = mediaItem;
        tv_second_title.setText(mediaItem.getType_name());
        ListV3Item.ArticleListBean articleListBean = mediaItem.getArticle_list().get(0);
        news_handle_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
            }
        });
        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // Passes the code 4, the bound group, two zeros and the group's thumbnail style.
                // mediaItem is captured per bind, so the listener set last reports the item bound
                // last.
                itemListener.goMore(4, mediaItem, 0, 0, mediaItem.getThumbnail_style());
            }
        });
        mllGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
            }
        });
        news_title.setText(articleListBean.getTitle());
        news_publish_time.setText(StringUtil.getTimeStr(articleListBean.getPublish_time()));
        news_publish_user.setText(articleListBean.getAuthor());
        // The group's count decides whether the eye icon is hidden; when it is not zero, the first
        // article's own count is written as text.
        if (jsonObject.getRead_num() == 0) {
            news_view_iv.setVisibility(View.GONE);
        } else {
            news_view_number.setText(articleListBean.getRead_num() + "");
        }
        // Cleared first, so a row without a thumbnail shows no earlier picture.
        GlideApp.with(mContext).clear(image1);
        GlideApp.with(mContext).clear(image2);
        GlideApp.with(mContext).clear(image3);
        if (!TextUtils.isEmpty(articleListBean.getThumbnail())) {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            // The thumbnail field holds a JSON array of image URLs, decoded by Gson into a list.
            // For example ["a","b"] loads a into the first image and b into the second, and the
            // third image stays cleared.
            List<String> stringList = GsonUtil.gson.fromJson(articleListBean.getThumbnail(), type);
            if (stringList.size() > 0 && !TextUtils.isEmpty(articleListBean.getThumbnail())) {
                GlideApp.with(mContext).load(stringList.get(0)).placeholder(R.drawable.ic_news_icon_default).into(image1);
                if (stringList.size() > 1) {
                    GlideApp.with(mContext).load(stringList.get(1)).placeholder(R.drawable.ic_news_icon_default).into(image2);
                }
                if (stringList.size() > 2) {
                    GlideApp.with(mContext).load(stringList.get(2)).placeholder(R.drawable.ic_news_icon_default).into(image3);
                }
            }
        }
        // Concatenating an empty string turns the count into text, so 0 shows as "0".
        news_gallery_image_num.setText(articleListBean.getImg_length() + "");
        // Hands the first article, the same element read above, to the shared holder base.
        super.bindItem(mediaItem.getArticle_list().get(0));
    }


}
