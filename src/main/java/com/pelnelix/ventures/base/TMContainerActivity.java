package com.pelnelix.ventures.base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.view.newslist.externallinks.ExternalLinksFragment;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

/**
 * The container behind the implicit action "<package>.find.normal". Extras: "type" 2 means "url"
 * is a web page, type 1 means "url" is a Fragment class name; "model_name" is the title and
 * "param" is passed on. It hosts an ExternalLinksFragment, which shows the page or the fragment.
 */
public class TMContainerActivity extends TMActivity implements TitleChange {
    // fixed, so a restored fragment finds its container again
    private static final int CONTAINER_ID = 0x00ff1001;

    private LinearLayout titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(this)));
        int textColor = Color.parseColor(TMSharedPUtil.getTMTitleTextColor(this));
        int pad = TMDensity.dipToPx(this, 12);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setTextColor(textColor);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = new TextView(this);
        title.setText(extras.getString("model_name", ""));
        title.setTextColor(textColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleBar.addView(back);
        titleBar.addView(title);
        FrameLayout content = new FrameLayout(this);
        content.setId(CONTAINER_ID);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        if (savedInstanceState == null) {
            extras.putString("data", columnData(extras.getInt("type"), extras.getString("url")));
            ExternalLinksFragment fragment = new ExternalLinksFragment();
            fragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commit();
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
