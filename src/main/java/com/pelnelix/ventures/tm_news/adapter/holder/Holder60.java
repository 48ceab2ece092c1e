/*
 * Shows an "applications" block: a header, an optional icon, a horizontally paged grid of entries
 * and a row of page dots. bind takes the row count from small_style_two and the column count from
 * small_style_one, sizes the grid, works out the page count, builds the dots, and attaches a
 * PagerGridLayoutManager and its snap helper. It then gives the article list to Banner60pAdapter.
 * A tapped entry comes back through clickItem into jumpOther. jumpOther parses the entry's content
 * JSON as an AppletBean and, by url_mode, either starts the app's ".find.normal" action with type,
 * model_name and url extras or calls goWxapp to open a WeChat mini program through TMShareUtil. If
 * the article list is null or empty, bind only updates the header and title, and the icon, grid
 * and dots keep their state from an earlier bind.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.Banner60pAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.AppletBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.HashMap;
import java.util.List;

public class Holder60 extends RecyclerView.ViewHolder {

    //    标题 第二结构标题
    private TextView tv_second_title;
    //    第二结构列表
    private RecyclerView rv_application;
    //    第二结构图标
    private ImageView news_image1;
    private ImageView news_view_iv;
    //    第二结构更多
    private TextView tv_more_news;
    //    第二结构小图片
    private LinearLayout llImage1;
    //    原点容器
    private LinearLayout llRecyclePoint;
    private ItemListener.JsonObject itemClick;
    //    列表
    private ListV3Item jsonObject;
    //    头部整个
    private LinearLayout holder_second_head;

    private Context mContext;

    /**
     * The "more" text is hidden here, and bind never shows it again. The fixed "应用" title holds
     * only until bind sets type_name.
     */
    public Holder60(Context mContext, View itemView, ItemListener.JsonObject itemClick) {
        super(itemView);
        this.mContext = mContext;
        this.tv_second_title = itemView.findViewById(R.id.tv_second_title);
        this.rv_application = itemView.findViewById(R.id.rv_application);
        this.news_image1 = itemView.findViewById(R.id.news_image1);
        this.tv_more_news = itemView.findViewById(R.id.tv_more_news);
        this.llRecyclePoint = itemView.findViewById(R.id.ll_recycle_point);
        this.holder_second_head = itemView.findViewById(R.id.holder_second_head);
        this.tv_more_news.setVisibility(View.GONE);
        this.tv_second_title.setText("应用");
        this.itemClick = itemClick;

    }

    @SuppressLint("SetTextI18n")
    public void bind(ListV3Item jsonObject) {
        this.jsonObject = jsonObject;
        // A show_head of 1 hides the header. Other values show it.
        if (jsonObject.getShow_head() == 1) {
            holder_second_head.setVisibility(View.GONE);
        } else {
            holder_second_head.setVisibility(View.VISIBLE);
        }
        tv_second_title.setText(jsonObject.getType_name());
        if (jsonObject.getArticle_list() != null && jsonObject.getArticle_list().size() > 0) {
            List<ListV3Item.ArticleListBean> article_list = jsonObject.getArticle_list();
            // TextUtils.isEmpty treats both a null and an empty app_img as missing, and either one
            // hides the icon.
            if (TextUtils.isEmpty(jsonObject.getApp_img())) {
                news_image1.setVisibility(View.GONE);
            } else {
                news_image1.setVisibility(View.VISIBLE);
                GlideApp
                        .with(mContext)
                        .load(jsonObject.getApp_img())
                        .into(news_image1);
            }

//                设置排数
            int row = jsonObject.getSmall_style_two();
//                设置列数
            int column = jsonObject.getSmall_style_one();

            // The grid height is 80 dp per row, converted to pixels by TMDensity. For example, 2
            // rows give 160 dp. The width fills the parent.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    TMDensity.dipToPx(mContext, row * 80));
            rv_application.setLayoutParams(linearLayoutParams);
//                设置页数
            int pageNumber = 1;
            // This is a ceiling division of entries by cells per page. Example: 10 entries in a 2
            // by 4 grid give 10 % 8 = 2, so 10 / 8 + 1 = 2 pages, while 8 entries give exactly 1
            // page. Both row and column must be positive, because a zero product makes the modulo
            // throw ArithmeticException.
            if (article_list.size() % (row * column) == 0) {
                pageNumber = article_list.size() / (row * column);
            } else {
                pageNumber = article_list.size() / (row * column) + 1;
            }
            // Dots appear only for more than one page. With one page the dot container is hidden.
            if (pageNumber > 1) {
                llRecyclePoint.setVisibility(View.VISIBLE);
                // A reused holder still holds the dots of its last bind. Removing them first keeps
                // exactly one dot per page.
                if (llRecyclePoint.getChildCount() != 0) {
                    llRecyclePoint.removeAllViews();
                }

                for (int i = 0; i < pageNumber; i++) {
                    View inflate = LayoutInflater.from(mContext).inflate(R.layout.recycle_point, null);
                    // The first dot starts selected because the new layout manager set below
                    // starts on the first page.
                    if (i == 0) {
                        inflate.setSelected(true);
                    }

                    // Each dot is 8 by 8 dp, with 3 dp of margin on each side.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(TMDensity.dipToPx(mContext, 8),
                            TMDensity.dipToPx(mContext, 8));
                    layoutParams.leftMargin = TMDensity.dipToPx(mContext, 3);
                    layoutParams.rightMargin = TMDensity.dipToPx(mContext, 3);
                    llRecyclePoint.addView(inflate, layoutParams);
                }
            } else {
                llRecyclePoint.setVisibility(View.GONE);
            }

            // A fresh manager is made on each bind so that it takes this item's row and column
            // counts, with pages laid out horizontally.
            PagerGridLayoutManager pagerGridLayoutManager = new PagerGridLayoutManager(row, column, PagerGridLayoutManager.HORIZONTAL);
            rv_application.setLayoutManager(pagerGridLayoutManager);
            PagerGridSnapHelper pagerGridSnapHelper = new PagerGridSnapHelper();
            // SnapHelper.attachToRecyclerView throws IllegalStateException if the view already has
            // a fling listener. A reused holder still has the one left by the last helper, so it
            // is cleared first.
            rv_application.setOnFlingListener(null);
            pagerGridSnapHelper.attachToRecyclerView(rv_application);
            // The anonymous listener below needs an effectively final copy of the page count.
            int finalPageNumber = pageNumber;
            pagerGridLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
                @Override
                public void onPageSizeChanged(int pageSize) {
                }

                @Override
                public void onPageSelect(int pageIndex) {
                    // When the dots are showing, only the dot at pageIndex is marked selected and
                    // all others are cleared. The null check skips indexes that have no dot.
                    if (llRecyclePoint.getVisibility() == View.VISIBLE) {
                        for (int i = 0; i < finalPageNumber; i++) {
                            if (llRecyclePoint.getChildAt(i) != null) {
                                llRecyclePoint.getChildAt(i).setSelected(i == pageIndex);
                            }
                        }
                    }
                }
            });
            // The adapter gets the column count. Of its callbacks only clickItem acts, and it
            // routes the tapped entry to jumpOther.
            Banner60pAdapter banner60pAdapter = new Banner60pAdapter(mContext,
                    column, new ItemListener.DefaultStyle() {
                @Override
                public void noLikeItem(ListV3Item.ArticleListBean item) {
                }

                @Override
                public void clickItem(ListV3Item.ArticleListBean item) {
                    jumpOther(item);
                }

                @Override
                public void shareItem(ListV3Item.ArticleListBean item) {
                }
            });
