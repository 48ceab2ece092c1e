/*
 * Behaves as a plain ViewPager: both constructors only pass their arguments to the superclass.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The channel pager of the home page.
 */
public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
