/*
 * Fills a list row with one large image. The first thumbnail, title, time, author and read count
 * come from the item itself, and a "more" link passes the item to the listener with code 4. bind
 * sets views and listeners again on each call because rows are reused, and it ends by handing the
 * first entry of the item's article list to the shared holder base.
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

public class Holder27 extends CommonHolder {

    private Context mContext;
    private ImageView news_image1, news_view_iv, news_handle_option;
    private TextView news_title, news_publish_time, news_publish_user, news_view_number;
    private LinearLayout llImageBig;
    private final TextView tv_more_news;

    private ItemListener.JsonObject itemListener;
    /**
     * The last item passed to bind; the "more" listener reads it when clicked, so it reports the
     * item bound last.
     */
    private ListV3Item jsonObject;

    public Holder27(Context context, View itemView, ItemListener.JsonObject itemListener) {
        super(itemView, context);
        mContext = context;
        news_handle_option = itemView.findViewById(R.id.news_handle_option);
        news_image1 = itemView.findViewById(R.id.news_image1);
        news_title = itemView.findViewById(R.id.news_title);
        news_publish_time = itemView.findViewById(R.id.news_publish_time);
        news_publish_user = itemView.findViewById(R.id.news_publish_user);
        news_view_number = itemView.findViewById(R.id.news_view_number);
        news_view_iv = itemView.findViewById(R.id.news_view_iv);
        llImageBig = itemView.findViewById(R.id.ll_image_big);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        this.itemListener = itemListener;
    }

    /**
     * Needs an article list with at least one entry for the final get(0); everything shown is read
     * from the item itself.
     */
    @SuppressLint("SetTextI18n")
    public void bind(ListV3Item mediaItem) {
        jsonObject = mediaItem;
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
                itemListener.goMore(4, jsonObject, 0, 0, mediaItem.getThumbnail_style());
            }
        });
        // Cleared first, so a row without a thumbnail shows no earlier picture.
        GlideApp.with(mContext).clear(news_image1);
        if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            // The thumbnail string is a JSON array of URLs and only the first is loaded, so
            // ["a","b"] shows a, while an empty array [] leaves the image cleared.
            List<String> stringList = GsonUtil.gson.fromJson(mediaItem.getThumbnail(), type);
            if (stringList.size() > 0) {
                if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(stringList.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                }
            }
        }
        news_title.setText(jsonObject.getTitle());
        news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
        news_publish_user.setText(jsonObject.getAuthor());
        // A zero count hides the eye icon; otherwise the count is written as text.
        if (jsonObject.getRead_num() == 0) {
            news_view_iv.setVisibility(View.GONE);
        } else {
            news_view_number.setText(jsonObject.getRead_num() + "");
        }
        llImageBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
            }
        });
        super.bindItem(mediaItem.getArticle_list().get(0));
    }


}
