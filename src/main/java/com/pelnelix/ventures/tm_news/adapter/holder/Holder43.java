/*
 * Binds one list item to a section header and an auto-playing carousel like Holder40's. Here the
 * Banner's inner ViewPager gets 23dp side margins and a ScalePagerTransformer. bind builds
 * parallel images and titles lists, one entry per article, and sets the display style. It starts
 * the Banner and only then applies the pager margins, the transformer, the page listener and the
 * click listener. Page changes and slide taps both index the article list by slide position.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tools.TMDensity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Holder43 extends RecyclerView.ViewHolder {
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ItemListener.JsonObject mItemSelectedListener;
    private Context mContext;
    private Banner mBanner;
    private TextView tv_bottom_title, tv_second_title, tv_more_news;
    private LinearLayout holder_second_head;
    private ListV3Item jsonObject;

    public Holder43(Context context, View itemView, ItemListener.JsonObject mItemSelectedListener) {
        super(itemView);
        this.mContext = context;
        mBanner = itemView.findViewById(R.id.mBanner);
        tv_bottom_title = itemView.findViewById(R.id.tv_bottom_title);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        holder_second_head = itemView.findViewById(R.id.holder_second_head);
        this.mItemSelectedListener = mItemSelectedListener;
    }

    @SuppressLint("SetTextI18n")
    public void bind(ListV3Item mediaItem) {
        jsonObject = mediaItem;
        // A show_head of 1 hides the section header; any other value shows it.
        if (mediaItem.getShow_head() == 1) {
            holder_second_head.setVisibility(View.GONE);
        } else {
            holder_second_head.setVisibility(View.VISIBLE);
        }
        // Reused lists are emptied so a recycled holder does not append to the previous item's
        // slides.
        images.clear();
        titles.clear();

        tv_second_title.setText(mediaItem.getType_name());
        tv_more_news.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClick(view);
            // Same goMore arguments as the other holders: 5, the item, and three zeros.
            mItemSelectedListener.goMore(5, mediaItem, 0, 0, 0);
        });


        final List<ListV3Item.ArticleListBean> bannerList = mediaItem.getArticle_list();
        for (int i = 0; i < bannerList.size(); i++) {
            titles.add(bannerList.get(i).getTitle());
            String thumbnail = "";
            // Only the first entry of the JSON string array is used. "" is kept when there is
            // none, so images, titles and bannerList stay index-aligned.
            if (!TextUtils.isEmpty(bannerList.get(i).getThumbnail())) {
                List<String> thumbnails = GsonUtil.gson.fromJson(bannerList.get(i).getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (thumbnails.size() > 0 && !TextUtils.isEmpty(bannerList.get(i).getThumbnail())) {
                    thumbnail = thumbnails.get(0);
                }
            }
            images.add(thumbnail);
        }

        // This empty listener is replaced by the article-opening listener set at the end of bind.
        mBanner.setOnBannerListener(position -> {
        });
        // Style 2 shows the separate bottom title, seeded with the first article's title. An empty
        // article list hides that line as the other styles do.
        if (mediaItem.getSmall_style_two() == 2 && bannerList.size() > 0) {
            tv_bottom_title.setVisibility(View.VISIBLE);
            tv_bottom_title.setText(bannerList.get(0).getTitle());
            // Slides advance every 3000 ms, and only the indicator is drawn on the slides.
            mBanner.setImages(images).setDelayTime(3000).setBannerTitles(titles).updateBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        } else {
            tv_bottom_title.setVisibility(View.GONE);
            mBanner.setImages(images).setDelayTime(3000).setBannerTitles(titles).updateBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
        }

        NewsListAdapter.GlideImageLoader glideImageLoader = new NewsListAdapter.GlideImageLoader();
        // Rounded corners only for thumbnail style 2. Unlike Holder40, there are no extra Banner
        // margins or outline clipping here.
        glideImageLoader.setRadius(mediaItem.getThumbnail_style() == 2);
        mBanner.setImageLoader(glideImageLoader);
        // The pager margins and transformer below are applied after start.
        mBanner.start();
        // Sets 23dp left and right margins on the inner pager, with top and bottom at 0.
        setPagerMargin(mBanner, TMDensity.dipToPx(mContext, 23), TMDensity.dipToPx(mContext, 23));
        // The scaling each page gets while scrolling is defined in ScalePagerTransformer.
        mBanner.setPageTransformer(true, new ScalePagerTransformer());

        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updates the bottom title to the selected slide's article; position indexes
                // bannerList directly.
                tv_bottom_title.setText(bannerList.get(position).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(final int position) {
                // A tap opens the article at the tapped slide's index.
                onClickArticle(bannerList.get(position));
            }
        });
    }

    private void onClickArticle(ListV3Item.ArticleListBean bean) {
        // Opens the tapped article natively through the shared ActivityUtil instance.
        ActivityUtil.getInstance().goNativeArticle(mContext, bean);
    }

    // Sets side margins on the Banner's private inner ViewPager via reflection
    public void setPagerMargin(Banner banner, int l, int r) {
        Field viewPager = null;
        try {
            // Looks up Banner's private field named "viewPager" by name, so this depends on the
            // library's internal field name.
            viewPager = Banner.class.getDeclaredField("viewPager");
            viewPager.setAccessible(true);
            // The field's value is assumed to be a ViewPager whose layout params are
            // MarginLayoutParams.
            ViewPager o = (ViewPager) viewPager.get(banner);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) o.getLayoutParams();
            // The margins are written into the pager's existing params object, with no
            // setLayoutParams call afterwards, so they apply when the pager is next laid out.
            p.setMargins(l, 0, r, 0);

        } catch (NoSuchFieldException e) {
            // A missing or inaccessible field only prints a stack trace and leaves the pager
            // margins unchanged.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
