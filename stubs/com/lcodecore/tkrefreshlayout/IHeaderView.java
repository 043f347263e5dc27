// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): the pull-down header.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** fraction = 下拉距离 / 头部高度，大于等于 1 时松手即刷新 */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    /** 开始刷新 */
    void startAnim(float maxHeadHeight, float headHeight);

    void reset();
}
