/*
 * Backs a vertically swiped pager of looping video pages, one ListV3Item per page. addList appends
 * items, and getList exposes the same backing list. A full bind reads the video URL from the
 * item's content JSON and the cover from its thumbnail JSON. It then configures the page's
 * TMPLayer and sends comment, text, like and long-press taps to DyCommentItemClick by position. A
 * bind with a payload only stores the payload item and refreshes the comment count. The share
 * button posts a link share, and when it completes the share is reported to the server.
 */
package com.pelnelix.ventures.tm_news.adapter.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.Love;
import com.pelnelix.ventures.tm_news.widget.MyImageView;
import com.pelnelix.ventures.tm_news.widget.video.TMPLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class VideoVerticalSlideAdapter extends RecyclerView.Adapter<VideoVerticalSlideAdapter.ViewHolder> {

    /**
     * Used as the log tag and as the tag set on each page's player view.
     */
    public static final String TAG = VideoVerticalSlideAdapter.class.getCanonicalName();

    private List<ListV3Item> videoItemList = new ArrayList<>();
    private DyCommentItemClick click;
    private int matrixId;
    private RequestOptions options;
    private Context mContext;

    public VideoVerticalSlideAdapter(Context context, DyCommentItemClick click, int matrixId) {
        this.click = click;
        this.matrixId = matrixId;
        this.options = new RequestOptions().circleCrop();
        mContext = context;
    }

    @NonNull
    @Override
    public VideoVerticalSlideAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the view itself.
        return new VideoVerticalSlideAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_vertical_slide, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoVerticalSlideAdapter.ViewHolder holder, int position) {
        // Sends full binds through the payload overload with an empty list, so both kinds of bind
        // share one path.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull VideoVerticalSlideAdapter.ViewHolder holder, final int position, List<Object> payloads) {
        if (payloads.size() > 0) {
            // Only the first payload is read, and it must be a ListV3Item or the cast throws. The
            // player, title and listeners stay as the last full bind left them.
            ListV3Item commentItem = (ListV3Item) payloads.get(0);
            holder.bind(commentItem);
            holder.text_comment.setText(commentItem.getComment_num() + "");
        } else {
            final ListV3Item item = videoItemList.get(position);
            if (null != item) {
                String content = "";
                if (!TextUtils.isEmpty(item.getContent())) {
                    // Non-empty content must be a JSON object whose video_url is a string. Empty
                    // content leaves the URL as an empty string.
                    content = GsonUtil.gson.fromJson(item.getContent(), JsonObject.class).get("video_url").getAsString();
                }

                String cover = null;
                if (!TextUtils.isEmpty(item.getThumbnail())) {
                    // thumbnail is a JSON array of strings, and its first entry is the cover. An
                    // item without one still gets its video, with an empty cover.
                    List<String> thumbnails = GsonUtil.gson.fromJson(item.getThumbnail(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    if (thumbnails.size() > 0 && !TextUtils.isEmpty(thumbnails.get(0))) {
                        cover = thumbnails.get(0);
                    }
                }
                setPlayer(content, cover, holder.mPlayer);

                // The head image always shows TMConstant.logo, whatever the item is.
                Glide.with(mContext).load(TMConstant.logo).into(holder.image_head);

                holder.text_comment.setText(item.getComment_num() + "");

                holder.text_share.setOnClickListener(view -> {
                    AutoTrackerAgent.onViewClick(view);
                    shareArticle(item);
                });

                holder.text_comment.setOnClickListener(view -> {
                    AutoTrackerAgent.onViewClick(view);
                    // Each listener keeps the position from bind time, so after inserts or
                    // removals without a rebind it reports that older position.
                    click.CommItemClick(position);
                });

                holder.tv_comment.setOnClickListener(view -> {
                    AutoTrackerAgent.onViewClick(view);
                    click.ItemTxtClick(position);
                });

                holder.checkBox.setOnClickListener(view -> {
                    AutoTrackerAgent.onViewClick(view);
                    // Passes the checkbox state after the click, plus the checkbox and like-count
                    // views, so the callback can update the like display itself.
                    click.onClickListener(position, holder.checkBox.isChecked(), holder.checkBox, holder.text_like);
                });

                holder.text_title.setText(item.getTitle());

                holder.mPlayer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        click.ItemPlayerLongClick(position);
                        // Returning true consumes the long press, so no plain click follows it.
                        return true;
                    }
                });
            }
        }
    }

    private void setPlayer(String videoUrl, String imageUrl, TMPLayer player) {

        // A new full-size cover ImageView is built on each full bind and given to the player as
        // its thumbnail; the cover URL may be null when the item has no usable thumbnail.
        ImageView imageView = new ImageView(mContext);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext).load(imageUrl).into(imageView);
        player.getBackButton().setVisibility(View.GONE);
        player.getFullscreenButton().setVisibility(View.GONE);

        player.setDialogProgressBar(null);

        // Applies per-video options to the holder's player through build(player): looping
        // playback, no auto-rotation, no caching while playing, and the given URL and cover.
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setUrl(videoUrl)
                .setLooping(true)
                .setThumbImageView(imageView)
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
                OrientationUtils orientationUtils = null;
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(player);
    }


    private void shareArticle(ListV3Item articleDetail) {
        TMLinkShare share = new TMLinkShare();
        // The other title plus an empty string, so a null other title becomes the text "null"
        // rather than an empty string.
        String content = articleDetail.getOther_title() + "";
        if (TextUtils.isEmpty(content) || "".equals(content)) {
            content = articleDetail.getOther_title() + " ";
        }

        share.setDescription(TextUtils.isEmpty(content) ? "暂无描述" : content);
        // The trailing space means the share title is never empty, even when getTitle returns
        // null.
        share.setTitle(articleDetail.getTitle() + " ");

        // The thumbnail is skipped when it is empty or exactly "{}". Otherwise it is parsed as a
        // JSON string array, and a non-empty first entry becomes the share thumbnail.
        if (!TextUtils.isEmpty(articleDetail.getThumbnail()) && !"{}".equals(articleDetail.getThumbnail())) {
            List<String> thumbnails = GsonUtil.gson.fromJson(articleDetail.getThumbnail(), new TypeToken<ArrayList<String>>() {
            }.getType());
            if (thumbnails.size() > 0 && !TextUtils.isEmpty(thumbnails.get(0))) {
                share.setThumb(thumbnails.get(0));
            }
        }

        // The share link is built from the article id and the fixed value 2.
        share.setUrl(StringUtil.getArticleUrl(articleDetail.getArticle_id(), 2));

        TMShareUtil.getInstance(mContext).shareLink(share, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                // Only a completed share is reported to the server; errors and cancels do nothing.
                shareArticle(articleDetail.getArticle_id());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    private void shareArticle(int articleId) {
        // Sends the stored user token with the article id.
        NewsModelImpl.getInstance(mContext).shareArticle(TMSharedPUtil.getTMToken(mContext), articleId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                JsonObject json = new Gson().fromJson(response, JsonObject.class);
                // A response with code 200 logs success, and any other code logs nothing. A null
                // parse or a missing code logs the network-error message.
                if (json != null && json.has("code")) {
                    if (200 == json.get("code").getAsInt()) {
                        TMLog.i(TAG, "分享上报成功");
                    }
                } else {
                    TMLog.i(TAG, "网络错误");
                }
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return videoItemList.size();
    }

    /**
     * Appends without removing duplicates and redraws the whole list, which also rebinds every
     * visible page and sets up its player again.
     */
    public void addList(List<ListV3Item> videoList) {
        videoItemList.addAll(videoList);
        notifyDataSetChanged();
    }


    /**
     * Returns the live backing list; changes made through it are not followed by any notify call.
     */
    public List<ListV3Item> getList() {
        return videoItemList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_comment, text_title, text_author, text_like, text_comment, text_share;
        MyImageView image_head;
        ImageView image_attent;
        Love checkBox;
        TMPLayer mPlayer;
        private ListV3Item mItem;

        public ViewHolder(View v) {
            super(v);

            mPlayer = v.findViewById(R.id.vertical_slide_player);

            tv_comment = v.findViewById(R.id.tv_comment);
            text_title = v.findViewById(R.id.text_title);
            text_author = v.findViewById(R.id.text_author);
            text_like = v.findViewById(R.id.text_like);
            text_comment = v.findViewById(R.id.text_comment);
            text_share = v.findViewById(R.id.text_share);
            image_head = v.findViewById(R.id.image_head);
            image_attent = v.findViewById(R.id.image_attent);
            checkBox = v.findViewById(R.id.checkbox);


            // Set once per holder: touch gestures are turned off in both normal and full-screen
            // modes, the player loops, and it is tagged with TAG.
            mPlayer.setIsTouchWiget(false);
            //大全屏模式下，不允许滑动切换进度
            mPlayer.setIsTouchWigetFull(false);

            mPlayer.setTag(TAG);
            mPlayer.setLooping(true);
        }

        /**
         * Called only from the payload bind, which stores the payload item here.
         */
        public void bind(@NonNull ListV3Item item) {
            this.mItem = item;
        }
    }


    /**
     * Callbacks for page actions. Positions are the ones captured when the page was last fully
     * bound.
     */
    public interface DyCommentItemClick {

        void CommItemClick(int position);

        void ItemTxtClick(int position);

        void ItemPlayerLongClick(int position);

        void MatrixAttent(int matrixId, ImageView imageView);

        void onClickListener(int position, boolean ischeck, Love love, TextView textView);
    }
}
