/*
 * Shares a news list item as a link through TMShareUtil. It builds a TMLinkShare with a
 * description, a title, the first thumbnail URL and the article URL, and shows a toast once
 * sharing completes; errors and cancels are ignored.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsShareUtil {
  private static NewsShareUtil INSTANCE;

  private NewsShareUtil(){

  }

  public static NewsShareUtil getInstance(){
    if (INSTANCE == null){
      INSTANCE = new NewsShareUtil();
    }
    return INSTANCE;
  }

  public void shareArticle(final Context mContext, ListV3Item articleBean){
    TMLinkShare shareBean = new TMLinkShare();
    // String concatenation turns a null other_title into the text "null".
    String description = "" + articleBean.getOther_title();
    if (TextUtils.isEmpty(description) || "".equals(description)){
      description = articleBean.getOther_title() + " ";
    }
    shareBean.setDescription(TextUtils.isEmpty(description) ? "暂无描述" : description);
    // A trailing space is appended, so a null title becomes "null ".
    shareBean.setTitle(articleBean.getTitle() + " ");

    // The thumbnail is expected to be a JSON array of strings, such as ["a.jpg","b.jpg"], and only
    // the first entry is used; "{}" is skipped before parsing, and malformed JSON makes fromJson
    // throw, which this method does not catch.
    if (!TextUtils.isEmpty(articleBean.getThumbnail()) && !"{}".equals(articleBean.getThumbnail())){
      List<String> urls = GsonUtil.gson.fromJson(articleBean.getThumbnail(), new TypeToken<ArrayList<String>>(){}.getType());
      if (urls != null && !urls.isEmpty() && !TextUtils.isEmpty(urls.get(0))){
        shareBean.setThumb(urls.get(0));
      }
    }
    // Gallery items (mode 3) pass 3 to StringUtil.getArticleUrl, and every other mode passes 2.
    shareBean.setUrl(StringUtil.getArticleUrl(articleBean.getArticle_id(), articleBean.getArticle_mode() == 3 ? 3 : 2));

    TMShareUtil.getInstance(mContext).shareLink(shareBean, new PlatformActionListener() {
      @Override
      public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only success gives feedback; onError and onCancel are empty, so a failed or cancelled
        // share shows nothing.
        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onError(Platform platform, int i, Throwable throwable) {

      }

      @Override
      public void onCancel(Platform platform, int i) {

      }
    });
  }
}
