/*
 * Shows one titled block of video articles as a nested grid of one or two columns inside a
 * RecyclerView row. The constructor looks up the views once and keeps the column count and both
 * listeners for every later bind. Each bind sets the header, wires the "more" link, and attaches a
 * new NewsListForVideoAdapterSecond. That adapter's item taps come back to onClickArticle. Dislike
 * and share taps are passed straight to the DefaultStyle given at construction.
 */
package com.pelnelix.ventures.tm_news.adapter.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListForVideoAdapterSecond;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.view.detail.video.VideoVerticalSlideActivity;
import com.pelnelix.ventures.tools.TMDensity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HolderVideoStyle extends RecyclerView.ViewHolder {

    private TextView tv_more_news, tv_second_title;
    private RecyclerView default_style_item_rv;
    private LinearLayout holder_second_head;
    /**
     * Fixed per holder by the constructor: it is the grid span count, it picks the adapter's style
     * code (10 for 1, 9 for anything else), and a value of 2 turns on the side margins.
     */
    private int videoSizeType = 1;  // 1单列 2双列

    private Context mContext;

    private ItemListener.JsonObject itemSelectedListener;
    private ItemListener.DefaultStyle defaultStyle;

    /**
     * Replaced on every bind; onClickArticle reads this field, so a tap always works on the
     * adapter from the most recent bind.
     */
    private NewsListForVideoAdapterSecond listAdapter;

    public HolderVideoStyle(Context context, View itemView, ItemListener.JsonObject listener, ItemListener.DefaultStyle defaultStyle, int videoSizeType) {
        super(itemView);
        this.mContext = context;
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        default_style_item_rv = itemView.findViewById(R.id.default_style_item_rv);
        holder_second_head = itemView.findViewById(R.id.holder_second_head);
        itemSelectedListener = listener;
        this.defaultStyle = defaultStyle;
        this.videoSizeType = videoSizeType;
    }

    @SuppressLint("SetTextI18n")
    public void bind(ListV3Item listV3Item){

        // A value of 1 hides the header; any other value shows it.
        if (listV3Item.getShow_head() ==1){ // 判断头部是否显示
            holder_second_head.setVisibility(View.GONE);
        } else {
            holder_second_head.setVisibility(View.VISIBLE);
        }
        default_style_item_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        tv_second_title.setText(listV3Item.getType_name());

        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // The listener is set again on every bind, so the captured listV3Item is always
                // the item this holder currently shows. It passes the fixed value 4, two zeros and
                // the item's small_style_one.
                itemSelectedListener.goMore(4, listV3Item, 0,0,listV3Item.getSmall_style_one());
            }
        });

        // The span count is videoSizeType, so 1 gives one article per row and 2 gives two side by
        // side.
        default_style_item_rv.setLayoutManager(new GridLayoutManager(mContext, videoSizeType));
        if (videoSizeType == 2){    // 双列
            // The cast needs the RecyclerView's parent in the layout to be a LinearLayout; any
            // other parent throws ClassCastException here.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) default_style_item_rv.getLayoutParams();
            lp.leftMargin = TMDensity.dipToPx(mContext,5);
            lp.rightMargin = TMDensity.dipToPx(mContext,5);
            default_style_item_rv.setLayoutParams(lp);
        }


        listAdapter = new NewsListForVideoAdapterSecond(mContext, new ItemListener.DefaultStyle() {

            @Override
            public void clickItem(ListV3Item.ArticleListBean data) {
                // Opens the vertical video pager only when the block's small_style_one equals 2;
                // every other value opens the native article page.
                onClickArticle(data, listV3Item.getSmall_style_one() == 2, listV3Item);
            }

            @Override
            public void noLikeItem(ListV3Item.ArticleListBean data) {
                defaultStyle.noLikeItem(data);
            }

            @Override
            public void shareItem(ListV3Item.ArticleListBean data) {
                defaultStyle.shareItem(data);
            }
        }, videoSizeType == 1 ? 10 : 9);
        listAdapter.setThumbnailStyle(listV3Item.getThumbnail_style());
        default_style_item_rv.setHasFixedSize(true);
        default_style_item_rv.setNestedScrollingEnabled(false);
        default_style_item_rv.setAdapter(listAdapter);
        // A null or empty article list skips setData, so the new adapter gets no data for this
        // bind.
        if (null != listV3Item.getArticle_list() && listV3Item.getArticle_list().size() > 0){
            listAdapter.setData(listV3Item.getArticle_list());
        }

    }

    /**
     * @param data     数据
     * @param isVideo  是否为视频
     * @param listItem
     */
    private void onClickArticle(ListV3Item.ArticleListBean data, boolean isVideo, ListV3Item listItem) {
        // The video branch needs a non-null adapter and data, or the tap does nothing; any other
        // tap goes to goNativeArticle.
        if (isVideo) {
            Intent intent = new Intent(mContext, VideoVerticalSlideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", data.getArticle_id());
            bundle.putInt("type_id", listItem.getType_id());
            if (null != listAdapter && null != listAdapter.getData()) {
                List<ListV3Item> arrayList = new ArrayList<>();
                // Each article is converted in list order, so positions in videoList match the
                // adapter's positions.
                for (int a = 0; a < listAdapter.getData().size(); a++) {
                    ListV3Item.ArticleListBean articleListBean = listAdapter.getData().get(a);
                    arrayList.add(articleListBean.toListV3Item());
                }
                bundle.putSerializable("videoList", (Serializable) arrayList);
                // The index comes from indexOf, which uses equals. If the third article is tapped,
                // videoIndex is 2; an article not in the list gives -1.
                bundle.putSerializable("videoIndex", listAdapter.getData().indexOf(data));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        } else {
            ActivityUtil.getInstance().goNativeArticle(mContext, data);
        }
    }

}
