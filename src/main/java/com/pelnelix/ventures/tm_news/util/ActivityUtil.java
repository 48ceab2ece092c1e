/*
 * Routes a tapped news item to the screen that shows it. Each goNativeArticle overload takes an
 * article mode and id from its item type, which is a list item, a list entry, an article, or a
 * JSON object with articleMode and articleId. Mode 5 sends the item's content string to goOutUrl,
 * and every other mode goes to goNativeArticleInternal, which marks the id as read and starts the
 * gallery, special or article detail activity. goOutUrl and jumpHead either start the package's
 * ".find.normal" action with a url bundle or loop back into goNativeArticleInternal. The single
 * shared instance keeps no state between calls.
 */
package com.pelnelix.ventures.tm_news.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tm_news.bean.hbb.ArticleV2;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.bean.v3.OutUrlBean;
import com.pelnelix.ventures.tm_news.bean.v3.TopSiteBean;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.GalleryDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.special.SpecialDetailActivity;

public class ActivityUtil {

  /**
   * Created lazily by getInstance; the class has no other fields, so the shared instance carries
   * no state from one call to the next.
   */
  private static ActivityUtil instance;

  private ActivityUtil() {

  }

  public static ActivityUtil getInstance() {
    if (instance == null) {
      instance = new ActivityUtil();
    }
    return instance;
  }

  /**
   * The two-argument overloads pass a null activity, so goNativeArticleInternal never finishes a
   * calling screen for them.
   */
  public void goNativeArticle(@NonNull Context context, @NonNull ListV3Item listV3Item) {
    goNativeArticle(context, null, listV3Item);
  }

  public void goNativeArticle(@NonNull Context context, Activity activity, @NonNull ListV3Item listV3Item) {
    // Mode 5 means the content holds an OutUrlBean JSON string rather than a native article; every
    // other value, including unknown ones, goes to goNativeArticleInternal, which opens nothing
    // for modes outside 1 to 4 but still records the id as read.
    if(listV3Item.getArticle_mode() != 5){
      goNativeArticleInternal(context, activity,
          listV3Item.getArticle_mode(), listV3Item.getArticle_id());
    } else{
      goOutUrl(context, activity, listV3Item.getContent());
    }
  }

  public void goNativeArticle(@NonNull Context context, @NonNull ListV3Item.ArticleListBean articleListBean) {
    goNativeArticle(context, null, articleListBean);
  }

  public void goNativeArticle(@NonNull Context context, Activity activity, @NonNull ListV3Item.ArticleListBean articleListBean) {
    if(articleListBean.getArticle_mode() != 5){
      goNativeArticleInternal(context, activity,
          articleListBean.getArticle_mode(), articleListBean.getArticle_id());
    } else{
      goOutUrl(context, activity, articleListBean.getContent());

    }
  }

  public void goNativeArticle(@NonNull Context context, @NonNull ArticleV2 articleV2) {
    goNativeArticle(context, null, articleV2);
  }

  public void goNativeArticle(@NonNull Context context, Activity activity, @NonNull ArticleV2 articleV2) {
    if(articleV2.getArticle_mode() != 5){
      goNativeArticleInternal(context, activity,
          articleV2.getArticle_mode(), articleV2.getArticle_id());
    } else{
      goOutUrl(context, activity, articleV2.getContent());
    }
  }
  /**
   * 通用跳转
   */
  public void goNativeArticle(@NonNull Context context, Activity activity, @NonNull JsonObject jsonObject) {
    // Both keys must be present or nothing happens; getAsInt throws if either value is not
    // numeric, and nothing in this method catches it.
    if (jsonObject.has("articleMode") && jsonObject.has("articleId")) {
      int articleId = jsonObject.get("articleId").getAsInt();
      int articleMode = jsonObject.get("articleMode").getAsInt();
      if(articleMode != 5){
        goNativeArticleInternal(context, activity, articleMode, articleId);
      } else{
        // A mode 5 object without a "content" key is dropped without any message.
        if(jsonObject.has("content")){
          goOutUrl(context, activity, jsonObject.get("content").getAsString());
        }
      }
    }
  }

