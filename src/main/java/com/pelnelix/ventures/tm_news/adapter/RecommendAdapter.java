/*
 * Shows a feed of recommended news articles in a RecyclerView, picking a row layout from each
 * article's article_mode and filling it with title, publish time, author, read count and
 * thumbnails. onCreateViewHolder turns mode 1, and any unknown mode, into the single-image row,
 * mode 2 into the video-cover row and mode 3 into the gallery row. onBindViewHolder hands the bean
 * to the matching holder's bind. The holders are inner classes, so they share the adapter's list,
 * Gson instance, Context and listener. Row taps are reported to AutoTrackerAgent and then passed
 * to ItemListener.Recommend.clickRecommendOne with the bound bean. A banner holder opens an
 * activity from a tapped slide, and getUrl fetches an article's video and starts it in a given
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
 * 推荐
 */

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Starts as an empty list so getItemCount is 0 before any setData. After setData it is the
     * caller's own list object, so later addData calls also grow the caller's list.
     */
    private List<ListV3Item.ArticleListBean> listData = new ArrayList<>();
    /**
     * One Gson shared by every holder to parse thumbnail JSON arrays, and by getUrl to convert the
     * video response.
     */
    private Gson gson = new Gson();
    /**
     * Receives clickRecommendOne from every holder's click handlers. Most holders reach it through
     * the outer adapter instance rather than a copy of their own.
     */
    private ItemListener.Recommend itemListener;

    /**
     * Context used for Glide loads, for building and starting banner intents, and for the video
     * request and its token lookup.
     */
    private Context mContext;
    public RecommendAdapter(Context mContext,ItemListener.Recommend itemListener) {
        this.itemListener = itemListener;
        this.mContext=mContext;
    }

    /**
     * Replaces the list reference instead of copying it, then asks for a full refresh so every
     * visible row is rebound.
     */
    public void setData(List<ListV3Item.ArticleListBean> data) {
        this.listData = data;
        notifyDataSetChanged();
    }
    /**
     * Appends to whichever list is current. For example, setData with 10 items followed by addData
     * with 5 gives 15 rows, and all of them are rebound rather than only the new 5.
     */
    public void addData(List<ListV3Item.ArticleListBean> data) {
        this.listData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list5_nop_white, parent, false);
                viewHolder= new Image1Holder(view, itemListener);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list6_video_white, parent, false);
                viewHolder= new VideoHolder(view, itemListener);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list7_gallery_white, parent, false);
                viewHolder= new GalleryHolder(view, itemListener);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list5_nop_white, parent, false);
                viewHolder= new Image1Holder(view, itemListener);
        }
        return viewHolder;
    }
    @Override
    public int getItemViewType(int position) {
        // The item's article_mode is both the view type and the key RecyclerView uses to recycle
        // holders. A holder is therefore only reused for rows with the same mode.
        return listData.get(position).getArticle_mode();
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bean is looked up by adapter position and passed to the holder whose class matches.
        // Every holder extends RecyclerView.ViewHolder directly, so exactly one branch matches.
        final ListV3Item.ArticleListBean itemBean = listData.get(position);
        if (holder instanceof VideoHolder) {
            ((VideoHolder) holder).bind(itemBean);
        } else if (holder instanceof TextHolder) {
            ((TextHolder) holder).bind(itemBean);
        } else if (holder instanceof Image1Holder) {
            ((Image1Holder) holder).bind(itemBean);
        } else if (holder instanceof Image2Holder) {
            ((Image2Holder) holder).bind(itemBean);
        } else if (holder instanceof Image3Holder) {
            ((Image3Holder) holder).bind(itemBean);
        } else if (holder instanceof GalleryHolder) {
            ((GalleryHolder) holder).bind(itemBean);
        } else if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).bind(itemBean);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so a partial change such as notifyItemChanged with a payload still
        // rebinds the whole row.
        onBindViewHolder(holder, position);
    }
    @Override
    public int getItemCount() {
        // Guards against setData(null): the count falls back to 0 and no row is requested.
        if (listData != null) {
            return listData.size();
        }
        return 0;
    }
    /**
     * Row for video articles: it shows the cover, metadata and read count. Taps on the option
     * button or the video area go to the listener rather than playing inline.
     */
    class VideoHolder extends RecyclerView.ViewHolder {
        private StandardGSYVideoPlayer mPlayer;
        private ImageView imageCover;
        private TextView videoLength;
        private TextView news_video_length;
        private RelativeLayout rlVideoMask;
        private ItemListener.Recommend itemSelectedListener;
        /**
         * Updated on every bind, so after recycling it holds the id of the row currently shown.
         */
        private int mArticleId;
        OrientationUtils orientationUtils;


        private ImageView news_handle_option;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_num;
        private ImageView news_view_iv;
        private LinearLayout llVideo;
        /**
         * Views are looked up once per holder, so bind, which runs on each recycle, only sets
         * their contents and listeners.
         */
        VideoHolder(View itemView, ItemListener.Recommend itemSelectedListener) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.news_image1);
            videoLength = itemView.findViewById(R.id.news_video_length);

            rlVideoMask = itemView.findViewById(R.id.news_video_mask);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_num = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            llVideo=itemView.findViewById(R.id.ll_image0);
        }

        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item.ArticleListBean jsonObject) {

            // bind copies the bean's fields into the views and sets click handlers that capture
            // the bean.
            mArticleId = jsonObject.getArticle_id();
            // Listeners are replaced on every bind so the captured jsonObject is the row now
            // shown, not the one this holder was first created for.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(jsonObject);
                }
            });
            news_title.setText(jsonObject.getTitle());
            // StringUtil.getTimeStr turns the bean's publish_time into the displayed time text.
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            // A read count of 0 hides news_view_iv and shows no count instead of "0".
            if(jsonObject.getRead_num()==0){
                news_view_iv.setVisibility(View.GONE);
                news_view_num.setText("");
            }else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_num.setText(jsonObject.getRead_num() + "");
            }
            // thumbnail holds a JSON array of image URLs, and only the first one is shown here.
            // For ["a.jpg","b.jpg"] the cover loads a.jpg. Without one the earlier cover goes.
            GlideApp.with(mContext).clear(imageCover);
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                // If thumbnail is not a JSON array of strings, fromJson throws and the rest of
                // bind does not run.
                List<String> list = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Guards list.get(0) against an empty array such as "[]", which leaves the cover
                // cleared.
                if (list.size() > 0) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        // The placeholder drawable shows while the first URL loads.
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(imageCover);
                    }
                }
            }

            // The ll_image0 area reports the same bean as the option button, so both targets open
            // the same article.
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
     * Text-only row with no image. The bound bean is kept in a field, and both click handlers read
     * that field at click time, so they report whatever bean the holder was last bound to.
     */
    class TextHolder extends RecyclerView.ViewHolder {
        private TextView news_title;
        private TextView news_publish_time;
        private ImageView news_handle_option;
        private LinearLayout llImage0;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_view_iv;
        private ListV3Item.ArticleListBean jsonObject;

        /**
         * The listener argument is not kept; clicks go through the adapter's itemListener.
         */
        TextHolder(View itemView, ItemListener.Recommend itemListener) {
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
        void bind(final ListV3Item.ArticleListBean jsonObject) {
            // Stored before any view is filled, because the click handlers below read
            // TextHolder.this.jsonObject when tapped.
            this.jsonObject = jsonObject;
            news_title.setText(this.jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(this.jsonObject.getPublish_time()));
            news_publish_user.setText(this.jsonObject.getAuthor());
            // Read-count rule used in every row: 0 hides the eye icon and leaves the count blank.
            // Any other value, say 42, shows the icon and "42".
            if(this.jsonObject.getRead_num()==0){
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            }else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(this.jsonObject.getRead_num() + "");
            }
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(TextHolder.this.jsonObject);
                }
            });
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
     * type=1
     */
    class Image1Holder extends RecyclerView.ViewHolder {
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private LinearLayout llImage1;

        private ImageView news_view_iv;
        private ImageView news_image1;
        private ImageView news_handle_option;
        private ItemListener.Recommend itemClick;
        private ListV3Item.ArticleListBean jsonObject;
        /**
         * Keeps its listener in itemClick. onCreateViewHolder always passes the adapter's
         * itemListener, so itemClick and itemListener are the same object for holders it creates.
         */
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
            // The bean is kept in jsonObject while the handlers below capture mediaItem. Both
            // refer to the same object after bind.
            jsonObject = mediaItem;

            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if(jsonObject.getRead_num()==0){
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            }else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(jsonObject.getRead_num() + "");
            }

            // Visibility is set in every branch so a recycled holder does not keep the previous
            // row's image showing. For example, "" or "[]" hides news_image1, while ["x.jpg"]
            // shows it and loads x.jpg.
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> list = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (list.size() > 0) {
                    news_image1.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        // Only the first URL is used even when the array holds several.
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    }
                }else {
                    news_image1.setVisibility(View.GONE);
                }
            } else {
                news_image1.setVisibility(View.GONE);
            }

            // The ll_image1 area reports through itemClick, while the option button below reports
            // through the adapter's itemListener.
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
                    itemListener.clickRecommendOne(mediaItem);
                }
            });
        }
    }
    /**
     * Row for articles with two images. The bound bean is kept in a field that the click handlers
     * read when tapped.
     */
    class Image2Holder extends RecyclerView.ViewHolder {
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_image1;
        private ImageView news_image2;
        private ImageView news_view_iv;
        private LinearLayout llImage2;
        private ImageView news_handle_option;
        private ListV3Item.ArticleListBean jsonObject;

        /**
         * The listener argument is not kept; clicks use the adapter's itemListener.
         */
        Image2Holder(View itemView, ItemListener.Recommend itemSelectedListener) {
            super(itemView);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_image1 = itemView.findViewById(R.id.news_image1);
            news_image2 = itemView.findViewById(R.id.news_image2);
            llImage2=itemView.findViewById(R.id.ll_image2);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item.ArticleListBean jsonObject) {
            // Stored first, because both click handlers read Image2Holder.this.jsonObject at tap
            // time.
            this.jsonObject = jsonObject;

            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(Image2Holder.this.jsonObject);
                }
            });
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> list = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Both images load only when the array has at least two URLs. With ["a.jpg"]
                // neither ImageView is given a new load, and with ["a","b","c"] the third URL is
                // ignored.
                if (list.size() > 1) {
                    if (!TextUtils.isEmpty(this.jsonObject.getThumbnail())) {
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                        GlideApp.with(mContext).load(list.get(1)).placeholder(R.drawable.ic_news_icon_default).into(news_image2);
                    }
                }
            }

            llImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(Image2Holder.this.jsonObject);
                }
            });
            // Text fields are filled after the images. The order has no effect because every step
            // reads the same stored bean.
            news_title.setText(this.jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(this.jsonObject.getPublish_time()));
            news_publish_user.setText(this.jsonObject.getAuthor());
            if(this.jsonObject.getRead_num()==0){
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            }else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(this.jsonObject.getRead_num() + "");
            }
        }
    }

    /**
     * Row for articles with three images. It keeps its own listener reference, which is the
     * adapter's listener when the holder comes from onCreateViewHolder.
     */
    class Image3Holder extends RecyclerView.ViewHolder {
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_image1;
        private ImageView news_image2;
        private ImageView news_image3;
        private LinearLayout llImage3;

        private ImageView news_view_iv;
        private ImageView news_handle_option;
        private ItemListener.Recommend itemListener;
        private ListV3Item.ArticleListBean jsonObject;
        private WebView mWebView;
        Image3Holder(View itemView, ItemListener.Recommend itemListener) {
            super(itemView);

            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_image1 = itemView.findViewById(R.id.news_image1);
            news_image2 = itemView.findViewById(R.id.news_image2);
            news_image3 = itemView.findViewById(R.id.news_image3);
            llImage3=itemView.findViewById(R.id.ll_image3);
            this.itemListener = itemListener;
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);

        }

        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item.ArticleListBean mediaItem) {
            // The option button uses the captured mediaItem and the ll_image3 area uses this
            // field. Both name the bean of the latest bind.
            this.jsonObject = mediaItem;

            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(mediaItem);
                }
            });

            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> list = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // All three images load only when the array has more than two URLs. For
                // ["a","b","c","d"], a, b and c load and d is ignored. With two or fewer, none are
                // given a new load.
                if (list.size() > 2) {
                    if (!TextUtils.isEmpty(this.jsonObject.getThumbnail())) {
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                        GlideApp.with(mContext).load(list.get(1)).placeholder(R.drawable.ic_news_icon_default).into(news_image2);
                        GlideApp.with(mContext).load(list.get(2)).placeholder(R.drawable.ic_news_icon_default).into(news_image3);
                    }
                }
            }
            llImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(jsonObject);
                }
            });
            // Publish time, author and the read-count rule match the other rows.
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if(jsonObject.getRead_num()==0){
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            }else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(jsonObject.getRead_num() + "");
            }
        }

    }

    /**
     * Gallery row: it shows a cover from the first thumbnail plus an image count, and both tap
     * targets report the stored bean.
     */
    class GalleryHolder extends RecyclerView.ViewHolder {
        private ImageView news_handle_option;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView image1;
        private TextView news_gallery_image_num;
        private ImageView news_view_iv;

        private LinearLayout mllGallery;
        private ListV3Item.ArticleListBean jsonObject;
        GalleryHolder(View itemView, ItemListener.Recommend itemListener) {
            super(itemView);

            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            mllGallery=itemView.findViewById(R.id.ll_image0);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            image1 = itemView.findViewById(R.id.news_image1);
            news_gallery_image_num = itemView.findViewById(R.id.news_gallery_image_num);

            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item.ArticleListBean jsonObject) {
            // Stored before the listeners are set, because they read GalleryHolder.this.jsonObject
            // when tapped.
            this.jsonObject = jsonObject;

            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(GalleryHolder.this.jsonObject);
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
            if(this.jsonObject.getRead_num()==0){
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            }else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(this.jsonObject.getRead_num() + "");
            }
            // Clearing cancels any cover load still pending from the row this holder showed
            // before. It also empties the view when the new bean has no usable thumbnail.
            GlideApp.with(mContext).clear(image1);
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> list = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // An empty array leaves image1 cleared, while ["g1.jpg","g2.jpg"] shows g1.jpg.
                if (list.size() > 0) {
                    if (!TextUtils.isEmpty(this.jsonObject.getThumbnail())) {
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(image1);
                    }
                }
            }

            // The count comes from getImageLength, not from the size of the thumbnail array.
            // Appending "" turns it into text, so 8 shows as "8".
            news_gallery_image_num.setText(jsonObject.getImageLength() + "");
        }

    }
    /**
     * Slideshow row. The bean's content is a JSON array of banner entries, split into parallel
     * lists of image URLs and titles.
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        private Banner mBanner;
        private List<String> images = new ArrayList<>();
        private List<String> titles = new ArrayList<>();
        private ListV3Item.ArticleListBean jsonObject;

        /**
         * Only the Banner view is looked up here; everything else is set up in bind.
         */
        BannerHolder(View itemView, ItemListener.Recommend itemListener) {
            super(itemView);
            mBanner = itemView.findViewById(R.id.mBanner);
        }

        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item.ArticleListBean jsonObject) {
            this.jsonObject = jsonObject;
            // Both lists are emptied before refilling so a recycled holder does not add to the old
            // slides. A holder bound to 3 banners and then to 2 shows 2, not 5.
            images.clear();
            titles.clear();
            // Parsed with the shared GsonUtil.gson. The resulting list is captured by the click
            // lambda below, which reads url_mode and out_url from it by slide position.
            List<com.pelnelix.ventures.tm_news.bean.news.Banner> list = GsonUtil.gson.fromJson(jsonObject.getContent(),
                    new TypeToken<List<com.pelnelix.ventures.tm_news.bean.news.Banner>>() {
            }.getType());
            // Titles and images are filled in step, so index i in each list, and in list, refers
            // to the same banner entry.
            for (int i = 0; i < list.size(); i++) {
                titles.add(list.get(i).getTitle());
                images.add(list.get(i).getBanner_img_url());
            }
            //设置图片加载器
            mBanner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            mBanner.setImages(images)
                    //设置轮播时间
                    .setDelayTime(3000)
//                    设置轮播图标题
                    .setBannerTitles(titles)
//                    设置轮播样式
                    .setBannerStyle(BannerConfig.CIRCLE_INDICATOR);

            // Taps with a position at or beyond the title count are ignored. Otherwise url_mode 1
            // sends type 1 and any other mode sends type 2, both with the banner's out_url. The
            // action is the app package plus ".find.normal", so package com.example gives
            // "com.example.find.normal". If no activity handles that action, startActivity throws
            // ActivityNotFoundException.
            mBanner.setOnBannerListener(position -> {
                if(titles.size()<=position){
                    return;
                }
                if(list.get(position).getUrl_mode()==1){
                    String action = mContext.getPackageName() + ".find.normal";
                    Intent intent = new Intent(action);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",1);
                    // model_name is always sent as an empty string in both branches.
                    bundle.putString("model_name","");
                    bundle.putString("url",list.get(position).getOut_url());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }else {
                    String action = mContext.getPackageName() + ".find.normal";
                    Intent intent = new Intent(action);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",2);
                    bundle.putString("model_name","");
                    bundle.putString("url",list.get(position).getOut_url());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            //轮播图开始轮播
            mBanner.start();
        }
    }
    /**
     * Image loader handed to the Banner. An Integer path is loaded as a resource id, and any other
     * path is cast to String and loaded as a URL, so another type throws ClassCastException.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            if (path instanceof Integer) {
                GlideApp.with(context).load((Integer) path).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            } else {
                GlideApp.with(context).load((String) path).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            }
        }
    }
    /**
     * Fetches the video for article_id using the stored token, then builds the player options into
     * mPlayer and starts playback. The callback runs only when the request reports success.
     */
    private void getUrl(int article_id, final StandardGSYVideoPlayer mPlayer, final OrientationUtils orientationUtils) {
        NewsModelImpl.getInstance(mContext).getArticleVideoOne(TMSharedPUtil.getTMToken(mContext), article_id, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject jsonObject) {
                // Logs the whole response as JSON before converting it.
                Log.i(TAG, "getArticleVideoOne: " + gson.toJson(jsonObject));
                // The JsonObject is turned back into text and parsed as ArticleVideo, which maps
                // the response fields by name.
                ArticleVideo articleVideo = gson.fromJson(gson.toJson(jsonObject), ArticleVideo.class);
                // content is itself a JSON string, so it is parsed a second time. If video_url or
                // video_name is absent, get returns null and the getAsString calls below throw.
                JsonObject object = gson.fromJson(articleVideo.getContent(), JsonObject.class);
                //设置播放url
                new GSYVideoOptionBuilder()
                        .setIsTouchWiget(true)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setAutoFullWithSize(true)
                        .setShowFullAnimation(false)
                        .setNeedLockFull(true)
                        .setCacheWithPlay(false)
                        .setUrl(object.get("video_url").getAsString())
                        .setVideoTitle(object.get("video_name").getAsString())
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
                        // Locking the player turns orientation tracking off and unlocking turns it
                        // back on. A null orientationUtils skips this step.
                        if (orientationUtils != null) {

                            orientationUtils.setEnable(!lock);

                        }
                    }
                })

                        .build(mPlayer);
                // Playback starts only after build has given mPlayer its URL and title; calling it
                // earlier would leave the player with nothing to play.
                mPlayer.startPlayLogic();

            }
        });
    }
}
