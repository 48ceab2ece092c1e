package com.pelnelix.ventures.tm_news.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelnelix.ventures.tm_news.event.HideVerticalVideoTitle;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.greenrobot.eventbus.EventBus;

/**
 * Full-page player of the vertical video list. The player takes every touch itself: a tap shows
 * its controls (the title bar) for a while, a long press goes to its OnLongClickListener. Each
 * show or hide posts HideVerticalVideoTitle, so the page title does not overlap the controls.
 */
public class TMPLayer extends StandardGSYVideoPlayer {
    private final Runnable hideControls = () -> showControls(false);

    public TMPLayer(Context context) {
        super(context);
        init();
    }

    public TMPLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getTitleTextView().setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean show = getTitleTextView().getVisibility() != VISIBLE;
                showControls(show);
                if (show) {
                    postDelayed(hideControls, 2500);
                }
            }
        });
    }

    private void showControls(boolean show) {
        removeCallbacks(hideControls);
        getTitleTextView().setVisibility(show ? VISIBLE : GONE);
        EventBus.getDefault().post(new HideVerticalVideoTitle(show));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
