/*
 * Shows a list of ListV3Item video articles in a RecyclerView, using one of three row layouts that
 * the constructor picks for the whole list. onBindViewHolder hands each item to its holder's bind.
 * Each bind sets the title, loads the first thumbnail URL with Glide, greys the title when the
 * article id is in the "readed" list, and sends taps to the ItemListener. The single-big-image row
 * can also play inline: tapping its cover mask calls getUrl, which reads video_url and video_name
 * from the item's content JSON, sets up the GSY player and starts it. thumbnail_style switches
 * between square and rounded covers. For type 11 it also picks the layout at inflate time, so it
 * should be set before rows are created.
 */
package com.pelnelix.ventures.tm_news.adapter.newslist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.AndroidUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.ImageUtils;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.UiUtil;
import com.pelnelix.ventures.tm_news.widget.MyImageView;
import com.pelnelix.ventures.tools.TMDensity;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsListForVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setData stores the caller's list itself, and addData appends into whichever list is current,
     * so the caller's list grows too.
     */
    private List<ListV3Item> listData = new ArrayList<>(); //主数据源
    private Gson gson = new Gson();                         //json编解码
    private boolean isPlay = true;
    private ItemListener.JsonObject itemListener;
    private Context mContext;

    /**
     * Article ids kept as strings. Titles are matched with "" + article id, so a stored id of 42
     * must be the string "42" to grey the title.
     */
    private List<String> hideList = new ArrayList<>();


    /**
     * videoShowType becomes the view type of every row: 9 is two images, 10 is one big image, 11
     * is waterfall, and any other value falls back to the big-image layout. When isVideoVertical
     * is true, the big-image fullscreen button enters fullscreen without rotating the screen.
     */
    public NewsListForVideoAdapter(Context context, ItemListener.JsonObject itemListener, int videoShowType, boolean isVideoVertical ) {
        this.itemListener = itemListener;
        this.mContext = context;
        hideList = SPUtil.getArticle(mContext, "readed");
        this.mVideoShowType = videoShowType;
        this.mIsVideoVertical = isVideoVertical;
    }
    /**
     * Only re-reads the stored list and does not notify, so rows already on screen keep their
     * title colour until they are bound again.
     */
    public void updateHideList(){
        hideList = SPUtil.getArticle(mContext, "readed");
    }


    /**
     * Redraws every row, so holders keep only their own state, such as the big-image holder's
     * player and mArticleId.
     */
    public void setData(List<ListV3Item> data) {
        this.listData = data;
        notifyDataSetChanged();
    }


    public List<ListV3Item> getData(){
        return listData;
    }


    /**
     * Appends and then rebinds the whole list rather than notifying the inserted range.
     */
    public void addData(List<ListV3Item> data) {
        listData.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case inflates a layout and pairs it with the holder class that knows that layout's
        // view ids, so a layout and its holder must change together.
        switch (viewType) {
            /*
             type : 9 两张竖图
             模板 video2_double_image
             */
            case 9:
                View videoTwoImage = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_video2_double_image, parent, false);
                return new VideoHolderTwoImage(videoTwoImage, itemListener);

            /**
             * type : 10 一张大图
             * 模板 video1_bigimage
             * */
            case 10:
                View videoOneBigImage = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_video1_bigimage, parent, false);
                return new VideoHolderOneBig(videoOneBigImage, itemListener);
            /**
             * type : 11 两张小图
             * 模板 video3_waterfall
             * */
            case 11:
                // Read only when the view is created. Style 1 gives the square layout, and every
                // other value gives the rounded one, so a holder keeps its layout even if the
                // style changes later.
                View videoWaterfallFlow = LayoutInflater.from(parent.getContext()).inflate(thumbnail_style == 1 ? R.layout.news_item_video3_waterfall : R.layout.news_item_video3_waterfall_radius, parent, false);
                return new VideoHolderWaterfallFlow(videoWaterfallFlow, itemListener);
            // Covers the default mVideoShowType of 1 and any unknown type, using the same layout
            // and holder as type 10.
            default:
                View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_video1_bigimage, parent, false);
                return new VideoHolderOneBig(defaultView, itemListener);
        }
    }

    /**
     * The default of 1 is always overwritten by the constructor.
     */
    private int mVideoShowType = 1;
    private boolean mIsVideoVertical;

    @Override
    public int getItemViewType(int position) {
        // Returns the same value for every position, so the RecyclerView only ever builds one kind
        // of holder per adapter.
        return mVideoShowType;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListV3Item data = listData.get(position);
        // The holder's class, not the view type, chooses which bind runs. The default branch's
        // holder therefore binds as a big-image row.
        if (holder instanceof VideoHolderOneBig) {
            ((VideoHolderOneBig) holder).bind(data);
        } else if (holder instanceof VideoHolderTwoImage) {
            ((VideoHolderTwoImage) holder).bind(data);
        } else if (holder instanceof VideoHolderWaterfallFlow) {
            ((VideoHolderWaterfallFlow) holder).bind(data);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so a partial update still runs the full bind.
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list, for example after setData(null), counts as empty.
        return listData != null ? listData.size() : 0;
    }

    public void stopPlay(int position) {
        isPlay = false;
    }

    /**
     * 两张小图视频
     */
    class VideoHolderWaterfallFlow extends RecyclerView.ViewHolder {
        private ItemListener.JsonObject itemSelectedListener;
        private ListV3Item listV3Item;
        private TextView news_title;
        private MyImageView imageCover;
        private RelativeLayout rlVideoMask;
        private TextView news_title_inner;
        private LinearLayout llVideo;

        /**
         * Set on each bind but not read by this holder.
         */
        private int mArticleId;

        VideoHolderWaterfallFlow(View itemView, ItemListener.JsonObject itemSelectedListener) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.news_image1);
            rlVideoMask = itemView.findViewById(R.id.news_video_mask);
            news_title = itemView.findViewById(R.id.news_title);
            news_title_inner = itemView.findViewById(R.id.news_title_inner);
            llVideo = itemView.findViewById(R.id.ll_video);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item data) {
            listV3Item = data;
            TextView hiddenTitle;
            // With style 2 the cover gets a corner radius of WATER_FALL_RADIUS dp and the inner
            // title is hidden. With any other style the radius is 0 and the outer title is hidden.
            // Visibility is never set back to visible, which works only because each holder keeps
            // the layout inflated for its style.
            if(thumbnail_style == 2){
                imageCover.setmBorderRadius(TMDensity.dipToPx(mContext, WATER_FALL_RADIUS), true);
                hiddenTitle = news_title_inner;
            }else {
                imageCover.setmBorderRadius(0);
                hiddenTitle = news_title;
            }
            hiddenTitle.setVisibility(View.GONE);
            news_title.setText(data.getTitle());
            news_title_inner.setText(data.getTitle());
            mArticleId = data.getArticle_id();
            // The thumbnail is a JSON array of URLs, and only the first entry is used. An empty
            // string or an empty array loads nothing, and the earlier cover is cleared first.
            GlideApp.with(mContext).clear(imageCover);
            if (!TextUtils.isEmpty(data.getThumbnail())) {
                List<String> images = gson.fromJson(data.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (images.size() > 0 && !TextUtils.isEmpty(data.getThumbnail())) {

                    // When the content JSON has both video_width and video_height, the cover is
                    // sized to half the usable width, keeping the video's aspect ratio. Without
                    // both keys it loads at its natural size.
                    JsonObject jsonObject = GsonUtil.gson.fromJson(data.getContent(), JsonObject.class);
                    if(jsonObject.has("video_width") && jsonObject.has("video_height")){
                        try {
                            // Half the width left after the gutter, which is 30dp in pixels for
                            // style 2 and 3px otherwise. Example for style 1 with a max width of
                            // 1080: (1080 - 3) / 2 = 538 (integer division).
                            int maxWidth = (UiUtil.getMaxWidth(mContext) - (thumbnail_style == 2? TMDensity.dipToPx(mContext, 30) : 3)) / 2;
                            float scale = (float) maxWidth / jsonObject.get("video_width").getAsInt();
                            // Continuing the example for a 1920x1080 video: scale = 538 / 1920 ≈
                            // 0.2802, so height = (int)(1080 × 0.2802) = 302, and Glide loads the
                            // image at 538x302.
                            int height = (int) (jsonObject.get("video_height").getAsInt() * scale);
                            GlideApp.with(mContext).load(images.get(0)).override(maxWidth, height).placeholder(R.drawable.ic_news_icon_default).into(imageCover);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            GlideApp.with(mContext).load(images.get(0)).placeholder(R.drawable.ic_news_icon_default).into(imageCover);
                        }
                    }else {
                        GlideApp.with(mContext).load(images.get(0)).placeholder(R.drawable.ic_news_icon_default).into(imageCover);
                    }

                }
            }

            // This row has no inline player. A tap only reports the view to AutoTrackerAgent and
            // hands the item to clickItem.
            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(data);
                }
            });


            // Grey (#ADADAD) marks an article whose id is in hideList. Every other article is
            // reset to dark (#222222), so a reused row never keeps an earlier item's colour.
            if (hideList.contains("" + data.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }

        }
    }

    /**
     * 两张大图
     */
    class VideoHolderTwoImage extends RecyclerView.ViewHolder {
        private ItemListener.JsonObject itemSelectedListener;
        private TextView videoLength;
        private ListV3Item listV3Item;
        private TextView news_video_length;
        private TextView news_title;
        private MyImageView imageCover;
        private RelativeLayout rlVideoMask;
        private StandardGSYVideoPlayer mPlayer;
        private int mArticleId;
        private LinearLayout llVideo;
        OrientationUtils orientationUtils;

        VideoHolderTwoImage(View itemView, ItemListener.JsonObject itemSelectedListener) {
            super(itemView);
            news_video_length = itemView.findViewById(R.id.news_video_length);
            imageCover = itemView.findViewById(R.id.news_image1);
            videoLength = itemView.findViewById(R.id.news_video_length);
            rlVideoMask = itemView.findViewById(R.id.news_video_mask);
            mPlayer = itemView.findViewById(R.id.news_video_player);
            news_title = itemView.findViewById(R.id.news_title);
            mPlayer.getBackButton().setVisibility(View.GONE);
            mPlayer.getTitleTextView().setVisibility(View.GONE);
            llVideo = itemView.findViewById(R.id.ll_video);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item data) {
            listV3Item = data;
            // Only style 2 rounds the cover to 10dp and gives the duration badge a rounded
            // background. Other styles leave these views as they already are.
            if(thumbnail_style == 2){
                imageCover.setmBorderRadius(TMDensity.dipToPx(mContext, 10));
                news_video_length.setBackground(mContext.getDrawable(R.drawable.bg_vertical_live_btn_radius));
            }
            mArticleId = data.getArticle_id();
            // Asks the GSY player to show its wifi prompt. This holder itself never starts
            // playback, since both of its click targets open the item.
            mPlayer.setNeedShowWifiTip(true);
            // Logs the duration at bind time, before any video has been set up for this player.
            Log.i("duration", "onPrepared: " + mPlayer.getDuration());
            // The duration label comes from the item's video_time, formatted by
            // StringUtil.getFormatTime, not from the player.
            news_video_length.setText(StringUtil.getFormatTime(data.getVideo_time()));
            news_title.setText(data.getTitle());
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(imageCover);
            if (!TextUtils.isEmpty(data.getThumbnail())) {
                List<String> images = gson.fromJson(data.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (images.size() > 0 && !TextUtils.isEmpty(data.getThumbnail())) {
                    GlideApp.with(mContext).load(images.get(0)).placeholder(R.drawable.ic_news_icon_default).into(imageCover);
                }
            }

            // The row and the cover mask both hand the item to clickItem.
            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(data);
                }
            });
            rlVideoMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(data);
                }
            });

            // The same read or unread colour rule as the waterfall row.
            if (hideList.contains("" + data.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
        }
    }

    /**
     * 一张大图
     */
    class VideoHolderOneBig extends RecyclerView.ViewHolder {
        private ItemListener.JsonObject itemSelectedListener;
        private TextView videoLength;
        private ListV3Item listV3Item;
        private TextView news_video_length;
        private TextView news_title;
        private MyImageView imageCover;
        private RelativeLayout rlVideoMask;
        private StandardGSYVideoPlayer mPlayer;
        private int mArticleId;
        private ImageView news_handle_option;
        private TextView tvUserName;
        private ImageView ivNewsAuthor;
        private LinearLayout llVideo;
        private RelativeLayout rl_video_area;

        VideoHolderOneBig(View itemView, ItemListener.JsonObject itemSelectedListener) {
            super(itemView);
            news_video_length = itemView.findViewById(R.id.news_video_length);
            imageCover = itemView.findViewById(R.id.news_image1);
            videoLength = itemView.findViewById(R.id.news_video_length);
            rlVideoMask = itemView.findViewById(R.id.news_video_mask);
            mPlayer = itemView.findViewById(R.id.news_video_player);
            news_handle_option = itemView.findViewById(R.id.news_more_option_iv);
            news_title = itemView.findViewById(R.id.news_title);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            ivNewsAuthor = itemView.findViewById(R.id.iv_news_author);
            mPlayer.getBackButton().setVisibility(View.GONE);
            mPlayer.getTitleTextView().setVisibility(View.GONE);
            // The back button is hidden above. Its listener only records the tap with
            // AutoTrackerAgent.
            mPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                }
            });
            llVideo = itemView.findViewById(R.id.ll_video);
            rl_video_area = itemView.findViewById(R.id.rl_video_area);
        }

        OrientationUtils orientationUtils;

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item data) {
            // This casts the context to Activity, so the adapter must be built with an Activity.
            // Each holder makes its OrientationUtils once, on its first bind, for its own player.
            if (orientationUtils == null) orientationUtils = new OrientationUtils((Activity) mContext, mPlayer);
            listV3Item = data;
            // Style 2 rounds the cover with NewsListAdapter.Radius dp, rounds the duration badge,
            // and gives the video area 15dp margins on both sides. Other styles change none of
            // these.
            if(thumbnail_style == 2){
                imageCover.setmBorderRadius( TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
                news_video_length.setBackground(mContext.getDrawable(R.drawable.bg_vertical_live_btn_radius));
                LinearLayout.LayoutParams rlP = (LinearLayout.LayoutParams) rl_video_area.getLayoutParams();
                rlP.leftMargin = rlP.rightMargin = TMDensity.dipToPx(mContext, 15);
                rl_video_area.setLayoutParams(rlP);
            }
            // Every big-image row shows the app's own logo and app name as the author, not
            // anything taken from the item.
            Glide.with(mContext).load(TMConstant.logo).into(ivNewsAuthor);
            tvUserName.setText(AndroidUtil.getAppName(mContext));
            // Tapping the cover hides the mask and then plays inline. The click reads mArticleId
            // when the tap happens, so playback starts only if the holder's current article id is
            // not 0. The item used is the one captured by this bind.
            rlVideoMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    rlVideoMask.setVisibility(View.GONE);
                    if (mArticleId != 0) {
                        getUrl(data, mPlayer, orientationUtils, rlVideoMask);
                    }
                }
            });
            // A holder bound to another article stops the earlier one and shows the cover again.
            if (mArticleId != data.getArticle_id()) {
                mPlayer.release();
                rlVideoMask.setVisibility(View.VISIBLE);
            }
            // Must come after the comparison above, which needs the previous article's id to
            // decide whether to release the player.
            mArticleId = data.getArticle_id();
            mPlayer.setNeedShowWifiTip(true);

            // For videos that are not vertical, resolveByClick runs first to handle the screen
            // rotation. Vertical videos go straight to fullscreen without it.
            mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    if(!mIsVideoVertical){
                        orientationUtils.resolveByClick();
                    }
                    //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
                    mPlayer.startWindowFullscreen(mContext, false, false);
                }
            });
            Log.i("duration", "onPrepared: " + mPlayer.getDuration());
            news_video_length.setText(StringUtil.getFormatTime(data.getVideo_time()));
            // The more-options icon shares the item through shareItem, not clickItem.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.shareItem(data);
                }
            });
            news_title.setText(data.getTitle());
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(imageCover);
            if (!TextUtils.isEmpty(data.getThumbnail())) {
                List<String> images = gson.fromJson(data.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (images.size() > 0 && !TextUtils.isEmpty(data.getThumbnail())) {
                    GlideApp.with(mContext).load(images.get(0)).placeholder(R.drawable.ic_news_icon_default).into(imageCover);


                }
            }
            // Tapping the area around the player opens the item, while the mask above starts
            // inline playback.
            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(data);
                }
            });

            // The same read or unread colour rule as the other rows.
            if (hideList.contains("" + data.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
        }
    }

    /**
     * Expects the item's content JSON to contain video_url and video_name as strings. It builds
     * the player settings, applies them to the given player, and starts playback right away. The
     * orientationUtils passed in is the calling holder's own instance, so fullscreen and lock
     * events affect only that holder's player.
     */
    private void getUrl(ListV3Item data, StandardGSYVideoPlayer videoPlayer, OrientationUtils
            orientationUtils, RelativeLayout rlVideoMask) {

        JsonObject content = gson.fromJson(data.getContent(), JsonObject.class);
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // Touch gestures are on, automatic rotation and landscape lock are off, fullscreen has no
        // animation, fullscreen shows a lock button, and the video is not cached while it plays.
        gsyVideoOptionBuilder.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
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

                    // Leaving fullscreen returns the screen to portrait through the holder's
                    // OrientationUtils.
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onClickBlankFullscreen(String url, Object... objects) {
                        super.onClickBlankFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(videoPlayer);
        // Runs only after build has applied the settings, so the player starts with the URL and
        // callbacks above.
        videoPlayer.startPlayLogic();
    }


    /**
     * Image loader for a youth banner. An Integer path is loaded as a drawable resource id, and
     * any other path is cast to String and loaded as a URL.
     */
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path instanceof Integer) {
                //加载本地图片
                GlideApp.with(context).load((Integer) path).placeholder(R.drawable.ic_news_icon_default).into(imageView);

            } else {
                //加载网络图片
                GlideApp.with(context).load((String) path).apply(ImageUtils.createOption(8)).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            }
        }
    }

    private String mType = "";

    public void setType(String type) {
        this.mType = type;
    }

    /**
     * Corner radius in dp for waterfall covers in style 2, converted to pixels with
     * TMDensity.dipToPx.
     */
    private static final float WATER_FALL_RADIUS = 10;

    /**
     * The code tests only 1 and 2. onCreateViewHolder treats any value other than 1 as the rounded
     * layout, while the binds treat only 2 as rounded.
     */
    private int thumbnail_style = 1;

    /**
     * Does not notify. Rows take the new style on their next bind, and only holders created
     * afterwards get the matching waterfall layout.
     */
    public void setThumbnailStyle(int style){
        thumbnail_style = style;
    }


}
