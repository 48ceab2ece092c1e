/*
 * Builds one fitted ImageView per URL when the pager asks for a page, loads the picture into it
 * with Glide, and removes the view when the page leaves. The view itself serves as the page key,
 * and isViewFromObject compares it by identity.
 */
package com.pelnelix.ventures.tm_news.widget.gallery;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_news.R;

import java.util.List;

/**
 * One full-screen picture per gallery page.
 */
public class MyImageAdapter extends PagerAdapter {
    /**
     * The page count comes from this list on every getCount, so a change to the list needs
     * notifyDataSetChanged.
     */
    private List<String> urls;
    private Context context;

    public MyImageAdapter(List<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_CENTER shows the whole picture inside the page, with empty bands when the aspect
        // ratios differ.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideApp.with(context).load(urls.get(position)).placeholder(R.drawable.ic_news_icon_default).into(imageView);
        // Added to the container at full size here, because PagerAdapter expects instantiateItem
        // to attach the page.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
