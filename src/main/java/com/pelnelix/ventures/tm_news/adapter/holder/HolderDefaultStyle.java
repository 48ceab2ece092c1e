/*
 * Shows an item as a header followed by a vertical nested list of articles drawn by
 * DefaultStyleAdapter. bind toggles the header, sets the title, wires the "more" control to goMore
 * with code 3, and builds a new adapter from thumbnail_style on every call. Within the adapter a
 * tap opens the article through ActivityUtil, a "not like" goes to the DefaultStyle listener given
 * to the constructor, and share does nothing.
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
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.DefaultStyleAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;

public class HolderDefaultStyle extends RecyclerView.ViewHolder {

    private Context mContext;
    //    标题 第二结构标题
    private TextView tv_second_title;
    //    第二结构列表
    private RecyclerView default_style_item_rv;
    //    第二结构更多
    private TextView tv_more_news;
    /**
     * A new adapter replaces this one on every bind.
     */
    private DefaultStyleAdapter listAdapter;
    //    头部整个
    private LinearLayout holder_second_head;

    /**
     * Receives the "not like" events passed on from the inner adapter.
     */
    private ItemListener.DefaultStyle defaultStyle;

    public HolderDefaultStyle(Context context, View view, ItemListener.JsonObject itemSelectedListener, ItemListener.DefaultStyle defaultStyle) {
        super(view);
        this.mContext = context;

        tv_more_news = view.findViewById(R.id.tv_more_news);
        tv_second_title = view.findViewById(R.id.tv_second_title);
        default_style_item_rv = view.findViewById(R.id.default_style_item_rv);
        holder_second_head = view.findViewById(R.id.holder_second_head);
        this.itemSelectedListener = itemSelectedListener;
        this.defaultStyle = defaultStyle;
    }

    /**
     * Although it is declared after the constructor, the field is assigned inside it, because
     * field order does not affect assignment.
     */
    private ItemListener.JsonObject itemSelectedListener;

    @SuppressLint("SetTextI18n")
    public void bind(final ListV3Item listV3Item) {
        // A show_head of 1 hides the header. Other values show it.
        if (listV3Item.getShow_head() == 1) {
            holder_second_head.setVisibility(View.GONE);
        } else {
            holder_second_head.setVisibility(View.VISIBLE);
        }
        // Each bind sets a fresh vertical, non-reversed layout manager.
        default_style_item_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        tv_second_title.setText(listV3Item.getType_name());
        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // Code 3, the item and three zeros. Unlike the common style, no style value is
                // passed.
                itemSelectedListener.goMore(3, listV3Item, 0, 0, 0);
            }
        });

        // Only thumbnail_style goes to this adapter, and it is rebuilt so a reused holder takes
        // the current item's style.
        listAdapter = new DefaultStyleAdapter(mContext, listV3Item.getThumbnail_style(), new ItemListener.DefaultStyle() {
            @Override
            public void noLikeItem(ListV3Item.ArticleListBean item) {
                defaultStyle.noLikeItem(item);
            }

            @Override
            public void clickItem(ListV3Item.ArticleListBean item) {
                onClickArticle(item);
            }

            @Override
            public void shareItem(ListV3Item.ArticleListBean item) {
            }
        });
        default_style_item_rv.setAdapter(listAdapter);
        if (listV3Item.getArticle_list() != null && listV3Item.getArticle_list().size() > 0) {
            // When the article list is null or empty, this call is skipped.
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