  /**
   * The id is stored as read in SPUtil before any navigation, so even an unhandled mode such as 0
   * or 6 is recorded. Each branch puts the id and mode in the extras under "id" and "type". When
   * the caller is itself an ArticleDetailActivity, the branch then finishes that caller, so the
   * new screen replaces it in the back stack instead of piling on top of it.
   */
  public void goNativeArticleInternal(@NonNull Context context, Activity activity, int articleMode, int articleId) {
    //已读的文章标记一下
    SPUtil.putArtivle(context, articleId+"","readed");
    // Mode 3 opens GalleryDetailActivity, 4 opens SpecialDetailActivity, and 1 or 2 opens
    // ArticleDetailActivity; startActivity runs before finish, so the caller closes only after the
    // next screen is requested.
    if (articleMode == 3) {
      Intent intent = new Intent(context, GalleryDetailActivity.class);
      Bundle bundle = new Bundle();
      bundle.putInt("id", articleId);
      bundle.putInt("type", articleMode);
      intent.putExtras(bundle);
      context.startActivity(intent);
      // instanceof is false for null, so a null activity is never finished.
      if(activity instanceof ArticleDetailActivity) {
        activity.finish();
      }
    } else if (articleMode == 4) {
      Intent intent = new Intent(context, SpecialDetailActivity.class);
      Bundle bundle = new Bundle();
      bundle.putInt("id", articleId);
      bundle.putInt("type", articleMode);
      intent.putExtras(bundle);
      context.startActivity(intent);
      if(activity instanceof ArticleDetailActivity) {
        activity.finish();
      }
    } else if (articleMode == 1
        || articleMode == 2) {
      Intent intent = new Intent(context, ArticleDetailActivity.class);
      Bundle bundle = new Bundle();
      bundle.putInt("id", articleId);
      bundle.putInt("type", articleMode);
      intent.putExtras(bundle);
      context.startActivity(intent);
      if(activity instanceof ArticleDetailActivity) {
        activity.finish();
      }
    }
  }

