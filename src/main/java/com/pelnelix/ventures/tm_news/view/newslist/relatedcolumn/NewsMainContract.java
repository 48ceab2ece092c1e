/*
 * Pairs the view and presenter of the related-columns screen: the presenter fetches the channel
 * list with a user token and passes it back through refreshChannelList to whichever view is
 * attached.
 */
package com.pelnelix.ventures.tm_news.view.newslist.relatedcolumn;

import com.google.gson.JsonObject;

public interface NewsMainContract {

    interface View {

        void refreshChannelList(JsonObject result);//获取频道列表

        void userDataFinish();  //获取用户信息回调

        //登录改变调取
        void loginChange();

        void refreshTaskList(JsonObject result, int condition);//积分任务列表发生改变

        void SignSuccess(JsonObject result);//签到成功
    }


    interface Presenter {
        void getChannelList(String token);//获取频道列表

        void attachView(View view);

        void detachView();
    }
}
