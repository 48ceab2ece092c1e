/*
 * Fills a list row that shows a group as a grid: an optional header with the group's type name, a
 * "more" link, a grid of the group's articles built with MatrixAdapter, and the group's own title,
 * time, author and read count. The size given to the constructor fixes the number of grid columns
 * for this holder, and the same size goes to the listener on "more". This holder extends
 * BaseHolder, and a tap on a grid cell goes to onClickArticle with that cell's article.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.MatrixAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.MyImageView;

import java.util.List;

public class Holder30 extends BaseHolder {


    private Context mContext;
    private ImageView  news_view_iv, news_handle_option;
    private TextView news_title, news_publish_time, news_publish_user, news_view_number, tv_second_title;

    private LinearLayout llImageBig,holder_second_head;
    private final TextView tv_more_news;
    private MyImageView news_image1;

    private ItemListener.JsonObject mItemSelectedListener;
    private ListV3Item mListV3Item;
    private RecyclerView rvMatrix;
    /**
     * Grid column count, given at construction; it is also passed as the fourth goMore argument.
     */
    private int mSize;


    public Holder30(Context context, View itemView, ItemListener.JsonObject itemListener,int size) {
        super(itemView);
        this.mContext = context;
        this.mSize = size;
        news_handle_option = itemView.findViewById(R.id.news_handle_option);
        news_image1 = itemView.findViewById(R.id.news_image1);
        news_title = itemView.findViewById(R.id.news_title);
        news_publish_time = itemView.findViewById(R.id.news_publish_time);
        news_publish_user = itemView.findViewById(R.id.news_publish_user);
        news_view_number = itemView.findViewById(R.id.news_view_number);
        news_view_iv = itemView.findViewById(R.id.news_view_iv);
        llImageBig = itemView.findViewById(R.id.ll_image_big);
        rvMatrix = itemView.findViewById(R.id.rv_matrix);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        holder_second_head = itemView.findViewById(R.id.holder_second_head);
        this.mItemSelectedListener = itemListener;
    }

    /**
     * Runs for each item the row shows and sets the header, listeners, grid and counts again,
     * since rows are reused.
     */
    @SuppressLint("SetTextI18n")
    public void bind(ListV3Item mediaItem) {
        mListV3Item = mediaItem;
        // A show_head of 1 hides the header; any other value shows it.
        if (mediaItem.getShow_head() == 1) {
            holder_second_head.setVisibility(View.GONE);
        } else {
            holder_second_head.setVisibility(View.VISIBLE);
        }
        tv_second_title.setText(mediaItem.getType_name());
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
                // Passes the code 6, the bound group, its small_style_one value, the column count
                // and its thumbnail style.
                mItemSelectedListener.goMore(6,mListV3Item,mediaItem.getSmall_style_one(),mSize, mediaItem.getThumbnail_style());
            }
        });

        // A null article list leaves the grid with whatever adapter it had; an empty list removes
        // the adapter so no cells show.
        if (mediaItem.getArticle_list() != null) {
            List<ListV3Item.ArticleListBean> articleList = mediaItem.getArticle_list();
            if (articleList.size() > 0) {
                // Caps the grid at page_num articles: with 9 articles and a page_num of 6, the
                // first 6 are shown. subList is a view of the item's list, not a copy.
                if (articleList.size() > mediaItem.getPage_num()) {
                    articleList = articleList.subList(0, mediaItem.getPage_num());
                }
                // A new layout manager and adapter are made on every bind with mSize columns; for
                // example, a size of 3 lays 6 articles out in two rows.
                GridLayoutManager manager = new GridLayoutManager(mContext, mSize);
                rvMatrix.setLayoutManager(manager);
                // Cell taps open the article through onClickArticle, while the dislike and share
                // callbacks have empty bodies.
                MatrixAdapter matrixAdapter = new MatrixAdapter(mContext, mediaItem.getSmall_style_one(), mediaItem.getThumbnail_style(), new ItemListener.DefaultStyle() {
                    @Override
                    public void clickItem(ListV3Item.ArticleListBean articleListBean) {
                        onClickArticle(mContext, articleListBean);
                    }

                    @Override
                    public void noLikeItem(ListV3Item.ArticleListBean articleListBean) {

                    }

                    @Override
                    public void shareItem(ListV3Item.ArticleListBean articleListBean) {

                    }
                });
                rvMatrix.setHasFixedSize(true);
                // With nested scrolling off, the grid moves with the outer list instead of
                // scrolling on its own.
                rvMatrix.setNestedScrollingEnabled(false);
                rvMatrix.setAdapter(matrixAdapter);
                matrixAdapter.setData(articleList);
            } else {
                rvMatrix.setAdapter(null);
            }
        }

        news_title.setText(mListV3Item.getTitle());
        news_publish_time.setText(StringUtil.getTimeStr(mListV3Item.getPublish_time()));
        news_publish_user.setText(mListV3Item.getAuthor());
        // Each branch sets both the icon and the text, so a reused row shows no count left from an
        // earlier item.
        if (mListV3Item.getRead_num() == 0) {
            news_view_iv.setVisibility(View.GONE);
            news_view_number.setText("");
        } else {
            news_view_iv.setVisibility(View.VISIBLE);
            news_view_number.setText(mListV3Item.getRead_num() + "");
        }
    }


}
