package com.pelnelix.ventures.tm_ocr.entity;

/**
 * One OCR history record.
 */
public class TMMemoryEntity {
    private String time;
    /**
     * 0:文字 1:银行卡 2:身份证 3:驾驶证 4:行驶证 5:车牌 6:票据
     */
    private int type;
    private String value;

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
