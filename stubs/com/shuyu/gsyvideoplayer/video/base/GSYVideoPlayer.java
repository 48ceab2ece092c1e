// Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) base player view. A video player is a
// renderer: this plain stand-in decodes nothing. It holds the URL, title and cover the option
// builder gives it, goes preparing -> playing on startPlayLogic (posted to the main looper), and
// reports prepared, quit-fullscreen and blank-clicks-in-fullscreen through the callback.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;

public abstract class GSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl = "";
    protected String mTitle = "";
    protected boolean mLooping, mIsTouchWiget = true, mIsTouchWigetFull = true, mNeedLockFull, mLocked;
    protected boolean mNeedShowWifiTip, mIfCurrentIsFullscreen;
    protected GSYSampleCallBack mCallBack;
    protected LockClickListener mLockClickListener;

    protected final View mSurface;
    protected final FrameLayout mThumbContainer;
    protected final ImageView mBackButton, mFullscreenButton, mLockButton;
    protected final TextView mTitleTextView;
    /** The fullscreen copy while this (inline) player is shown fullscreen. */
    protected GSYVideoPlayer mFullPlayer;
    /** For a fullscreen copy: the inline player it came from. */
    protected GSYVideoPlayer mOrigin;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mSurface = new View(context);
        mSurface.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen && mCallBack != null) mCallBack.onClickBlankFullscreen(mUrl, mTitle, this);
        });
        addView(mSurface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mThumbContainer = new FrameLayout(context);
        addView(mThumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(mBackButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.TOP | Gravity.START);
        tp.leftMargin = size;
        addView(mTitleTextView, tp);
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(mFullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        mLockButton = new ImageView(context);
        mLockButton.setImageResource(android.R.drawable.ic_lock_lock);
        mLockButton.setVisibility(GONE);
        mLockButton.setOnClickListener(v -> {
            mLocked = !mLocked;
            mLockButton.setSelected(mLocked);
            if (mLockClickListener != null) mLockClickListener.onClick(v, mLocked);
        });
        addView(mLockButton, new LayoutParams(size, size, Gravity.CENTER_VERTICAL | Gravity.START));
    }

    // ---- options (the builder applies these) ----
    public void setUp(String url, boolean cacheWithPlay, String title) {
        // The cacheWithPlay argument is ignored in this stub, while the library uses it to cache
        // the stream as it plays.
        mUrl = url == null ? "" : url;
        mTitle = title == null ? "" : title;
        mTitleTextView.setText(mTitle);
    }

    public void setThumbImageView(View view) {
        mThumbContainer.removeAllViews();
        if (view == null) return;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        mThumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) { mCallBack = callBack; }
    public void setLockClickListener(LockClickListener l) { mLockClickListener = l; }
    public void setNeedLockFull(boolean need) { mNeedLockFull = need; }
    /**
     * Only stored here and copied into the fullscreen copy; nothing replays at the end, unlike the
     * library, which loops playback when this is set.
     */
    public void setLooping(boolean looping) { mLooping = looping; }
    /**
     * Both touch flags are only stored; this stub handles no swipe gestures, where the library
     * uses them for seeking, volume and brightness.
     */
    public void setIsTouchWiget(boolean b) { mIsTouchWiget = b; }
    public void setIsTouchWigetFull(boolean b) { mIsTouchWigetFull = b; }
    /**
     * Only stored; this stub never warns, while the library shows a prompt before playing on a
     * mobile network when this is set.
     */
    public void setNeedShowWifiTip(boolean b) { mNeedShowWifiTip = b; }

    public String getUrl() { return mUrl; }
    public int getCurrentState() { return mCurrentState; }
    public ImageView getBackButton() { return mBackButton; }
    public ImageView getFullscreenButton() { return mFullscreenButton; }
    public TextView getTitleTextView() { return mTitleTextView; }

    /** No stream is decoded, so the length is unknown (0). */
    public int getDuration() { return 0; }

    // ---- playback ----
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) return;
        GSYVideoManager.setCurrent(this);
        mCurrentState = CURRENT_STATE_PREPARING;
        // No stream is opened, so playing and onPrepared follow one main-looper pass later for any
        // non-empty URL, even one that cannot play; the library reports prepared only after its
        // decoder has prepared the media.
        post(() -> {
            if (mCurrentState != CURRENT_STATE_PREPARING) return;
            mCurrentState = CURRENT_STATE_PLAYING;
            mThumbContainer.setVisibility(GONE);
            if (mCallBack != null) mCallBack.onPrepared(mUrl, mTitle, this);
        });
    }

    /** Stops playback and returns to the idle state with the cover shown; safe when never started. */
    public void release() {
        mCurrentState = CURRENT_STATE_NORMAL;
        mThumbContainer.setVisibility(VISIBLE);
        GSYVideoManager.clearCurrent(this);
        if (mFullPlayer != null) {
            removeFromParent(mFullPlayer);
            mFullPlayer = null;
            mIfCurrentIsFullscreen = false;
        }
    }

    // ---- fullscreen ----
    /** Shows a fullscreen copy over the activity's content; its back/fullscreen button leaves. */
    public void startWindowFullscreen(Context context, boolean hideActionBar, boolean hideStatusBar) {
        // hideActionBar and hideStatusBar are ignored in this stub, whereas the library hides
        // those bars while fullscreen.
        Activity activity = findActivity(context != null ? context : getContext());
        ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        mIfCurrentIsFullscreen = true;
        if (content == null || mFullPlayer != null) return;
        GSYVideoPlayer full = newFullscreenPlayer(activity);
        full.mOrigin = this;
        full.mIfCurrentIsFullscreen = true;
        full.setUp(mUrl, false, mTitle);
        full.mCallBack = mCallBack;
        full.mLockClickListener = mLockClickListener;
        full.mLooping = mLooping;
        full.mCurrentState = mCurrentState;
        full.mThumbContainer.setVisibility(mThumbContainer.getVisibility());
        full.mLockButton.setVisibility(mNeedLockFull ? VISIBLE : GONE);
        full.mBackButton.setOnClickListener(v -> full.quitFullscreen());
        full.mFullscreenButton.setOnClickListener(v -> full.quitFullscreen());
        mFullPlayer = full;
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Makes the view used for fullscreen; subclasses return their own type. */
    protected abstract GSYVideoPlayer newFullscreenPlayer(Context context);

    protected void quitFullscreen() {
        GSYVideoPlayer origin = mOrigin != null ? mOrigin : this;
        GSYVideoPlayer full = origin.mFullPlayer;
        if (full != null) removeFromParent(full);
        origin.mFullPlayer = null;
        origin.mIfCurrentIsFullscreen = false;
        if (mCallBack != null) mCallBack.onQuitFullscreen(mUrl, mTitle, this);
    }

    private static void removeFromParent(View v) {
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
    }

    private static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
