/*
 * Fills a RecyclerView with news rows built from a list of ListV3Item objects, choosing one of
 * many row layouts for each item and binding the item into it. getItemViewType turns each item's
 * fields into an integer code. When the adapter type is "type" it reads data_type and the small
 * style fields; otherwise it reads the item's own thumbnail_style and article_mode.
 * onCreateViewHolder turns that code into a layout and holder, and onBindViewHolder passes the
 * item to that holder's bind. The holders share adapter state: the read-id list that greys titles,
 * one Gson instance for thumbnail and content JSON, the click and dismiss listener, and the
 * adapter-wide thumbnail_style that rounds image corners.
 */
package com.pelnelix.ventures.tm_news.adapter.newslist;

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
import com.pelnelix.ventures.tm_news.adapter.holder.Holder20;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder21;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder22;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder23;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder24;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder25;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder26;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder27;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder30;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder40;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder41;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder42;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder43;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder50;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder60;
import com.pelnelix.ventures.tm_news.adapter.holder.HolderCommonStyle;
import com.pelnelix.ventures.tm_news.adapter.holder.HolderDefaultStyle;
import com.pelnelix.ventures.tm_news.adapter.video.HolderVideoStyle;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ImageUtils;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.GalleryDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.special.SpecialDetailActivity;
import com.pelnelix.ventures.tm_news.widget.MyImageView;
import com.pelnelix.ventures.tools.TMDensity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list, so addData works before any setData. setData stores the caller's
     * own list object here, and later addData calls append into that same object, so the caller
     * sees the appended items too. getItemCount treats a null list as empty.
     */
    private List<ListV3Item> listData = new ArrayList<>();
    private Context mContext;
    /**
     * One Gson instance reused by every holder. It parses the thumbnail URL arrays, the content
     * objects read for video details and the banner entry lists.
     */
    private Gson gson = new Gson();
    /**
     * Takes clickItem for row taps and noLikeItem for the dismiss button. onCreateViewHolder
     * passes this same field to every holder, so a holder's own listener field and this field name
     * the same object.
     */
    private ItemListener.JsonObject itemListener;
    /**
     * Passed only to the style holders built for codes 19, 400, 72 and 73 and to the default
     * branch; the holders declared in this file never use it.
     */
    private ItemListener.DefaultStyle defaultStyle;
    private boolean isPlay = true;
    /**
     * Article ids as decimal strings. Each holder checks getArticle_id() + "" against this list to
     * pick the title color, so ids must be stored in that exact form, e.g. 1024 as "1024". The
     * list is filled in the constructor and replaced only by updateReadList.
     */
    private List<String> readList = new ArrayList<>();
    /**
     * When this equals "type", rows are typed by data_type and each item's article_list is
     * filtered against the hide list before binding. Any other value, including the initial one,
     * uses the thumbnail_style and article_mode rules.
     */
    private String mType = "";
    /**
     * Adapter-wide setting, separate from each item's getThumbnail_style(). The image holders
     * compare it with 2 at every bind and, on a match, round their image corners by Radius.
     */
    private int thumbnail_style = 1;


    /**
     * Corner radius in dp, passed through TMDensity.dipToPx at each bind. It is public, static and
     * not final, so a new value affects every adapter instance from the next bind on.
     */
    public static float Radius = 5f;

    /**
     * Reads the read-id list once here. Rows bound later use this snapshot until updateReadList
     * loads a new one.
     */
    public NewsListAdapter(Context context, ItemListener.JsonObject itemListener, ItemListener.DefaultStyle defaultStyle) {
        this.itemListener = itemListener;
        this.mContext = context;
        this.defaultStyle = defaultStyle;
        readList = SPUtil.getArticle(mContext, "readed");
    }

    /**
     * Replaces the snapshot but triggers no redraw. Titles already on screen keep their color
     * until their rows are bound again, for example after setData or addData.
     */
    public void updateReadList() {
        readList = SPUtil.getArticle(mContext, "readed");
    }

    /**
     * Replaces the whole list and redraws every row. The list object is kept as given, not copied,
     * so later outside changes to it show up at the next bind.
     */
    public void setData(List<ListV3Item> data) {
        this.listData = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list itself, so an edit through it changes what the adapter shows, but only
     * after a notify call.
     */
    public List<ListV3Item> getData() {
        return this.listData;
    }

    /**
     * Appends into the current list object and then redraws every row, not only the new range.
     */
    public void addData(List<ListV3Item> data) {
        this.listData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Maps each code from getItemViewType to a layout and a holder. Several codes share one holder
     * class: 12, 14, 15 and 16 all build a VideoHolder, 30 to 32 build Holder30, and 24 and 27
     * both build Holder24. Any code not listed gets a HolderDefaultStyle.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 1:
                View view5 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list5_nop, viewGroup, false);
                return new TextHolder(view5, itemListener);
            case 2:
                View view6 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list2_3p, viewGroup, false);
                return new Image3Holder(view6, itemListener);
            case 3:
                View view7 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list4_1p_left, viewGroup, false);
                return new Image1HolderLeft(view7, itemListener);
            case 4:
                View view8 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list4_1p, viewGroup, false);
                return new Image1Holder(view8, itemListener);
            case 5:
                View view9 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list8_1pbig, viewGroup, false);
                return new Image1HolderBig(view9, itemListener);
            case 6:
                View view10 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list3_2p, viewGroup, false);
                return new Image2Holder(view10, itemListener);
            // Codes 72 and 73 share one layout. HolderVideoStyle gets 2 for data_type 12 and 1 for
            // data_type 13, traced back through getItemViewType.
            case 72:
                View view17 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_video_style, viewGroup, false);
                return new HolderVideoStyle(mContext, view17, itemListener, defaultStyle, 2);
            case 73:
                View view18 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_video_style, viewGroup, false);
                return new HolderVideoStyle(mContext, view18, itemListener, defaultStyle, 1);
            // Code 19 comes from data_type 3 in "type" mode.
            case 19:
                View view19 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holderdefaultstyle, viewGroup, false);
                return new HolderDefaultStyle(mContext, view19, itemListener, defaultStyle);
            // Uses the same layout as code 19 but a different holder class, HolderCommonStyle;
            // code 400 comes from data_type 4.
            case 400:
                View view20 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holderdefaultstyle, viewGroup, false);
                return new HolderCommonStyle(mContext, view20, itemListener, defaultStyle);
            case 20:
                View view21 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder20, viewGroup, false);
                return new Holder20(mContext, view21, itemListener);
            case 21:
                View view22 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder21, viewGroup, false);
                return new Holder21(mContext, view22, itemListener);
            // Codes 30, 31 and 32 come from small_style_two 1, 2 and 3. All three share the
            // holder32 layout and one holder class and differ only in the last constructor
            // argument, 1, 2 or 3.
            case 30:
                View view23 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder32, viewGroup, false);
                return new Holder30(mContext, view23, itemListener, 1);
            case 31:
                View view24 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder32, viewGroup, false);
                return new Holder30(mContext, view24, itemListener, 2);
            case 32:
                View view32 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder32, viewGroup, false);
                return new Holder30(mContext, view32, itemListener, 3);
            // Codes 40 to 43 come from data_type 5, picked by small_style_one 1 to 4.
            case 40:
                View view25 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder40, viewGroup, false);
                return new Holder40(mContext, view25, itemListener);
            case 41:
                View view26 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder41, viewGroup, false);
                return new Holder41(mContext, view26, itemListener);
            case 42:
                View view27 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder43, viewGroup, false);
                return new Holder42(mContext, view27, itemListener);
            case 43:
                View view28 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder40, viewGroup, false);
                return new Holder43(mContext, view28, itemListener);
            case 50:
                View view29 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder50, viewGroup, false);
                return new Holder50(mContext, view29, itemListener);
            case 60:
                View view30 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder60, viewGroup, false);
                return new Holder60(mContext, view30, itemListener);
            case 22:
                View view31 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder22, viewGroup, false);
                return new Holder22(mContext, view31, itemListener);
            // Code 12 is returned for article_mode 2, either when thumbnail_style is 0 or when
            // thumbnail_style is 5. That article then gets the inline player row.
            case 12:
                View view11 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list6_video, viewGroup, false);
                return new VideoHolder(view11, itemListener);
            case 13:
                View view12 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list7_gallery, viewGroup, false);
                return new GalleryHolder(view12, itemListener);
            case 14:
                View view13 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list6_video, viewGroup, false);
                return new VideoHolder(view13, itemListener);
            case 15:
                View view14 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list6_video, viewGroup, false);
                return new VideoHolder(view14, itemListener);
            case 16:
                View view15 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list6_video, viewGroup, false);
                return new VideoHolder(view15, itemListener);
            // BannerHolder parses the item's content field as a list of banner entries and ignores
            // the thumbnail field.
            case 11:
                View view0 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_list1_banner, viewGroup, false);
                return new BannerHolder(view0, itemListener);

            case 23:
                View view33 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder23, viewGroup, false);
                return new Holder23(mContext, view33, itemListener);
            case 24:
                View view34 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder24, viewGroup, false);
                return new Holder24(mContext, view34, itemListener);
            case 25:
                View view35 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder25, viewGroup, false);
                return new Holder25(mContext, view35, itemListener);
            case 26:
                View view36 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder26, viewGroup, false);
                return new Holder26(mContext, view36, itemListener);
            case 27:
                View view37 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder24, viewGroup, false);
                return new Holder24(mContext, view37, itemListener);
            // Same holder and layout as code 19, so an unmatched code still gets a usable row.
            default:
                View view16 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holderdefaultstyle, viewGroup, false);
                return new HolderDefaultStyle(mContext, view16, itemListener, defaultStyle);
        }
    }

    /**
     * Recomputes the code from the item at every call. RecyclerView reuses a holder only for rows
     * with the same code, so every code in this method must have a branch in onCreateViewHolder
     * that builds a holder whose bind accepts the item.
     */
    @Override
    public int getItemViewType(int position) {

        // Picks the typing rule set by setType. The first branch reads data_type and the small
        // style fields; the second reads the item's thumbnail_style and article_mode.
        if (mType.equals("type")) {

            // data_type 1 and 2 share the plain text row, code 1.
            if (listData.get(position).getData_type() == 1 || listData.get(position).getData_type() == 2) {
                return 1;
            } else if (listData.get(position).getData_type() == 3) {
                return 19;
            } else if (listData.get(position).getData_type() == 4) {
                return 400;
            } else if (listData.get(position).getData_type() == 5) {
                // data_type 5 picks code 40, 41, 42 or 43 by small_style_one 1 to 4. Any other
                // value, such as 7, leaves this chain and reaches the final return 1.
                if (listData.get(position).getSmall_style_one() == 1) {
                    return 40;
                } else if (listData.get(position).getSmall_style_one() == 2) {
                    return 41;
                } else if (listData.get(position).getSmall_style_one() == 3) {
                    return 42;
                } else if (listData.get(position).getSmall_style_one() == 4) {
                    return 43;
                }
            } else if (listData.get(position).getData_type() == 6) {
                // data_type 6 maps small_style_two 1, 2 and 3 to codes 30, 31 and 32. Other values
                // also fall through to the text row.
                if (listData.get(position).getSmall_style_two() == 1) {
                    return 30;
                } else if (listData.get(position).getSmall_style_two() == 2) {
                    return 31;
                } else if (listData.get(position).getSmall_style_two() == 3) {
                    return 32;
                }
            } else if (listData.get(position).getData_type() == 7) {
                return 50;
            } else if (listData.get(position).getData_type() == 8) {
                return 60;
            } else if (listData.get(position).getData_type() == 12) {
                return 72;
            } else if (listData.get(position).getData_type() == 13) {
                return 73;
            }
            // Fallback for an unknown data_type and for unmatched small styles: the plain text
            // row.
            return 1;
        } else {

            // With thumbnail_style 0 the row is chosen by article_mode alone: 2 gives the video
            // row (12), 3 the gallery row (13), and any other mode the text row.
            if (listData.get(position).getThumbnail_style() == 0) {

                if (listData.get(position).getArticle_mode() == 1) {
                    if (listData.get(position).getThumbnail_style() == 0) {
                        return 1;
                    } else {
                        return listData.get(position).getThumbnail_style();
                    }
                } else if (listData.get(position).getArticle_mode() == 2) {
                    // A video article with no thumbnail style still gets the inline player.
                    return 12;
                } else if (listData.get(position).getArticle_mode() == 3) {
                    return 13;
                } else {
                    return 1;
                }
            } else {

                // Styles 1 to 4 return their own number: 1 is the text row, 2 the three-image row,
                // 3 the left-image row and 4 the single-image row, as built in onCreateViewHolder.
                if (listData.get(position).getThumbnail_style() == 1) {
                    return 1;
                } else if (listData.get(position).getThumbnail_style() == 2) {
                    return 2;
                } else if (listData.get(position).getThumbnail_style() == 3) {
                    return 3;
                } else if (listData.get(position).getThumbnail_style() == 4) {
                    return 4;
                } else if (listData.get(position).getThumbnail_style() == 5) {
                    // Style 5 is the large single image unless the article is a video. For
                    // example, style 5 with mode 2 returns 12 and with mode 1 returns 5.
                    if (listData.get(position).getArticle_mode() == 2) {
                        return 12;
                    } else {
                        return 5;
                    }
                } else {
                    // Any other style, such as 6, is shown as the text row.
                    return 1;
                }
            }
        }
    }

    /**
     * Takes the item at the position, filters it in "type" mode, then finds the holder's class
     * with instanceof and calls its bind. The instanceof tests come in three separate groups, so a
     * holder class that matched in more than one group would be bound more than once. A new holder
     * class needs its own branch.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        ListV3Item jsonObject = listData.get(position);

        // In "type" mode, article ids listed under the "hide" key are dropped from the item's
        // article_list before binding. Ids are compared as decimal strings, the same form the read
        // list uses.
        if (mType.equals("type")){

            List<ListV3Item.ArticleListBean> articleListBeans = new ArrayList<>();
            for (int j = 0; j < jsonObject.getArticle_list().size(); j++) {

                // The hide list is fetched once for each article in the loop. All articles of one
                // bind are checked against it.
                List<String> hide = SPUtil.getArticle(mContext, "hide");

                if (!hide.contains(jsonObject.getArticle_list().get(j).getArticle_id()+"")){
                    articleListBeans.add(jsonObject.getArticle_list().get(j));
                }
            }

            // Writes the filtered list back into the item held in listData, so the removal stays
            // after this bind. A later bind filters the already filtered list, which changes
            // nothing unless the hide list has grown.
            jsonObject.setArticle_list(articleListBeans);
        }

        // First group: the holders declared in this file. They share one else-if chain, so exactly
        // one branch runs for them.
        if (viewHolder instanceof VideoHolder) {
            ((VideoHolder) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof TextHolder) {
            ((TextHolder) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Image1Holder) {
            ((Image1Holder) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Image1HolderLeft) {
            ((Image1HolderLeft) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Image1HolderBig) {
            ((Image1HolderBig) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Image2Holder) {
            ((Image2Holder) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Image3Holder) {
            ((Image3Holder) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof GalleryHolder) {
            ((GalleryHolder) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof BannerHolder) {
            ((BannerHolder) viewHolder).bind(jsonObject);
        }

        // The default and common style holders are tested in separate ifs, outside both chains.
        if (viewHolder instanceof HolderDefaultStyle) {
            ((HolderDefaultStyle) viewHolder).bind(jsonObject);

        }
        if (viewHolder instanceof HolderCommonStyle) {
            ((HolderCommonStyle) viewHolder).bind(jsonObject);

        }
        // Third group: holders from the holder and video packages. Holder30 covers codes 30, 31
        // and 32; its mode was fixed when it was built, so bind receives only the item.
        if (viewHolder instanceof HolderVideoStyle) {
            ((HolderVideoStyle) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Holder20) {
            ((Holder20) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Holder21) {
            ((Holder21) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Holder22) {
            ((Holder22) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Holder23) {
            ((Holder23) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Holder24) {
            ((Holder24) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Holder25) {
            ((Holder25) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Holder26) {
            ((Holder26) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Holder27) {
            ((Holder27) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Holder30) {
            ((Holder30) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Holder40) {
            ((Holder40) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Holder41) {
            ((Holder41) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Holder43) {
            ((Holder43) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Holder42) {
            ((Holder42) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Holder50) {
            ((Holder50) viewHolder).bind(jsonObject);
        } else if (viewHolder instanceof Holder60) {
            ((Holder60) viewHolder).bind(jsonObject);
        }


    }

    /**
     * Row with a cover image, duration, title and an embedded player. Playback starts only when
     * the mask over the cover is tapped, which hands the bound item to the adapter's getUrl to set
     * up and start the player.
     */
    class VideoHolder extends CommonHolder {
        private TextView news_title;
        StandardGSYVideoPlayer mPlayer;
        ImageView imageCover;
        ImageView news_handle_option;
        private TextView news_video_length;
        RelativeLayout rlVideoMask;
        LinearLayout llVideo;
        TextView videoLength;
        ListV3Item listV3Item;
        ItemListener.JsonObject itemSelectedListener;
        OrientationUtils orientationUtils;
        /**
         * Id of the item last bound, 0 before the first bind. It decides whether a rebind must
         * release the player and whether a mask tap may start playback.
         */
        private int mArticleId;

        VideoHolder(View view, ItemListener.JsonObject listener) {
            super(view, mContext);
            news_video_length = view.findViewById(R.id.news_video_length);
            imageCover = view.findViewById(R.id.news_image1);
            videoLength = view.findViewById(R.id.news_video_length);
            rlVideoMask = view.findViewById(R.id.news_video_mask);
            mPlayer = view.findViewById(R.id.news_video_player);
            news_handle_option = view.findViewById(R.id.news_handle_option);
            news_title = view.findViewById(R.id.news_title);
            // The player's back button and title text are hidden for the inline list view.
            mPlayer.getBackButton().setVisibility(View.GONE);
            mPlayer.getTitleTextView().setVisibility(View.GONE);
            
            llVideo = view.findViewById(R.id.ll_video);

        }

        /**
         * Rebinding to the same article id leaves the player and mask untouched, so a video that
         * is already playing keeps running when its row is refreshed. A different id releases the
         * player and shows the mask again first.
         */
        @SuppressLint("SetTextI18n")
        void bind(ListV3Item item) {
            listV3Item = item;
            // The listener is replaced on every bind and captures this call's item. A tap hides
            // the mask and, for a nonzero mArticleId read at tap time, builds and starts playback
            // through getUrl.
            rlVideoMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    rlVideoMask.setVisibility(View.GONE);
                    if (mArticleId != 0){
                        getUrl(item,mPlayer, orientationUtils,rlVideoMask);
                    }
                }
            });
            // A holder bound to another article stops the earlier one and shows the cover again.
            if (mArticleId != item.getArticle_id()) {
                mPlayer.release();
                rlVideoMask.setVisibility(View.VISIBLE);
            }
            mArticleId = item.getArticle_id();
            // Turns on the player's Wi-Fi tip before it plays.
            mPlayer.setNeedShowWifiTip(true);
            // Replaces the player's own full-screen button handler so full screen opens through
            // the adapter's context.
            mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    mPlayer.startWindowFullscreen(mContext, false, false);
                }
            });


            Log.i("duration", "onPrepared: " + mPlayer.getDuration());
            // The content JSON may carry video_time. has and isJsonNull skip a missing key and an
            // explicit JSON null, and the double is cut to an int before formatting, e.g. 95.7
            // becomes 95.
            if (item.getContent() != null) {
                JsonObject jsonObject = gson.fromJson(item.getContent(), JsonObject.class);
                if (jsonObject.has("video_time") && !jsonObject.get("video_time").isJsonNull()) {
                    int videoTime = (int) jsonObject.get("video_time").getAsDouble();
                    String time = StringUtil.getFormatTime(videoTime);
                    news_video_length.setText(time);
                }
            }
            // Sets the duration text from the item's own video_time field. This is the last write
            // to the view in bind, so it is the value the row shows.
            String videoTime = StringUtil.getFormatTime(item.getVideo_time());
            news_video_length.setText(videoTime);
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    // Dismissal passes the bound item to the listener. The adapter removes nothing
                    // itself, so any removal from the list is up to the listener.
                    itemListener.noLikeItem(item);
                }
            });
            news_title.setText(item.getTitle());
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(imageCover);
            if (!TextUtils.isEmpty(item.getThumbnail())) {
                // thumbnail holds a JSON array of URL strings. Only the first URL is loaded as the
                // cover.
                List<String> url_list = gson.fromJson(item.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (url_list.size() > 0) {
                    if (!TextUtils.isEmpty(item.getThumbnail())) {
                        GlideApp.with(mContext)
                                .load(url_list.get(0))
                                .placeholder(R.drawable.ic_news_icon_default).into(imageCover);
                    }
                }

            }
            // The ll_video area reports clickItem. Starting playback is left to the mask tap
            // above.
            llVideo .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickItem(item);
                }
            });
            // Titles of articles already in the read list are drawn in the greyed read color;
            // unread titles get the layout's color back.
            if (readList.contains(item.getArticle_id() + "")) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            // Hands the item to CommonHolder.bindItem after this holder has set its own views.
            super.bindItem(item);
        }
    }

    /**
     * Builds a new option set from the item's content JSON, applies it to the given player and
     * starts playback. content must hold string fields video_url and video_name. JsonObject.get
     * returns null for a missing key, and getAsString then throws a NullPointerException.
     */
    private void getUrl(ListV3Item item, StandardGSYVideoPlayer player, OrientationUtils orientationUtils,RelativeLayout rlVideoMask) {
        JsonObject jsonObject = gson.fromJson(item.getContent(), JsonObject.class);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setIsTouchWiget(true)    //设置是否可以滑动界面改变进度，声音等
                .setRotateViewAuto(false)   //是否自动旋转屏幕
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)        //全屏动画
                .setNeedLockFull(true)      //是否加全屏锁定屏幕功能
                .setCacheWithPlay(false)  //是否边播边缓存
                .setUrl(jsonObject.get("video_url").getAsString())  //设置播放url
                .setVideoTitle(jsonObject.get("video_name").getAsString())  //视频标题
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
            // Locking the player turns orientation changes off and unlocking turns them on again,
            // but only when orientation utilities were passed in.
            @Override
            public void onClick(View view, boolean lock) {

                if (orientationUtils != null)
                    orientationUtils.setEnable(!lock);

            }
        }).build(player);  //传入播放器player

        // Playback starts right after build, so one mask tap both sets up and starts the player.
        player.startPlayLogic();

    }

    /**
     * Text-only row showing title, publish time, author and read count, with no image.
     */
    class TextHolder extends CommonHolder {
        private TextView news_title;
        private TextView news_publish_time;
        private ImageView news_handle_option;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_view_iv;
        private ListV3Item jsonObject;
        private LinearLayout llImage0;

        TextHolder(View view, ItemListener.JsonObject listener) {
            super(view, mContext);
            news_title = view.findViewById(R.id.news_title);
            news_publish_time = view.findViewById(R.id.news_publish_time);
            news_handle_option = view.findViewById(R.id.news_handle_option);
            news_publish_time = view.findViewById(R.id.news_publish_time);
            news_publish_user = view.findViewById(R.id.news_publish_user);
            news_view_number = view.findViewById(R.id.news_view_number);
            llImage0 = view.findViewById(R.id.ll_image0);

            news_view_iv = view.findViewById(R.id.news_view_iv);

        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item jsonObject) {
            this.jsonObject = jsonObject;
            news_title.setText(this.jsonObject.getTitle());
            // Publish time is formatted by StringUtil.getTimeStr before display.
            news_publish_time.setText(StringUtil.getTimeStr(this.jsonObject.getPublish_time()));
            news_publish_user.setText(this.jsonObject.getAuthor());

            // A zero read count hides the eye icon; a nonzero count is written as plain digits.
            if (this.jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText(this.jsonObject.getRead_num() + "");
            }

            // Listeners are replaced at every bind, so each one reports the item bound most
            // recently to this holder.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.noLikeItem(jsonObject);
                }
            });

            // Taps on the ll_image0 area open the item through clickItem.
            llImage0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickItem(jsonObject);
                }
            });
            if (readList.contains(this.jsonObject.getArticle_id() + "")) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            super.bindItem(jsonObject);
        }
    }

    /**
     * Single-thumbnail row for code 4. itemClick is the constructor's listener and takes taps,
     * while dismissals go through the adapter's itemListener; onCreateViewHolder makes both the
     * same object.
     */
    class Image1Holder extends CommonHolder {
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private MyImageView news_image1;
        private ImageView news_handle_option, news_view_iv;
        private LinearLayout llImage1;
        private ItemListener.JsonObject itemClick;
        private ListV3Item jsonObject;

        Image1Holder(View view, ItemListener.JsonObject listener) {
            super(view, mContext);
            news_title = view.findViewById(R.id.news_title);
            news_publish_time = view.findViewById(R.id.news_publish_time);
            news_publish_user = view.findViewById(R.id.news_publish_user);
            news_view_number = view.findViewById(R.id.news_view_number);
            news_image1 = view.findViewById(R.id.news_image1);
            llImage1 = view.findViewById(R.id.ll_image1);
            news_handle_option = view.findViewById(R.id.news_handle_option);
            this.itemClick = listener;
            news_view_iv = view.findViewById(R.id.news_view_iv);

        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item item) {
            jsonObject = item;
            // Corners are rounded only while the adapter-wide style is 2, with Radius passed
            // through TMDensity.dipToPx.
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
            }
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText(jsonObject.getRead_num() + "");
            }
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            // Only the first URL of the thumbnail array is loaded.
            if (!TextUtils.isEmpty(item.getThumbnail())) {
                List<String> url_list = gson.fromJson(item.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (url_list.size() > 0) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext)
                                .load(url_list.get(0))
                                .placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    }
                }

            }
            llImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    // The tap reports the item captured by this bind through the holder's own
                    // listener copy.
                    itemClick.clickItem(item);
                }
            });

            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.noLikeItem(item);
                }
            });
            if (readList.contains(jsonObject.getArticle_id() + "")) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));

            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            super.bindItem(item);
        }
    }


    /**
     * Two-image row, built for code 6.
     */
    class Image2Holder extends CommonHolder {
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private MyImageView news_image1;
        private MyImageView news_image2;
        private ImageView news_handle_option, news_view_iv;
        private LinearLayout llImage2;
        private ListV3Item jsonObject;

        Image2Holder(View view, ItemListener.JsonObject listener) {
            super(view, mContext);
            news_handle_option = view.findViewById(R.id.news_handle_option);
            news_image1 = view.findViewById(R.id.news_image1);
            news_image2 = view.findViewById(R.id.news_image2);
            llImage2 = view.findViewById(R.id.ll_image2);
            news_title = view.findViewById(R.id.news_title);
            news_publish_time = view.findViewById(R.id.news_publish_time);
            news_publish_user = view.findViewById(R.id.news_publish_user);
            news_view_number = view.findViewById(R.id.news_view_number);
            news_view_iv = view.findViewById(R.id.news_view_iv);

        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item item) {
            // Stored so the dismiss and tap listeners below read the item bound last.
            jsonObject = item;

            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
                news_image2.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
            }
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.noLikeItem(jsonObject);
                }
            });
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            GlideApp.with(mContext).clear(news_image2);
            if (!TextUtils.isEmpty(item.getThumbnail())) {
                List<String> url_list = gson.fromJson(item.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Both images load only when the array has at least two URLs. With exactly one URL
                // neither view gets an image, and both stay as they were left after clear.
                if (url_list.size() > 1) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext)
                                .load(url_list.get(0))
                                .placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                        GlideApp.with(mContext)
                                .load(url_list.get(1))
                                .placeholder(R.drawable.ic_news_icon_default).into(news_image2);

                    }
                }

            }

            llImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickItem(jsonObject);
                }
            });

            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText(jsonObject.getRead_num() + "");
            }
            if (readList.contains(jsonObject.getArticle_id() + "")) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            super.bindItem(item);
        }
    }

    /**
     * Three-image row for code 2. It keeps its own itemListener, which hides the adapter field of
     * the same name, so every itemListener call in this holder goes to the constructor's copy.
     */
    class Image3Holder extends CommonHolder {
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private MyImageView news_image1;
        private MyImageView news_image2;
        private MyImageView news_image3;
        private LinearLayout llImage3;
        private ImageView news_handle_option, news_view_iv;
        private WebView mWebView;
        private ListV3Item jsonObject;
        private ItemListener.JsonObject itemListener;

        Image3Holder(View view, ItemListener.JsonObject listener) {
            super(view, mContext);
            news_handle_option = view.findViewById(R.id.news_handle_option);
            news_image1 = view.findViewById(R.id.news_image1);
            news_image2 = view.findViewById(R.id.news_image2);
            news_image3 = view.findViewById(R.id.news_image3);
            llImage3 = view.findViewById(R.id.ll_image3);
            news_title = view.findViewById(R.id.news_title);
            news_publish_time = view.findViewById(R.id.news_publish_time);
            news_publish_user = view.findViewById(R.id.news_publish_user);
            news_view_number = view.findViewById(R.id.news_view_number);
            news_view_iv = view.findViewById(R.id.news_view_iv);
            this.itemListener = listener;

        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item item) {
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
                news_image2.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
                news_image3.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
            }
            // Stored after the corner step, before the listeners that read it are set.
            jsonObject = item;
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.noLikeItem(item);
                }
            });
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            GlideApp.with(mContext).clear(news_image2);
            GlideApp.with(mContext).clear(news_image3);
            if (!TextUtils.isEmpty(item.getThumbnail())) {
                List<String> url_list = gson.fromJson(item.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // All three images load only when the array holds at least three URLs. With one or
                // two URLs, every view stays cleared and shows no image.
                if (url_list.size() > 2) {

                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext)
                                .load(url_list.get(0))
                                .placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                        GlideApp.with(mContext)
                                .load(url_list.get(1))
                                .placeholder(R.drawable.ic_news_icon_default).into(news_image2);
                        GlideApp.with(mContext)
                                .load(url_list.get(2))
                                .placeholder(R.drawable.ic_news_icon_default).into(news_image3);

                    }
                }

            }

            llImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickItem(jsonObject);
                }
            });
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText(jsonObject.getRead_num() + "");
            }
            if (readList.contains(jsonObject.getArticle_id() + "")) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            super.bindItem(item);
        }
    }

    /**
     * Gallery row for code 13, showing up to three preview images and the total image count.
     */
    class GalleryHolder extends CommonHolder {
        private TextView news_title;
        private TextView news_gallery_image_num;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private MyImageView image1;
        private MyImageView image2;
        private MyImageView image3;
        private ImageView news_handle_option, news_view_iv;
        private LinearLayout mllGallery;
        private ListV3Item jsonObject;

        GalleryHolder(View view, ItemListener.JsonObject listener) {
            super(view, mContext);
            news_handle_option = view.findViewById(R.id.news_handle_option);
            mllGallery = view.findViewById(R.id.ll_gallery);
            news_title = view.findViewById(R.id.news_title);
            news_publish_time = view.findViewById(R.id.news_publish_time);
            news_publish_user = view.findViewById(R.id.news_publish_user);
            news_view_number = view.findViewById(R.id.news_view_number);
            image1 = view.findViewById(R.id.news_image1);
            image2 = view.findViewById(R.id.news_image2);
            image3 = view.findViewById(R.id.news_image3);
            news_gallery_image_num = view.findViewById(R.id.news_gallery_image_num);
            news_view_iv = view.findViewById(R.id.news_view_iv);

        }


        @SuppressLint("SetTextI18n")
        void bind(ListV3Item item) {
            jsonObject = item;

            // Only the first preview is rounded when the adapter-wide style is 2.
            if (thumbnail_style == 2) {
                image1.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
            }
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.noLikeItem(jsonObject);
                }
            });

            mllGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickItem(jsonObject);
                }
            });

            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText(jsonObject.getRead_num() + "");
            }

            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(image1);
            GlideApp.with(mContext).clear(image2);
            GlideApp.with(mContext).clear(image3);
            if (!TextUtils.isEmpty(item.getThumbnail())) {
                List<String> url_list = gson.fromJson(item.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // A gallery needs one URL for the first image; the second and third load only when
                // the array is long enough, so a two-image gallery loads nothing into the third
                // view.
                if (url_list.size() > 0) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext)
                                .load(url_list.get(0))
                                .placeholder(R.drawable.ic_news_icon_default).into(image1);

                        // 缩略图不足三张时只加载已有的
                        if (url_list.size() > 1) {
                            GlideApp.with(mContext)
                                    .load(url_list.get(1))
                                    .placeholder(R.drawable.ic_news_icon_default).into(image2);
                        }

                        if (url_list.size() > 2) {
                            GlideApp.with(mContext)
                                    .load(url_list.get(2))
                                    .placeholder(R.drawable.ic_news_icon_default).into(image3);
                        }

                    }
                }

            }
            // The count comes from img_length, not from the size of the thumbnail array, so it can
            // exceed the three previews. For example, 12 images with 3 URLs shows 12.
            news_gallery_image_num.setText(item.getImg_length() + "");

            if (readList.contains(jsonObject.getArticle_id() + "")) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            super.bindItem(item);
        }
    }

    /**
     * Binds the same fields as Image1Holder but uses the _left layout chosen for code 3.
     */
    class Image1HolderLeft extends CommonHolder {
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private MyImageView news_image1;
        private ImageView news_handle_option, news_view_iv;
        private LinearLayout llImage1;
        private ItemListener.JsonObject itemClick;
        private ListV3Item jsonObject;
        Image1HolderLeft(View view, ItemListener.JsonObject listener) {
            super(view, mContext);
            news_title = view.findViewById(R.id.news_title);
            news_publish_time = view.findViewById(R.id.news_publish_time);
            news_publish_user = view.findViewById(R.id.news_publish_user);
            news_view_number = view.findViewById(R.id.news_view_number);
            news_image1 = view.findViewById(R.id.news_image1);
            llImage1 = view.findViewById(R.id.ll_image1);
            news_handle_option = view.findViewById(R.id.news_handle_option);
            this.itemClick = listener;
            news_view_iv = view.findViewById(R.id.news_view_iv);

        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item item) {
            jsonObject = item;

            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
            }

            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText(jsonObject.getRead_num() + "");
            }
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            if (!TextUtils.isEmpty(item.getThumbnail())) {
                List<String> url_list = gson.fromJson(item.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (url_list.size() > 0) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext)
                                .load(url_list.get(0))
                                .placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    }
                }
            }

            llImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    // Taps go to itemClick, the constructor's listener, which is the adapter's own
                    // listener object.
                    itemClick.clickItem(item);
                }
            });
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.noLikeItem(item);
                }
            });
            if (readList.contains(jsonObject.getArticle_id() + "")) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            super.bindItem(item);

        }
    }

    /**
     * Large single-image row for code 5: thumbnail_style 5 when the article is not a video. Its
     * tap area is ll_image_big.
     */
    class Image1HolderBig extends CommonHolder {
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private MyImageView news_image1;
        private ImageView news_handle_option, news_view_iv;
        private LinearLayout llImageBig;
        private ListV3Item jsonObject;
        Image1HolderBig(View view, ItemListener.JsonObject listener) {
            super(view, mContext);
            news_handle_option = view.findViewById(R.id.news_handle_option);
            news_image1 = view.findViewById(R.id.news_image1);
            news_title = view.findViewById(R.id.news_title);
            news_publish_time = view.findViewById(R.id.news_publish_time);
            news_publish_user = view.findViewById(R.id.news_publish_user);
            news_view_number = view.findViewById(R.id.news_view_number);
            news_view_iv = view.findViewById(R.id.news_view_iv);
            llImageBig = view.findViewById(R.id.ll_image_big);

        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item item) {
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
            }
            jsonObject = item;
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.noLikeItem(jsonObject);
                }
            });
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            if (!TextUtils.isEmpty(item.getThumbnail())) {
                List<String> url_list = gson.fromJson(item.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (url_list.size() > 0) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext)
                                .load(url_list.get(0))
                                .placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    }
                }
            }

            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText(jsonObject.getRead_num() + "");
            }
            if (readList.contains(jsonObject.getArticle_id() + "")) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            // The tap listener is set after the read color, at the end of bind; the order of these
            // steps does not change the result.
            llImageBig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickItem(jsonObject);
                }
            });
            super.bindItem(item);

        }
    }

    /**
     * Image loader the Banner calls for each slide. An Integer path is loaded as a drawable
     * resource id. Any other path is cast to String and loaded as a URL with
     * ImageUtils.createOption(8) when radius is set, or createOption(0) when it is not. A path of
     * any other type fails the cast with ClassCastException.
     */
    public static class GlideImageLoader extends ImageLoader {

        /**
         * false unless setRadius is called, so a fresh loader requests option 0.
         */
        private boolean radius;
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            // Resource ids skip createOption, so they never get the rounded option, whatever
            // radius is.
            if (path instanceof Integer) {
                GlideApp.with(context).load((int)path)
                        .placeholder(R.drawable.ic_news_icon_default).into(imageView);
            } else {
                GlideApp.with(context)
                        .load((String)path)
                        .apply(ImageUtils.createOption(radius?8:0))
                        .placeholder(R.drawable.ic_news_icon_default).into(imageView);

            }
        }

        public boolean getRadius() {
            return radius;
        }

        /**
         * Read on every displayImage call, so a change affects slides loaded after it.
         */
        public void setRadius(boolean radius) {
            this.radius = radius;
        }
    }

    /**
     * Carousel row. bind parses content into banner entries, fills the title and image lists,
     * configures the Banner and starts it. A slide tap opens a detail screen or an outside link.
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        private Banner mBanner;
        private ListV3Item jsonObject;

        /**
         * images and titles line up by index: entry i of each comes from banner entry i. Both are
         * cleared at the start of bind so a reused holder keeps no old slides.
         */
        private List<String> images = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        BannerHolder(View view, ItemListener.JsonObject listener) {
            super(view);
            mBanner = view.findViewById(R.id.mBanner);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item item) {
            this.jsonObject = item;
            images.clear();
            titles.clear();
            // content must be a JSON array of banner entries. Gson returns null for null content,
            // and the loop below then throws.
            List<com.pelnelix.ventures.tm_news.bean.news.Banner> list = gson.fromJson(item.getContent(),
                    new TypeToken<List<com.pelnelix.ventures.tm_news.bean.news.Banner>>() {
            }.getType());
            for (int i = 0; i < list.size(); i++) {
                titles.add(list.get(i).getTitle());
                images.add(list.get(i).getBanner_img_url());
            }
            // A new loader without setRadius on every bind, so slides load with createOption(0).
            mBanner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            mBanner.setImages(images).setDelayTime(3000).setBannerTitles(titles).setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
            // position is the index of the tapped slide in images. The listener reads the list
            // parsed in this bind, so the slide and its entry match.
            mBanner.setOnBannerListener(position -> {

                if (titles.size() <= position) {// 忽略超出标题数量的位置
                    return;
                }

                // url_mode 1 opens an in-app detail screen chosen by article_mode: 4 opens
                // SpecialDetailActivity, 3 GalleryDetailActivity, and anything else
                // ArticleDetailActivity. Each gets the same two int extras, id and type.
                if (list.get(position).getUrl_mode() == 1) {
                    Intent intent;
                    if (list.get(position).getArticle_mode() == 4) {
                        intent = new Intent(mContext, SpecialDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", list.get(position).getArticle_id());
                        bundle.putInt("type", list.get(position).getArticle_mode());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if (list.get(position).getArticle_mode() == 3) {
                        intent = new Intent(mContext, GalleryDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", list.get(position).getArticle_id());
                        bundle.putInt("type", list.get(position).getArticle_mode());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        intent = new Intent(mContext, ArticleDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", list.get(position).getArticle_id());
                        bundle.putInt("type", list.get(position).getArticle_mode());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                } else {
                    // Any other url_mode starts an implicit intent whose action is the package
                    // name plus ".find.normal". It carries type 2, an empty model_name and the
                    // entry's out_url. If no activity handles that action, startActivity throws
                    // ActivityNotFoundException.
                    String action = mContext.getPackageName() + ".find.normal";
                    Intent intent = new Intent(action);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putString("model_name", "");
                    bundle.putString("url", list.get(position).getOut_url());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }

            });
            //banner设置方法全部调用完毕时最后调用
            mBanner.start();
        }
    }

    /**
     * Ignores payloads and does a full bind, so a partial update redraws the whole row and runs
     * the "type" filtering again.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setData(null), counts as empty.
        return listData != null ? listData.size() : 0;
    }

    public void stopPlay(int position) {

        isPlay = false;

    }

    /**
     * No notify call here. Rows already laid out keep their codes until they are bound again or
     * the data is replaced.
     */
    public void setType(String type) {
        this.mType = type;
    }

    public String getType(){
        return mType;
    }

    /**
     * No notify call either. The new style takes effect when each row is next bound.
     */
    public void setThumbnailStyle(int thumbnail_style) {
        this.thumbnail_style = thumbnail_style;
    }

}
