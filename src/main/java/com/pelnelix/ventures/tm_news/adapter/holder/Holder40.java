/*
 * Binds one list item to a section header and an auto-playing image carousel, with one slide per
 * article. bind first sets up the header and its "more" link. It then builds two parallel lists
 * from the article list: images, holding each article's first thumbnail or "" when there is none,
 * and titles. It hands both lists to the Banner. The style values then decide the side margins,
 * the image corner rounding, and whether titles appear inside the slides or on a separate line
 * below them. Page changes and slide taps both index straight into the article list, so the three
 * lists must keep the same length and order.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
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

import java.util.ArrayList;
import java.util.List;

public class Holder40 extends RecyclerView.ViewHolder {
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ItemListener.JsonObject mItemSelectedListener;
    private Context mContext;
    private Banner mBanner;
    private final TextView tv_more_news;
    private final TextView tv_second_title;
    private LinearLayout holder_second_head;
    private  ListV3Item jsonObject;
    private TextView tv_bottom_title;

    public Holder40(Context context, View itemView, ItemListener.JsonObject mItemSelectedListener) {
        super(itemView);
        this.mContext = context;
        mBanner = itemView.findViewById(R.id.mBanner);
        tv_bottom_title = itemView.findViewById(R.id.tv_bottom_title);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        holder_second_head = itemView.findViewById(R.id.holder_second_head);
        this.mItemSelectedListener = mItemSelectedListener;
    }

    @SuppressLint("SetTextI18n")
    public void bind(ListV3Item mediaItem) {
        jsonObject = mediaItem;
        // A show_head of 1 hides the section header; any other value, 0 included, shows it.
        if(mediaItem.getShow_head()==1){
            holder_second_head.setVisibility(View.GONE);
        }else {
            holder_second_head.setVisibility(View.VISIBLE);
        }
         tv_second_title.setText(mediaItem.getType_name());
        // The listener is replaced on every bind, so a recycled holder always opens "more" for the
        // item it currently shows.
        tv_more_news.setOnClickListener(view->{
            AutoTrackerAgent.onViewClick(view);
            mItemSelectedListener.goMore(5,mediaItem,0,0,0);
        });


           // Both lists live across binds and must be emptied first, or a recycled holder would
           // append the new item's slides after the old ones.
           images.clear();
        titles.clear();
            final List<ListV3Item.ArticleListBean> bannerList = mediaItem.getArticle_list();
            for (int i = 0; i < bannerList.size(); i++) {
                titles.add(bannerList.get(i).getTitle());
                String thumbnail = "";
                // The thumbnail field holds a JSON array of strings and only its first entry is
                // used: for ["a.jpg","b.jpg"] the slide image is "a.jpg". An empty field or an
                // empty array leaves "", which is still added so images keeps exactly one entry
                // per article.
                if(!TextUtils.isEmpty(bannerList.get(i).getThumbnail())) {
                    List<String> thumbnails = GsonUtil.gson.fromJson(bannerList.get(i).getThumbnail(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    if (thumbnails.size() > 0 && !TextUtils.isEmpty(bannerList.get(i).getThumbnail())) {
                        thumbnail = thumbnails.get(0);
                    }
                }
                images.add(thumbnail);
            }
        NewsListAdapter.GlideImageLoader glideImageLoader = new NewsListAdapter.GlideImageLoader();

        // Thumbnail style 2 insets the carousel by 15dp on both sides. The params are cast to
        // LinearLayout's, so the Banner must sit directly inside a LinearLayout.
        if (mediaItem.getThumbnail_style()==2){
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mBanner.getLayoutParams();
            lp.setMargins(TMDensity.dipToPx(mContext,15),0,TMDensity.dipToPx(mContext,15),0);//4个参数按顺序分别是左上右下
            mBanner.setLayoutParams(lp);
        }
        // Rounded image corners are requested only for thumbnail style 2.
        glideImageLoader.setRadius(mediaItem.getThumbnail_style()==2);
        mBanner.setImageLoader(glideImageLoader);

        // This empty listener is replaced by the article-opening listener set at the end of bind.
        mBanner.setOnBannerListener(position -> {
        });
        // Style 2 shows the separate bottom title, seeded with the first article's title. Other
        // values, and an empty article list, hide that line.
        if (mediaItem.getSmall_style_two()==2 && bannerList.size() > 0){
            tv_bottom_title.setVisibility(View.VISIBLE);
            tv_bottom_title.setText(bannerList.get(0).getTitle());
            // Slides advance every 3000 ms. The indicator-only style leaves the title to
            // tv_bottom_title.
            mBanner.setImages(images).setDelayTime(3000).setBannerTitles(titles).updateBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        }else {
            tv_bottom_title.setVisibility(View.GONE);
            // Here the titles are drawn inside the slides instead.
            mBanner.setImages(images).setDelayTime(3000).setBannerTitles(titles).updateBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
        }

        mBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is recomputed from the view's current width and height each time it
                // is requested, so the 8dp corners follow size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), TMDensity.dipToPx(mContext,8));
            }
        });
        // Without clipping, the outline would only shape the shadow and would not cut the slide
        // contents.
        mBanner.setClipToOutline(true);
        mBanner.start();
         mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
             @Override
             public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

             }

             @Override
             public void onPageSelected(int position) {
                 // Keeps the separate bottom title in step with the visible slide. position
                 // indexes bannerList directly, which relies on there being one slide per article.
                 tv_bottom_title.setText(bannerList.get(position).getTitle());
             }

             @Override
             public void onPageScrollStateChanged(int state) {

             }
         });

        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(final int position) {
                // A tap opens the article at the same index as the tapped slide.
                onClickArticle(bannerList.get(position));
            }
        });
    }
    private void onClickArticle(ListV3Item.ArticleListBean bean) {
        // Opens the article natively through the shared ActivityUtil instance, using the context
        // given at construction.
        ActivityUtil.getInstance().goNativeArticle(mContext, bean);
    }

}
