/*
 * Feeds a RecyclerView of news articles. It picks one of nine row layouts per item and fills it
 * from an article bean whose thumbnail and content fields hold JSON strings that Gson parses at
 * bind time. The adapter's small_type sets the layout for every row, except that in mode 5 video
 * articles get the inline-player row. onCreateViewHolder maps that type to a holder, and
 * onBindViewHolder dispatches by holder class to its bind. All holders share the adapter's
 * context, Gson instance, read-id list and thumbnail style, and report row taps and dislike taps
 * to the one listener given at construction. Video rows start playback through getUrl only after
 * their mask is tapped, while banner rows hand their slides to a carousel that opens either a
 * native article or a URL screen.
 */
package com.pelnelix.ventures.tm_news.adapter.holder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.CommonHolder;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ImageUtils;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.MyImageView;
import com.pelnelix.ventures.tools.TMDensity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one list of articles, replaced by setData or extended by addData. Each change calls
 * notifyDataSetChanged, so the whole list rebinds rather than animating single items.
 */
public class CommonStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 before setData is called.
     */
    private List<ListV3Item.ArticleListBean> listData = new ArrayList<>();
    private Context mContext;
    /**
     * One Gson instance shared by every holder and by getUrl, for thumbnail arrays, video content
     * and banner lists.
     */
    private Gson gson = new Gson();
    /**
     * Article ids, as strings, that mark a row as already read. A row whose id is in this list
     * gets a grey title. The empty list from the initializer is replaced in the constructor.
     */
    private List<String> hideList = new ArrayList<>();
    private int thumbnail_style = 1;    // 缩略图样式(2为圆角)
    /**
     * Also serves as the view type returned for every row (see getItemViewType), so one adapter
     * shows a single layout, plus video rows when the value is 5.
     */
    private int small_type = 1;         // 信息流模式
    /**
     * Receives clickItem and noLikeItem from every holder. onCreateViewHolder passes this same
     * object into each holder, so a holder's own listener field and this one refer to the same
     * listener.
     */
    private ItemListener.DefaultStyle itemListener;

    /**
     * Both styles stay fixed for the adapter's lifetime. The read-id list is fetched from SPUtil
     * here once, and no other method in this class reads it again.
     */
    public CommonStyleAdapter(Context context, int thumbnail_style, int small_type, ItemListener.DefaultStyle itemListener) {
        this.itemListener = itemListener;
        this.mContext = context;
        hideList = SPUtil.getArticle(mContext, "readed");
        this.thumbnail_style = thumbnail_style;
        this.small_type = small_type;
    }

    /**
     * Keeps the given list itself, not a copy. Later addData calls therefore append into the
     * caller's list, and getData returns that same list.
     */
    public void setData(List<ListV3Item.ArticleListBean> newDataList) {
        this.listData = newDataList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list with addAll, so a list must already be set.
     */
    public void addData (List<ListV3Item.ArticleListBean> dataList) {
        this.listData.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so edits made through it change what the adapter shows once it is
     * notified.
     */
    public List<ListV3Item.ArticleListBean> getData () {
        return listData;
    }

    /*
     * 创建item的ViewHolder
     * */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Each type gets its own layout and holder. Type 5, and any unlisted type such as 7, fall
        // through to the text-only row. Only type 12 comes from the video rule in getItemViewType;
        // every other type equals small_type.
        switch (type) {
            case 0:
                View view0 = LayoutInflater.from(viewGroup .getContext()).inflate(R.layout.news_item_list1_banner, viewGroup, false);
                return new BannerHolder(view0, itemListener);
            case 1:
                View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list4_1p_left, viewGroup, false);
                return new Image1HolderLeft(view1, itemListener);
            case 2:
                View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list4_1p, viewGroup, false);
                return new Image1Holder(view2, itemListener);
            case 3:
                View view3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list8_1pbig, viewGroup, false);
                return new Image1HolderBig(view3, itemListener);
            case 4:
                View view4 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list2_3p, viewGroup, false);
                return new Image3Holder(view4, itemListener);
            case 5:
                View view5 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list5_nop, viewGroup, false);
                return new TextHolder(view5, itemListener);
            case 6:
                View view6 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list3_2p, viewGroup, false);
                return new Image2Holder(view6, itemListener);
            case 12:
                View view12 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list6_video, viewGroup, false);
                return new VideoHolder(view12, itemListener);
            case 13:
                View view13 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list7_gallery, viewGroup, false);
                return new GalleryHolder(view13, itemListener);
            default:
                View viewdef = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list5_nop, viewGroup, false);
                return new TextHolder(viewdef, itemListener);
        }
    }

    /**
     * Example: with small_type 5, an article whose article_mode is 2 gets type 12 and a
     * VideoHolder, while one with mode 1 gets type 5 and a TextHolder. With any other small_type,
     * such as 4, every row gets that type, even video articles, because the mode check is skipped.
     */
    @Override
    public int getItemViewType(int position) {
        // 视频
        if (small_type == 5 && listData.get(position).getArticle_mode() == 2) {
            return 12;
        }
        return small_type;
    }

    /**
     * Dispatches on the holder's concrete class to its bind. No holder class here extends another,
     * so the order of the checks does not change which bind runs.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListV3Item.ArticleListBean jsonObject = listData.get(position);
        if (holder instanceof VideoHolder) {
            ((VideoHolder) holder).bind(jsonObject);
        } else if (holder instanceof TextHolder) {
            ((TextHolder) holder).bind(jsonObject);
        } else if (holder instanceof Image1Holder) {
            ((Image1Holder) holder).bind(jsonObject);
        } else if (holder instanceof Image1HolderLeft) {
            ((Image1HolderLeft) holder).bind(jsonObject);
        } else if (holder instanceof Image1HolderBig) {
            ((Image1HolderBig) holder).bind(jsonObject);
        } else if (holder instanceof Image2Holder) {
            ((Image2Holder) holder).bind(jsonObject);
        } else if (holder instanceof Image3Holder) {
            ((Image3Holder) holder).bind(jsonObject);
        } else if (holder instanceof GalleryHolder) {
            ((GalleryHolder) holder).bind(jsonObject);
        } else if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).bind(jsonObject);
        }
    }

    /**
     * Payloads are ignored, so a partial update sent with a payload still rebinds the whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        this.onBindViewHolder(holder, position);
    }


    /**
     * Guards against a null list passed to setData.
     */
    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }

    /**
     * Row with a cover mask over an inline video player. The player is only configured and started
     * in getUrl once the mask is tapped, and it is released when the holder is reused for a
     * different article.
     */
    class VideoHolder extends RecyclerView.ViewHolder {
        private ImageView imageCover;
        private TextView videoLength;
        private StandardGSYVideoPlayer mPlayer;
        private RelativeLayout rlVideoMask;
        private LinearLayout llVideo;
        private ImageView news_handle_option, news_view_iv;
        private TextView news_title, news_publish_time, news_publish_user, news_view_num, news_video_length;
        private ItemListener.DefaultStyle itemSelectedListener;
        OrientationUtils orientationUtils;
        /**
         * Id of the article last bound here. It starts at 0, which bind treats as a fresh holder
         * and the mask click treats as nothing to play.
         */
        private int mArticleId;

        VideoHolder(@NonNull View itemView, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.news_image1);
            videoLength = itemView.findViewById(R.id.news_video_length);
            rlVideoMask = itemView.findViewById(R.id.news_video_mask);
            mPlayer = itemView.findViewById(R.id.news_video_player);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_num = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            news_video_length = itemView.findViewById(R.id.news_video_length);
            // The inline player shows neither a back button nor a title. The fullscreen button is
            // rewired in bind.
            mPlayer.getBackButton().setVisibility(View.GONE);
            mPlayer.getTitleTextView().setVisibility(View.GONE);
            llVideo = itemView.findViewById(R.id.ll_video);

        }

        /**
         * Resets the player only when the article changes, then sets every listener again, so each
         * click reports the article bound now rather than one the holder showed earlier.
         */
        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            // A row bound to another article starts behind its mask with the player stopped, so
            // it keeps nothing of the video played in it before.
            if (mArticleId != jsonObject.getArticle_id()) {
                rlVideoMask.setVisibility(View.VISIBLE);
                mPlayer.release();
            }
            // Stored after the comparison above. Storing it first would make the ids always match,
            // and the player would never be released on reuse.
            mArticleId = jsonObject.getArticle_id();
            // 点击遮罩后开始播放
            rlVideoMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    rlVideoMask.setVisibility(View.GONE);
                    // Example: an article with id 0 bound to a new holder skips the release above,
                    // and tapping its mask only hides the mask, because playback needs a non-zero
                    // id.
                    if (mArticleId != 0) {
                        getUrl(jsonObject, mPlayer, orientationUtils, rlVideoMask);
                    }
                }
            });
            // Lets the player show its mobile-network prompt before it streams.
            mPlayer.setNeedShowWifiTip(true);
            // Fullscreen taps open the library's window fullscreen directly from this inline
            // player.
            mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    mPlayer.startWindowFullscreen(mContext, false, false);
                }
            });
            // Logs the player's duration at bind time, before getUrl has set any URL for this
            // article.
            Log.i("duration", "onPrepared: " + mPlayer.getDuration());
            if (jsonObject.getContent() != null) {
                JsonObject obj = gson.fromJson(jsonObject.getContent(), JsonObject.class);
                // Gson parses the content string into a JSON tree. video_time is read only when
                // the key exists and is not JSON null.
                if (obj.has("video_time") && !obj.get("video_time").isJsonNull()) {
                    // The value may be fractional. The cast truncates toward zero, so 95.8 becomes
                    // 95 before formatting.
                    int videoTime = (int) obj.get("video_time").getAsDouble();
                    news_video_length.setText(StringUtil.getFormatTime(videoTime));
                }
            }
            news_video_length.setText(StringUtil.getFormatTime(jsonObject.getVideo_time()));

            // The option icon reports the article through noLikeItem. What then happens to the row
            // is up to the listener.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.noLikeItem(jsonObject);
                }
            });

            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            // A read count of 0 hides the view icon. A non-zero count is shown as plain digits, so
            // 1520 becomes "1520".
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_num.setText(jsonObject.getRead_num() + "");
            }
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(imageCover);
            // 设置缩略图
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                // thumbnail holds a JSON array of image URLs. Only the first entry is shown here,
                // with the default icon as a placeholder while it loads.
                List<String> thumbCollection = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (thumbCollection.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(thumbCollection.get(0)).placeholder(R.drawable.ic_news_icon_default).into(imageCover);
                }
            }

            // Taps on ll_video open the article through clickItem.
            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(jsonObject);
                }
            });
            // Both colors are set explicitly, so a recycled row never keeps the grey of a read
            // article. Ids are compared as strings, so id 42 matches "42" in the list.
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
        }
    }


    // 配置播放参数并开始播放
    private void getUrl(ListV3Item.ArticleListBean jsonObject, StandardGSYVideoPlayer mPlayer, OrientationUtils orientationUtils, RelativeLayout rlMask) {
        // content must hold the string fields video_url and video_name, which are read directly
        // below. The caller is the mask click, and only once a non-zero article id is bound.
        JsonObject contentJson = gson.fromJson(jsonObject.getContent(), JsonObject.class);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Touch gestures are on, auto-rotation and the landscape lock are off, fullscreen follows
        // the video's size without animation, and the stream is not cached while playing. build
        // applies all of this to the given player before startPlayLogic runs, so the URL is in
        // place when playback starts.
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setUrl(contentJson.get("video_url").getAsString())
                .setVideoTitle(contentJson.get("video_name").getAsString())
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // Locking the player turns orientation handling off, and unlocking turns
                        // it back on, when an OrientationUtils is present.
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                })
                .build(mPlayer);
        // 设置播放
        mPlayer.startPlayLogic();
    }


    /**
     * Image loader for the Banner. An Integer path is loaded as a drawable resource id. Any other
     * path is cast to a String URL and loaded with ImageUtils.createOption(8). BannerHolder passes
     * only String URLs.
     */
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path instanceof Integer) {

                GlideApp.with(context).load(((Integer) path)).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            } else {
                GlideApp.with(context).load(((String) path)).apply(ImageUtils.createOption(8)).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            }
        }
    }
    /**
     * Single-thumbnail row for type 1 (news_item_list4_1p_left). Its binding steps are the same as
     * Image1Holder's; only the inflated layout differs.
     */
    class Image1HolderLeft extends CommonHolder {
        private LinearLayout llImage1;
        private TextView news_title, news_publish_time, news_publish_user, news_view_number;
        private MyImageView news_image1;
        private ImageView news_handle_option, news_view_iv;
        private ListV3Item.ArticleListBean jsonObject;
        private ItemListener.DefaultStyle itemClick;

        /**
         * Passes the adapter's context to CommonHolder. The given listener is kept for row taps,
         * while the option icon uses the adapter's listener, which onCreateViewHolder makes the
         * same object.
         */
        Image1HolderLeft(@NonNull View itemView, ItemListener.DefaultStyle itemClick) {
            super(itemView, mContext);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_image1 = itemView.findViewById(R.id.news_image1);
            llImage1 = itemView.findViewById(R.id.ll_image1);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            this.itemClick = itemClick;
        }


        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            this.jsonObject = jsonObject;
            // 设置圆角图片参数
            if (thumbnail_style == 2) {
                // The radius is NewsListAdapter.Radius in dp, converted to pixels for this screen.
                // It is set but never reset, which fits because thumbnail_style does not change
                // after construction.
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            }

            news_title.setText(this.jsonObject.getTitle());

            news_publish_time.setText(StringUtil.getTimeStr(this.jsonObject.getPublish_time()));
            news_publish_user.setText(this.jsonObject.getAuthor());
            if (this.jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText(this.jsonObject.getRead_num() + "");
            }
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            // 设置缩略图
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                // Parsed on every bind. An empty array leaves the cleared view blank, because the
                // size check below fails.
                List<String> thumbCollection = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (thumbCollection.size() > 0 && !TextUtils.isEmpty(this.jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(thumbCollection.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                }
            }
            // Listeners are replaced on each bind, so a recycled row reports its current article.
            llImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemClick.clickItem(jsonObject);
                }
            });
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.noLikeItem(jsonObject);
                }
            });
            if (hideList.contains("" + this.jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            // Called last, after this holder's own views are filled.
            super.bindItem(jsonObject);
        }
    }

    /**
     * Title-only row, used for type 5 and as the fallback for unknown types. It loads no images,
     * so there is no Glide clearing step.
     */
    class TextHolder extends CommonHolder {
        private LinearLayout llImage0;
        private ImageView news_handle_option;
        private ImageView news_view_iv;
        private ListV3Item.ArticleListBean jsonObject;
        private TextView news_title, news_publish_time, news_publish_user, news_view_number;

        private ItemListener.DefaultStyle itemListener;

        /**
         * Both click listeners use the constructor argument, which is the adapter's listener.
         */
        TextHolder(@NonNull View itemView, ItemListener.DefaultStyle itemListener) {
            super(itemView, mContext);
            this.itemListener = itemListener;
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
            if (this.jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText(this.jsonObject.getRead_num() + "");
            }
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.noLikeItem(jsonObject);
                }
            });
            // Taps on ll_image0 open the article through clickItem; taps on the option icon go to
            // noLikeItem.
            llImage0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(jsonObject);
                }
            });
            if (hideList.contains("" + this.jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            super.bindItem(jsonObject);
        }
    }

    /**
     * Single-thumbnail row for type 2 (news_item_list4_1p).
     */
    class Image1Holder extends CommonHolder {

        private LinearLayout llImage1;
        private TextView news_title, news_publish_time, news_publish_user, news_view_number;
        private MyImageView news_image1;
        private ImageView news_handle_option, news_view_iv;
        private ListV3Item.ArticleListBean jsonObject;

        private ItemListener.DefaultStyle itemClick;

        Image1Holder(@NonNull View itemView, ItemListener.DefaultStyle itemClick) {
            super(itemView, mContext);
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

        /**
         * Fills, in order: the corner radius, the texts and read count, then clears and reloads
         * the thumbnail, wires the two listeners, colors the title, and finally calls
         * CommonHolder.bindItem.
         */
        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            this.jsonObject = jsonObject;
            // 设置圆角图片参数
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            }
            news_title.setText(this.jsonObject.getTitle());

            news_publish_time.setText(StringUtil.getTimeStr(this.jsonObject.getPublish_time()));
            news_publish_user.setText(this.jsonObject.getAuthor());
            if (this.jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText(this.jsonObject.getRead_num() + "");
            }
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            // 设置缩略图
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> thumbCollection = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Example: the string ["a.jpg","b.jpg"] parses to two URLs, and only a.jpg is
                // loaded. The string [] gives size 0, and the view stays cleared.
                if (thumbCollection.size() > 0 && !TextUtils.isEmpty(this.jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(thumbCollection.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                }
            }
            llImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemClick.clickItem(jsonObject);
                }
            });
            // Uses the adapter's listener rather than itemClick; both refer to the object passed
            // in onCreateViewHolder.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.noLikeItem(jsonObject);
                }
            });
            if (hideList.contains("" + this.jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            super.bindItem(jsonObject);
        }
    }

    /**
     * Large single-image row for type 3 (news_item_list8_1pbig).
     */
    class Image1HolderBig extends CommonHolder {
        private LinearLayout llImageBig;
        private TextView news_title, news_publish_time, news_publish_user, news_view_number;
        private MyImageView news_image1;
        private ImageView news_handle_option, news_view_iv;
        private ListV3Item.ArticleListBean jsonObject;
        private ItemListener.DefaultStyle itemListener;

        Image1HolderBig(@NonNull View itemView, ItemListener.DefaultStyle itemListener) {
            super(itemView, mContext);
            this.itemListener = itemListener;
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_image1 = itemView.findViewById(R.id.news_image1);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            llImageBig = itemView.findViewById(R.id.ll_image_big);
        }

        /**
         * Shows the same content as Image1Holder, with the listeners set around the image and text
         * steps. None of these steps reads another's result, so their order here is free.
         */
        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            this.jsonObject = jsonObject;
            // 设置圆角图片参数
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            }
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.noLikeItem(jsonObject);
                }
            });

            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            // 设置缩略图
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                // Only the first URL is used, even when the array holds several.
                List<String> thumbCollection = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (thumbCollection.size() > 0 && !TextUtils.isEmpty(this.jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(thumbCollection.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                }
            }
            news_title.setText(this.jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(this.jsonObject.getPublish_time()));
            news_publish_user.setText(this.jsonObject.getAuthor());
            if (this.jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText(this.jsonObject.getRead_num() + "");
            }
            if (hideList.contains("" + this.jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            // Row taps on ll_image_big open the article through clickItem.
            llImageBig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(jsonObject);
                }
            });
            super.bindItem(jsonObject);
        }
    }

    /**
     * Two-thumbnail row for type 6 (news_item_list3_2p).
     */
    class Image2Holder extends CommonHolder {
        private LinearLayout llImage2;
        private TextView news_title, news_publish_time, news_publish_user, news_view_number;
        private MyImageView news_image1, news_image2;
        private ImageView news_handle_option, news_view_iv;
        private ListV3Item.ArticleListBean jsonObject;
        private ItemListener.DefaultStyle itemListener;

        Image2Holder(@NonNull View itemView, ItemListener.DefaultStyle itemListener) {
            super(itemView, mContext);
            this.itemListener = itemListener;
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

        /**
         * Loads the first two thumbnail URLs only when the array holds at least two; otherwise
         * both images stay cleared.
         */
        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            this.jsonObject = jsonObject;
            // 设置圆角图片参数
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
                news_image2.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            }
            // Reads the holder's jsonObject field at click time. That field is set at the top of
            // bind, so it holds the same article as the parameter.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.noLikeItem(Image2Holder.this.jsonObject);
                }
            });
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            // Both views are cleared before loading, so neither keeps an image from the article
            // bound before.
            GlideApp.with(mContext).clear(news_image2);
            // 设置缩略图
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> thumbCollection = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Example: ["a.jpg"] has size 1, fails size > 1, and neither image loads.
                // ["a.jpg","b.jpg","c.jpg"] loads a.jpg and b.jpg and ignores c.jpg.
                if (thumbCollection.size() > 1 && !TextUtils.isEmpty(this.jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(thumbCollection.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    GlideApp.with(mContext).load(thumbCollection.get(1)).placeholder(R.drawable.ic_news_icon_default).into(news_image2);
                }
            }
            llImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(Image2Holder.this.jsonObject);
                }
            });
            news_title.setText(this.jsonObject.getTitle());

            news_publish_time.setText(StringUtil.getTimeStr(this.jsonObject.getPublish_time()));
            news_publish_user.setText(this.jsonObject.getAuthor());
            if (this.jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText(this.jsonObject.getRead_num() + "");
            }

            if (hideList.contains("" + this.jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            super.bindItem(jsonObject);
        }
    }

    /**
     * Three-thumbnail row for type 4 (news_item_list2_3p).
     */
    class Image3Holder extends CommonHolder {
        private LinearLayout llImage3;
        private WebView mWebView;

        private TextView news_title, news_publish_time, news_publish_user, news_view_number;
        private MyImageView news_image1, news_image2, news_image3;
        private ImageView news_handle_option, news_view_iv;
        private ListV3Item.ArticleListBean jsonObject;
        private ItemListener.DefaultStyle itemListener;

        Image3Holder(@NonNull View itemView, ItemListener.DefaultStyle itemListener) {
            super(itemView, mContext);
            this.itemListener = itemListener;
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_image1 = itemView.findViewById(R.id.news_image1);
            news_image2 = itemView.findViewById(R.id.news_image2);
            news_image3 = itemView.findViewById(R.id.news_image3);
            llImage3 = itemView.findViewById(R.id.ll_image3);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);

        }

        /**
         * Rounds all three images when thumbnail_style is 2, then follows the same steps as the
         * two-image row, with three views.
         */
        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            this.jsonObject = jsonObject;
            // 设置圆角图片参数
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
                news_image2.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
                news_image3.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            }
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.noLikeItem(jsonObject);
                }
            });
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            GlideApp.with(mContext).clear(news_image2);
            GlideApp.with(mContext).clear(news_image3);
            // 设置缩略图
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> thumbCollection = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // All three URLs are loaded only when the array holds at least three. Two URLs
                // fail size > 2 and leave all three views cleared.
                if (thumbCollection.size() > 2 && !TextUtils.isEmpty(this.jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(thumbCollection.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    GlideApp.with(mContext).load(thumbCollection.get(1)).placeholder(R.drawable.ic_news_icon_default).into(news_image2);
                    GlideApp.with(mContext).load(thumbCollection.get(2)).placeholder(R.drawable.ic_news_icon_default).into(news_image3);
                }
            }
            llImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(Image3Holder.this.jsonObject);
                }
            });
            news_title.setText(this.jsonObject.getTitle());

            news_publish_time.setText(StringUtil.getTimeStr(this.jsonObject.getPublish_time()));
            news_publish_user.setText(this.jsonObject.getAuthor());
            if (this.jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText(this.jsonObject.getRead_num() + "");
            }
            if (hideList.contains("" + this.jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            super.bindItem(jsonObject);
        }
    }

    /**
     * Gallery row for type 13 (news_item_list7_gallery), showing up to three preview thumbnails
     * plus the gallery's image count.
     */
    class GalleryHolder extends CommonHolder {
        private LinearLayout mllGallery;

        private TextView news_title, news_publish_time, news_publish_user, news_view_number, news_gallery_image_num;
        private MyImageView image1, image2, image3;
        private ImageView news_handle_option, news_view_iv;
        private ListV3Item.ArticleListBean jsonObject;
        private ItemListener.DefaultStyle itemListener;

        GalleryHolder(@NonNull View itemView, ItemListener.DefaultStyle itemListener) {
            super(itemView, mContext);
            this.itemListener = itemListener;
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            mllGallery = itemView.findViewById(R.id.ll_gallery);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            image1 = itemView.findViewById(R.id.news_image1);
            image2 = itemView.findViewById(R.id.news_image2);
            image3 = itemView.findViewById(R.id.news_image3);
            news_gallery_image_num = itemView.findViewById(R.id.news_gallery_image_num);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);

        }

        /**
         * Follows the same steps as the three-image row, plus the image count from getImg_length.
         */
        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            this.jsonObject = jsonObject;
            // 设置圆角图片参数
            if (thumbnail_style == 2) {
                image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
                image2.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
                image3.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            }
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.noLikeItem(GalleryHolder.this.jsonObject);
                }
            });
            mllGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(GalleryHolder.this.jsonObject);
                }
            });
            news_title.setText(this.jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(this.jsonObject.getPublish_time()));
            news_publish_user.setText(this.jsonObject.getAuthor());
            if (this.jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText(this.jsonObject.getRead_num() + "");
            }
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(image1);
            // The clears come after the texts are set; only clearing before loading matters.
            GlideApp.with(mContext).clear(image2);
            GlideApp.with(mContext).clear(image3);
            // 设置缩略图
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> thumbCollection = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Example: a gallery of 10 pictures whose thumbnail array holds 3 URLs shows those
                // 3 and "10" as the count. With only 2 URLs no preview loads, but the count still
                // shows.
                if (thumbCollection.size() > 2 && !TextUtils.isEmpty(this.jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(thumbCollection.get(0)).placeholder(R.drawable.ic_news_icon_default).into(image1);
                    GlideApp.with(mContext).load(thumbCollection.get(1)).placeholder(R.drawable.ic_news_icon_default).into(image2);
                    GlideApp.with(mContext).load(thumbCollection.get(2)).placeholder(R.drawable.ic_news_icon_default).into(image3);
                }
            }
            // The count comes from img_length, not from the thumbnail array, so the two may
            // differ.
            news_gallery_image_num.setText(jsonObject.getImg_length() + "");
            if (hideList.contains("" + this.jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            super.bindItem(jsonObject);
        }
    }


    /**
     * Carousel row for type 0 (news_item_list1_banner). The article's content holds a JSON array
     * of banner beans whose titles and image URLs drive a Banner view.
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        private Banner mBanner;
        /**
         * images and titles run in parallel: index i in both comes from banner entry i.
         */
        private List<String> images = new ArrayList<>();
        private List<String> titles = new ArrayList<>();
        private ListV3Item.ArticleListBean jsonObject;

        BannerHolder(@NonNull View itemView, ItemListener.DefaultStyle itemListener) {
            super(itemView);
            mBanner = itemView.findViewById(R.id.mBanner);
        }

        /**
         * Rebuilds the slide lists from content on every bind, then configures and starts the
         * Banner.
         */
        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            this.jsonObject = jsonObject;
            // Cleared first because the lists are holder fields kept across binds; without this, a
            // recycled row would also show earlier slides.
            images.clear();
            titles.clear();
            // content must parse to a JSON array. Each entry supplies a title, an image URL, a
            // url_mode and an outer URL.
            List<com.pelnelix.ventures.tm_news.bean.news.Banner> list = gson.fromJson(jsonObject.getContent(),
                    new TypeToken<List<com.pelnelix.ventures.tm_news.bean.news.Banner>>() {
            }.getType());
            for (int i = 0; i < list.size(); i++) {
                titles.add(list.get(i).getTitle());
                images.add(list.get(i).getBanner_img_url());
            }
            // Only the loader's String branch is used here, since images holds URL strings.
            mBanner.setImageLoader(new GlideImageLoader());
            mBanner.setImages(images);
            // Slides advance every 3000 ms, that is every 3 seconds.
            mBanner.setDelayTime(3000);
            mBanner.setBannerTitles(titles);
            // Uses a circle indicator with the slide title drawn inside the banner.
            mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
            mBanner.setOnBannerListener(selectPosition -> {
                // Ignores positions past the last title: with 3 slides, positions 0 to 2 pass and
                // 3 returns.
                if (titles.size() <= selectPosition) return;
                // url_mode 1 opens an article natively. Inside the lambda, this is the
                // BannerHolder, so the bean passed is the whole banner row's, not the tapped
                // slide's entry.
                if (list.get(selectPosition).getUrl_mode() == 1) {
                    ActivityUtil.getInstance().goNativeArticle(mContext, this.jsonObject);
                } else {
                    // Any other url_mode starts an activity through an implicit action built from
                    // the package name plus ".find.normal". It passes type 2, an empty model_name
                    // and the tapped slide's out_url.
                    Intent intent1 = new Intent(mContext.getPackageName() + ".find.normal");
                    Bundle b = new Bundle();
                    b.putInt("type", 2);
                    b.putString("model_name", "");
                    b.putString("url", list.get(selectPosition).getOut_url());
                    intent1.putExtras(b);
                    mContext.startActivity(intent1);
                }
            });
            // Called after every setting above, so the carousel runs with this bind's images and
            // titles.
            mBanner.start();
        }
    }


}
