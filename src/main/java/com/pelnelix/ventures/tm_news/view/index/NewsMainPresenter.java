/*
 * Wraps the shared NewsModelImpl: each get method starts one model request with a callback bound
 * to the construction context, and that callback passes the JSON reply to the matching refresh
 * method of the view.
 */
package com.pelnelix.ventures.tm_news.view.index;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;

/**
 * Forwards each model response to the attached view. A response that arrives after detachView is
 * dropped.
 */
public class NewsMainPresenter implements NewsMainContract.Presenter {


    private NewsMainContract.View mView;
    private Context mContext;
    private NewsModel mModel;
    private boolean needwaitFirstLogin;

    /**
     * The context is kept and given to every callback the get methods create, and it is also used
     * to obtain the model.
     */
    public NewsMainPresenter(Context context) {
        mContext = context;
        mModel = NewsModelImpl.getInstance(context);
    }


    @Override
    public void attachView(NewsMainContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        Log.i("saveToken", "checkLogin: getInstance2 ");
    }

    @Override
    public void getChannelList(String token) {

        mModel.getChannelList(token,new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject bean) {

                if (mView != null) mView.refreshChannelList(bean);

            }
        });
    }

    @Override
    public void getConfigList(String paramsCode) {
       // paramsCode is passed through unchanged, for example "app_style" as the news main page
       // requests it; the reply goes to refreshConfig.
       mModel.getConfigList(paramsCode,new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject bean) {

                if (mView != null) mView.refreshConfig(bean);

            }
        });
    }

    @Override
    public void getOneTypeList() {
        // Takes no arguments, so the model alone decides what list is fetched; the reply goes to
        // refreshTypeList.
        mModel.getOneTypeList(new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject bean) {
                if (mView != null) mView.refreshTypeList(bean);
            }
        });
    }

}
