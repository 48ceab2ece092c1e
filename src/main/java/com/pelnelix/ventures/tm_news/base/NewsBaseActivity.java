package com.pelnelix.ventures.tm_news.base;

import android.content.Context;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.google.gson.Gson;
import com.pelnelix.ventures.base.TMActivity;

/**
 * Base of the news screens: the activity as mContext and a shared Gson. The drag and swipe
 * directions are here for the ItemTouchHelper callbacks that live inside these screens.
 */
public class NewsBaseActivity extends TMActivity {
    protected static final int UP = ItemTouchHelper.UP;
    protected static final int DOWN = ItemTouchHelper.DOWN;
    protected static final int LEFT = ItemTouchHelper.LEFT;
    protected static final int RIGHT = ItemTouchHelper.RIGHT;
    protected static final int START = ItemTouchHelper.START;
    protected static final int END = ItemTouchHelper.END;

    protected Context mContext = this;
    protected Gson gson = new Gson();
}
