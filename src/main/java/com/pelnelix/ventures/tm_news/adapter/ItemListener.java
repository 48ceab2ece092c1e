/*
 * Nests one click-callback interface per list item style, so a screen implements only the ones for
 * the adapters it hosts.
 */
package com.pelnelix.ventures.tm_news.adapter;

import com.pelnelix.ventures.tm_news.bean.hbb.BannerInfo;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;

/**
 * Click callbacks of the list adapters.
 */
public interface ItemListener {

    /**
     * Callbacks for a comment row, each given the whole CommentBean.
     */
    interface Comment {
        void clickOne(CommentBean bean);

        void clickMore(CommentBean bean);

        void clickHotDiscuss(CommentBean bean);
    }

    /**
     * Gets the article itself, not its enclosing ListV3Item, unlike JsonObject below.
     */
    interface DefaultStyle {
        void clickItem(ListV3Item.ArticleListBean item);

        void shareItem(ListV3Item.ArticleListBean item);

        void noLikeItem(ListV3Item.ArticleListBean item);
    }

    /**
     * Inside ItemListener the name JsonObject means this interface, shadowing Gson's class of that
     * name.
     */
    interface JsonObject {
        void clickItem(ListV3Item item);

        void noLikeItem(ListV3Item item);

        void shareItem(ListV3Item item);

        /**
         * @param ratio          缩略图比例
         * @param size           每行数量
         * @param thumbnailStyle 列表类型
         */
        void goMore(int moreStyle, ListV3Item item, int ratio, int size, int thumbnailStyle);
    }

    interface Recommend {
        void clickRecommendOne(ListV3Item.ArticleListBean item);

        void clickOption(ListV3Item.ArticleListBean item);
    }

    /**
     * HBBAdapter takes this listener in its constructor.
     */
    interface WZHomePage {
        void clickItem(BannerInfo data);
    }
}
