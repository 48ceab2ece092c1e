/*
 * Presenter that turns view requests into model calls and passes each result back to the attached
 * view. Every request is asynchronous: the model invokes a callback later, and each callback
 * re-checks mView because detachView may have run in between.
 */
package com.pelnelix.ventures.tm_news.view.newhomepage;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;

public class NewsMainPresenter implements NewsMainContract.Presenter {
    private NewsMainContract.View mView;
    private NewsModel mModel;
    private Context mContext;
    private boolean needwaitFirstLogin;
    public NewsMainPresenter(Context context) {
        this.mContext=context;
        // The model comes from NewsModelImpl.getInstance with the constructor's context, which
        // also goes to every RxNewsBaseCallBack created here.
        mModel=NewsModelImpl.getInstance(mContext);
    }
    /**
     * Must be called before any get method. A response that arrives while no view is attached
     * (before this call or after detachView) is dropped.
     */
    @Override
    public void attachView(NewsMainContract.View v) {
       this.mView=v;
    }

    @Override
    public void detachView() {
        mView=null;
        Log.i("saveToken","checkLogin: getInstance2 ");
    }

    @Override
    public void getChannelList(String token) {
        // On success the view receives an empty banner string, not the channel response; no error
        // method is overridden, so failures get only the base callback's handling and the view is
        // not told.
        mModel.getChannelList(token, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int status, String msg, JsonObject response) {
                if (mView != null) mView.refreshBannerList("");
            }
        });
    }

    @Override
    public void getBannerList(int channelId) {
        // The view gets the raw response string on success and null on error, so refreshBannerList
        // must accept null; a cancelled request gives the view no call at all.
        mModel.getBannerList(channelId, new RxStringCallback() {
            @Override
            public void onError(Object tag, Throwable e) {
                if (mView != null) mView.refreshBannerList(null);
            }

            @Override
            public void onNext(Object tag, String response) {
                if (mView != null) mView.refreshBannerList(response);
            }

            @Override
            public void onCancel(Object tag, Throwable cancel) {

            }
        });
    }

    @Override
    public void getArticleList(int page ,int pageSize) {
        // Paging values pass to the model unchanged; a successful page reaches refreshList, while
        // a failed one only ends the view's refresh through stopRefresh.
        mModel.getArticleListV2(page,pageSize, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int status, String msg, JsonObject response) {
                if (mView != null) mView.refreshList(response);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // The base callback's own error handling runs before the view is told to stop
                // refreshing.
                super.onError(tag, e);
                if (mView != null) mView.stopRefresh();
            }
        });
    }

}
