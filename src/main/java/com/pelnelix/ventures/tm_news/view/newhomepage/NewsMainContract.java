package com.pelnelix.ventures.tm_news.view.newhomepage;

import com.google.gson.JsonObject;

/**
 * 资讯 v2 main页
 */
public interface NewsMainContract {

    interface View{
        void refreshList(JsonObject data);
        /**
         * Receives the raw banner response string, or null when the banner request fails.
         */
        void refreshBannerList(String data);
        /**
         * A page request failed: its page is asked for again next time.
         */
        void stopRefresh();
    }

    interface Presenter{
        void attachView(View v);
        void detachView();
        void getChannelList(String token);
        void getBannerList(int channelId);

        void getArticleList(int page,int pageSize);
    }

}
