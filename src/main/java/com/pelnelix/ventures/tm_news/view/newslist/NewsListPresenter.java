/*
 * Sends list, search and hide requests from a view to the shared news model and hands each JSON
 * reply to a matching view callback. The constructor gets the model singleton for the given
 * context. attachView must be called before any request completes, because every callback writes
 * to the stored view with no null check. In the three list loads, a failure runs the base
 * callback's error handling and then tells the view to stop refreshing. hideArticle overrides only
 * the success path.
 */
package com.pelnelix.ventures.tm_news.view.newslist;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;

public class NewsListPresenter implements NewsListContract.Presenter {
    /**
     * Shared instance from NewsModelImpl.getInstance, so presenters built on the same context can
     * share it.
     */
    private NewsModel mModel;
    private Context mContext;
    private NewsListContract.View view;

    public NewsListPresenter(Context context) {
        this.mContext = context;
        this.mModel = NewsModelImpl.getInstance(mContext);
    }

    @Override
    public void attachView(NewsListContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView(NewsListContract.View view) {

    }

    @Override
    public void getArticleList(String type_id, int is_custom, int can_only_finished, String pageIndex, String pageSize, String article_sort_new) {
        // The token is fetched from TMSharedPUtil at call time, so each request carries the
        // current value. Every other argument is passed through unchanged.
        mModel.getArticleList(TMSharedPUtil.getTMToken(mContext), type_id, is_custom, can_only_finished,
                pageIndex, pageSize, article_sort_new, new RxNewsBaseCallBack<JsonObject>(mContext) {
                    @Override
                    protected void OnNext(Object aClass, int code, String msg, JsonObject object) {
                        view.refreshList(object);
                    }

                    @Override
                    public void onError(Object aClass, Throwable e) {
                        // The base error handling runs first, then stopRefresh lets the view end
                        // its refresh and load-more indicators.
                        super.onError(aClass, e);
                        view.stopRefresh();
                    }
                });
    }

    @Override
    public void getIndexAndSearchV3(int pageIndex, int pageSize, String is_index, String input, String articleModes) {
        mModel.getIndexAndSearchV3(pageIndex, pageSize, is_index, input, articleModes, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object aClass, int code, String msg, JsonObject object) {
                view.refreshRecommendList(object);
            }

            @Override
            public void onError(Object aClass, Throwable e) {
                super.onError(aClass, e);
                view.stopRefresh();
            }
        });
    }

    @Override
    public void getTypeArticleListV3(String type_id, int pageIndex, int pageSize, String is_two_type,String articleModes) {
        mModel.getTypeArticleListV3(type_id,pageIndex,pageSize,is_two_type,articleModes, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object aClass, int code, String msg, JsonObject object) {
                view.refreshListV3(object);
            }

            @Override
            public void onError(Object aClass, Throwable e) {
                super.onError(aClass, e);
                view.stopRefresh();
            }
        });
    }

    @Override
    public void hideArticle(final String token,final String articleId,String reason) {
        mModel.hideArticle(token, articleId, reason, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object aClass, int code, String msg, JsonObject object) {
                // The view gets the article id along with the reply, so it can store and filter
                // that id without parsing the JSON.
                view.hideArticle(object,articleId);
            }
        });
    }
}
