/*
 * Shrinks ViewPager pages as they move away from the center, down to 80% scale, scaling around the
 * page center. It also shifts each side page inward by part of the space freed by the smaller
 * scale.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePagerTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position >= -1 || position <= 1) {
            float pageHeight = page.getHeight();
            float pageWidth = page.getWidth();

            // Example: at position 0.1 the scale is 0.9, and at position 0.5 it is held at the 0.8
            // floor.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;

            page.setPivotY(pageHeight * 0.5f);
            page.setPivotX(pageWidth * 0.5f);
            // Pages on the left move right and pages on the right move left, each by the
            // horizontal margin less half the vertical one.
            page.setTranslationX(position < 0 ? horzMargin - vertMargin / 2 : -horzMargin + vertMargin / 2);

            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }
    }


}
