/*
 * Reads the JSON string extra "paramStr", takes its "articleMode" and "articleId", and hands them
 * to ActivityUtil to open the native article screen. It then finishes itself, so it acts only as a
 * pass-through.
 */
package com.pelnelix.ventures.tm_news.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;

public class NewsTransferActvity extends Activity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_trans);

        initData();

    }

    private void initData(){
        try {
            String paramStr = getIntent().getStringExtra("paramStr");
            JsonObject paramObj = GsonUtil.gson.fromJson(paramStr, JsonObject.class);
            // The id is read as a string and parsed to int, so a non-numeric id throws
            // NumberFormatException. Any exception here skips finish(), which leaves this activity
            // open on its own layout.
            ActivityUtil.getInstance().goNativeArticleInternal(NewsTransferActvity.this, NewsTransferActvity.this, paramObj.get("articleMode").getAsInt(),Integer.parseInt(paramObj.get("articleId").getAsString()));
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
