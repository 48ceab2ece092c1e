/*
 * Shows a row of banner pictures, one per image URL, each captioned with the title of its matching
 * article and opening that article when tapped. setData supplies two parallel lists, URLs and
 * article beans. The ListV3Item given at construction supplies the corner style, which title view
 * to use and the title text itself. Every item gets the same view type, the picture count passed
 * in, which picks the three-picture layout for 3 and the single layout otherwise, and also sets
 * the size Glide loads at in the holder. Once a picture has loaded, the visible title view is
 * widened to the picture's width.
 */
package com.pelnelix.ventures.tm_news.adapter.holder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.GlideRequest;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.widget.MyImageView;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.ArrayList;
import java.util.List;

public class Banner1pAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Image URLs, one per item; positions here must line up with listBeans and with the
     * ListV3Item's article list, since both are looked up by a URL's index in this list.
     */
    private List<String> listData = new ArrayList<>();
    private List<ListV3Item.ArticleListBean> listBeans = new ArrayList<>();
    private Context mContext;
    /**
     * Picture-count mode; it is returned as the view type for every position, so one adapter only
     * ever inflates one of the two layouts.
     */
    private int imgSize;//多少图

    private ItemListener.DefaultStyle itemListener;
    public static int ratio;
    private ListV3Item listV3Item;//文章数据

    public Banner1pAdapter(Context mContext, ListV3Item listV3Item, int imgSize, ItemListener.DefaultStyle itemListener) {
        this.itemListener = itemListener;
        this.mContext = mContext;
        this.imgSize = imgSize;
        this.listV3Item = listV3Item;
    }

    /**
     * Stores both lists as given, replacing the earlier ones, and redraws every item; a null
     * listData makes getItemCount return 0.
     */
    public void setData(List<String> listData, List<ListV3Item.ArticleListBean> listBeans) {
        this.listData = listData;
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only a count of exactly 3 uses the three-picture layout; 1, 2 or any other value gets
        // the single-picture layout.
        if (viewType != 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_banner_pic, parent, false);
            return new ViewHolder(view, imgSize, itemListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_banner_3pic, parent, false);
            return new ViewHolder(view, imgSize, itemListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return imgSize;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(listData.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Built with no looper argument, so it posts to the looper of the thread that creates the
         * holder, the main thread where RecyclerView calls onCreateViewHolder.
         */
        private Handler handler = new Handler();
        private TextView tv_bottom_title_inner;
        private TextView tv_bottom_title;
        private MyImageView news_image1;
        private int size;//多少图模式
        private ItemListener.DefaultStyle itemClick;//点击监听

        ViewHolder(View view, int size, ItemListener.DefaultStyle itemClick) {
            super(view);
            news_image1 = view.findViewById(R.id.news_image1);
            tv_bottom_title = view.findViewById(R.id.tv_bottom_title);
            tv_bottom_title_inner = view.findViewById(R.id.tv_bottom_title_inner);
            this.itemClick = itemClick;
            this.size = size;
        }

        @SuppressLint("SetTextI18n")
        void bind(final String url) {
            // Style 2 rounds the corners; other values leave the image view's radius unchanged.
            if (listV3Item.getThumbnail_style() == 2)
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));

            GlideRequest<Drawable> request = null;
            // Single-picture mode requests 80% of the screen width at a 75:42 shape; on a 1080 px
            // wide screen that is 864 x 483 after truncation.
            if (size == 1) {
                int screenWidth = (int) (TMAndroid.getDisplayMetrics(mContext).widthPixels * 0.8f);
                request = GlideApp.with(mContext)
                        .load(url)
                        .override(screenWidth, (int) (screenWidth * 42f / 75f))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Waits 300 ms, then posts to the image view so its width is read
                                // after layout; small_style_two 2 sizes tv_bottom_title, any other
                                // value tv_bottom_title_inner, matching the view made visible at
                                // the end of bind.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listV3Item.getSmall_style_two() == 2){
                                            news_image1.post(() -> tv_bottom_title.setWidth(news_image1.getWidth()));
                                        }else {
                                            news_image1.post(() -> tv_bottom_title_inner.setWidth(news_image1.getWidth()));
                                        }
                                    }
                                }, 300);
                                // Returning false lets Glide still put the drawable into the
                                // target.
                                return false;
                            }
                        })
                        .placeholder(R.drawable.ic_news_icon_default);
            } else {
                // Multi-picture mode requests 36% of the screen width at a 135:76 shape; a 1080 px
                // screen gives 388 x 218.
                int screenWidth = (int) (TMAndroid.getDisplayMetrics(mContext).widthPixels * 0.36f);
                request = GlideApp.with(mContext)
                        .load(url)
                        .override(screenWidth, (int) (screenWidth * 76f / 135f))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listV3Item.getSmall_style_two() == 2){
                                            news_image1.post(() -> tv_bottom_title.setWidth(news_image1.getWidth()));
                                        }else {
                                            news_image1.post(() -> tv_bottom_title_inner.setWidth(news_image1.getWidth()));
                                        }
                                    }
                                }, 300);

                                return false;
                            }
                        })
                        .placeholder(R.drawable.ic_news_icon_default);
            }
            request.into(news_image1);
            // The bean is found by the URL's first index in listData, so a URL listed twice opens
            // the first matching article from both items.
            news_image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemClick.clickItem(listBeans.get(listData.indexOf(url)));
                }
            });
            // Only the chosen title view is made visible; the other keeps whatever visibility the
            // layout gives it.
            TextView tv;
            if (listV3Item.getSmall_style_two()== 2){
                this.tv_bottom_title.setVisibility(View.VISIBLE);
                tv = tv_bottom_title;
            }else {
                tv_bottom_title_inner.setVisibility(View.VISIBLE);
                tv = tv_bottom_title_inner;
            }
            // The title comes from the ListV3Item's article list, not listBeans, at the same URL
            // index, so that list must hold at least as many entries as listData.
            tv.setText(listV3Item.getArticle_list().get(listData.indexOf(url)).getTitle());
        }

    }
}
