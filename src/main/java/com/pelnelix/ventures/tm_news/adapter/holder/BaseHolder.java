/*
 * Gives every row holder an onClickArticle that sends one list article and a context to the shared
 * ActivityUtil instance's goNativeArticle, so subclasses use one common path for article taps.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;

public class BaseHolder extends RecyclerView.ViewHolder {


    public BaseHolder(View itemView) {
        super(itemView);
    }

    protected void onClickArticle(Context context, ListV3Item.ArticleListBean mediaItem) {
        ActivityUtil.getInstance().goNativeArticle(context, mediaItem);
    }

}
