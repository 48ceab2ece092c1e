/*
 * Shows an item as a header followed by a vertical nested list of articles drawn by
 * CommonStyleAdapter. Each bind sets a new LinearLayoutManager and a new adapter built from the
 * item's thumbnail_style and small_style_one. A tap on an article opens it through ActivityUtil, a
 * "not like" goes on to the DefaultStyle listener given to the constructor, and share does
 * nothing. The "more" control calls goMore with code 4 and passes small_style_one as its last
 * argument.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.CommonStyleAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;

public class HolderCommonStyle extends RecyclerView.ViewHolder {
    private Context mContext;
    private TextView tv_more_news;
    private TextView tv_second_title;
    private RecyclerView default_style_item_rv;
    /**
     * Replaced by a new adapter on every bind, so it always belongs to the item bound last.
     */
    private CommonStyleAdapter listAdapter;
    private LinearLayout holder_second_head;
    private ItemListener.DefaultStyle defaultStyle;
    private ItemListener.JsonObject itemSelectedListener;


    /**
     * Both listeners come from the creator of this holder and are kept for the callbacks that bind
     * sets up.
     */
    public HolderCommonStyle(Context context, View view, ItemListener.JsonObject itemSelectedListener, ItemListener.DefaultStyle defaultStyle) {
        super(view);
        this.mContext = context;

        tv_more_news = view.findViewById(R.id.tv_more_news);
        tv_second_title = view.findViewById(R.id.tv_second_title);
        default_style_item_rv = view.findViewById(R.id.default_style_item_rv);
        holder_second_head = view.findViewById(R.id.holder_second_head);
        this.itemSelectedListener = itemSelectedListener;
        this.defaultStyle = defaultStyle;
    }

    @SuppressLint("SetTextI18n")
    public void bind(final ListV3Item listV3Item) {
        // A show_head of 1 hides the header. Other values show it.
        if (listV3Item.getShow_head() == 1) {
            holder_second_head.setVisibility(View.GONE);
        } else {
            holder_second_head.setVisibility(View.VISIBLE);
        }
        // A new vertical, non-reversed layout manager is set on every bind.
        default_style_item_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        tv_second_title.setText(listV3Item.getType_name());
        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // Code 4, the item, two zeros and the item's small_style_one.
                itemSelectedListener.goMore(4, listV3Item, 0, 0, listV3Item.getSmall_style_one());
            }
        });

        // The adapter is rebuilt here so that the style values of the current item apply. A reused
        // holder would otherwise keep the styles of its previous item.
        listAdapter = new CommonStyleAdapter(mContext, listV3Item.getThumbnail_style(), listV3Item.getSmall_style_one(), new ItemListener.DefaultStyle() {
            @Override
            public void clickItem(ListV3Item.ArticleListBean item) {
                onClickArticle(item);
            }

            @Override
            public void noLikeItem(ListV3Item.ArticleListBean item) {
                // "Not like" is passed straight to the listener the holder was created with.
                defaultStyle.noLikeItem(item);
            }

            @Override
            public void shareItem(ListV3Item.ArticleListBean item) {
            }
        });
        default_style_item_rv.setAdapter(listAdapter);
        // When the article list is null or empty, setData is skipped on the new adapter.
        if (listV3Item.getArticle_list() != null && listV3Item.getArticle_list().size() > 0) {
            listAdapter.setData(listV3Item.getArticle_list());
        }
    }

    /**
     * 点击文章跳转
     */
    private void onClickArticle(ListV3Item.ArticleListBean bean) {
        // Opens the tapped article through ActivityUtil with this holder's context.
        ActivityUtil.getInstance().goNativeArticle(mContext, bean);
    }
}
