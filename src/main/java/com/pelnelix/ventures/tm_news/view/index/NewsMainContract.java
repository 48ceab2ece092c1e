/*
 * Pairs a presenter, which starts requests for channels, app configuration and the top category
 * list, with a view that receives each reply as a raw JSON object.
 */
package com.pelnelix.ventures.tm_news.view.index;

import com.google.gson.JsonObject;

public interface NewsMainContract {
    interface Presenter {

        /* 获取频道数据*/
        void getChannelList(String token);

        /*获取配置文件/logo等*/
        void getConfigList(String paramsCode);

        /*获取新闻顶部分类列表*/
        void getOneTypeList();

        /**
         * Must be called before requests whose replies should reach a view; detachView clears that
         * view again.
         */
        void attachView(View view);

        void detachView();
    }

    interface View {

        void refreshChannelList(JsonObject jsonObject);

        void refreshConfig(JsonObject jsonObject);

        void refreshTypeList(JsonObject jsonObject);

        void loginChange();

        void userDataFinish();


        void SignSuccess(JsonObject jsonObject);

        void refreshTaskList(JsonObject jsonObject,int position);
    }
}
