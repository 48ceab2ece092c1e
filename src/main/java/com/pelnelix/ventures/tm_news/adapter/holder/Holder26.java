/*
 * Fills a list row for a video article: a cover image with a mask over an embedded player, the
 * item's title, time, author, read count and video length, and a "more" link. bind does not load
 * the video. A tap on the mask hides it and calls getUrl, which asks the news model for the
 * article's video, reads its URL and name from the content JSON, configures the player and starts
 * playback. mArticleId links the two paths: bind records which article the row shows, and the mask
 * listener, set once in the constructor, reads it at tap time. A failed or cancelled request shows
 * the mask again.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.pelnelix.ventures.tm_news.adapter.CommonHolder;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.bean.news.ArticleVideo;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Holder26 extends CommonHolder {

    private Context mContext;
    private ImageView imageCover, news_view_iv, news_handle_option;
    private TextView videoLength, news_title, news_publish_time, news_publish_user, news_view_num, news_video_length;
    private RelativeLayout rlVideoMask;
    private LinearLayout llVideo;
    private StandardGSYVideoPlayer mPlayer;
    private final TextView tv_more_news;
    /**
     * Passed to the lock listener built in getUrl, which uses it only when it is not null.
     */
    OrientationUtils orientationUtils;
    private ItemListener.JsonObject itemSelectedListener;
    /**
     * Id of the article now bound. bind writes it after its comparison, and the mask listener
     * reads it when tapped.
     */
    private int mArticleId;
    private ItemListener.JsonObject itemListener;

    public Holder26(Context context, View itemView, ItemListener.JsonObject itemListener) {
        super(itemView, context);
        mContext = context;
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

        // The mask is hidden before the request so the player shows. It comes back if the request
        // fails or is cancelled, and on a bind to another article. An id of 0 means no article is
        // bound, so no request is sent.
        rlVideoMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                rlVideoMask.setVisibility(View.GONE);
                if (mArticleId != 0) {
                    getUrl(mArticleId, mPlayer, orientationUtils, rlVideoMask);
                }
            }
        });
        mPlayer.getBackButton().setVisibility(View.GONE);
        mPlayer.getTitleTextView().setVisibility(View.GONE);
        llVideo = itemView.findViewById(R.id.ll_video);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        this.itemListener = itemListener;
    }

    /**
     * Text and cover come from the item's own fields, while the shared holder base gets the first
     * element of its article list, which must therefore hold at least one entry.
     */
    @SuppressLint("SetTextI18n")
    public void bind(ListV3Item mediaItem) {
        // A row bound to another article starts behind its mask with the player stopped, so it
        // keeps nothing of the video played in it before.
        if (mArticleId != mediaItem.getArticle_id()) {
            rlVideoMask.setVisibility(View.VISIBLE);
            mPlayer.release();
        }
        // Stored after the comparison above, so the next bind compares against this article;
        // binding the same id again keeps the mask state and any playback.
        mArticleId = mediaItem.getArticle_id();
        mPlayer.setNeedShowWifiTip(true);
        mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // The listener is set again on each bind and opens this holder's player full
                // screen from the row's context.
                mPlayer.startWindowFullscreen(mContext, false, false);
            }
        });
        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                itemListener.goMore(4, mediaItem, 0, 0, mediaItem.getThumbnail_style());
            }
        });
        Log.i("duration", "onPrepared: " + mPlayer.getDuration());
        // When content is a JSON object with a non-null video_time, that value is read as a double
        // and cut to a whole number, so 125.9 becomes 125 before formatting.
        if (mediaItem.getContent() != null) {
            JsonObject jsonObject = GsonUtil.gson.fromJson(mediaItem.getContent(), JsonObject.class);
            if (jsonObject.has("video_time") && !jsonObject.get("video_time").isJsonNull()) {
                int duration = (int) jsonObject.get("video_time").getAsDouble();
                news_video_length.setText(StringUtil.getFormatTime(duration));
            }
        }
        // Runs after the block above on every bind, so the text left shown comes from
        // getVideo_time.
        news_video_length.setText(StringUtil.getFormatTime(mediaItem.getVideo_time()));
        news_handle_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
            }
        });
        news_title.setText(mediaItem.getTitle());
        news_publish_time.setText(StringUtil.getTimeStr(mediaItem.getPublish_time()));
        news_publish_user.setText(mediaItem.getAuthor());
        // A zero count hides the eye icon; any other count is written as text.
        if (mediaItem.getRead_num() == 0) {
            news_view_iv.setVisibility(View.GONE);
        } else {
            news_view_num.setText(mediaItem.getRead_num() + "");
        }

        // Cleared first, so a row without a thumbnail shows no earlier picture.
        GlideApp.with(mContext).clear(imageCover);
        if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            // The thumbnail is a JSON array of URLs, and only the first goes to the cover, so
            // ["a","b"] loads a and ignores b.
            List<String> stringList = GsonUtil.gson.fromJson(mediaItem.getThumbnail(), type);
            if (stringList.size() > 0 && !TextUtils.isEmpty(mediaItem.getThumbnail())) {
                GlideApp.with(mContext).load(stringList.get(0)).placeholder(R.drawable.ic_news_icon_default).into(imageCover);
            }
        }
        llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
            }
        });
        super.bindItem(mediaItem.getArticle_list().get(0));
    }


    /**
     * 获取视频播放地址
     *
     * @param id
     */
    private void getUrl(int id, StandardGSYVideoPlayer mPlayer, OrientationUtils orientationUtils, RelativeLayout rlVideoMask) {
        // Sends the stored user token and the article id to the news model. The parameters shadow
        // the fields of the same names, and the mask listener passes those fields in.
        NewsModelImpl.getInstance(mContext).getArticleVideoOne(TMSharedPUtil.getTMToken(mContext), id, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object call, int code, String result, JsonObject jsonObject) {
                Log.i(TAG, "getArticleVideoOne: " + GsonUtil.gson.toJson(jsonObject));
                // The response object is written back to a JSON string and parsed as ArticleVideo.
                // Its content is itself a JSON string, parsed again into an object.
                ArticleVideo articleVideo = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(jsonObject), ArticleVideo.class);
                JsonObject content = GsonUtil.gson.fromJson(articleVideo.getContent(), JsonObject.class);
                GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
                // content needs string fields video_url and video_name; if one is missing, get
                // returns null and the call throws.
                String videoUrl = content.get("video_url").getAsString();
                String videoName = content.get("video_name").getAsString();
                // build applies these options, including this URL and title and no caching while
                // playing, to the row's player, and it must run before startPlayLogic so playback
                // uses them.
                gsyVideoOption.setIsTouchWiget(true)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setAutoFullWithSize(true)
                        .setShowFullAnimation(false)
                        .setNeedLockFull(true)
                        .setCacheWithPlay(false)
                        .setUrl(videoUrl)
                        .setVideoTitle(videoName)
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
                    // Locking the screen turns orientation handling off and unlocking turns it on
                    // again, as long as orientationUtils is set.
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(mPlayer);
                mPlayer.startPlayLogic();
            }

            @Override
            public void onError(Object call, Throwable t) {
                super.onError(call, t);
                // Showing the mask again lets the user tap to retry with the same article id.
                rlVideoMask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancel(Object call, Throwable t) {
                super.onCancel(call, t);
                // As on error, the mask returns so the row can be tapped again.
                rlVideoMask.setVisibility(View.VISIBLE);
            }
        });
    }
}
