/*
 * Binds one list item to a section header, a horizontally scrolling strip of article thumbnails,
 * and a news line showing title, publish time, author and read count. bind builds the images list
 * from the article list, taking each article's first thumbnail or "" when there is none. It then
 * gives images and the article list to a fresh Banner1pAdapter, whose article taps come back
 * through onClickArticle. The news line is read from the item itself, not from its articles. Every
 * bind replaces the click listeners, so a recycled holder acts on the item it now shows.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class Holder41 extends RecyclerView.ViewHolder {

    private TextView news_title, news_publish_time, news_publish_user, news_view_number;
    private ImageView news_handle_option,news_view_iv;
    private MyImageView news_image1;
    private LinearLayout llImageBig;
    private Context mContext;
    private RecyclerView rvBanner;
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private  ListV3Item jsonObject;
    private ItemListener.JsonObject mItemSelectedListener;
    private final TextView tv_more_news;
    private final TextView tv_second_title;
    private LinearLayout holder_second_head;

    public Holder41(Context context, View itemView, ItemListener.JsonObject mItemSelectedListener) {
        super(itemView);
        this.mContext = context;
        news_handle_option = itemView.findViewById(R.id.news_handle_option);
        news_image1 = itemView.findViewById(R.id.news_image1);
        news_title = itemView.findViewById(R.id.news_title);
        news_publish_time = itemView.findViewById(R.id.news_publish_time);
        news_publish_user = itemView.findViewById(R.id.news_publish_user);
        news_view_number = itemView.findViewById(R.id.news_view_number);
        news_view_iv = itemView.findViewById(R.id.news_view_iv);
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
        // These lists are reused across binds and are cleared so no entries carry over from the
        // previously bound item.
        images.clear();
        titles.clear();
        // An empty article list leaves images empty, which sends the strip setup below down its
        // else branch.
        List<ListV3Item.ArticleListBean> article_list = mediaItem.getArticle_list();
        for (int i=0;i<article_list.size();i++){
            titles.add(article_list.get(i).getTitle());
            String thumbnail = "";
            // Only the first entry of the thumbnail's JSON string array is used. "" is kept for
            // articles without one, so images stays index-aligned with article_list when both are
            // passed to setData.
            if(!TextUtils.isEmpty(article_list.get(i).getThumbnail())) {
                List<String> thumbnails = GsonUtil.gson.fromJson(article_list.get(i).getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (thumbnails.size() > 0 && !TextUtils.isEmpty(article_list.get(i).getThumbnail())) {
                    thumbnail = thumbnails.get(0);
                }
            }
            images.add(thumbnail);
        }
        // A tap on the option icon is only reported to the tracker; nothing else happens.
        news_handle_option.setOnClickListener(view -> AutoTrackerAgent.onViewClick(view));
        tv_second_title.setText(mediaItem.getType_name());
        tv_more_news.setOnClickListener(view->{
            AutoTrackerAgent.onViewClick(view);
            // Uses the same goMore arguments as the other holders here: 5, the item, and three
            // zeros.
            mItemSelectedListener.goMore(5,mediaItem,0,0,0);
        });
        // The horizontal strip is set up only when there is at least one article; otherwise the
        // strip is emptied of an earlier item's adapter.
        if(images.size()>0){
            // A new layout manager and adapter are created on every bind, so no scroll position or
            // adapter state carries over from the previous item.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL,
                    false);
            rvBanner.setLayoutManager(layoutManager);
            // Passes 1 as the adapter's third argument, where Holder42 passes 3. Article taps
            // forward to onClickArticle; the share and dislike callbacks do nothing here.
            Banner1pAdapter adapter = new Banner1pAdapter(mContext,mediaItem,1, new ItemListener.DefaultStyle() {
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
            // Fixed size lets RecyclerView skip re-measuring the strip when its adapter content
            // changes. Disabling nested scrolling stops the strip from passing scroll to an
            // enclosing scrolling parent.
            rvBanner.setHasFixedSize(true);
            rvBanner.setNestedScrollingEnabled(false);
            rvBanner.setAdapter(adapter);
            // The data is handed over after the adapter is attached. images and the article list
            // arrive in the same order, one entry per article.
            adapter.setData(images, mediaItem.getArticle_list());
        }else {
            rvBanner.setAdapter(null);
        }
         news_title.setText(jsonObject.getTitle());
        // The raw publish time is turned into display text by StringUtil.getTimeStr.
        news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
        news_publish_user.setText(jsonObject.getAuthor());
        // A read count of 0 hides the read icon and empties the number. Otherwise the icon shows
        // and a count of 1234 is shown as "1234".
        if (jsonObject.getRead_num()==0){
            news_view_iv.setVisibility(View.GONE);
            news_view_number.setText("");
         }else {
            news_view_iv.setVisibility(View.VISIBLE);
            news_view_number.setText(jsonObject.getRead_num()+"");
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
