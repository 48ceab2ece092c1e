// Stand-in for Banner's (com.youth.banner) click listener; position is the real index 0..n-1.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
