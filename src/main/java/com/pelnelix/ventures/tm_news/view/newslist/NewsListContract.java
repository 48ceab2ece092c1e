/*
 * Declares the two sides of a news list screen. A View takes raw JsonObject responses for lists,
 * hides and single items, plus a signal to stop refreshing. A Presenter is given its View through
 * attachView and takes paging, search, channel, sort and hide requests.
 */
package com.pelnelix.ventures.tm_news.view.newslist;

import com.google.gson.JsonObject;

public interface NewsListContract {

    interface View {

        /**
         * 刷新列表数据
         */
        void refreshList(JsonObject object);

        void refreshListV3(JsonObject object);

        /**
         * Gets the response together with the hidden article's id, so the View knows which row to
         * drop without parsing it out of the response.
         */
        void hideArticle(JsonObject object,String articleID);
        void  LiveOne(JsonObject object);

        /**
         * 刷新猜你喜欢列表
         */
        void refreshRecommendList(JsonObject object);

        /**
         * 停止刷新
         */
        void stopRefresh();
    }

    interface Presenter {

        void attachView(NewsListContract.View view);

        void detachView(NewsListContract.View view);

        /**
         * 热点和搜索
         */
        void getIndexAndSearchV3(int pageIndex, int pageSize, String is_index, String input,String articleModes);


        void getTypeArticleListV3(String typeId, int pageIndex, int pageSize, String is_two_type,String articleModes);
        /**
         * The token, article id and reason are passed on as given; the reason is the one carried
         * by the dislike event in the fragment below.
         */
        void hideArticle(String token,String articleId,String reason);
        /**
         * 获取栏目列表
         */
        void getArticleList(String type_id, int is_custom, int can_only_finished, String pageIndex, String pageSize, String article_sort_new);
    }
}
