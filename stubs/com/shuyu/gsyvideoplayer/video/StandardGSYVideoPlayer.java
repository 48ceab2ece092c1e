// Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) StandardGSYVideoPlayer: the standard
// player view; all behaviour lives in the plain base stand-in.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    protected Drawable mDialogProgressBarDrawable;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The drawable of the seek dialog's bar; the stand-in shows no dialog and only keeps it. */
    public void setDialogProgressBar(Drawable drawable) {
        mDialogProgressBarDrawable = drawable;
    }

    @Override
    protected GSYVideoPlayer newFullscreenPlayer(Context context) {
        return new StandardGSYVideoPlayer(context);
    }
}
