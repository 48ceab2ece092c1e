/*
 * Feeds a RecyclerView of video articles, building every row with one of two holder layouts picked
 * by the video show type fixed in the constructor. Rows come from setData or addData, and
 * onBindViewHolder passes each ListV3Item.ArticleListBean to its holder's bind, which fills the
 * title, duration, thumbnail and tap handlers and greys titles whose id is in the read-article
 * list loaded through SPUtil. Taps on the double-image rows go to the ItemListener. Big-image rows
 * can also play in place: tapping the cover mask calls getUrl, which reads the video address from
 * the article's JSON content and starts that holder's GSY player. The thumbnail style should be
 * set before binding, since bind reads it to choose rounded corners.
 */
package com.pelnelix.ventures.tm_news.adapter.newslist;

import android.annotation.SuppressLint;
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
import com.pelnelix.ventures.tm_news.util.ImageUtils;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.MyImageView;
import com.pelnelix.ventures.tools.TMDensity;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 有视频的新闻
 * for TM
 */
public class NewsListForVideoAdapterSecond extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order. setData keeps the caller's list object rather than a copy, so addData
     * also appends to that same list.
     */
    private List<ListV3Item.ArticleListBean> listData = new ArrayList<>();
    private Gson gson = new Gson();
    private boolean isPlay = true;
    /**
     * Article ids, as strings, from the "readed" store. Both bind methods compare against it to
     * grey a title, so it only changes when the constructor or updateHideList reloads it.
     */
    private List<String> hideList = new ArrayList<>();
    /**
     * Corner radius in dp for the double-image cover, turned into pixels with TMDensity.dipToPx
     * when the thumbnail style is 2.
     */
    private static final float WATER_FALL_RADIUS = 10f;
    private String mType = "";
    /**
     * Only the value 2 changes anything: rounded covers, a rounded duration background and, on
     * big-image rows, side margins.
     */
    private int thumbnail_style = 1;
    /**
     * Returned by getItemViewType for every position, so all rows of one adapter share a layout: 9
     * gives the double-image holder, and any other value gives the big-image one.
     */
    private int mVideoShowType = 1;

    /**
     * Reloads the read ids. Rows already on screen keep their title colour until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void updateHideList() {
        hideList = SPUtil.getArticle(mContext, "readed");
    }

    /**
     * Loader for a banner widget. An Integer path is treated as a drawable resource id and
     * anything else is cast to a String URL, so the path must be one of those two types.
     */
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path instanceof Integer) {
                GlideApp.with(context).load((int) path).placeholder(R.drawable.ic_news_icon_default)
                        .into(imageView);
            } else {
                // Only URL images get the ImageUtils.createOption(8) options; resource images just
                // get the default placeholder.
                GlideApp.with(context).load((String) path).apply(ImageUtils.createOption(8)).placeholder(R.drawable.ic_news_icon_default)
                        .into(imageView);
            }
        }
    }


    /**
     * Replaces the rows and redraws them all. Passing null is allowed by getItemCount, which then
     * reports zero rows, but a later addData would throw.
     */
    public void setData(List<ListV3Item.ArticleListBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    public List<ListV3Item.ArticleListBean> getData() {
        return listData;
    }


    /**
     * Appends to the current list and redraws every row, not only the new ones.
     */
    public void addData(List<ListV3Item.ArticleListBean> item) {
        listData.addAll(item);
        notifyDataSetChanged();
    }

    private Context mContext;
    private ItemListener.DefaultStyle itemListener;

    /**
     * Reads the read-article ids here, so greyed titles reflect the store as it stood when the
     * adapter was built.
     */
    public NewsListForVideoAdapterSecond(Context context, ItemListener.DefaultStyle itemListener, int videoShowType) {
        this.itemListener = itemListener;
        this.mContext = context;
        hideList = SPUtil.getArticle(mContext, "readed");
        mVideoShowType = videoShowType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType always equals mVideoShowType, so this switch decides the layout for the whole
        // list.
        switch (viewType) {
            case 9:
                View news_item_video2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_video2_double_image, viewGroup, false);
                return new VideoHolderTwoImage(news_item_video2, itemListener);
            case 10:
                View news_item_video1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_video1_bigimage, viewGroup, false);
                return new VideoHolderOneBig(news_item_video1, itemListener);
        }
        // Any type other than 9 or 10 falls back to the big-image layout and holder, so an unknown
        // show type still draws rows.
        View news_item_video3_default = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_video1_bigimage, viewGroup, false);
        return new VideoHolderOneBig(news_item_video3_default, itemListener);
    }

    @Override
    public int getItemViewType(int position) {
        return mVideoShowType;
    }

    /**
     * Each holder type has its own bind; a holder of any other class would be left unfilled.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ListV3Item.ArticleListBean listV3Item = listData.get(position);
        if (holder instanceof VideoHolderOneBig) {
            ((VideoHolderOneBig) holder).bind(listV3Item);
        } else if (holder instanceof VideoHolderTwoImage) {
            ((VideoHolderTwoImage) holder).bind(listV3Item);
        }
    }

    /**
     * Payloads are ignored and a full rebind runs instead, so a partial update costs the same as a
     * full one.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return listData != null ? listData.size() : 0;
    }

    public void stopPlay(int position) {
        isPlay = false;
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * Must be set before rows are bound. Rows that are already bound only pick up a new value when
     * they are bound again.
     */
    public void setThumbnailStyle(int thumbnail_style) {
        this.thumbnail_style = thumbnail_style;
    }


    /**
     * Row with a cover image, duration and title. Every tap here opens the article through the
     * ItemListener, and this holder never starts its own player.
     */
    class VideoHolderTwoImage extends RecyclerView.ViewHolder {
        private TextView news_video_length;
        private MyImageView imageCover;
        private TextView videoLength;
        private RelativeLayout rlVideoMask;
        private StandardGSYVideoPlayer mPlayer;
        private TextView news_title;
        private LinearLayout llVideo;
        private ItemListener.JsonObject itemSelectedListener;
        OrientationUtils orientationUtils;
        private int mArticleId;
        private ListV3Item.ArticleListBean listV3Item;

        /**
         * The listener argument is not kept; bind uses the adapter's itemListener field.
         * news_video_length and videoLength find the same view id.
         */
        VideoHolderTwoImage(View itemView, final ItemListener.DefaultStyle itemListener) {
            super(itemView);
            news_video_length = itemView.findViewById(R.id.news_video_length);
            imageCover = itemView.findViewById(R.id.news_image1);
            videoLength = itemView.findViewById(R.id.news_video_length);
            rlVideoMask = itemView.findViewById(R.id.news_video_mask);
            mPlayer = itemView.findViewById(R.id.news_video_player);
            news_title = itemView.findViewById(R.id.news_title);
            // The player's back button and title are hidden once when the holder is built, since
            // each holder keeps its player for its whole life.
            mPlayer.getBackButton().setVisibility(View.GONE);
            mPlayer.getTitleTextView().setVisibility(View.GONE);
            llVideo = itemView.findViewById(R.id.ll_video);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean listV3Item) {
            this.listV3Item = listV3Item;
            // There is no else branch, so once a holder has been given rounded corners it keeps
            // them.
            if (thumbnail_style == 2) {
                //圆角
                imageCover.setmBorderRadius(TMDensity.dipToPx(mContext, WATER_FALL_RADIUS));
                news_video_length.setBackground(mContext.getDrawable(R.drawable.bg_vertical_live_btn_radius));
            }
            mArticleId = listV3Item.getArticle_id();
            mPlayer.setNeedShowWifiTip(true);
            Log.i("duration", "onPrepared: " + mPlayer.getDuration());
            news_video_length.setText(StringUtil.getFormatTime(listV3Item.getVideo_time()));
            //初始化 title
            news_title.setText(listV3Item.getTitle());
            //初始化图片
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(imageCover);
            if (!TextUtils.isEmpty(listV3Item.getThumbnail())) {
                // The thumbnail field holds a JSON array of URL strings. Only the first entry is
                // shown, so a value of ["a.jpg","b.jpg"] loads a.jpg and an empty array leaves the
                // cleared cover.
                List<String> list = gson.fromJson(listV3Item.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (list.size() > 0) {
                    if (!TextUtils.isEmpty(listV3Item.getThumbnail())) {
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default)
                                .into(imageCover);
                    }
                }
            }

            // The listeners are set again on every bind so that they capture the bean now shown. A
            // recycled holder would otherwise open the article it showed before.
            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(listV3Item);
                }
            });

            rlVideoMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(listV3Item);
                }
            });

            // The id is turned into a string to match the stored form: article 42 becomes "42" and
            // is greyed if the stored list contains "42".
            if (hideList.contains("" + listV3Item.getArticle_id())) {
                //阅读过的字体显示灰色
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
        }
    }


    /**
     * Big-image row with an author line, a share button and inline playback. The mask over the
     * player stays visible until it is tapped; then the player starts in place, and mArticleId
     * tracks which article the player belongs to.
     */
    class VideoHolderOneBig extends RecyclerView.ViewHolder {

        private TextView news_video_length;
        private MyImageView imageCover;
        private TextView videoLength;
        private RelativeLayout rlVideoMask;
        private StandardGSYVideoPlayer mPlayer;
        private ImageView news_handle_option;
        private TextView news_title;
        private TextView tvUserName;
        private ImageView ivNewsAuthor;
        private LinearLayout llVideo;
        private RelativeLayout rl_video_area;



        private ItemListener.JsonObject itemSelectedListener;

        OrientationUtils orientationUtils;
        private int mArticleId;
        private ListV3Item.ArticleListBean listV3Item;

        /**
         * As in the double-image holder, the listener argument is unused and both length fields
         * point to the same view.
         */
        VideoHolderOneBig(View itemView, final ItemListener.DefaultStyle itemListener) {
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
            llVideo = itemView.findViewById(R.id.ll_video);
            rl_video_area = itemView.findViewById(R.id.rl_video_area);
        }

        /**
         * The order matters: the mask listener reads mArticleId when it is tapped, and the release
         * check must compare the old id before it is overwritten.
         */
        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item.ArticleListBean bean) {
            this.listV3Item = bean;
            if (thumbnail_style == 2) {
                //圆角
                imageCover.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
                news_video_length.setBackground(mContext.getDrawable(R.drawable.bg_vertical_live_btn_radius));
                // The cast requires rl_video_area to sit inside a LinearLayout. The 15 dp margins
                // inset the rounded player from both edges.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_video_area.getLayoutParams();
                layoutParams.leftMargin = layoutParams.rightMargin = TMDensity.dipToPx(mContext, 15);
                rl_video_area.setLayoutParams(layoutParams);
            }
            
            // Every row shows the app's own logo and app name as author, whatever the article.
            Glide.with(mContext).load(TMConstant.logo).into(ivNewsAuthor);
            tvUserName.setText(AndroidUtil.getAppName(mContext));
            // Hiding the mask first uncovers the player. If mArticleId is 0 the mask still
            // disappears but nothing plays.
            rlVideoMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    rlVideoMask.setVisibility(View.GONE);
                    if (mArticleId != 0){
                        //根据数据id加载数据
                        getUrl(bean,mPlayer , orientationUtils, rlVideoMask);
                    }
                }
            });
            // A holder bound to another article stops the earlier one and shows the cover again.
            if (mArticleId != bean.getArticle_id()) {
                mPlayer.release();
                rlVideoMask.setVisibility(View.VISIBLE);
            }
            // This runs after the comparison above. For example, a holder that showed article 5
            // and is bound to 7 releases its player and shows the mask. Binding article 5 again
            // skips that, so a video that is playing keeps playing.
            mArticleId = bean.getArticle_id();
            mPlayer.setNeedShowWifiTip(true);
            // The full-screen button is overridden to go straight to a full-screen window without
            // the action bar or status bar changes, rather than using the player's default
            // handler.
            mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    //直接横屏
                    mPlayer.startWindowFullscreen(mContext, false, false);
                }
            });
            Log.i("duration", "onPrepared: " + mPlayer.getDuration());
            news_video_length.setText(StringUtil.getFormatTime(bean.getVideo_time()));
            // The option icon shares the current bean instead of opening it.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.shareItem(bean);
                }
            });


            //初始化 title
            news_title.setText(bean.getTitle());
            //初始化图片
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(imageCover);
            // Same thumbnail parsing as in the double-image holder: a JSON array whose first URL
            // becomes the cover.
            if (!TextUtils.isEmpty(bean.getThumbnail())) {
                List<String> list = gson.fromJson(bean.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (list.size() > 0) {
                    if (!TextUtils.isEmpty(bean.getThumbnail())) {
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default)
                                .into(imageCover);
                    }
                }
            }


            // Tapping the outer area opens the article, while a tap on the mask plays the video in
            // place.
            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(bean);
                }
            });
            // Read articles get the grey title colour and all others the dark one, so a recycled
            // holder never keeps the colour of its earlier row.
            if (hideList.contains("" + bean.getArticle_id())) {
                //阅读过的字体显示灰色
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
        }
    }


    /**
     * Needs item.getContent() to be a JSON object with string members video_url and video_name; if
     * either is missing, getAsString is called on null and this throws before the player is built.
     */
    private void getUrl(ListV3Item.ArticleListBean item , StandardGSYVideoPlayer player, OrientationUtils orientationUtils, RelativeLayout rlVideoMask) {
        JsonObject content = gson.fromJson(item.getContent(), JsonObject.class);
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // The options keep touch gestures on the player, stop automatic rotation and landscape
        // locking, choose full screen by video size with no animation, allow the full-screen lock,
        // and stream without caching.
        gsyVideoOptionBuilder
                .setIsTouchWiget(true)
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
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // The orientation helper passed in may be null, so the lock toggle only
                        // changes it when one exists.
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(player);
        // Playback starts right after build has applied the options to this holder's player;
        // starting first would ignore the URL and settings.
        player.startPlayLogic();
    }

}
