/*
 * Event object carrying three integer settings, ratio, frame and bitRate, each stored and returned
 * unchanged through plain getters and setters; each stays 0 until its setter is called.
 */
package com.pelnelix.ventures.tm_news.event;

public class SaveSettingEvent {
    private int ratio;
    private int frame;
    private int bitRate;

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }
}
