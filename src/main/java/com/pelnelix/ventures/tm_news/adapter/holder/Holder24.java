/*
 * Binds a large-picture row from one ListV3Item group: the group's type name and the first
 * article's title, publish time, author, read count and a single header image. The constructor
 * finds the views once. Each bind clears the image, loads the first thumbnail URL, rewrites the
 * text, sets fresh listeners, and then gives the first article to CommonHolder.bindItem. Only the
 * "more" link calls the stored ItemListener.JsonObject; the options button and the picture area
 * just report taps to AutoTrackerAgent.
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

/**
 * 24 带标题的头图推荐内容展示布局
 */
public class Holder24 extends CommonHolder {
    private ListV3Item jsonObject;
    private Context mContext;
    private TextView news_title, news_publish_user, news_publish_time;
    private ImageView news_handle_option, news_image1;
    private ImageView news_view_iv;
    private ItemListener.JsonObject itemListener;
    private final TextView tv_more_news;
    private TextView tv_second_title;
    private TextView news_view_number;
    private LinearLayout llImageBig;

    /**
     * The itemListener parameter is the click callback and is stored in the field of that name.
     * Views are looked up once and reused.
     */
    public Holder24(Context mContext, View itemView, ItemListener.JsonObject itemListener) {
        super(itemView, mContext);
        this.mContext = mContext;
        news_handle_option = itemView.findViewById(R.id.news_handle_option);
        news_image1 = itemView.findViewById(R.id.news_image1);
        news_title = itemView.findViewById(R.id.news_title);
        news_publish_time = itemView.findViewById(R.id.news_publish_time);
        news_publish_user = itemView.findViewById(R.id.news_publish_user);
        news_view_number = itemView.findViewById(R.id.news_view_number);
        news_view_iv = itemView.findViewById(R.id.news_view_iv);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        llImageBig = itemView.findViewById(R.id.ll_image_big);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        this.itemListener = itemListener;
    }

    @SuppressLint("SetTextI18n")
    public void bind(final ListV3Item mediaItem) {
        // Stored first because the read-count test below goes through this field; the article at
        // index 0 must exist or get(0) throws.
        jsonObject = mediaItem;
        tv_second_title.setText(mediaItem.getType_name());
        // 显示第一条
        ListV3Item.ArticleListBean itemBean = mediaItem.getArticle_list().get(0);
        news_handle_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
            }
        });

        // Attached anew each bind so it captures this call's group; goMore gets the group, the
        // constant 4, 0, 0 and the thumbnail style.
        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                itemListener.goMore(4, mediaItem, 0, 0, mediaItem.getThumbnail_style());
            }
        });
        // Cleared first, so a row without a thumbnail shows no earlier picture.
        GlideApp.with(mContext).clear(news_image1);
        if (!TextUtils.isEmpty(itemBean.getThumbnail())) {
            // Parses the thumbnail as a JSON list of URLs and loads entry 0 with the default icon
            // as placeholder. For example, ["p.jpg","q.jpg"] shows p.jpg, "[]" keeps the image
            // cleared, and text that is not a JSON array throws.
            List<String> stringList = GsonUtil.gson.fromJson(itemBean.getThumbnail(), new TypeToken<ArrayList<String>>() {
            }.getType());
            if (stringList.size() > 0 && !TextUtils.isEmpty(itemBean.getThumbnail())) {
                GlideApp.with(mContext).load(stringList.get(0)).
                        placeholder(R.drawable.ic_news_icon_default).
                        into(news_image1);
            }
        }
        news_title.setText(itemBean.getTitle());
        news_publish_time.setText(StringUtil.getTimeStr(itemBean.getPublish_time()));
        news_publish_user.setText(itemBean.getAuthor());
        // The group's read_num in jsonObject decides whether the icon is hidden, while the first
        // article's read_num is the value written.
        if (jsonObject.getRead_num() == 0) {
            news_view_iv.setVisibility(View.GONE);
        } else {
            news_view_number.setText(itemBean.getRead_num() + "");
        }

        // The picture area only records the tap; no clickItem call is made.
        llImageBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
            }
        });
        // Runs after every field above is set, passing the same first article.
        super.bindItem(mediaItem.getArticle_list().get(0));
    }
}
