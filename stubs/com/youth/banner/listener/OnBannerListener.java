// Stand-in for the banner 1.4.x carousel (com.youth.banner): the slide click callback.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position 是图片列表里的下标，从 0 开始 */
    void OnBannerClick(int position);
}
