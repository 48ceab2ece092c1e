package com.pelnelix.ventures.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.view.newslist.externallinks.ExternalLinksFragment;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

/**
 * The container behind the implicit action "<package>.find.normal". Extras: "type" 2 means "url"
 * is a web page, type 1 means "url" is a Fragment class name; "model_name" is the title and
 * "param" is passed on. It hosts an ExternalLinksFragment, which shows the page or the fragment.
 */
public class TMContainerActivity extends TMActivity implements TitleChange {
    private LinearLayout titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());

        setContentView(R.layout.activity_tm_container);
        titleBar = findViewById(R.id.top_bar);
        titleBar.setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(this)));
        TextView title = findViewById(R.id.tv_name_title);
        title.setText(extras.getString("model_name", ""));
        title.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(this)));
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (savedInstanceState == null) {
            extras.putString("data", columnData(extras.getInt("type"), extras.getString("url")));
            ExternalLinksFragment fragment = new ExternalLinksFragment();
            fragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().add(R.id.container_fl, fragment).commit();
        }
    }

    /**
     * The column ExternalLinksFragment reads: a web page goes in nonativeInfo.index_url, a native
     * component in nativeInfo.android_info.
     */
    private String columnData(int type, String url) {
        JsonObject info = new JsonObject();
        JsonObject column = new JsonObject();
        if (type == 2) {
            info.addProperty("index_url", url);
            column.addProperty("nonativeInfo", info.toString());
        } else {
            info.addProperty("android_info", url);
            column.addProperty("nativeInfo", info.toString());
        }
        return column.toString();
    }

    /** Hosted fragments with a title bar of their own hide this one. */
    @Override
    public void hideTitle() {
        titleBar.setVisibility(View.GONE);
    }
}
