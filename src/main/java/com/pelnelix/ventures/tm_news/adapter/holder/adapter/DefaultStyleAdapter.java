/*
 * Feeds a RecyclerView of news articles. For each item it picks one of nine row layouts from the
 * article mode and thumbnail style, then fills in the title, author, time, read count, thumbnails
 * and click handlers. getItemViewType turns each item into a view-type code, onCreateViewHolder
 * inflates the layout and holder for that code, and onBindViewHolder dispatches by holder class to
 * that holder's bind. Every holder shares the adapter's Gson, its context, the adapter-wide
 * thumbnail_style that rounds image corners, the listener for clicks and dislikes, and hideList,
 * whose ids mute a title's colour. Banner rows start detail screens themselves, and video rows
 * play in place through getUrl once their mask is tapped.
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

/**
 * View-type codes are shared by getItemViewType and onCreateViewHolder. Codes 1 to 6 are item
 * thumbnail styles used as they are, 12 is video, 13 is gallery, and 11 (banner) comes only from
 * an item whose thumbnail_style is 11. A code with no case falls back to the text row.
 */
public class DefaultStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives clickItem and noLikeItem calls. onCreateViewHolder hands the same instance to every
     * holder, so the holder fields and this field point at one object.
     */
    private ItemListener.DefaultStyle itemListener;
    /**
     * Starts as an empty list, so getData and addData work before any setData call. setData
     * replaces this reference with the caller's list instead of copying it.
     */
    private List<ListV3Item.ArticleListBean> listData = new ArrayList<>();
    /**
     * One parser, reused by every holder, reads the JSON strings kept in an item's content and
     * thumbnail fields.
     */
    private Gson gson = new Gson();
    /**
     * Article ids, held as strings, whose titles are drawn in the muted colour #ADADAD instead of
     * #222222. This class reads the list once, in the constructor, and never reloads it.
     */
    private List<String> hideList = new ArrayList<>();
    /**
     * Adapter-wide style, separate from each item's own thumbnail_style. Here, a value of 2 gives
     * every MyImageView rounded corners in bind; the item's style only chooses the layout in
     * getItemViewType.
     */
    private int thumbnail_style = 1;
    private Context mContext;

    public DefaultStyleAdapter(Context context, int thumbnail_style, ItemListener.DefaultStyle itemListener) {
        this.thumbnail_style = thumbnail_style;
        this.itemListener = itemListener;
        this.mContext = context;
        // Article ids stored under the key "readed". Each bind checks them against the item's int
        // id turned into a string.
        hideList = SPUtil.getArticle(mContext, "readed");
    }

    /**
     * Swaps in the new list and redraws every row. getItemCount tolerates null here and then
     * reports zero rows.
     */
    public void setData(List<ListV3Item.ArticleListBean> data) {
        this.listData = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever list is current, so after setData this grows the caller's own list.
     * notifyDataSetChanged rebinds all rows, not just the new ones.
     */
    public void addData(List<ListV3Item.ArticleListBean> data) {
        this.listData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Changes made through it appear on screen only after a
     * notify call.
     */
    public List<ListV3Item.ArticleListBean> getData() {
        return this.listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case pairs a layout with the holder whose constructor looks up that layout's view
        // ids, such as ll_image3 or news_video_player. Changing one side of a case means changing
        // the other too.
        View v;
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list5_nop, parent, false);
                viewHolder = new TextHolder(v, itemListener);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list2_3p, parent, false);
                viewHolder = new Image3Holder(v, itemListener);
                break;
            case 3:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list4_1p_left, parent, false);
                viewHolder = new Image1HolderLeft(v, itemListener);
                break;
            case 4:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list4_1p, parent, false);
                viewHolder = new Image1Holder(v, itemListener);
                break;
            case 5:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list8_1pbig, parent, false);
                viewHolder = new Image1HolderBig(v, itemListener);
                break;
            case 6:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list3_2p, parent, false);
                viewHolder = new Image2Holder(v, itemListener);
                break;
            case 11:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list1_banner, parent, false);
                viewHolder = new BannerHolder(v, itemListener);
                break;
            case 12:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list6_video, parent, false);
                viewHolder = new VideoHolder(v, itemListener);
                break;
            case 13:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list7_gallery, parent, false);
                viewHolder = new GalleryHolder(v, itemListener);
                break;
            // Any code without a case, such as 0 or 7 coming from an unexpected thumbnail_style,
            // gets the text layout and TextHolder, the same as code 1.
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list5_nop, parent, false);
                viewHolder = new TextHolder(v, itemListener);
                break;
        }
        return viewHolder;
    }

    /**
     * 获取不同的类型，在RecyclerView中需要我们重写，默认返回值为0
     */
    @Override
    public int getItemViewType(int position) {
        // Modes 1 and 4 use the item's thumbnail_style as the code unchanged. For example, style 3
        // gives the left-image row, style 5 the big-image row and style 6 the two-image row.
        if (listData.get(position).getArticle_mode() == 1 || listData.get(position).getArticle_mode() == 4) {
            return listData.get(position).getThumbnail_style();
        } else if (listData.get(position).getArticle_mode() == 2) {
            // In mode 2, style 5 becomes video code 12 instead of the big-image row. Any other
            // style in mode 2, such as 2, is returned as it is, so style 2 still gets the
            // three-image row.
            if (listData.get(position).getThumbnail_style() == 5) {
                //视频 类型
                return 12;
            } else {
                return listData.get(position).getThumbnail_style();
            }
        } else if (listData.get(position).getArticle_mode() == 3) {
            //图集
            return 13;
        } else {
            // Every other mode, including 0 or a negative value, is shown as a plain text row.
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListV3Item.ArticleListBean jsonObject = listData.get(position);
        // Dispatch goes by holder class, not by view type. Each bind sets the text, colours and
        // listeners again, so a recycled holder shows only its new item.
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored, so a partial update runs the same full bind as a normal one.
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }

    /**
     * Shows the entries listed in an article's content as an auto-scrolling banner and opens the
     * tapped one itself. The listener passed to the constructor is not kept, so banner clicks
     * never reach clickItem.
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        private Banner mBanner;
        /**
         * images and titles are parallel lists rebuilt on every bind. The banner pairs them index
         * by index, so both must keep the same length and order.
         */
        private List<String> images = new ArrayList<>();
        private List<String> titles = new ArrayList<>();
        private ListV3Item.ArticleListBean jsonObject;

        BannerHolder(View itemView, ItemListener.DefaultStyle itemListener) {
            super(itemView);
            mBanner = itemView.findViewById(R.id.mBanner);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            this.jsonObject = jsonObject;
            // Both lists are emptied before refilling, because a recycled holder still holds the
            // previous article's entries.
            images.clear();
            titles.clear();
            // content must be a JSON array of banner objects. Each object adds its title and
            // banner_img_url at the same index; for example, three objects give three pages,
            // numbered 0 to 2.
            final List<com.pelnelix.ventures.tm_news.bean.news.Banner> list = gson.fromJson(jsonObject.getContent(),
                    new TypeToken<List<com.pelnelix.ventures.tm_news.bean.news.Banner>>() {
                    }.getType());
            for (int i = 0; i < list.size(); i++) {
                titles.add(list.get(i).getTitle());
                images.add(list.get(i).getBanner_img_url());
            }
            // A new loader is set on every bind. Its String branch is the one used here, because
            // images holds URL strings.
            mBanner.setImageLoader(new GlideImageLoader());
            // Pages change every 3000 ms, with circle indicators and each page's title drawn
            // inside the image.
            mBanner.setImages(images)
                    .setDelayTime(3000)
                    .setBannerTitles(titles)
                    .setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE)
                    .setOnBannerListener(position -> {
                        // Ignores a position outside the parsed entries, for example position 3
                        // when only entries 0 to 2 exist.
                        if (titles.size() <= position) {
                            return;
                        }
                        Intent intent;

                        // url_mode 1 means an in-app article. article_mode 4 opens the special
                        // screen, 3 opens the gallery screen and any other value opens the article
                        // screen. Each screen gets the article id and mode as the "id" and "type"
                        // extras.
                        if (list.get(position).getUrl_mode() == 1) {
                            if (list.get(position).getArticle_mode() == 4) {
                                intent = new Intent(mContext, SpecialDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", list.get(position).getArticle_id());
                                bundle.putInt("type", list.get(position).getArticle_mode());
                                intent.putExtras(bundle);
                            } else if (list.get(position).getArticle_mode() == 3) {
                                intent = new Intent(mContext, GalleryDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", list.get(position).getArticle_id());
                                bundle.putInt("type", list.get(position).getArticle_mode());
                                intent.putExtras(bundle);
                            } else {
                                intent = new Intent(mContext, ArticleDetailActivity.class);
                                //传递值
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", list.get(position).getArticle_id());
                                bundle.putInt("type", list.get(position).getArticle_mode());
                                intent.putExtras(bundle);
                            }
                            mContext.startActivity(intent);
                        } else {
                            // Any other url_mode opens out_url through an implicit intent whose
                            // action is the package name plus ".find.normal", with type fixed at 2
                            // and an empty model_name. If no activity handles that action,
                            // startActivity throws ActivityNotFoundException.
                            intent = new Intent(mContext.getPackageName() + ".find.normal");
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 2);
                            bundle.putString("model_name", "");
                            bundle.putString("url", list.get(position).getOut_url());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
            // Called after all the setters, so the banner runs with the lists and listener built
            // in this bind.
            mBanner.start();
        }
    }

    /**
     * Row with no picture, showing title, author, time and read count. It serves code 1 and every
     * code that has no case of its own.
     */
    class TextHolder extends CommonHolder {
        private TextView news_title;
        private TextView news_publish_time;
        private ItemListener.DefaultStyle itemClick;
        private ImageView news_handle_option;
        private TextView news_publish_user;
        private TextView news_view_number;
        private LinearLayout llImage0;
        private ListV3Item.ArticleListBean jsonObject;
        private ImageView news_view_iv;

        TextHolder(View itemView, ItemListener.DefaultStyle itemClick) {
            super(itemView, mContext);
            this.itemClick = itemClick;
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
            news_publish_time.setText(StringUtil.getTimeStr(this.jsonObject.getPublish_time()));
            news_publish_user.setText(this.jsonObject.getAuthor());
            news_title.setText(jsonObject.getTitle());
            // A read count of 0 hides news_view_iv instead of writing 0. Only the non-zero branch
            // writes the number, so 1520 is shown as "1520".
            if (this.jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText(this.jsonObject.getRead_num() + "");
            }
            // Both listeners read TextHolder.this.jsonObject, the field, so a click reports the
            // item from the most recent bind.
            news_handle_option.setOnClickListener(view -> {
                AutoTrackerAgent.onViewClick(view);
                itemClick.noLikeItem(TextHolder.this.jsonObject);
            });
            llImage0.setOnClickListener(view -> {
                AutoTrackerAgent.onViewClick(view);
                itemClick.clickItem(TextHolder.this.jsonObject);
            });
            // hideList holds strings, so the int id gets "" prepended before contains; article 42
            // is looked up as "42". Both branches set a colour, so a recycled row never keeps the
            // previous item's colour.
            if (hideList.contains("" + this.jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            // The item goes to CommonHolder.bindItem last, after this holder has set all of its
            // own views.
            super.bindItem(jsonObject);
        }
    }

    /**
     * Single-thumbnail row for code 4. Image1HolderLeft repeats this binding on the left-image
     * layout used for code 3.
     */
    class Image1Holder extends CommonHolder {
        private MyImageView news_image1;
        private TextView news_title;
        private TextView news_publish_time;
        private ImageView news_handle_option;
        private TextView news_publish_user;
        private TextView news_view_number;
        private LinearLayout llImage1;
        private ItemListener.DefaultStyle itemClick;
        private ListV3Item.ArticleListBean jsonObject;
        private ImageView news_view_iv;

        Image1Holder(View itemView, ItemListener.DefaultStyle itemClick) {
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

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            this.jsonObject = jsonObject;

            // Rounding follows the adapter's thumbnail_style, not the item's. A radius of
            // NewsListAdapter.Radius dip is converted to pixels for the current screen density.
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            }
            news_title.setText(jsonObject.getTitle());

            news_publish_time.setText(StringUtil.getTimeStr(this.jsonObject.getPublish_time()));
            news_publish_user.setText(this.jsonObject.getAuthor());
            if (this.jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText(this.jsonObject.getRead_num() + "");
            }

            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            // thumbnail is a JSON array of image URLs stored in a string, and only the first is
            // shown in this layout. A null or empty string skips parsing and leaves the placeholder.
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> images = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // images.get(0) needs at least one entry. An empty array, "[]", starts no request
                // and leaves the cleared view blank.
                if (images.size() > 0 && !TextUtils.isEmpty(this.jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(images.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                }
            }
            // The lambdas capture the bind parameter. Every bind replaces both listeners, so a
            // click still reports the item the row shows now.
            llImage1.setOnClickListener(view -> {
                AutoTrackerAgent.onViewClick(view);
                itemClick.clickItem(jsonObject);
            });
            news_handle_option.setOnClickListener(view -> {
                AutoTrackerAgent.onViewClick(view);
                // Uses the adapter's itemListener field, which is the same object
                // onCreateViewHolder passed in as itemClick.
                itemListener.noLikeItem(jsonObject);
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
     * Same binding as Image1Holder; only the inflated layout differs, news_item_list4_1p_left for
     * code 3.
     */
    class Image1HolderLeft extends CommonHolder {
        private MyImageView news_image1;
        private TextView news_title;
        private TextView news_publish_time;
        private ImageView news_handle_option;
        private TextView news_publish_user;
        private TextView news_view_number;
        private LinearLayout llImage1;
        private ItemListener.DefaultStyle itemClick;
        private ListV3Item.ArticleListBean jsonObject;
        private ImageView news_view_iv;

        Image1HolderLeft(View itemView, ItemListener.DefaultStyle itemClick) {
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

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            this.jsonObject = jsonObject;
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            }
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(this.jsonObject.getPublish_time()));
            news_publish_user.setText(this.jsonObject.getAuthor());
            if (this.jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText(this.jsonObject.getRead_num() + "");
            }
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            // Same one-image rule as Image1Holder: the first URL in the JSON array, if there is
            // one, goes into news_image1.
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> images = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (images.size() > 0 && !TextUtils.isEmpty(this.jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(images.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                }
            }
            llImage1.setOnClickListener(view -> {
                AutoTrackerAgent.onViewClick(view);
                itemClick.clickItem(jsonObject);
            });
            news_handle_option.setOnClickListener(view -> {
                AutoTrackerAgent.onViewClick(view);
                itemListener.noLikeItem(jsonObject);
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
     * Large single-image row for code 5. It is reached only from article modes 1 and 4, because
     * mode 2 with style 5 becomes the video row.
     */
    class Image1HolderBig extends CommonHolder {
        private MyImageView news_image1;
        private TextView news_title;
        private TextView news_publish_time;
        private ImageView news_handle_option;
        private TextView news_publish_user;
        private TextView news_view_number;
        private LinearLayout llImageBig;
        private ItemListener.DefaultStyle itemClick;
        private ListV3Item.ArticleListBean jsonObject;
        private ImageView news_view_iv;

        Image1HolderBig(View itemView, ItemListener.DefaultStyle itemClick) {
            super(itemView, mContext);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_image1 = itemView.findViewById(R.id.news_image1);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            llImageBig = itemView.findViewById(R.id.ll_image_big);
            this.itemClick = itemClick;
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            this.jsonObject = jsonObject;
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            }
            news_title.setText(jsonObject.getTitle());
            news_handle_option.setOnClickListener(view -> {
                AutoTrackerAgent.onViewClick(view);
                itemClick.noLikeItem(jsonObject);
            });

            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> images = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Only the first URL is used. Additional thumbnails are ignored in this layout.
                if (images.size() > 0 && !TextUtils.isEmpty(this.jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(images.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                }
            }
            news_publish_time.setText(StringUtil.getTimeStr(this.jsonObject.getPublish_time()));
            news_publish_user.setText(this.jsonObject.getAuthor());
            if (this.jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText(this.jsonObject.getRead_num() + "");
            }
            // Both colours are written on every bind, so a reused holder picks up the read state
            // of its new article.
            if (hideList.contains("" + this.jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            llImageBig.setOnClickListener(view -> {
                AutoTrackerAgent.onViewClick(view);
                itemClick.clickItem(jsonObject);
            });
            super.bindItem(jsonObject);
        }
    }

    /**
     * Two-thumbnail row for code 6. Its own itemListener field hides the adapter's field of the
     * same name inside this class.
     */
    class Image2Holder extends CommonHolder {
        private ItemListener.DefaultStyle itemListener;
        private MyImageView news_image1;
        private MyImageView news_image2;
        private ImageView news_handle_option;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private LinearLayout llImage2;
        private ListV3Item.ArticleListBean jsonObject;
        private ImageView news_view_iv;

        Image2Holder(View itemView, ItemListener.DefaultStyle itemListener) {
            super(itemView, mContext);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_image1 = itemView.findViewById(R.id.news_image1);
            news_image2 = itemView.findViewById(R.id.news_image2);
            llImage2 = itemView.findViewById(R.id.ll_image2);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            this.itemListener = itemListener;
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            this.jsonObject = jsonObject;
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
                news_image2.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            }
            news_title.setText(jsonObject.getTitle());
            news_handle_option.setOnClickListener(view -> {
                AutoTrackerAgent.onViewClick(view);
                // Both listeners read the holder field, which each bind sets to the item being
                // shown.
                itemListener.noLikeItem(Image2Holder.this.jsonObject);
            });
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            GlideApp.with(mContext).clear(news_image2);
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> images = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Needs at least two URLs. With exactly one URL neither view loads and both stay
                // cleared: ["a"] shows two blank frames, while ["a","b","c"] shows a and b.
                if (images.size() > 1 && !TextUtils.isEmpty(this.jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(images.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    GlideApp.with(mContext).load(images.get(1)).placeholder(R.drawable.ic_news_icon_default).into(news_image2);
                }
            }
            llImage2.setOnClickListener(view -> {
                AutoTrackerAgent.onViewClick(view);
                itemListener.clickItem(Image2Holder.this.jsonObject);
            });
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
     * Three-thumbnail row for code 2, reached by article modes 1, 2 and 4 with thumbnail style 2.
     */
    class Image3Holder extends CommonHolder {
        private MyImageView news_image1;
        private MyImageView news_image2;
        private MyImageView news_image3;
        private ImageView news_handle_option;
        private ItemListener.DefaultStyle itemListener;
        private LinearLayout llImage3;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ListV3Item.ArticleListBean jsonObject;
        private WebView mWebView;
        private ImageView news_view_iv;

        Image3Holder(View itemView, ItemListener.DefaultStyle itemListener) {
            super(itemView, mContext);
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
        void bind(ListV3Item.ArticleListBean jsonObject) {
            this.jsonObject = jsonObject;
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
                news_image2.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
                news_image3.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            }
            news_title.setText(jsonObject.getTitle());
            news_handle_option.setOnClickListener(view -> {
                AutoTrackerAgent.onViewClick(view);
                itemListener.noLikeItem(jsonObject);
            });
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(news_image1);
            GlideApp.with(mContext).clear(news_image2);
            GlideApp.with(mContext).clear(news_image3);
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> images = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Needs at least three URLs. With two or fewer, all three views stay cleared, and
                // any URL past the third is ignored.
                if (images.size() > 2 && !TextUtils.isEmpty(this.jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(images.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    GlideApp.with(mContext).load(images.get(1)).placeholder(R.drawable.ic_news_icon_default).into(news_image2);
                    GlideApp.with(mContext).load(images.get(2)).placeholder(R.drawable.ic_news_icon_default).into(news_image3);
                }
            }
            llImage3.setOnClickListener(view -> {
                AutoTrackerAgent.onViewClick(view);
                itemListener.clickItem(Image3Holder.this.jsonObject);
            });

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
     * Row that plays a video in place. A mask covers a StandardGSYVideoPlayer until it is tapped,
     * and the player is released when the holder is reused for a different article.
     */
    class VideoHolder extends CommonHolder {
        private ImageView news_handle_option;
        private ImageView imageCover;
        private TextView videoLength;
        private RelativeLayout rlVideoMask;
        private StandardGSYVideoPlayer mPlayer;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_num;
        private TextView news_video_length;
        private ItemListener.DefaultStyle itemSelectedListener;
        private LinearLayout llVideo;
        private ImageView news_view_iv;
        /**
         * Handed to getUrl for the fullscreen lock callback, which checks it for null before use.
         */
        OrientationUtils orientationUtils;
        /**
         * 视频的文章id:
         */
        private int mArticleId;

        VideoHolder(View itemView, ItemListener.DefaultStyle itemListener) {
            super(itemView, mContext);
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
            // The player built into the row shows neither a back button nor a title.
            mPlayer.getBackButton().setVisibility(View.GONE);
            mPlayer.getTitleTextView().setVisibility(View.GONE);
            llVideo = itemView.findViewById(R.id.ll_video);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            // A row bound to another article starts behind its mask with the player stopped, so
            // it keeps nothing of the video played in it before.
            if (mArticleId != jsonObject.getArticle_id()) {
                rlVideoMask.setVisibility(View.VISIBLE);
                mPlayer.release();
            }
            // Stored after the comparison so the next bind can tell whether the article changed.
            // The field starts at 0, so the first bind of any non-zero id also shows the mask and
            // releases the new player.
            mArticleId = jsonObject.getArticle_id();

            // Tapping the mask hides it and starts playback from this bind's item. When mArticleId
            // is 0, the tap only hides the mask and nothing plays.
            rlVideoMask.setOnClickListener(v -> {
                AutoTrackerAgent.onViewClick(v);
                rlVideoMask.setVisibility(View.GONE);
                if (mArticleId != 0) {
                    getUrl(jsonObject, mPlayer, orientationUtils, rlVideoMask);
                }
            });

            //设置视频播放时，播放和全屏显示的为网络提示信息
            mPlayer.setNeedShowWifiTip(true);

            //设置是视频全屏显示
            mPlayer.getFullscreenButton().setOnClickListener(v -> {
                AutoTrackerAgent.onViewClick(v);
                mPlayer.startWindowFullscreen(mContext, false, false);
            });

            Log.i("duration", "onPrepared: " + mPlayer.getDuration());
            //拿到视频时长
            if (jsonObject.getContent() != null) {
                JsonObject object = gson.fromJson(jsonObject.getContent(), JsonObject.class);
                if (object.has("video_time") && !object.get("video_time").isJsonNull()) {
                    int videoLength = (int) object.get("video_time").getAsDouble();
                    news_video_length.setText(StringUtil.getFormatTime(videoLength));
                }
            }
            news_video_length.setText(StringUtil.getFormatTime(jsonObject.getVideo_time()));
            news_handle_option.setOnClickListener(view -> {
                AutoTrackerAgent.onViewClick(view);
                itemListener.noLikeItem(jsonObject);
            });
            news_title.setText(jsonObject.getTitle());

            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_num.setText(jsonObject.getRead_num() + "");
            }
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(imageCover);
            // Only the first thumbnail URL is loaded, as the cover image in imageCover.
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> images = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (images.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(images.get(0)).placeholder(R.drawable.ic_news_icon_default).into(imageCover);
                }
            }
            // A click on ll_video goes to the listener, while the mask alone starts playback in
            // place.
            llVideo.setOnClickListener(view -> {
                AutoTrackerAgent.onViewClick(view);
                itemListener.clickItem(jsonObject);
            });
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(Color.parseColor("#222222"));
            }
            super.bindItem(jsonObject);
        }
    }

    /**
     * Builds the player configuration from the item's content JSON and starts playback in the
     * given player. content must hold string fields video_url and video_name; if either is
     * missing, get returns null and getAsString throws a NullPointerException.
     */
    private void getUrl(ListV3Item.ArticleListBean item, StandardGSYVideoPlayer mPlayer, OrientationUtils orientationUtils, RelativeLayout rlVideoMask) {//点击后解析视频地址并开始播放
        JsonObject object = gson.fromJson(item.getContent(), JsonObject.class);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Touch gestures stay on, automatic rotation and landscape lock are off, fullscreen
        // follows the video's size without animation, and caching while playing is off.
        gsyVideoOption.setIsTouchWiget(true)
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
                    // When orientationUtils is present, locking the screen turns orientation
                    // handling off and unlocking turns it back on, through setEnable(!lock).
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(mPlayer);

        // Runs after build(mPlayer), so playback starts with the URL, title and callbacks just
        // applied.
        mPlayer.startPlayLogic();
    }

    /**
     * Gallery row for code 13 that shows up to three thumbnails and the gallery's image count.
     * Every mode 3 item reaches it whatever its thumbnail style.
     */
    class GalleryHolder extends CommonHolder {
        private LinearLayout mllGallery;
        private ImageView news_handle_option;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_view_iv;

        private MyImageView image1;
        private MyImageView image2;
        private MyImageView image3;
        private TextView news_gallery_image_num;

        private ItemListener.DefaultStyle itemListener;
        private ListV3Item.ArticleListBean jsonObject;

        GalleryHolder(View itemView, ItemListener.DefaultStyle itemListener) {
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

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            this.jsonObject = jsonObject;
            if (thumbnail_style == 2) {
                image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
                image2.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
                image3.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            }
            news_title.setText(jsonObject.getTitle());
            news_handle_option.setOnClickListener(view -> {
                AutoTrackerAgent.onViewClick(view);
                itemListener.noLikeItem(GalleryHolder.this.jsonObject);
            });
            mllGallery.setOnClickListener(view -> {
                AutoTrackerAgent.onViewClick(view);
                itemListener.clickItem(GalleryHolder.this.jsonObject);
            });
            news_publish_time.setText(StringUtil.getTimeStr(this.jsonObject.getPublish_time()));
            news_publish_user.setText(this.jsonObject.getAuthor());
            if (this.jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
            } else {
                news_view_number.setText(this.jsonObject.getRead_num() + "");
            }
            // Cleared first, so a row without a thumbnail shows no earlier picture.
            GlideApp.with(mContext).clear(image1);
            GlideApp.with(mContext).clear(image2);
            GlideApp.with(mContext).clear(image3);
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> images = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Unlike the two- and three-image rows, partial lists still fill the first views
                // and leave the rest cleared. For example, two URLs fill image1 and image2 and
                // leave image3 blank.
                if (images.size() > 0 && !TextUtils.isEmpty(this.jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(images.get(0)).placeholder(R.drawable.ic_news_icon_default).into(image1);
                    // 图集缩略图可能少于三张
                    if (images.size() > 1) {
                        GlideApp.with(mContext).load(images.get(1)).placeholder(R.drawable.ic_news_icon_default).into(image2);
                    }
                    if (images.size() > 2) {
                        GlideApp.with(mContext).load(images.get(2)).placeholder(R.drawable.ic_news_icon_default).into(image3);
                    }
                }
            }

            // The count comes from the item's img_length field as it is. It does not depend on how
            // many thumbnails were loaded above.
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
     * Static, so it holds no reference to an adapter. An Integer path is loaded as a drawable
     * resource id, and any other path is cast to String, so a path of another type throws
     * ClassCastException.
     */
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path instanceof Integer) {
                GlideApp.with(context).load((Integer) path).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            } else {
                // String paths also get the request options built by ImageUtils.createOption(8)
                // before the placeholder is set.
                GlideApp.with(context).load((String) path).apply(ImageUtils.createOption(8)).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            }
        }
    }
}
