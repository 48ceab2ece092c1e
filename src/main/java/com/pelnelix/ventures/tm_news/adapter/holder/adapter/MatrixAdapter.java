/*
 * Shows one thumbnail per article and hands the article to the item listener when the thumbnail is
 * tapped. Two public style codes set at construction shape the image: small_style_one is turned
 * into an aspect ratio by ImageUtils.getRatio, and thumbnail_style 2 rounds the corners. setData
 * replaces the list and addData appends to it, each followed by a full refresh.
 */
package com.pelnelix.ventures.tm_news.adapter.holder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ImageUtils;
import com.pelnelix.ventures.tm_news.widget.MyImageView;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.ArrayList;
import java.util.List;

public class MatrixAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ListV3Item.ArticleListBean> listData = new ArrayList<>();
    private Context mContext;
    /**
     * One instance is reused on every bind to parse the thumbnail JSON.
     */
    private Gson gson = new Gson();

    private ItemListener.DefaultStyle itemListener;

    /**
     * Public and read on each bind, so a new value applies to items bound after it is set.
     */
    public int small_style_one = 1;
    public int thumbnail_style = 1;//是否圆角

    public MatrixAdapter(Context mContext, int small_style_one, int thumbnail_style, ItemListener.DefaultStyle itemListener) {
        this.itemListener = itemListener;
        this.mContext = mContext;
        this.small_style_one = small_style_one;
        this.thumbnail_style = thumbnail_style;
    }

    public void setData(List<ListV3Item.ArticleListBean> list) {
        this.listData = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list setData last stored, so that list must accept additions; all items are
     * redrawn, not just the new ones.
     */
    public void addData(List<ListV3Item.ArticleListBean> list) {
        this.listData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single layout and a single view type serve every item.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_matrix_item, parent, false);
        return new ViewHolder(view, itemListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListV3Item.ArticleListBean bean = listData.get(position);
        ((ViewHolder) holder).bind(bean);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private MyImageView news_image1;
        private ItemListener.DefaultStyle itemClick;

        ViewHolder(View view, ItemListener.DefaultStyle itemClick) {
            super(view);
            news_image1 = view.findViewById(R.id.news_image1);
            this.itemClick = itemClick;
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean articleListBean) {
            // The ratio is set on every bind, so recycled holders always take the adapter's
            // current style.
            news_image1.setRatio(ImageUtils.getRatio(small_style_one));
            if (thumbnail_style == 2)
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));

            String imgUrl = "";
            // The thumbnail field is parsed as a JSON array of strings and only its first entry is
            // used, without the base-URL prefix that Banner60pAdapter adds.
            if (!TextUtils.isEmpty(articleListBean.getThumbnail())) {
                List<String> lists = gson.fromJson(articleListBean.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (lists.size() > 0)
                    imgUrl = lists.get(0);
            }
            // The load runs for every item, including one with no thumbnail, and the view is not
            // cleared first as it is in Banner60pAdapter.
            GlideApp.with(mContext)
                    .load(imgUrl)
                    .placeholder(R.drawable.ic_news_icon_default)
                    .into(news_image1);

            // The listener captures this bind's bean, so a tap always opens the article currently
            // shown.
            news_image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemClick.clickItem(articleListBean);
                }
            });
        }

    }
}
