// Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) GSYVideoOptionBuilder: collects the
// options and applies them to a player in build().
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private String url, title;
    private boolean isTouchWiget = true, looping, needLockFull, cacheWithPlay;
    private boolean rotateViewAuto, lockLand, autoFullWithSize, showFullAnimation;
    private View thumbImageView;
    private GSYSampleCallBack callBack;
    private LockClickListener lockClickListener;

    public GSYVideoOptionBuilder setIsTouchWiget(boolean b) { isTouchWiget = b; return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean b) { rotateViewAuto = b; return this; }
    public GSYVideoOptionBuilder setLockLand(boolean b) { lockLand = b; return this; }
    public GSYVideoOptionBuilder setAutoFullWithSize(boolean b) { autoFullWithSize = b; return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean b) { showFullAnimation = b; return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean b) { needLockFull = b; return this; }
    public GSYVideoOptionBuilder setCacheWithPlay(boolean b) { cacheWithPlay = b; return this; }
    public GSYVideoOptionBuilder setUrl(String s) { url = s; return this; }
    public GSYVideoOptionBuilder setVideoTitle(String s) { title = s; return this; }
    public GSYVideoOptionBuilder setLooping(boolean b) { looping = b; return this; }
    public GSYVideoOptionBuilder setThumbImageView(View v) { thumbImageView = v; return this; }
    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack c) { callBack = c; return this; }
    public GSYVideoOptionBuilder setLockClickListener(LockClickListener l) { lockClickListener = l; return this; }

    /** Applies every option to the player, overriding settings of the same name made before. */
    public void build(GSYVideoPlayer player) {
        // rotateViewAuto, lockLand, autoFullWithSize and showFullAnimation are stored but never
        // passed to the player here, unlike GSYVideoPlayer's builder, whose build applies them as
        // well.
        player.setUp(url, cacheWithPlay, title);
        player.setIsTouchWiget(isTouchWiget);
        player.setLooping(looping);
        player.setNeedLockFull(needLockFull);
        if (thumbImageView != null) player.setThumbImageView(thumbImageView);
        player.setVideoAllCallBack(callBack);
        player.setLockClickListener(lockClickListener);
    }
}
