/*
 * Declares every backend endpoint as a Retrofit method that returns an Observable of the raw
 * response body. Returning Observable requires an RxJava 2 call adapter factory on
 * NewsApiManager.Builder, since Retrofit's built-in adapter only returns Call. ResponseBody needs
 * no converter. The paths have no leading slash, so they resolve under the base URL's own path.
 * Most calls take the token as a header and a prebuilt RequestBody, whose JSON or other encoding
 * the caller chooses. The form-encoded ones send their @Field values as name=value pairs.
 */
package com.pelnelix.ventures.tm_news.server;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The backend's news endpoints. Every reply is the raw {code, msg, data} body.
 */
public interface NewsApiService {

    /**
     * Content-Type is passed per call instead of being fixed here, so each caller must supply the
     * right value. Retrofit skips a header whose value is null.
     */
    @POST("newsapi_sample/Types/getTypeList")
    Observable<ResponseBody> getChannelList(@Header("token") String token, @Header("Content-Type") String contentType);

    @POST("newsapi_sample/Article/getArticleList")
    Observable<ResponseBody> getArticleList(@Header("token") String token, @Body RequestBody body);

    @FormUrlEncoded
    @POST("newsapi_sample/Comment/getCommentList")
    Observable<ResponseBody> getCommentList(@Header("token") String token, @Field("article_id") int articleId, @Field("index") int index,
                                            @Field("page_size") int pageSize, @Field("type") String type, @Field("article_type") String articleType,
                                            @Header("Content-Type") String contentType);

    /**
     * Like most calls below, the body is built by the caller; this interface adds nothing to it.
     */
    @POST("newsapi_sample/Article/hideArticle")
    Observable<ResponseBody> hideArticle(@Header("token") String token, @Body RequestBody body);

    /**
     * No token header, so this works before login.
     */
    @FormUrlEncoded
    @POST("newsapi_sample/Hotwords/getWordsList")
    Observable<ResponseBody> getWordsList(@Field("index") int index, @Field("page_size") int pageSize, @Header("Content-Type") String contentType);

    /**
     * The article endpoints differ only by path; the shape of the reply follows each path's data
     * object.
     */
    @POST("newsapi_sample/Article/getArticleOne")
    Observable<ResponseBody> getArticleOne(@Header("token") String token, @Body RequestBody body);

    @POST("newsapi_sample/Article/getArticleVideoOne")
    Observable<ResponseBody> getArticleVideoOne(@Header("token") String token, @Body RequestBody body);

    @POST("newsapi_sample/Articlelike/likeArticle")
    Observable<ResponseBody> likeArticle(@Header("token") String token, @Body RequestBody body);

    @POST("newsapi_sample/Articlelike/noLikeArticle")
    Observable<ResponseBody> noLikeArticle(@Header("token") String token, @Body RequestBody body);

    /**
     * Sent without a token, unlike likeArticle and noLikeArticle.
     */
    @POST("newsapi_sample/Articlelike/getLikeNum")
    Observable<ResponseBody> getLikeNum(@Body RequestBody body);

    @POST("newsapi_sample/Comment/likeComment")
    Observable<ResponseBody> likeComment(@Header("token") String token, @Body RequestBody body);

    @POST("newsapi_sample/Comment/noLikeComment")
    Observable<ResponseBody> noLikeComment(@Header("token") String token, @Body RequestBody body);

    @POST("newsapi_sample/Comment/reportComment")
    Observable<ResponseBody> reportComment(@Header("token") String token, @Body RequestBody body);

    @POST("newsapi_sample/Comment/addComment")
    Observable<ResponseBody> addComment(@Header("token") String token, @Body RequestBody body);

    /**
     * The only path with a trailing slash, and it sits under member/ instead of newsapi_sample/,
     * so it is sensitive to how the base URL is set.
     */
    @POST("member/Memberfootprint/addFootprint/")
    Observable<ResponseBody> addHistory(@Header("token") String token, @Body RequestBody body);

    /**
     * The star calls share the member/ prefix with addHistory.
     */
    @POST("member/Memberstar/checkIsStar")
    Observable<ResponseBody> checkIsStar(@Header("token") String token, @Body RequestBody body);

    @POST("member/Memberstar/addStar")
    Observable<ResponseBody> addStar(@Header("token") String token, @Body RequestBody body);

    @POST("member/Memberstar/deleteStar")
    Observable<ResponseBody> deleteStar(@Header("token") String token, @Body RequestBody body);

    /**
     * Under api/, separate from the news and member paths. The content is sent as a form field.
     */
    @FormUrlEncoded
    @POST("api/Sensitivewords/getWordsIsCorrect")
    Observable<ResponseBody> getWordsIsCorrect(@Header("token") String token, @Header("Content-Type") String contentType, @Field("content") String content);

    /**
     * POST with no parameters; Retrofit sends it with an empty body and no token.
     */
    @POST("newsapi_sample/Banner/getBannerList")
    Observable<ResponseBody> getBannerList();

    /**
     * The V2 and V3 list calls below take no token header.
     */
    @POST("newsapi_sample/Article/getArticleListV2")
    Observable<ResponseBody> getArticleListV2(@Body RequestBody body);

    @POST("newsapi_sample/Types/getConfigList")
    Observable<ResponseBody> getConfigList(@Body RequestBody body);

    @POST("newsapi_sample/Types/getOneTypeList")
    Observable<ResponseBody> getOneTypeList();

    @POST("newsapi_sample/Article/getIndexAndSearchV3")
    Observable<ResponseBody> getIndexAndSearchV3(@Body RequestBody body);

    /**
     * Like getBannerList, this POST has no parameters and goes out with an empty body.
     */
    @POST("newsapi_sample/Article/getRecommendListV3")
    Observable<ResponseBody> getRecommendListV3();

    @POST("newsapi_sample/Article/getTypeArticleListV3")
    Observable<ResponseBody> getTypeArticleListV3(@Body RequestBody body);

    /**
     * Token-authenticated like addComment; the body names the comment to remove.
     */
    @POST("newsapi_sample/Comment/deleteComment")
    Observable<ResponseBody> deleteComment(@Header("token") String token, @Body RequestBody body);

    @POST("newsapi_sample/Articleshare/shareArticle")
    Observable<ResponseBody> shareArticle(@Header("token") String token, @Body RequestBody body);
}
