// Stand-in for LayoutManagerGroup's (com.dingmouren.layoutmanagergroup) pager listener.
package com.dingmouren.layoutmanagergroup.viewpager;

public interface OnViewPagerListener {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
