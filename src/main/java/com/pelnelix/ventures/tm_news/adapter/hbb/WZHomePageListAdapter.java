/*
 * Supplies a RecyclerView with banner items from a list that setData replaces and addData extends.
 * The item at position 0 gets a tall full-width banner layout whose height is worked out from the
 * screen size, and every later item gets a square tile half that width. Each holder reads the
 * outer adapter's context and activity to size its container in a posted task. On bind, each
 * holder loads the image through Glide, shows or hides the label and forwards clicks to the
 * listener after reporting them to the tracking agent.
 */
package com.pelnelix.ventures.tm_news.adapter.hbb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.bean.hbb.BannerInfo;
import com.pelnelix.ventures.tm_news.util.ScreenUtil;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Both holder classes are inner classes, so they reach the context, activity and listener stored
 * here.
 */
public class WZHomePageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemListener.WZHomePage itemListener;

    private Context mContext;

    private Activity activity;

    /**
     * Starts as an empty list so addData and getItemCount work before any setData call.
     */
    private List<BannerInfo> listData = new ArrayList<>();

    private Gson gson = new Gson();

    private boolean isPlay = true;

    private List<String> hideList = new ArrayList<>();

    public WZHomePageListAdapter(Context mContext, Activity activity,ItemListener.WZHomePage itemClick) {
        this.itemListener = itemClick;
        this.mContext = mContext;
        this.activity = activity;
    }

    /**
     * Stores the caller's list itself rather than a copy. Later changes the caller makes to it
     * show up after the next notify.
     */
    public void setData(List<BannerInfo> list) {
        listData = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list the adapter binds from, so edits through it also need a notify call.
     */
    public List<BannerInfo> getData() {
        return listData;
    }

    /**
     * Appends to whatever list setData last stored, then redraws every row.
     */
    public void addData(List<BannerInfo> list) {
        listData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * viewType comes from getItemViewType. Type 0 and any unknown type fall through to the large
     * banner holder, and type 1 builds the half-width tile holder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hbb_homepage_banner, parent, false);
                return new Image1Holder(view, itemListener);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hbb_homepage_banner1, parent, false);
                return new Image1Holder1(view, itemListener);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's runtime class, not the position, picks which bind runs, so a holder always
        // gets the bind matching its own layout.
        BannerInfo bannerInfo = listData.get(position);
        if (holder instanceof Image1Holder) {
            ((Image1Holder) holder).bind(bannerInfo);
        } else if (holder instanceof Image1Holder1) {
            ((Image1Holder1) holder).bind(bannerInfo);
        }
    }

    /**
     * Payloads are ignored, so a partial change still triggers a full rebind, including a fresh
     * image load.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listData != null ? listData.size() : 0;
    }

    /**
     * Walks the direct children of the window's decor view and reports whether one of them has an
     * id resource with the entry name in NAVIGATION. Returns false when the decor has no such
     * child.
     */
    public static boolean isNavigationBarExist(@NonNull Activity activity) {
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // Views without an id (NO_ID) are skipped, because looking up an entry name for them
                // would throw. The bar counts as present only when a decor child's resource entry
                // name matches NAVIGATION.
                if (vp.getChildAt(i).getId() != View.NO_ID && NAVIGATION.equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Entry name looked up on decor children by isNavigationBarExist.
     */
    private static final String NAVIGATION = "navigationBarBackground";


    /**
     * 图片加载类
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path instanceof Integer) {
                GlideApp.with(context).load((int) path).into(imageView);
            } else {
                GlideApp.with(context).load((String) path).into(imageView);
            }
        }
    }


    /**
     * Only the first row uses the large banner layout. Every other position, including after
     * addData, uses the tile layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }

    }

    /**
     * Holder for the first, full-width banner. Its container height is set so the banner takes up
     * the screen height left after the fixed deductions computed below.
     */
    class Image1Holder extends RecyclerView.ViewHolder {
        private TextView news_title, news_publish_user, news_publish_time, news_view_number;
        private RelativeLayout llImage1;
        private ImageView news_image1;
        private ItemListener.WZHomePage itemClick;
        private TextView tvNewsTag;
        /**
         * Item last bound to this holder. The asynchronous image callback compares against it to
         * drop results that belong to a previous item.
         */
        private BannerInfo jsonObject;

        Image1Holder(View view, ItemListener.WZHomePage itemClick) {
            super(view);
            llImage1 = view.findViewById(R.id.rl_hbb_banner);
            news_title = view.findViewById(R.id.news_title);
            news_image1 = view.findViewById(R.id.news_image1wz);
            tvNewsTag = view.findViewById(R.id.tvNewsTag);

            // Sizing is posted, so it runs on the UI thread after the constructor returns. It is
            // done once per holder, not on each bind.
            llImage1.post(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = llImage1.getLayoutParams();
                    // Width is the screen width minus 28 dp. For example, 1080 px at density 3
                    // gives 1080 - 84 = 996 px.
                    layoutParams.width = TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext, 28);

                    WindowManager windowManager = activity.getWindowManager();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getRealMetrics( displayMetrics);
                    int heightPixels;
                    // With a navigation bar, the app's display metrics height is used, which can
                    // leave out system bars. Without one, the full real screen height is used.
                    if (isNavigationBarExist(activity)) {

                        heightPixels = mContext.getResources().getDisplayMetrics().heightPixels;
                        Log.i("height11", "" + mContext.getResources().getDisplayMetrics().heightPixels);
                        Log.i("height12", "" + displayMetrics.heightPixels);
                        // For two device brands, when the real height reaches the pixel counts
                        // given here, the status bar height is added back to the app height.
                        if (displayMetrics.heightPixels >= 2340 && "REDMI".equals(Build.BRAND.toUpperCase())) {
                            heightPixels = heightPixels + ScreenUtil.getStatusBarHeight(mContext);
                        }
                        if (displayMetrics.heightPixels >= 2280 && "VIVO".equals(Build.BRAND.toUpperCase())) {
                            heightPixels = heightPixels + ScreenUtil.getStatusBarHeight(mContext);
                        }
                    } else {
                        heightPixels = displayMetrics.heightPixels;
                        Log.i("height12", "" + displayMetrics.heightPixels);
                        Log.i("height11", "" + mContext.getResources().getDisplayMetrics().heightPixels);
                    }
                    Log.i("height13", "" + ScreenUtil.getStatusBarHeight(mContext));
                    // Height is the chosen screen height minus half the width plus 3 dp, minus the
                    // status bar, minus 179 dp. At density 3 with height 2000, width 996 and a 60
                    // px status bar: 2000 - (498 + 9) - 60 - 537 = 896 px.
                    layoutParams.height = heightPixels - ((int) (layoutParams.width / 2f) + TMDensity.dipToPx(mContext, 3)) - ScreenUtil.getStatusBarHeight(mContext) - TMDensity.dipToPx(mContext, 179);
                    llImage1.setLayoutParams(layoutParams);
                }
            });
            this.itemClick = itemClick;
        }
        @SuppressLint("SetTextI18n")
        void bind(BannerInfo bannerInfo) {
            // Must be set before the image request starts so the callback's identity check sees
            // the current item.
            jsonObject = bannerInfo;
            news_title.setText(jsonObject.getTitle());
            if (!TextUtils.isEmpty(bannerInfo.getBanner_img_url())) {
                int width = TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext, 28);
                // The bitmap is loaded once only to read its pixel size. It is then loaded again
                // into the view, scaled to width with the same aspect ratio. Example: a 1200x600
                // image at width 996 is drawn at 996x498. A size that arrives after the holder
                // was bound to another item is dropped.
                Glide.with(mContext).asBitmap().load(bannerInfo.getBanner_img_url()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (jsonObject != bannerInfo) return;
                        int intrinsicWidth = resource.getWidth();
                        int intrinsicHeight = resource.getHeight();
                        GlideApp.with(mContext).load(bannerInfo.getBanner_img_url())
                                .override(width, width * intrinsicHeight / intrinsicWidth)
                                .into(news_image1);
                    }
                });
            }
            // Both branches are needed because holders are reused; otherwise a label from an
            // earlier item would stay visible.
            if (!TextUtils.isEmpty(jsonObject.getBanner_label())) {
                tvNewsTag.setVisibility(View.VISIBLE);
                tvNewsTag.setText(jsonObject.getBanner_label());
            } else {
                tvNewsTag.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so it captures this bind's item. A recycled
            // holder therefore reports the item it now shows.
            llImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemClick.clickItem(bannerInfo);

                }
            });
        }
    }

    /**
     * Holder for every row after the first. Its container is a square half the width used by the
     * first banner.
     */
    class Image1Holder1 extends RecyclerView.ViewHolder {
        private TextView news_title;
        private RelativeLayout llImage1;
        private ImageView news_image1;
        private ItemListener.WZHomePage itemClick;
        private TextView tvNewsTag;
        /**
         * Same role as in the first holder: the item this holder currently shows, checked by the
         * image callback.
         */
        private BannerInfo jsonObject;

        Image1Holder1(View view, ItemListener.WZHomePage itemClick) {
            super(view);
            llImage1 = view.findViewById(R.id.rl_hbb_banner);
            news_title = view.findViewById(R.id.news_title);
            news_image1 = view.findViewById(R.id.news_image1);
            tvNewsTag = view.findViewById(R.id.tvNewsTag);
            llImage1.post(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = llImage1.getLayoutParams();
                    // With 1080 px at density 3, (1080 - 84) / 2 = 498 px, and the height equals
                    // the width.
                    layoutParams.width = (TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext, 28)) / 2;
                    layoutParams.height = layoutParams.width;
                    llImage1.setLayoutParams(layoutParams);
                }
            });
            this.itemClick = itemClick;
        }

        @SuppressLint("SetTextI18n")
        void bind(BannerInfo bannerInfo) {
            jsonObject = bannerInfo;
            news_title.setText(jsonObject.getTitle());

            if (!TextUtils.isEmpty(bannerInfo.getBanner_img_url())) {
                // Computed here so the asynchronous callback uses the same target width as the
                // container.
                int width = (TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext, 28)) / 2;
                // Loads the image into the view right away at Glide's default size. The sized load
                // below replaces it once the bitmap's dimensions are known.
                GlideApp.with(mContext).load(bannerInfo.getBanner_img_url())
                        .into(news_image1);

                Glide.with(mContext).asBitmap().load(bannerInfo.getBanner_img_url()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Drops the result when the holder has been bound to another item since
                        // this request started.
                        if (jsonObject != bannerInfo) return;
                        int intrinsicWidth = resource.getWidth();
                        int intrinsicHeight = resource.getHeight();
                        // Keeps the image's aspect ratio at the tile width. For example, an
                        // 800x400 image at width 498 gives 498x249.
                        GlideApp.with(mContext).load(bannerInfo.getBanner_img_url())
                                .override(width, width * intrinsicHeight / intrinsicWidth)
                                .into(news_image1);
                    }
                });


            }
            // Resets visibility on each bind so a recycled tile does not keep a previous label.
            if (!TextUtils.isEmpty(jsonObject.getBanner_label())) {
                tvNewsTag.setVisibility(View.VISIBLE);
                tvNewsTag.setText(jsonObject.getBanner_label());
            } else {
                tvNewsTag.setVisibility(View.GONE);
            }
            // Reassigned per bind, so the click passes the item currently shown, after the
            // tracking agent records the view click.
            llImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemClick.clickItem(bannerInfo);

                }
            });
        }
    }
}
