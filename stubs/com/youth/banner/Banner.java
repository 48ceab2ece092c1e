// Stand-in for Banner 1.4 (com.youth.banner): a carousel on a ViewPager (private field
// "viewPager", a direct child). start() builds one ImageView per image, filled through the given
// ImageLoader, and auto-advances every delayTime ms, wrapping to the first page. Clicks and page
// changes report the real index 0..n-1. Style 1 shows dots, style 5 dots and the title.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    /**
     * A plain ViewPager, where the library uses its own ViewPager subclass.
     */
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final TextView titleView;
    private final List<ImageView> pages = new ArrayList<>();
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int delayTime = 2000, style = BannerConfig.CIRCLE_INDICATOR;
    private boolean started;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            // Going from the last page back to index 0 is an ordinary animated setCurrentItem, so
            // the pager scrolls back across every page; the library instead adds an extra page at
            // each end of its adapter so that the loop always moves forward.
            if (pages.size() > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x66000000);
        titleView.setSingleLine(true);
        titleView.setPadding(dp(10), dp(4), dp(60), dp(4));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        indicator = new LinearLayout(context);
        LayoutParams ip = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        ip.setMargins(0, 0, dp(10), dp(8));
        addView(indicator, ip);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                showPage(position);
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public Banner setImageLoader(ImageLoader loader) { imageLoader = loader; return this; }
    public Banner setImages(List<?> list) { images = list == null ? new ArrayList<>() : list; return this; }
    public Banner setDelayTime(int ms) { delayTime = ms; return this; }
    public Banner setBannerTitles(List<String> list) { titles = list == null ? new ArrayList<>() : list; return this; }
    public Banner setBannerStyle(int s) { style = s; return this; }
    public Banner setOnBannerListener(OnBannerListener l) { listener = l; return this; }
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) { pageChangeListener = l; }

    public Banner setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer t) {
        viewPager.setPageTransformer(reverseDrawingOrder, t);
        return this;
    }

    public void updateBannerStyle(int s) {
        style = s;
        start();
    }

    /** (Re)builds the pages from the images and loader set, and starts auto-play. */
    public Banner start() {
        pages.clear();
        for (int i = 0; i < images.size(); i++) {
            final int index = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(v -> {
                if (listener != null) listener.OnBannerClick(index);
            });
            if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(i), iv);
            pages.add(iv);
        }
        indicator.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(dp(6), dp(6));
            dp.leftMargin = dp(4);
            indicator.addView(dot, dp);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return pages.size(); }

            @Override
            public boolean isViewFromObject(View view, Object object) { return view == object; }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = pages.get(position);
                if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(0, false);
        showPage(0);
        started = true;
        startAutoPlay();
        return this;
    }

    private void showPage(int position) {
        boolean hasPages = !pages.isEmpty();
        indicator.setVisibility(hasPages && pages.size() > 1 ? VISIBLE : GONE);
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(d);
        }
        boolean showTitle = style == BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE && position < titles.size();
        titleView.setVisibility(hasPages && showTitle ? VISIBLE : GONE);
        titleView.setText(showTitle ? titles.get(position) : "");
    }

    public void startAutoPlay() {
        removeCallbacks(advance);
        if (pages.size() > 1 && delayTime > 0) postDelayed(advance, delayTime);
    }

    public void stopAutoPlay() {
        removeCallbacks(advance);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int a = ev.getActionMasked();
        if (a == MotionEvent.ACTION_DOWN) stopAutoPlay();
        else if (started && (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL)) startAutoPlay();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
