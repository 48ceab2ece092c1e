/*
 * A RecyclerView adapter with one view type: every position inflates hbb_flip_page, and PageHolder
 * fills it from the ArticleV2 at that index. setData replaces the list and addData appends, each
 * followed by a full notifyDataSetChanged. On each bind the cover URL is parsed from the thumbnail
 * JSON and loaded with Glide, and a tap is logged to the tracker, then routed to
 * ActivityUtil.goNativeArticle with both the context and the activity.
 */
package com.pelnelix.ventures.tm_news.adapter.hbb;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.bean.hbb.ArticleV2;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The WZ flip list: one full page per article, its cover with the title over it. A tap opens the
 * article.
 */
public class HBBAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemListener.WZHomePage itemListener;

    private Context mContext;

    private Activity activity;

    private List<ArticleV2> listData = new ArrayList<>();

    private Gson gson = new Gson();

    public HBBAdapter(Context mContext, Activity activity, ItemListener.WZHomePage itemClick) {
        this.itemListener = itemClick;
        this.mContext = mContext;
        this.activity = activity;
    }

    /**
     * Keeps the caller's list itself, so later addData calls append into it.
     */
    public void setData(List<ArticleV2> list) {
        listData = list;
        notifyDataSetChanged();
    }

    /**
     * The list must be mutable, since the one from setData is used as is.
     */
    public void addData(List<ArticleV2> list) {
        listData.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hbb_flip_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PageHolder) holder).bind(listData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list from setData shows as empty.
        return listData != null ? listData.size() : 0;
    }

    class PageHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private TextView title;

        PageHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_flip_cover);
            title = itemView.findViewById(R.id.tv_flip_title);
        }

        void bind(final ArticleV2 item) {
            title.setText(item.getTitle());
            String url = null;
            // thumbnail is a JSON array of urls; "" or "{}" means none.
            if (item.getThumbnail() != null && item.getThumbnail().startsWith("[")) {
                // A malformed array throws JsonSyntaxException here and the bind fails.
                List<String> urls = gson.fromJson(item.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Only the first URL is used; "[]" leaves url null.
                if (urls.size() > 0) {
                    url = urls.get(0);
                }
            }
            // Runs on every bind, so a recycled page's old cover is replaced.
            GlideApp.with(mContext).load(url).placeholder(R.drawable.ic_news_icon_default).into(cover);
            // Set anew on each bind so the recycled page opens the article it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    ActivityUtil.getInstance().goNativeArticle(mContext, activity, item);
                }
            });
        }
    }
}