  /**
   * Dispatches a top-site entry by its two_jump_type string: "1" opens an in-app article, and "2"
   * to "4" start the ".find.normal" action with a url and type. Any exception, such as a null
   * field or an unparsable number, is caught and printed, so a bad entry leads to no navigation.
   */
  public void jumpHead(@NonNull Context context, @NonNull TopSiteBean topSiteBean) {
    try {
      // A null jump type throws NullPointerException here, which the catch at the end absorbs.
      if (topSiteBean.getTwo_jump_type().equals("1")) {
        /**
         * 新闻
         */
        int articleId = (int) Double.parseDouble(topSiteBean.getTwo_article_id().toString());
        // Without an article mode nothing is opened, even though the id was already parsed.
        if (topSiteBean.getTwo_article() != null
            && topSiteBean.getTwo_article().getArticle_mode() != null) {
          goNativeArticleInternal(context, null,
              (int) Double.parseDouble(topSiteBean.getTwo_article().getArticle_mode().toString()),
              articleId);
        }
      } else if (topSiteBean.getTwo_jump_type().equals("2")) {
        /**
         * 外链
         */
        String action = context.getPackageName() + ".find.normal";
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        // Type 2 with an empty model_name builds the same bundle as goOutUrl's url_mode 1.
        bundle.putInt("type", 2);
        bundle.putString("model_name", "");
        bundle.putString("url", topSiteBean.getTwo_out_url().toString());
        intent.putExtras(bundle);
        context.startActivity(intent);
      } else if (topSiteBean.getTwo_jump_type().equals("3")) {
        /**
         * 原生插件编号模块
         */
        String action = context.getPackageName() + ".find.normal";
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        bundle.putString("model_name", topSiteBean.getTwo_nativeInfo().getComponent_name());
        bundle.putString("url", topSiteBean.getTwo_nativeInfo().getAndroid_info());
        // Type 1 marks a native module, so "url" carries android_info rather than a web address.
        bundle.putInt("type", 1);
        intent.putExtras(bundle);
        context.startActivity(intent);
      } else if (topSiteBean.getTwo_jump_type().equals("4")) {
        /**
         * 非原生插件模块
         */
        String action = context.getPackageName() + ".find.normal";
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        String url = topSiteBean.getTwo_nonativeInfo().getIndex_url();
        bundle.putString("model_name", topSiteBean.getTwo_nonativeInfo().getComponent_name());
        bundle.putInt("type", 2);
        // Relative index paths get TMServerConfig.BASE_URL prepended with no slash added; for
        // example "plugin/index.html" becomes BASE_URL + "plugin/index.html", so the separator
        // must come from one of the two strings.
        if (url.startsWith("http://") || url.startsWith("https://")) {
          bundle.putString("url", url);
        } else {
          bundle.putString("url", TMServerConfig.BASE_URL + url);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A null or empty content string is ignored. url_mode 1 opens out_url as a web page, 2 opens a
   * native article, 3 a native module and 4 a web module; any other mode does nothing. Parse and
   * navigation errors are caught and logged.
   */
  private void goOutUrl(@NonNull Context context, Activity activity, String content){
    try {
      if (!TextUtils.isEmpty(content)) {
        OutUrlBean urlBean = GsonUtil.gson.fromJson(content, OutUrlBean.class);
        /**
         * H5链接做跳转处理
         */
        if (urlBean.getUrl_mode() == 1) {
          String action = context.getPackageName() + ".find.normal";
          Intent intent = new Intent(action);
          Bundle bundle = new Bundle();
          bundle.putInt("type", 2);
          bundle.putString("model_name", "");
          bundle.putString("url", urlBean.getOut_url());
          intent.putExtras(bundle);
          context.startActivity(intent);
        } else if (urlBean.getUrl_mode() == 2) {
          /**
           * 应用内文章做跳转处理
           */
          if( urlBean.getArticle_info() != null &&
              !TextUtils.isEmpty(urlBean.getArticle_info().getArticle_id()) &&
              !TextUtils.isEmpty(urlBean.getArticle_info().getArticle_mode())){
          // Integer.parseInt throws on text such as "12.0", and the outer catch logs it; the
          // activity is passed on, so an article detail caller can still be finished.
          goNativeArticleInternal(context, activity,
              Integer.parseInt(urlBean.getArticle_info().getArticle_mode()),
              Integer.parseInt(urlBean.getArticle_info().getArticle_id()));
          }
        } else if (urlBean.getUrl_mode() == 3) {
          /**
           * 应用内原生模块做跳转处理
           */
          String action = context.getPackageName() + ".find.normal";
          Intent intent = new Intent(action);
          Bundle bundle = new Bundle();
          // Unlike the mode 3 branch of jumpHead, model_name is left empty here.
          bundle.putString("model_name", "");
          bundle.putString("url", urlBean.getNativeInfo().getAndroid_info());
          bundle.putInt("type", 1);
          intent.putExtras(bundle);
          context.startActivity(intent);
        } else if (urlBean.getUrl_mode() == 4) {
          /**
           * 应用跳转H5模块做跳转处理
           */
          String action = context.getPackageName() + ".find.normal";
          Intent intent = new Intent(action);
          Bundle bundle = new Bundle();
          String url = urlBean.getNonativeInfo().getIndex_url();
          bundle.putString("model_name", urlBean.getNonativeInfo().getComponent_name());
          bundle.putInt("type", 2);
          if (url.startsWith("http://") || url.startsWith("https://")) {
            bundle.putString("url", url);
          } else {
            bundle.putString("url", TMServerConfig.BASE_URL + url);
          }
          intent.putExtras(bundle);
          context.startActivity(intent);

        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.i("error",e.getMessage());
    }
  }
}
