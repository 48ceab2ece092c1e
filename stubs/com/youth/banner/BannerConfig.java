// Stand-in for Banner's (com.youth.banner) style constants.
package com.youth.banner;

public final class BannerConfig {
    /** Dots only. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Dots plus the current title inside the banner. */
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;

    private BannerConfig() {
    }
}