//                设置数据
            rv_application.setHasFixedSize(true);
            rv_application.setNestedScrollingEnabled(false);
            rv_application.setAdapter(banner60pAdapter);

            // The data is given only after the adapter is attached to the grid.
            banner60pAdapter.setData(article_list);
        }
    }

    /**
     * The entry's content string must parse as AppletBean JSON, and its url_mode chooses the
     * target. Modes 2, 3 and 4 start the implicit action made of the package name plus
     * ".find.normal". Mode 5 goes to goWxapp.
     */
    private void jumpOther(ListV3Item.ArticleListBean articleListBean) {
        AppletBean appletBean = GsonUtil.gson.fromJson(articleListBean.getContent(), AppletBean.class);
        if (appletBean.getUrl_mode() == 0) //无地址
        {

        } else if (appletBean.getUrl_mode() == 1)//原生
        {
        } else if (appletBean.getUrl_mode() == 2) //外链
        {
            // External link: type 2, an empty model_name and out_url as the url.
            Intent intent = new Intent(mContext.getPackageName() + ".find.normal");
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putString("model_name", "");
            bundle.putString("url", appletBean.getOut_url());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (appletBean.getUrl_mode() == 3) //自建站
        {
            // nativeInfo is a second JSON string, parsed as ModuleInfo. Its android_info is sent
            // as the url with type 1, and the entry title is sent as model_name.
            Intent intent = new Intent(mContext.getPackageName() + ".find.normal");
            Bundle bundle = new Bundle();
            bundle.putString("model_name", articleListBean.getTitle());
            AppletBean.ModuleInfo moduleInfo = GsonUtil.gson.fromJson(appletBean.getNativeInfo(), AppletBean.ModuleInfo.class);
            bundle.putString("url", moduleInfo.getAndroid_info());
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (appletBean.getUrl_mode() == 4) //自应用
        {
            Intent intent = new Intent(mContext.getPackageName() + ".find.normal");
            Bundle bundle = new Bundle();
            AppletBean.ModuleInfo moduleInfo = GsonUtil.gson.fromJson(appletBean.getNativeInfo(), AppletBean.ModuleInfo.class);
            String index_url = moduleInfo.getIndex_url();
            bundle.putString("model_name", articleListBean.getTitle());
            bundle.putInt("type", 2);
            bundle.putString("url", index_url.startsWith("http://") || index_url.startsWith("https://") ? index_url :
                    TMServerConfig.BASE_URL + index_url);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (appletBean.getUrl_mode() == 5) //微信小程序
        {
            // A WeChat mini program is opened through the share SDK, not through an activity
            // intent.
            goWxapp(articleListBean);

        }

    }

    /**
     * The content JSON holds a "param" field whose value is itself a JSON string, so it is parsed
     * twice. Its username, optional path and int type are passed to TMShareUtil.goWXApp, and the
     * listener only logs whether the launch completed, failed or was cancelled.
     */
    private void goWxapp(ListV3Item.ArticleListBean item) {
        //参数
        String contentText = item.getContent();
        JsonObject contentJson = GsonUtil.gson.fromJson(contentText, JsonObject.class);
        String contentParam = contentJson.get("param").getAsString();
        JsonObject param = GsonUtil.gson.fromJson(contentParam, JsonObject.class);
        // If param parses to null, the method returns before any launch is attempted.
        if (param == null || param.isJsonNull()) {
            return;
        }
        String userName = param.get("username").getAsString();
        // Only path has a default, an empty string when the key is absent. username and type are
        // read directly.
        String path = param.has("path") ? param.get("path").getAsString() : "";
        int type = param.get("type").getAsInt();

        TMShareUtil.getInstance(mContext).goWXApp(userName, path, type, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.i("sharemm4", "拉起小程序完成");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.i("sharemm4", "拉起小程序失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.i("sharemm4", "拉起小程序取消");
            }
        });
    }
}
