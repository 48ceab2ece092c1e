// Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) GSYVideoManager: one video plays at a
// time; it remembers the current player (weakly) and can release it.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.lang.ref.WeakReference;

public class GSYVideoManager {
    private static WeakReference<GSYVideoPlayer> current;

    /** Makes p the playing player, releasing the one that played before. */
    public static void setCurrent(GSYVideoPlayer p) {
        GSYVideoPlayer old = current == null ? null : current.get();
        current = new WeakReference<>(p);
        if (old != null && old != p) old.release();
    }

    public static void clearCurrent(GSYVideoPlayer p) {
        if (current != null && current.get() == p) current = null;
    }

    public static GSYVideoPlayer getCurrent() {
        return current == null ? null : current.get();
    }

    public static void releaseAllVideos() {
        GSYVideoPlayer p = getCurrent();
        current = null;
        if (p != null) p.release();
    }
}
