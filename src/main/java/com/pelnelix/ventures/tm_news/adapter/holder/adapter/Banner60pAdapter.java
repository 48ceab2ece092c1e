/*
 * Shows a list of articles, each as a picture with its title, and hands the article to the item
 * listener when the picture is tapped. A column count of 2, fixed at construction, selects a
 * second layout. The holder binds the title, rounded corners and the first thumbnail taken from
 * the article's JSON thumbnail field.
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
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.widget.MyImageView;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.ArrayList;
import java.util.List;

public class Banner60pAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as given by setData, not copied; a null list makes getItemCount return 0.
     */
    private List<ListV3Item.ArticleListBean> listData = new ArrayList<>();
    private Context mContext;
    private int mColumn;

    private ItemListener.DefaultStyle itemListener;

    public Banner60pAdapter(Context mContext, int mColumn, ItemListener.DefaultStyle itemListener) {
        this.itemListener = itemListener;
        this.mContext = mContext;
        this.mColumn = mColumn;
    }

    public void setData(List<ListV3Item.ArticleListBean> list) {
        this.listData = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only a column count of exactly 2 uses rv_holder60_2; every other value uses rv_holder60.
        if (mColumn != 2)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_holder60, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_holder60_2, parent, false);

        return new ViewHolder(view, itemListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListV3Item.ArticleListBean bean = listData.get(position);
        ((ViewHolder) holder).bind(bean, position);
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
        private TextView tv_app_name;
        private ItemListener.DefaultStyle itemClick;

        ViewHolder(View view, ItemListener.DefaultStyle itemClick) {
            super(view);
            news_image1 = view.findViewById(R.id.news_image1);
            tv_app_name = view.findViewById(R.id.tv_app_name);
            this.itemClick = itemClick;
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean articleListBean, int pos) {
            tv_app_name.setText(articleListBean.getTitle());
            // Corners are rounded on every item here, with no style check as in the other two
            // adapters.
            news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            String imgUrl = "";
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            if (!TextUtils.isEmpty(articleListBean.getThumbnail())) {
                // The thumbnail field holds a JSON array of strings; only its first entry is
                // shown.
                List<String> lists = GsonUtil.gson.fromJson(articleListBean.getThumbnail(), new TypeToken<List<String>>() {
                }.getType());
                // Entries not starting with http get the server base URL put in front, so
                // img/a.jpg becomes BASE_URL followed by img/a.jpg; full URLs are used as they
                // are.
                if (lists != null && lists.size() > 0)
                    imgUrl = lists.get(0).startsWith("http") ? lists.get(0) : TMServerConfig.BASE_URL + lists.get(0);
                // The load happens only when the thumbnail field is non-empty; otherwise the view
                // stays cleared.
                GlideApp.with(mContext)
                        .load(imgUrl)
                        .placeholder(R.drawable.ic_news_icon_default)
                        .into(news_image1);
            }
            // The listener captures this bind's bean directly, so a recycled holder always opens
            // the article it currently shows.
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
