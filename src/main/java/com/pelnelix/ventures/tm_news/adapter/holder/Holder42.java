/*
 * Binds one list item to a section header and a horizontally scrolling strip of article
 * thumbnails, driven by a Banner1pAdapter. bind builds one image entry per article, taking the
 * first thumbnail or "" when there is none. It passes that list with the article list to a fresh
 * adapter, whose taps open the article through onClickArticle. Unlike the other holders here, it
 * accepts a null article list and thumbnails that are missing or unparsable as null.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.Banner1pAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class Holder42 extends RecyclerView.ViewHolder {

    private Context mContext;
    private RecyclerView rvBanner;
    private LinearLayout llImageBig;
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ListV3Item jsonObject;
    private final TextView tv_more_news;
    private final TextView tv_second_title;
    private ItemListener.JsonObject mItemSelectedListener;
    private LinearLayout holder_second_head;

    public Holder42(Context context, View itemView, ItemListener.JsonObject mItemSelectedListener) {
        super(itemView);
        this.mContext = context;
        llImageBig = itemView.findViewById(R.id.ll_image_big);
        rvBanner = itemView.findViewById(R.id.rv_matrix);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        holder_second_head = itemView.findViewById(R.id.holder_second_head);
        this.mItemSelectedListener = mItemSelectedListener;
    }

    @SuppressLint("SetTextI18n")
    public void bind(ListV3Item mediaItem) {
        jsonObject = mediaItem;
        // A show_head of 1 hides the section header; any other value shows it.
        if(mediaItem.getShow_head()==1){
            holder_second_head.setVisibility(View.GONE);
        }else {
            holder_second_head.setVisibility(View.VISIBLE);
        }
        // The lists are reused across binds, so they are cleared before being refilled for this
        // item.
        images.clear();
        titles.clear();
        List<ListV3Item.ArticleListBean> article_list = mediaItem.getArticle_list();
        // A null or empty article list leaves images empty, which later detaches the strip's
        // adapter.
        if (article_list!=null && article_list.size()>0){
            for (int i=0;i<article_list.size();i++){
                titles.add(article_list.get(i).getTitle());
                String thumbnail = "";
                // There is no emptiness test before parsing. For a null or empty string Gson
                // returns null, which the null check below turns into "", as it does an empty
                // array. For ["a.jpg"] the image is "a.jpg".
                List<String> thumbnails = GsonUtil.gson.fromJson(article_list.get(i).getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (thumbnails != null && thumbnails.size()>0 && !TextUtils.isEmpty(article_list.get(i).getThumbnail())) {
                    thumbnail = thumbnails.get(0);
                }
                // An entry is added for every article, even "", so images and article_list stay
                // index-aligned for setData.
                images.add(thumbnail);
            }
        }

        tv_second_title.setText(mediaItem.getType_name());
        tv_more_news.setOnClickListener(view->{
            AutoTrackerAgent.onViewClick(view);
            // Same goMore call as the other holders: 5, the item, and three zeros.
            mItemSelectedListener.goMore(5,mediaItem,0,0,0);
        });
        // The strip is set up only when at least one article exists; otherwise the strip is
        // emptied of an earlier item's adapter.
        if(images.size()>0){
            // A fresh layout manager and adapter per bind keep the previous item's strip state
            // from leaking into this one.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL,
                    false);
            rvBanner.setLayoutManager(layoutManager);
            // Passes 3 as the adapter's third argument, where Holder41 passes 1. Only article taps
            // are handled; share and dislike are no-ops.
            Banner1pAdapter adapter = new Banner1pAdapter(mContext,mediaItem,3, new ItemListener.DefaultStyle() {
                @Override
                public void clickItem(ListV3Item.ArticleListBean mediaItem) {
                    onClickArticle(mediaItem);
                }

                @Override
                public void shareItem(ListV3Item.ArticleListBean mediaItem) {

                }
                @Override
                public void noLikeItem(ListV3Item.ArticleListBean mediaItem) {

                }
            });
            // Fixed size skips re-measuring on adapter changes. Disabling nested scrolling keeps
            // the strip from passing its scroll to an enclosing parent.
            rvBanner.setHasFixedSize(true);
            rvBanner.setNestedScrollingEnabled(false);
            rvBanner.setAdapter(adapter);
            adapter.setData(images, mediaItem.getArticle_list());
        }else {
            rvBanner.setAdapter(null);
        }
        // A tap on the large-image area is only reported to the tracker.
        llImageBig.setOnClickListener(view->{
            AutoTrackerAgent.onViewClick(view);
        });
    }
    private void onClickArticle(ListV3Item.ArticleListBean bean) {
        // Opens the tapped article natively through the shared ActivityUtil instance.
        ActivityUtil.getInstance().goNativeArticle(mContext, bean);
    }

}
