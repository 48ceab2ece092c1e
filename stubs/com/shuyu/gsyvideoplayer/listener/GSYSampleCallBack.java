// Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) GSYSampleCallBack: empty player
// callbacks; objects are {title, player}.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }

    public void onClickBlankFullscreen(String url, Object... objects) {
    }
}
