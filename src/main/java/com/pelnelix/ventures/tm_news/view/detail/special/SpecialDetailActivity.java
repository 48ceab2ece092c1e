/*
 * Resolves a special's id from the launching intent, asks NewsModelImpl for that article and, on a
 * 200 reply, builds one inflated column block per subject column. Each block has its own
 * NewsListInSpecialAdapter, kept in adapters. The activity is the item listener of every adapter,
 * so a tapped article in any column opens through ActivityUtil. The adapters list ties the
 * lifecycle together: onResume refreshes each adapter's read state, onPause stops its playback,
 * and onDestroy releases every GSY video.
 */
package com.pelnelix.ventures.tm_news.view.detail.special;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.NewsListInSpecialAdapter;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.PBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题详情: started with "id" (or a PBean "paramStr") and "type" 4. Shows the special's title, its
 * cover (subject_cover) and, per subject_content column, the column name and its articles.
 */
public class SpecialDetailActivity extends NewsBaseActivity implements ItemListener.JsonObject {
    /**
     * Article id sent to getArticleOne; -1 means the "id" extra was absent, and then paramStr is
     * tried.
     */
    private int mArticleId;
    private TextView tvTitle;
    private ImageView ivCover;
    private LinearLayout llColumns;
    /**
     * One adapter per column, filled by showDetail in column order; it stays empty until a detail
     * is shown, so the lifecycle loops do nothing before then.
     */
    private List<NewsListInSpecialAdapter> adapters = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_detail);
        tvTitle = findViewById(R.id.tv_name_title);
        ivCover = findViewById(R.id.iv_special_cover);
        llColumns = findViewById(R.id.ll_special_columns);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the tracker before the screen closes.
                AutoTrackerAgent.onViewClick(v);
                finish();
            }
        });
        // -1 is the default when no "id" extra is present, so an id that really is -1 is treated
        // as missing too.
        mArticleId = getIntent().getIntExtra("id", -1);
        if (mArticleId == -1) {
            String paramStr = getIntent().getStringExtra("paramStr");
            // With neither an id nor a paramStr, no request is made and only the bare layout
            // shows.
            if (TextUtils.isEmpty(paramStr)) {
                return;
            }
            // paramStr is PBean JSON parsed with the inherited gson; for example {"id":12} gives
            // mArticleId 12.
            mArticleId = gson.fromJson(paramStr, PBean.class).getId();
        }
        getDetail();
    }

    private void getDetail() {
        // The request carries the stored user token, and the reply arrives as raw JSON text in
        // onNext.
        NewsModelImpl.getInstance(this).getArticleOne(TMSharedPUtil.getTMToken(this), mArticleId, new RxStringCallback() {
            @Override
            public void onNext(Object requestCode, String response) {
                JsonObject rootJson = gson.fromJson(response, JsonObject.class);
                // A reply that parses to null or has no code field is reported as a network error,
                // and the screen closes.
                if (rootJson != null && rootJson.has("code")) {
                    // Only code 200 counts as success; a 200 reply without data leaves the screen
                    // as it is.
                    if (200 == rootJson.get("code").getAsInt()) {
                        if (rootJson.has("data")) {
                            // data is serialised and parsed again so that the JsonElement becomes
                            // a typed ListV3Item.
                            showDetail(gson.fromJson(gson.toJson(rootJson.get("data")), ListV3Item.class));
                        }
                    } else {
                        // The msg field is read without a check, so a non-200 reply is expected to
                        // carry one.
                        Toast.makeText(mContext, rootJson.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onError(Object requestCode, Throwable throwable) {
            }

            @Override
            public void onCancel(Object requestCode, Throwable throwable) {
            }
        });
    }

    private void showDetail(ListV3Item item) {
        tvTitle.setText(item.getTitle());
        // The cover view is made visible only when a cover URL exists; otherwise it keeps the
        // visibility set by the layout.
        if (!TextUtils.isEmpty(item.getSubject_cover())) {
            ivCover.setVisibility(View.VISIBLE);
            GlideApp.with(this).load(item.getSubject_cover()).placeholder(R.drawable.ic_news_icon_default).into(ivCover);
        }
        // Without columns, only the title and cover are shown.
        if (item.getSubject_content() == null) {
            return;
        }
        for (ListV3Item.SubjectContentBean column : item.getSubject_content()) {
            // Inflated with llColumns as the parent for layout params but not attached, so the
            // addView call below attaches each block once.
            View columnView = getLayoutInflater().inflate(R.layout.special_detail_column, llColumns, false);
            ((TextView) columnView.findViewById(R.id.tv_column_name)).setText(column.getColumn_name());
            RecyclerView list = columnView.findViewById(R.id.rv_column);
            list.setLayoutManager(new LinearLayoutManager(this));
            // The activity is passed twice: once as the context and once as the ItemListener that
            // receives the clicks.
            NewsListInSpecialAdapter adapter = new NewsListInSpecialAdapter(this, this);
            list.setAdapter(adapter);
            // A column without articles gets an empty list, so the adapter never receives null.
            adapter.setData(column.getArticle_content() != null ? column.getArticle_content() : new ArrayList<ListV3Item>());
            // Kept so that onResume and onPause can reach every column.
            adapters.add(adapter);
            llColumns.addView(columnView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Articles read meanwhile get a grey title.
        for (NewsListInSpecialAdapter adapter : adapters) {
            // updateHideList recomputes which items have been read before notifyDataSetChanged
            // redraws every row.
            adapter.updateHideList();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (NewsListInSpecialAdapter adapter : adapters) {
            // Each column's adapter is asked to stop its player, with the argument 0, when the
            // activity leaves the foreground.
            adapter.stopPlay(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video that the shared GSYVideoManager still holds, after the adapters
        // were stopped in onPause.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void clickItem(ListV3Item item) {
        // This activity is passed as both the first and the second argument.
        ActivityUtil.getInstance().goNativeArticle(this, this, item);
    }

    @Override
    public void noLikeItem(ListV3Item item) {
    }

    @Override
    public void shareItem(ListV3Item item) {
    }

    @Override
    public void goMore(int moreStyle, ListV3Item item, int ratio, int size, int thumbnailStyle) {
    }
}
