/*
 * Feeds a RecyclerView with dark-styled news rows built from ListV3Item.ArticleListBean items,
 * picking a row layout from each item's article mode and filling in the title, author, publish
 * time, read count and thumbnails. The adapter owns one list: setData replaces it and addData
 * extends it, and each is followed by a full refresh. getItemViewType and onCreateViewHolder map
 * the mode to a holder, and onBindViewHolder dispatches to that holder's bind. The image, text and
 * video holders report taps to AutoTrackerAgent and then forward option-button and row taps to the
 * shared ItemListener.Recommend. Thumbnails arrive as JSON-encoded URL arrays, decoded with the
 * adapter's Gson and loaded through GlideApp. A banner holder turns decoded entries into a slider
 * that launches an activity on tap, and a private helper fetches video details and starts a
 * player.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.ArticleVideo;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The holder classes are inner rather than static, so each one reaches the adapter's mContext,
 * gson and itemListener directly.
 */
public class RecommendAdapterBlack extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so that counting and appending work before any setData call. setData installs
     * the caller's list itself, so later addData calls append into that same list object.
     */
    private List<ListV3Item.ArticleListBean> listData = new ArrayList<>();
    /**
     * Shared by the holders to decode thumbnail arrays and by the video fetch to convert
     * responses. Banner content is decoded through GsonUtil.gson instead.
     */
    private Gson gson = new Gson();
    /**
     * Used for Glide requests, the token lookup in getUrl and starting the activity a banner tap
     * targets.
     */
    private Context mContext;
    /**
     * Receives option taps through clickOption and row taps through clickRecommendOne. It is
     * handed to each holder when the holder is created.
     */
    private ItemListener.Recommend itemListener;


    public RecommendAdapterBlack(Context context, ItemListener.Recommend itemListener) {
        this.itemListener = itemListener;
        this.mContext =context;
    }

    /**
     * Keeps the given reference without copying it. notifyDataSetChanged rebinds every visible row
     * because no diff is computed. A null list makes getItemCount report 0.
     */
    public void setData(List<ListV3Item.ArticleListBean> list) {
        this.listData = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list setData last installed and refreshes every row, not just the new
     * range. For example, a list of 10 with 5 added rebinds all 15 rows.
     */
    public void addData(List<ListV3Item.ArticleListBean> list) {
        listData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * viewType is the article mode from getItemViewType. 1 inflates the single-image layout, 2 the
     * video layout and 3 the gallery layout. Any other value falls back to the single-image
     * layout, so an unknown mode still renders as a one-picture row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list5_nop_black, parent, false);
                holder = new Image1Holder(view, itemListener);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list6_video_black, parent, false);
                holder = new VideoHolder(view, itemListener);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list7_gallery_black, parent, false);
                holder = new GalleryHolder(view, itemListener);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list5_nop_black, parent, false);
                holder = new Image1Holder(view, itemListener);
        }

        return holder;
    }

    /**
     * Returns the item's article_mode directly, so RecyclerView reuses holders only between items
     * of the same mode. position must lie within listData.
     */
    @Override
    public int getItemViewType(int position) {
        return listData.get(position).getArticle_mode();
    }

    /**
     * Fetches the item at position and passes it to the bind of whichever holder class matches. A
     * holder matching none of the branches is left as it was.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ListV3Item.ArticleListBean result = listData.get(position);
        if (holder instanceof VideoHolder) {
            ((VideoHolder) holder).bind(result);
        } else if (holder instanceof TextHolder) {
            ((TextHolder) holder).bind(result);
        } else if (holder instanceof Image1Holder) {
            ((Image1Holder) holder).bind(result);
        } else if (holder instanceof Image2Holder) {
            ((Image2Holder) holder).bind(result);
        } else if (holder instanceof Image3Holder) {
            ((Image3Holder) holder).bind(result);
        } else if (holder instanceof GalleryHolder) {
            ((GalleryHolder) holder).bind(result);
        } else if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).bind(result);
        }
    }

    /**
     * Payloads are ignored, so a partial-change notification still does a full rebind through the
     * two-argument method.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    /**
     * Gallery row showing one cover image, the picture count and the common title, author, time
     * and read-count line.
     */
    class GalleryHolder extends RecyclerView.ViewHolder {

        /**
         * The current item. Listeners set in bind read it through GalleryHolder.this, so a tap
         * reports the item most recently bound to this holder.
         */
        private ListV3Item.ArticleListBean jsonObject;

        // 信息流样式 - 图片列表
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_view_number;
        private TextView news_publish_user;
        private TextView news_gallery_image_num;
        private ImageView news_view_iv;
        private LinearLayout mllGallery;
        private ImageView news_handle_option, image1;

        /**
         * itemClick is not stored; taps go through the adapter's itemListener.
         */
        GalleryHolder(View itemView, ItemListener.Recommend itemClick) {
            super(itemView);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            mllGallery = itemView.findViewById(R.id.ll_image0);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            image1 = itemView.findViewById(R.id.news_image1);
            news_gallery_image_num = itemView.findViewById(R.id.news_gallery_image_num);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            this.jsonObject = jsonObject;
            // Listeners are reattached on every bind because a holder is recycled across different
            // items.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickOption(GalleryHolder.this.jsonObject);
                }
            });
            mllGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(GalleryHolder.this.jsonObject);
                }
            });
            news_title.setText(this.jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(this.jsonObject.getPublish_time()));
            news_publish_user.setText(this.jsonObject.getAuthor());
            // A zero read count hides the eye icon and blanks the number. Otherwise the count is
            // shown as text, for example 1520 appears as "1520" beside the icon.
            if(this.jsonObject.getRead_num()==0){
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            }else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(""+this.jsonObject.getRead_num());
            }
            // Clearing first stops a recycled view from showing the previous item's picture,
            // either while the new one loads or when this item has no thumbnail.
            GlideApp.with(mContext).clear(image1);
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                // Thumbnail holds a JSON array of image URLs; only the first is shown, and an
                // empty array loads nothing into the image view cleared above.
                List<String> image = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (image.size() > 0 && !TextUtils.isEmpty(this.jsonObject.getThumbnail())){
                    // The default news icon stands in until the first URL finishes loading.
                    GlideApp.with(mContext)
                            .load(image.get(0))
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(image1);            //加载第一张图

                }
            }

            // The count comes from getImageLength, not from the size of the thumbnail array. For
            // example, a gallery of 12 pictures with a one-URL thumbnail shows 12.
            news_gallery_image_num.setText(""+jsonObject.getImageLength()); //设置图集中图片数量
        }
    }

    /**
     * Three-image row. Unlike the other holders, it stores the listener passed to its constructor
     * and sends taps there.
     */
    class Image3Holder extends RecyclerView.ViewHolder {

        /**
         * Shadows the adapter's itemListener, so taps in this holder go to whatever listener the
         * constructor received.
         */
        private ItemListener.Recommend itemListener;

        private WebView mWebView;
        private ListV3Item.ArticleListBean jsonObject;

        // 信息流样式 - 3图布局
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_view_iv;
        private ImageView news_image1;
        private ImageView news_image2;
        private ImageView news_image3;
        private LinearLayout llImage3;
        private ImageView news_handle_option;

        Image3Holder(View itemView, ItemListener.Recommend itemListener) {
            super(itemView);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_image1 = itemView.findViewById(R.id.news_image1);
            news_image2 = itemView.findViewById(R.id.news_image2);
            news_image3 = itemView.findViewById(R.id.news_image3);
            llImage3 = itemView.findViewById(R.id.ll_image3);
            this.itemListener = itemListener;
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item.ArticleListBean mediaItem) {
            // Stored before the thumbnail step because the size check and the row-tap listener
            // both read the jsonObject field.
            jsonObject = mediaItem;
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickOption(mediaItem);
                }
            });
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> image = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Loads only when at least three URLs are decoded, filling the three views in
                // array order. With one or two URLs, none of the three load calls run.
                if (image.size() > 2 && !TextUtils.isEmpty(jsonObject.getThumbnail())){
                    GlideApp.with(mContext)
                            .load(image.get(0))
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(news_image1);
                    GlideApp.with(mContext)
                            .load(image.get(1))
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(news_image2);
                    GlideApp.with(mContext)
                            .load(image.get(2))
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(news_image3);
                }
            }
            // Reads the jsonObject field at tap time, which is the same object as mediaItem for
            // the latest bind.
            llImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(jsonObject);
                }
            });
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            // Same zero-read-count rule as the gallery row: zero hides the icon and blanks the
            // text.
            if(jsonObject.getRead_num()==0){
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            }else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(""+jsonObject.getRead_num());
            }
        }
    }

    /**
     * Two-image row; taps go through the adapter's itemListener.
     */
    class Image2Holder extends RecyclerView.ViewHolder {

        private ListV3Item.ArticleListBean jsonObject;

        // 信息流样式 - 2图布局
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_view_iv;
        private ImageView news_image1;
        private ImageView news_image2;
        private LinearLayout llImage2;
        private ImageView news_handle_option;

        Image2Holder(View itemView, ItemListener.Recommend itemClick) {
            super(itemView);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_image1 = itemView.findViewById(R.id.news_image1);
            news_image2 = itemView.findViewById(R.id.news_image2);
            llImage2 = itemView.findViewById(R.id.ll_image2);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            this.jsonObject = jsonObject;
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickOption(Image2Holder.this.jsonObject);
                }
            });
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> image = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Needs at least two decoded URLs. The first two go to news_image1 and news_image2
                // and any further ones are ignored, so three URLs show only the first two.
                if (image.size() > 1 && !TextUtils.isEmpty(this.jsonObject.getThumbnail())){
                    GlideApp.with(mContext)
                            .load(image.get(0))
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(news_image1);
                    GlideApp.with(mContext)
                            .load(image.get(1))
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(news_image2);
                }
            }
            llImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(Image2Holder.this.jsonObject);
                }
            });
            news_title.setText(this.jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(this.jsonObject.getPublish_time()));
            news_publish_user.setText(this.jsonObject.getAuthor());
            if (this.jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(""+this.jsonObject.getRead_num());
            }
        }
    }

    /**
     * Single-image row, used for article mode 1 and for any unrecognised mode.
     */
    class Image1Holder extends RecyclerView.ViewHolder {

        private ListV3Item.ArticleListBean jsonObject;

        // 信息流样式 - 一图
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_view_iv;
        private ImageView news_image1;
        private LinearLayout llImage1;
        private ImageView news_handle_option;
        /**
         * Row taps go here, while option taps use the adapter's itemListener. onCreateViewHolder
         * passes that same field in, so both reach one listener.
         */
        private ItemListener.Recommend itemClick;

        Image1Holder(View itemView, ItemListener.Recommend itemClick) {
            super(itemView);

            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_image1 = itemView.findViewById(R.id.news_image1);
            llImage1 = itemView.findViewById(R.id.ll_image1);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            this.itemClick = itemClick;
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item.ArticleListBean mediaItem) {
            this.jsonObject = mediaItem;
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(""+jsonObject.getRead_num());
            }

            // Clearing before the optional load keeps a recycled row from showing the previous
            // article's picture.
            GlideApp.with(mContext).clear(news_image1);
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> image = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (image.size() > 0 && !TextUtils.isEmpty(this.jsonObject.getThumbnail())){
                    GlideApp.with(mContext)
                            .load(image.get(0))
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(news_image1);
                }
            }
            // These listeners capture the final parameter mediaItem instead of reading the field;
            // for a given bind, both refer to the same item.
            llImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemClick.clickRecommendOne(mediaItem);
                }
            });
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickOption(mediaItem);
                }
            });
        }
    }

    /**
     * Title-only row with no image. Its taps read the jsonObject field at click time.
     */
    class TextHolder extends RecyclerView.ViewHolder {

        private ListV3Item.ArticleListBean jsonObject;

        //infoStream textView
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_view_iv;
        private ImageView news_handle_option;
        private LinearLayout llImage0;

        TextHolder(View itemView, ItemListener.Recommend itemClick) {
            super(itemView);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            llImage0 = itemView.findViewById(R.id.ll_image0);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            this.jsonObject = jsonObject;
            news_title.setText(this.jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(this.jsonObject.getPublish_time()));
            news_publish_user.setText(this.jsonObject.getAuthor());
            if(this.jsonObject.getRead_num()==0){
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            }else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(""+this.jsonObject.getRead_num());
            }
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickOption(TextHolder.this.jsonObject);
                }
            });
            // The whole ll_image0 container acts as the row's tap target.
            llImage0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(TextHolder.this.jsonObject);
                }
            });
        }
    }

    /**
     * Video row that shows a cover image and meta line and forwards taps; its bind does not start
     * playback.
     */
    class VideoHolder extends RecyclerView.ViewHolder {

        private StandardGSYVideoPlayer mPlayer;
        private ItemListener.Recommend itemSelectedListener;
        OrientationUtils orientationUtils;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_num;
        private RelativeLayout rlVideoMask;
        private TextView news_video_length;
        private TextView videoLength;
        private ImageView imageCover;
        private ImageView news_view_iv;
        private ImageView news_handle_option;
        private LinearLayout llVideo;

        /**
         * Article id of the bound item, refreshed on each bind.
         */
        private int mArticleId;

        VideoHolder(View view, ItemListener.Recommend itemClick) {
            super(view);
            imageCover = view.findViewById(R.id.news_image1);
            videoLength = view.findViewById(R.id.news_video_length);
            rlVideoMask = view.findViewById(R.id.news_video_mask);
            news_handle_option = view.findViewById(R.id.news_handle_option);
            news_title = view.findViewById(R.id.news_title);
            news_publish_time = view.findViewById(R.id.news_publish_time);
            news_publish_user = view.findViewById(R.id.news_publish_user);
            news_view_num = view.findViewById(R.id.news_view_number);
            news_view_iv = view.findViewById(R.id.news_view_iv);
            llVideo = view.findViewById(R.id.ll_image0);
        }

        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item.ArticleListBean jsonObject) {
            mArticleId = jsonObject.getArticle_id();
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickOption(jsonObject);
                }
            });
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if(jsonObject.getRead_num() == 0){
                news_view_iv.setVisibility(View.GONE);
                news_view_num.setText("");
            }else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_num.setText(""+jsonObject.getRead_num());

            }
            // The cover is cleared and then loaded without a placeholder, so an item without a
            // thumbnail shows an empty cover.
            GlideApp.with(mContext).clear(imageCover);
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> image = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (image.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())){
                    GlideApp.with(mContext)
                            .load(image.get(0))
                            .into(imageCover);
                }
            }
            // Tapping the row goes to clickRecommendOne, as in the other rows, rather than playing
            // in place.
            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(jsonObject);
                }
            });

        }
    }

    /**
     * Requests one article's video details with the stored login token, then configures mPlayer
     * from the reply and starts it. All of this happens inside the OnNext callback, so nothing
     * plays until the response arrives.
     */
    private void getUrl(int mArticleId, StandardGSYVideoPlayer mPlayer,OrientationUtils orientationUtils) {
        NewsModelImpl.getInstance(mContext).getArticleVideoOne(TMSharedPUtil.getTMToken(mContext), mArticleId, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object o, int code, String message, JsonObject jsonObject) {
                Log.i(TAG, "getArticleVideoOne: " + gson.toJson(jsonObject));

                // Round-trips the JsonObject through a JSON string to map it onto the ArticleVideo
                // bean.
                ArticleVideo articleVideo = gson.fromJson(gson.toJson(jsonObject), ArticleVideo.class);

                // The content field is itself a JSON string, so it is parsed a second time. It
                // must hold string values under "video_url" and "video_name": get returns null for
                // a missing key, and getAsString would then throw.
                JsonObject content = gson.fromJson(articleVideo.getContent(), JsonObject.class);
                //设置播放url和标题
                GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
                // Options: touch gestures on, no automatic rotation, fullscreen shape follows the
                // video size, the lock button is shown in fullscreen, and the stream is not cached
                // while playing.
                gsyVideoOption.setIsTouchWiget(true)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setAutoFullWithSize(true)
                        .setShowFullAnimation(false)
                        .setNeedLockFull(true)
                        .setCacheWithPlay(false)
                        .setUrl(content.get("video_url").getAsString())
                        .setVideoTitle(content.get("video_name").getAsString())
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);
                            }
                        }).setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // While the screen lock is on, orientation handling is disabled, and
                        // unlocking re-enables it. A null orientationUtils skips this step.
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(mPlayer);
                // Playback begins right after build has applied the options to mPlayer.
                mPlayer.startPlayLogic();
            }
        });
    }

    /**
     * Carousel row that turns the JSON list of banner entries in the item's content into a
     * rotating image slider with titles.
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        private ListV3Item.ArticleListBean jsonObject;
        private Banner mBanner;
        private List<String> images;
        private List<String> titles;

        BannerHolder(View listItem, ItemListener.Recommend itemListener) {
            super(listItem);
            // The lists are created once per holder and refilled on each bind.
            images = new ArrayList<>();
            titles = new ArrayList<>();
            mBanner = listItem.findViewById(R.id.mBanner);

        }

        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item.ArticleListBean jsonObject) {
            this.jsonObject = jsonObject;
            // Clearing stops entries from earlier binds piling up; without it, rebinding a 3-entry
            // banner would yield 6 slides.
            images.clear();
            titles.clear();
            // Decodes the content string into banner beans. The content must decode to a list,
            // since data.size() is called on the result right after.
            final List<com.pelnelix.ventures.tm_news.bean.news.Banner> data = GsonUtil.gson.fromJson(this.jsonObject.getContent(),
                    new TypeToken<List<com.pelnelix.ventures.tm_news.bean.news.Banner>>() {
            }.getType());
            // images and titles stay index-aligned with data, so slide i shows the picture and
            // title of entry i.
            for (int i = 0; i < data.size(); i++) {
                titles.add(data.get(i).getTitle());
                images.add(data.get(i).getBanner_img_url());
            }
            mBanner.setImageLoader(new GlideImageLoader());
            // Slides change every 3000 ms, with a circular page indicator.
            mBanner.setImages(images).setDelayTime(3000).setBannerTitles(titles).setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            mBanner.setOnBannerListener(position -> {
                // Ignores a position past the collected titles. Because titles holds one entry per
                // data element, this also keeps data.get(position) in range.
                if (titles.size() <= position) return;
                // url_mode 1 sends type 1 and any other mode sends type 2. Both branches launch
                // the same action, built from the package name plus ".find.normal", carrying the
                // entry's out_url and an empty model_name.
                if (data.get(position).getUrl_mode() == 1) {
                    String action = mContext.getPackageName() + ".find.normal";
                    Intent intent = new Intent(action);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("model_name", "");
                    bundle.putString("url", data.get(position).getOut_url());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    String action = mContext.getPackageName() + ".find.normal";
                    Intent intent = new Intent(action);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putString("model_name", "");
                    bundle.putString("url", data.get(position).getOut_url());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                 }
            });
            // start() begins the slider only after the loader, images, titles and click listener
            // have been set.
            mBanner.start();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return listData != null ? listData.size() : 0;
    }

    /**
     * Image loader for the banner slider. An Integer path is loaded as a drawable resource id;
     * anything else is cast to String and loaded as a URL, so any other path type throws
     * ClassCastException. The banner here supplies String URLs.
     */
    private class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path instanceof Integer) {
                GlideApp.with(context)
                        .load((int) path)
                        .placeholder(R.drawable.ic_news_icon_default)
                        .into(imageView);
            } else {
                GlideApp.with(context)
                        .load((String) path)
                        .placeholder(R.drawable.ic_news_icon_default)
                        .into(imageView);
            }
        }
    }
}
