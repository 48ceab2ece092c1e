package com.pelnelix.ventures.tm_news.view.detail.special;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
    private int mArticleId;
    private TextView tvTitle;
    private ImageView ivCover;
    private LinearLayout llColumns;
    private List<NewsListInSpecialAdapter> adapters = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        mArticleId = getIntent().getIntExtra("id", -1);
        if (mArticleId == -1) {
            String paramStr = getIntent().getStringExtra("paramStr");
            if (TextUtils.isEmpty(paramStr)) {
                return;
            }
            mArticleId = gson.fromJson(paramStr, PBean.class).getId();
        }
        getDetail();
    }

    private View createContentView() {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(android.view.Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setTextColor(Color.BLACK);
        back.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                finish();
            }
        });
        bar.addView(back);
        tvTitle = new TextView(this);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(17);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * density)));

        ScrollView scrollView = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        ivCover = new ImageView(this);
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivCover.setVisibility(View.GONE);
        content.addView(ivCover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (180 * density)));
        llColumns = new LinearLayout(this);
        llColumns.setOrientation(LinearLayout.VERTICAL);
        content.addView(llColumns);
        scrollView.addView(content);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private void getDetail() {
        NewsModelImpl.getInstance(this).getArticleOne(TMSharedPUtil.getTMToken(this), mArticleId, new RxStringCallback() {
            @Override
            public void onNext(Object requestCode, String response) {
                JsonObject rootJson = gson.fromJson(response, JsonObject.class);
                if (rootJson != null && rootJson.has("code")) {
                    if (200 == rootJson.get("code").getAsInt()) {
                        if (rootJson.has("data")) {
                            showDetail(gson.fromJson(gson.toJson(rootJson.get("data")), ListV3Item.class));
                        }
                    } else {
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
        if (!TextUtils.isEmpty(item.getSubject_cover())) {
            ivCover.setVisibility(View.VISIBLE);
            GlideApp.with(this).load(item.getSubject_cover()).placeholder(R.drawable.ic_news_icon_default).into(ivCover);
        }
        if (item.getSubject_content() == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (ListV3Item.SubjectContentBean column : item.getSubject_content()) {
            TextView name = new TextView(this);
            name.setText(column.getColumn_name());
            name.setTextColor(Color.BLACK);
            name.setTextSize(16);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            name.setPadding((int) (15 * density), (int) (12 * density), (int) (15 * density), (int) (4 * density));
            llColumns.addView(name);

            RecyclerView list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setNestedScrollingEnabled(false);
            NewsListInSpecialAdapter adapter = new NewsListInSpecialAdapter(this, this);
            list.setAdapter(adapter);
            adapter.setData(column.getArticle_content() != null ? column.getArticle_content() : new ArrayList<ListV3Item>());
            adapters.add(adapter);
            llColumns.addView(list);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Articles read meanwhile get a grey title.
        for (NewsListInSpecialAdapter adapter : adapters) {
            adapter.updateHideList();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (NewsListInSpecialAdapter adapter : adapters) {
            adapter.stopPlay(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void clickItem(ListV3Item item) {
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
