/*
 * Turns a list of ListV3Item news entries into RecyclerView rows, using nine ViewHolder classes
 * that each inflate their own layout. getItemViewType picks a numeric type from the item's article
 * mode and thumbnail style. For automatic style it counts the URLs in the thumbnail JSON array.
 * onCreateViewHolder maps that number to a holder, and onBindViewHolder hands the item to that
 * holder's bind method. All holders share the adapter's Gson instance, context, click listener and
 * hideList; hideList greys out the titles of articles stored under the "readed" key. Video rows
 * fetch their stream only when the cover mask is tapped, through getUrl, while banner rows start
 * detail screens directly from the banner click.
 */
package com.pelnelix.ventures.tm_news.adapter;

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
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.ArticleVideo;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.GalleryDetailActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with no stable ids or diffing: every data change goes through notifyDataSetChanged, and
 * item views are rebuilt entirely from the ListV3Item at each bind.
 */
public class NewsListInSpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for all rows. setData swaps in the caller's list object itself, so later
     * addData calls append to that same list.
     */
    private List<ListV3Item> listData = new ArrayList<>();
    /**
     * One Gson instance shared by getItemViewType, every holder's bind and getUrl for parsing
     * thumbnail arrays, content objects and the video response.
     */
    private Gson gson = new Gson();
    /**
     * Receives row clicks (clickItem) and option-button clicks (noLikeItem). Holders that keep
     * their own listener field are given this same object in onCreateViewHolder.
     */
    private ItemListener.JsonObject itemListener;
    /**
     * Used for Glide requests, preference lookups, the video request and starting activities from
     * banner clicks, so it must stay valid while rows are bound.
     */
    private Context mContext;
    private boolean isPlay = true;
    /**
     * Article ids stored as decimal strings; a row whose id is in this list gets a grey title
     * instead of a near-black one.
     */
    private List<String> hideList = new ArrayList<>();

    /**
     * Reads the stored article ids once at construction. Later changes to that preference are seen
     * only after updateHideList.
     */
    public NewsListInSpecialAdapter(Context context, ItemListener.JsonObject itemListener) {
        this.itemListener = itemListener;
        mContext = context;
        hideList = SPUtil.getArticle(mContext, "readed");
    }

    /**
     * Reloads the ids from preferences but does not notify the adapter, so titles already on
     * screen keep their old colour until their rows are bound again.
     */
    public void updateHideList() {
        hideList = SPUtil.getArticle(mContext, "readed");
    }

    /**
     * Replaces the list reference and redraws everything. A null list makes getItemCount report
     * zero rows.
     */
    public void setData(List<ListV3Item> list) {
        listData = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list rather than a copy, so changes made by the caller show up at
     * the next bind.
     */
    public List<ListV3Item> getData() {
        return listData;
    }

    /**
     * Appends in place and redraws all rows, not only the new range.
     */
    public void addData(List<ListV3Item> list) {
        listData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Each case number must match a value getItemViewType can return. Any other number, for
        // example an explicit thumbnail_style of 9, falls through to the default text-only row.
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list1_banner, parent, false);
                return new BannerHolder(view, itemListener);
            }
            // Viewtype 1 from the automatic path: thumbnail empty or not holding exactly one to
            // three URLs.
            case 1: {//无图
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list5_nop, parent, false);
                return new TextHolder(view, itemListener);
            }
            // Viewtype 2 from the automatic path: exactly three thumbnail URLs.
            case 2: {//三张
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list2_3p, parent, false);
                return new Image3Holder(view, itemListener);
            }
            // Viewtype 3 is never returned by the automatic path, so this layout is chosen only by
            // an explicit thumbnail_style of 3.
            case 3: {//一张左
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list4_1p_left, parent, false);
                return new Image1HolderLeft(view, itemListener);
            }
            // Viewtype 4 from the automatic path: exactly one thumbnail URL.
            case 4: {//一张右
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list4_1p, parent, false);
                return new Image1Holder(view, itemListener);
            }
            // Viewtype 5, like viewtype 3, comes only from an explicit thumbnail_style.
            case 5: {//一张大图
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list8_1pbig, parent, false);
                return new Image1HolderBig(view, itemListener);
            }
            // Viewtype 6 from the automatic path: exactly two thumbnail URLs.
            case 6: {//两张
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list3_2p, parent, false);
                return new Image2Holder(view, itemListener);
            }
            // Viewtype 12: automatic style with article mode 2, or an explicit style of 12.
            case 12: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list6_video, parent, false);
                return new VideoHolder(view, itemListener);
            }
            // Viewtype 13: automatic style with an article mode other than 0, 1 or 2, or an
            // explicit style of 13.
            case 13: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list7_gallery, parent, false);
                return new GalleryHolder(view, itemListener);
            }
            default:
                // Same layout and holder as case 1, so an unknown style still renders as a plain
                // title row.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list5_nop, parent, false);
                return new TextHolder(view, itemListener);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Article mode 0 always gives a banner row, before the thumbnail style is even read.
        if (listData.get(position).getArticle_mode() == 0) {
            return 0;
        }
        // Style 0 means the type is worked out from the article mode and, for mode 1, from how
        // many thumbnails there are.
        if (listData.get(position).getThumbnail_style() == 0) {//自动识别
            if (listData.get(position).getArticle_mode() == 1) {
                if (!TextUtils.isEmpty(listData.get(position).getThumbnail())) {
                    // The thumbnail field holds a JSON array of URL strings, parsed again here
                    // each time the type is asked for.
                    List<String> urls = gson.fromJson(listData.get(position).getThumbnail(),
                            new TypeToken<ArrayList<String>>() {
                            }.getType());

                    // Example: a thumbnail of ["a","b"] parses to two URLs and returns 6, which
                    // gives an Image2Holder. Four URLs match none of these branches and fall
                    // through to return 1.
                    if (urls.size() == 1) {
                        return 4;
                    } else if (urls.size() == 2) {
                        return 6;
                    } else if (urls.size() == 3) {
                        return 2;
                    }

                }
                // Reached when the thumbnail is empty or the URL count is not 1, 2 or 3; the row
                // becomes text-only.
                return 1;
            } else if (listData.get(position).getArticle_mode() == 2) {
                // Mode 2 under automatic style is a video row.
                return 12;
            } else {
                // Every other non-zero mode under automatic style is treated as a gallery row.
                return 13;
            }
        } else {
            // A non-zero style is used directly as the view type, so its value must be one of the
            // cases in onCreateViewHolder or it falls to the default text row.
            return listData.get(position).getThumbnail_style();
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class. Every holder extends RecyclerView.ViewHolder directly, so
        // none is an instance of another and the order of these checks does not matter.
        ListV3Item data = listData.get(position);
        if (holder instanceof VideoHolder) {
            ((VideoHolder) holder).bind(data);
        } else if (holder instanceof TextHolder) {
            ((TextHolder) holder).bind(data);
        } else if (holder instanceof Image1Holder) {
            ((Image1Holder) holder).bind(data);
        } else if (holder instanceof Image1HolderLeft) {
            ((Image1HolderLeft) holder).bind(data);
        } else if (holder instanceof Image1HolderBig) {
            ((Image1HolderBig) holder).bind(data);
        } else if (holder instanceof Image2Holder) {
            ((Image2Holder) holder).bind(data);
        } else if (holder instanceof Image3Holder) {
            ((Image3Holder) holder).bind(data);
        } else if (holder instanceof GalleryHolder) {
            ((GalleryHolder) holder).bind(data);
        }else if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).bind(data);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored; a partial update request rebinds the whole row the same way as a
        // full bind.
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Guards against a null list that setData may have installed.
        return listData != null ? listData.size() : 0;
    }

    /**
     * Title-only row. It reads the adapter's itemListener directly; the listener passed to the
     * constructor is not stored.
     */
    class TextHolder extends RecyclerView.ViewHolder {

        private LinearLayout llImage0;
        private TextView news_title;
        private TextView news_publish_time;
        private ImageView news_handle_option;
        /**
         * The click listeners read this field when a click happens, so they always act on the item
         * most recently bound to this holder.
         */
        private ListV3Item jsonObject;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_view_iv;

        TextHolder(@NonNull View itemView, ItemListener.JsonObject itemListener) {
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
        void bind(ListV3Item data) {
            // Stored before the listeners below are created, since they read the field rather than
            // the parameter.
            jsonObject = data;
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            // A zero count hides the eye icon; otherwise the count is written out. The visibility
            // calls at the end of bind hide both views anyway.
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText("" + jsonObject.getRead_num());
            }
            // A new listener is attached at each bind, replacing the one from the previous item
            // this recycled view showed.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.noLikeItem(jsonObject);
                }
            });
            // Only the ll_image0 container reacts to clicks, not the whole itemView.
            llImage0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(jsonObject);
                }
            });
            // Example: article id 1024 matches the stored string "1024" and turns the title grey.
            // Both branches set a colour, so a recycled view never keeps the previous item's
            // colour.
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            // Read count, eye icon and option button are hidden at every bind whatever was set
            // above, so this list never shows them.
            news_view_number.setVisibility(View.GONE);
            news_view_iv.setVisibility(View.GONE);
            news_handle_option.setVisibility(View.GONE);
        }
    }

    /**
     * Row with a single image, chosen for exactly one thumbnail URL under automatic style, or for
     * explicit style 4.
     */
    class Image1Holder extends RecyclerView.ViewHolder {

        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_image1;
        private LinearLayout llImage1;
        private ImageView news_handle_option;
        /**
         * Same object as the adapter's itemListener; the row click uses this field while the
         * option button uses the adapter's field.
         */
        private ItemListener.JsonObject itemClick;
        private ListV3Item jsonObject;
        private ImageView news_view_iv;

        Image1Holder(@NonNull View itemView, ItemListener.JsonObject itemClick) {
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
        void bind(ListV3Item data) {
            // Captured in jsonObject while the listeners below capture the data parameter; both
            // refer to the same item for this bind.
            jsonObject = data;
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText("" + jsonObject.getRead_num());
            }
            // Only the first URL is used. An empty thumbnail or empty array leaves the image view empty.
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            if (!TextUtils.isEmpty(data.getThumbnail())) {
                // Parses the JSON array of URL strings again at bind time; getItemViewType does
                // not keep its parsed result.
                List<String> urls = gson.fromJson(data.getThumbnail(),
                        new TypeToken<ArrayList<String>>() {
                        }.getType());
                if (urls.size() > 0) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext).load(urls.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    }
                }
            }
            // Clicks on the ll_image1 container report the bound item through clickItem.
            llImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemClick.clickItem(data);
                }
            });
            // The option button's listener is set here, but the button is hidden at the end of
            // bind.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.noLikeItem(data);
                }
            });
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            news_view_number.setVisibility(View.GONE);
            news_view_iv.setVisibility(View.GONE);
            news_handle_option.setVisibility(View.GONE);
        }
    }

    /**
     * Binds exactly like Image1Holder and differs only in the layout inflated for viewtype 3,
     * which comes only from an explicit thumbnail_style.
     */
    class Image1HolderLeft extends RecyclerView.ViewHolder {

        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_image1;
        private LinearLayout llImage1;
        private ImageView news_handle_option;
        private ItemListener.JsonObject itemClick;
        private ListV3Item jsonObject;
        private ImageView news_view_iv;

        Image1HolderLeft(@NonNull View itemView, ItemListener.JsonObject itemClick) {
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
        void bind(ListV3Item data) {
            jsonObject = data;
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText("" + jsonObject.getRead_num());
            }
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            if (!TextUtils.isEmpty(data.getThumbnail())) {
                // Only urls.get(0) is loaded, so an array with several URLs still shows one
                // picture here.
                List<String> urls = gson.fromJson(data.getThumbnail(),
                        new TypeToken<ArrayList<String>>() {
                        }.getType());
                if (urls.size() > 0) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext).load(urls.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    }
                }
            }
            // The ll_image1 container of this left layout reports clicks through clickItem.
            llImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemClick.clickItem(data);
                }
            });
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.noLikeItem(data);
                }
            });
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            news_view_number.setVisibility(View.GONE);
            news_view_iv.setVisibility(View.GONE);
            news_handle_option.setVisibility(View.GONE);
        }
    }

    /**
     * Single large-image row for viewtype 5. The constructor's listener argument is not stored;
     * the clicks go to the adapter's itemListener.
     */
    class Image1HolderBig extends RecyclerView.ViewHolder {

        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_image1;
        private LinearLayout llImageBig;
        private ImageView news_handle_option;
        private ListV3Item jsonObject;
        private ImageView news_view_iv;

        Image1HolderBig(@NonNull View itemView, ItemListener.JsonObject itemClick) {
            super(itemView);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_image1 = itemView.findViewById(R.id.news_image1);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            llImageBig = itemView.findViewById(R.id.ll_image_big);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item data) {
            jsonObject = data;
            // Listener wiring comes before the image and text setup here; each step sets
            // independent views, so the order has no effect.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.noLikeItem(jsonObject);
                }
            });
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            if (!TextUtils.isEmpty(data.getThumbnail())) {
                // Same JSON array format as in getItemViewType, and only the first URL is
                // displayed.
                List<String> urls = gson.fromJson(data.getThumbnail(),
                        new TypeToken<ArrayList<String>>() {
                        }.getType());
                // An empty array leaves the image cleared.
                if (urls.size() > 0 ) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext).load(urls.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    }
                }
            }
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText("" + jsonObject.getRead_num());
            }
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            // Only the ll_image_big container reports row clicks.
            llImageBig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(jsonObject);
                }
            });
            news_view_number.setVisibility(View.GONE);
            news_view_iv.setVisibility(View.GONE);
            news_handle_option.setVisibility(View.GONE);
        }
    }

    /**
     * Two-image row, chosen automatically for exactly two thumbnail URLs or by explicit style 6.
     */
    class Image2Holder extends RecyclerView.ViewHolder {

        private ImageView news_image1;
        private ImageView news_image2;
        private LinearLayout llImage2;
        private ImageView news_handle_option;
        private TextView news_title;
        private TextView news_publish_time;
        private ListV3Item jsonObject;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_view_iv;

        Image2Holder(@NonNull View itemView, ItemListener.JsonObject itemListener) {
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
        void bind(ListV3Item data) {
            jsonObject = data;
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.noLikeItem(jsonObject);
                }
            });
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            // The second slot is cleared too, so neither picture from a recycled row survives.
            GlideApp.with(mContext).clear(news_image2);
            if (!TextUtils.isEmpty(data.getThumbnail())) {
                List<String> urls = gson.fromJson(data.getThumbnail(),
                        new TypeToken<ArrayList<String>>() {
                        }.getType());
                // Both images load only when there are at least two URLs. With a single URL, for
                // example from an explicit style 6, both slots stay empty rather than filling just
                // the first.
                if (urls.size() > 1 ) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext).load(urls.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                        GlideApp.with(mContext).load(urls.get(1)).placeholder(R.drawable.ic_news_icon_default).into(news_image2);
                    }
                }
            }
            // Clicks on the ll_image2 container report the bound item.
            llImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(jsonObject);
                }
            });
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText("" + jsonObject.getRead_num());
            }
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            news_view_number.setVisibility(View.GONE);
            news_view_iv.setVisibility(View.GONE);
            news_handle_option.setVisibility(View.GONE);
        }
    }

    /**
     * Three-image row, chosen automatically for exactly three URLs or by explicit style 2.
     */
    class Image3Holder extends RecyclerView.ViewHolder {

        private ImageView news_image1;
        private ImageView news_image2;
        private ImageView news_image3;
        private LinearLayout llImage3;
        private ImageView news_handle_option;
        private WebView mWebView;
        /**
         * Hides the adapter's field of the same name inside this holder. onCreateViewHolder passes
         * the same object, so both name one listener.
         */
        private ItemListener.JsonObject itemListener;
        private TextView news_title;
        private TextView news_publish_time;
        private ListV3Item jsonObject;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_view_iv;

        Image3Holder(@NonNull View itemView, ItemListener.JsonObject itemListener) {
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
        void bind(ListV3Item data) {
            jsonObject = data;
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    // Uses the data parameter captured by this listener rather than the jsonObject
                    // field.
                    itemListener.noLikeItem(data);
                }
            });
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            GlideApp.with(mContext).clear(news_image2);
            GlideApp.with(mContext).clear(news_image3);
            if (!TextUtils.isEmpty(data.getThumbnail())) {
                List<String> urls = gson.fromJson(data.getThumbnail(),
                        new TypeToken<ArrayList<String>>() {
                        }.getType());
                // All three images load only with three or more URLs; extra URLs beyond the third
                // are ignored. Two URLs leave all three slots empty.
                if (urls.size() > 2 ) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext).load(urls.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                        GlideApp.with(mContext).load(urls.get(1)).placeholder(R.drawable.ic_news_icon_default).into(news_image2);
                        GlideApp.with(mContext).load(urls.get(2)).placeholder(R.drawable.ic_news_icon_default).into(news_image3);
                    }
                }
            }
            // Clicks on the ll_image3 container report the bound item.
            llImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(jsonObject);
                }
            });
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText("" + jsonObject.getRead_num());
            }
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            news_view_number.setVisibility(View.GONE);
            news_view_iv.setVisibility(View.GONE);
            news_handle_option.setVisibility(View.GONE);
        }
    }

    /**
     * Gallery row with up to three cover images and an image count, used for viewtype 13.
     */
    class GalleryHolder extends RecyclerView.ViewHolder {

        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
        private LinearLayout mllGallery;
        private TextView news_gallery_image_num;
        private ImageView news_handle_option;
        private TextView news_title;
        private TextView news_publish_time;
        private ListV3Item jsonObject;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_view_iv;

        GalleryHolder(@NonNull View itemView, ItemListener.JsonObject itemListener) {
            super(itemView);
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

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item data) {
            jsonObject = data;
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.noLikeItem(jsonObject);
                }
            });
            // Only the ll_gallery container reports row clicks.
            mllGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(jsonObject);
                }
            });
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText("" + jsonObject.getRead_num());
            }
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(image1);
            GlideApp.with(mContext).clear(image2);
            GlideApp.with(mContext).clear(image3);
            if (!TextUtils.isEmpty(data.getThumbnail())) {
                List<String> urls = gson.fromJson(data.getThumbnail(),
                        new TypeToken<ArrayList<String>>() {
                        }.getType());
                // Loads up to three covers from however many URLs exist, e.g. two URLs fill image1
                // and image2 and leave image3 empty.
                if (urls.size() > 0) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext).load(urls.get(0)).placeholder(R.drawable.ic_news_icon_default).into(image1);
                        if (urls.size() > 1) {
                            GlideApp.with(mContext).load(urls.get(1)).placeholder(R.drawable.ic_news_icon_default).into(image2);
                        }
                        if (urls.size() > 2) {
                            GlideApp.with(mContext).load(urls.get(2)).placeholder(R.drawable.ic_news_icon_default).into(image3);
                        }
                    }
                }
            }
            // Shows the image total stored in the item, which can differ from the number of
            // thumbnail URLs shown above.
            news_gallery_image_num.setText("" + data.getImg_length());
            // Same id lookup as the other rows: titles of ids in hideList are greyed.
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            news_view_number.setVisibility(View.GONE);
            news_view_iv.setVisibility(View.GONE);
            news_handle_option.setVisibility(View.GONE);
        }
    }

    /**
     * Video row. It shows a cover and a mask over an embedded player, and fetches the stream only
     * when the mask is tapped.
     */
    class VideoHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlVideoMask;
        private ImageView imageCover;
        private StandardGSYVideoPlayer mPlayer;
        private TextView videoLength;
        /**
         * Not assigned in this adapter. It is passed to getUrl, whose lock listener checks for
         * null before using it.
         */
        OrientationUtils orientationUtils;
        private ItemListener.JsonObject itemSelectedListener;
        /**
         * Article id of the currently bound item. The mask click listener is created once in the
         * constructor and reads this field, so it always uses the latest bound id.
         */
        private int mArticleId;
        private ImageView news_handle_option;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_view_iv;
        private TextView news_video_length;
        private LinearLayout llVideo;

        VideoHolder(@NonNull View itemView, ItemListener.JsonObject itemListener) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.news_image1);
            videoLength = itemView.findViewById(R.id.news_video_length);
            rlVideoMask = itemView.findViewById(R.id.news_video_mask);
            mPlayer = itemView.findViewById(R.id.news_video_player);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            news_video_length = itemView.findViewById(R.id.news_video_length);
            // Set once per holder rather than at each bind; it works for recycled rows because it
            // reads mArticleId and the holder's own views.
            rlVideoMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    // Hidden before the request starts, so the mask cannot be tapped again while
                    // loading. getUrl shows it again if the request fails or is cancelled.
                    rlVideoMask.setVisibility(View.GONE);
                    // An id of 0 is taken as no article: the mask still hides but nothing is
                    // fetched.
                    if (mArticleId != 0){
                        getUrl(mArticleId, mPlayer, orientationUtils,rlVideoMask);
                    }
                }
            });
            // Back button and title are hidden inside the list row. The video name set later in
            // getUrl therefore does not show here.
            mPlayer.getBackButton().setVisibility(View.GONE);
            mPlayer.getTitleTextView().setVisibility(View.GONE);
            llVideo = itemView.findViewById(R.id.ll_video);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item data) {
            // Updated at each bind so a recycled holder's mask click fetches the new item's video.
            mArticleId = data.getArticle_id();
            mPlayer.setNeedShowWifiTip(true);
            // Replaces the player's own fullscreen handler with a direct startWindowFullscreen
            // call on the adapter's context.
            mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    mPlayer.startWindowFullscreen(mContext, false, false);
                }
            });
            Log.i("duration", "onPrepared: " + mPlayer.getDuration());
            // The content field is parsed as a JSON object. A non-null video_time number is
            // truncated to whole seconds, for example 95.7 becomes 95.
            if (data.getContent() != null) {
                JsonObject jsonObject = gson.fromJson(data.getContent(), JsonObject.class);
                if (jsonObject.has("video_time") && !jsonObject.get("video_time").isJsonNull()) {
                    int video_time = (int) jsonObject.get("video_time").getAsDouble();
                    news_video_length.setText(StringUtil.getFormatTime(video_time));
                }
            }

            // Runs unconditionally after the block above, so the displayed length always comes
            // from getVideo_time and any text set from content is overwritten.
            news_video_length.setText(StringUtil.getFormatTime(data.getVideo_time()));
            // The option button's listener is set here, but the button is hidden at the end of
            // bind.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.noLikeItem(data);
                }
            });
            news_title.setText(data.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(data.getPublish_time()));
            news_publish_user.setText(data.getAuthor());
            if (data.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText("" + data.getRead_num());
            }
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(imageCover);
            // The cover image is the first thumbnail URL; an empty field or array leaves the cover
            // cleared.
            if (!TextUtils.isEmpty(data.getThumbnail())) {
                List<String> urls = gson.fromJson(data.getThumbnail(),
                        new TypeToken<ArrayList<String>>() {
                        }.getType());
                if (urls.size() > 0) {
                    if (!TextUtils.isEmpty(data.getThumbnail())) {

                        GlideApp.with(mContext).load(urls.get(0)).placeholder(R.drawable.ic_news_icon_default).into(imageCover);

                    }
                }
            }
            // Clicks on ll_video report the item as a row click; starting playback is handled only
            // by the mask.
            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(data);
                }
            });
            if (hideList.contains("" + data.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            news_view_number.setVisibility(View.GONE);
            news_view_iv.setVisibility(View.GONE);
            news_handle_option.setVisibility(View.GONE);
        }

    }

    public void stopPlay(int type) {
        isPlay = false;
    }

    /**
     * Carousel row for article mode 0. Its slides come from a JSON array in the item's content
     * field rather than from the thumbnail.
     */
    class BannerHolder extends RecyclerView.ViewHolder {

        private Banner mBanner;
        private ListV3Item jsonObject;
        /**
         * Parallel lists: index i in images and titles comes from the same parsed banner entry.
         */
        private List<String> images = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        BannerHolder(@NonNull View itemView, ItemListener.JsonObject itemListener) {
            super(itemView);
            mBanner = itemView.findViewById(R.id.mBanner);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item data) {
            jsonObject = data;
            // The holder is recycled, so entries from the previously bound item are removed before
            // refilling.
            images.clear();
            titles.clear();
            // Each element of the content array becomes one Banner bean giving a title, an image
            // URL and where a click leads.
            List<com.pelnelix.ventures.tm_news.bean.news.Banner> list = gson.fromJson(data.getContent(),
                    new TypeToken<List<com.pelnelix.ventures.tm_news.bean.news.Banner>>() {
                    }.getType());
            for (int i = 0; i < list.size(); i++) {
                titles.add(list.get(i).getTitle());
                images.add(list.get(i).getBanner_img_url());
            }
            // Banner images go through Glide via GlideImageLoader.
            mBanner.setImageLoader(new GlideImageLoader());
            // Slides advance every 3000 ms, with the titles drawn inside the carousel next to a
            // circle indicator.
            mBanner.setImages(images).setDelayTime(3000).setBannerTitles(titles).setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
            // The lambda captures this bind's parsed list, so clicks map positions to the entries
            // currently shown.
            mBanner.setOnBannerListener(position -> {
                // Positions outside the parsed entries are ignored. With three banners, position 3
                // returns at once.
                if (titles.size() <= position) {
                    return;
                }
                // url_mode 1 opens an in-app detail screen for the banner's article; any other
                // value opens its external URL.
                if (list.get(position).getUrl_mode() == 1) {

                    Intent intent;
                    // Example: article_mode 3 with id 42 starts GalleryDetailActivity with extras
                    // id=42 and type=3. Other modes go to ArticleDetailActivity with the same two
                    // extras.
                    if (list.get(position).getArticle_mode() == 3) {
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
                    // The external link goes through an implicit intent whose action is the
                    // package name plus ".find.normal", carrying type 2, an empty model_name and
                    // the banner's out_url.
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
            // Starts the carousel after images, titles and the click handler are set.
            mBanner.start();
        }
    }

    /**
     * Image loader for the Banner library that displays each path through Glide with the default
     * news icon as placeholder.
     */
    private class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Integer paths are loaded as drawable resource ids; any other path is cast to String
            // and loaded as a URL.
            if (path instanceof Integer) {
                GlideApp.with(context).load((Integer) path).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            } else {
                GlideApp.with(context).load((String) path).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            }
        }
    }

    /**
     * 获取视频url
     *
     * @param articleId
     * @param detailPlayer
     * @param orientationUtils
     * @param rlVideoMask
     */
    private void getUrl(int articleId, StandardGSYVideoPlayer detailPlayer, OrientationUtils orientationUtils, RelativeLayout rlVideoMask) {
        // Requests the video for articleId with the stored token. On success it configures
        // detailPlayer and starts playback; on error or cancel it shows rlVideoMask again.
        NewsModelImpl.getInstance(mContext)
                .getArticleVideoOne(TMSharedPUtil.getTMToken(mContext), articleId, new RxNewsBaseCallBack<JsonObject>(mContext) {

                    @Override
                    protected void OnNext(Object tag, int code, String msg, JsonObject data) {
                        // On a successful response the JSON is first converted into an
                        // ArticleVideo bean.
                        Log.i(TAG, "getArticleVideoOne: " + gson.toJson(data));
                        // Serialises the JsonObject and parses it back so Gson can map its fields
                        // onto ArticleVideo.
                        ArticleVideo articleVideo = gson.fromJson(gson.toJson(data),ArticleVideo.class);
                        // The bean's content is itself a JSON string; video_url and video_name are
                        // read from it below.
                        JsonObject content = gson.fromJson(articleVideo.getContent(),JsonObject.class);
                        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
                        // Touch gestures are enabled, automatic rotation and landscape lock are
                        // off, fullscreen follows the video size, and the stream is not cached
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
                                // Locking the player disables orientation handling and unlocking
                                // enables it again, but only when an OrientationUtils was passed
                                // in.
                                if (orientationUtils != null) {
                                    orientationUtils.setEnable(!lock);
                                }
                            }
                        }).build(detailPlayer);
                        // Starts playback only after build has applied the options to the player.
                        detailPlayer.startPlayLogic();
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        super.onError(tag, e);
                        // Shows the mask again so the user can tap to retry after a failed
                        // request.
                        rlVideoMask.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {
                        // A cancelled request also restores the mask, leaving the row as it was
                        // before the tap.
                        super.onCancel(tag, e);
                        rlVideoMask.setVisibility(View.VISIBLE);
                    }
                });
    }

}
