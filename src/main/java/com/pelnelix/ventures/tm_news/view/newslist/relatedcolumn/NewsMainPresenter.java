package com.pelnelix.ventures.tm_news.view.newslist.relatedcolumn;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;

/**
 * Fetches the channel list through the shared news model and hands the JSON result to whichever
 * view is attached.
 */
public class NewsMainPresenter implements NewsMainContract.Presenter {

    private NewsMainContract.View mView;
    private Context mContext;

    private NewsModel mModel;//新闻内容数据获取

    private boolean needwaitFirstLogin;

    NewsMainPresenter(Context mContext) {
        this.mContext = mContext;
        // The model is obtained once per presenter and reused for every request.
        mModel = NewsModelImpl.getInstance(mContext);
    }

    @Override
    public void attachView(NewsMainContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        Log.i("saveToken", "checkLogin: getInstance2 ");

    }

    @Override
    public void getChannelList(String token) {
        mModel.getChannelList(token, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int flag, String msg, JsonObject result) {
                // The view is read when the response arrives, not when the request is made, so it
                // reflects any attach or detach in between; a detached view gets nothing.
                if (mView != null) mView.refreshChannelList(result);
            }
        });
    }

}
