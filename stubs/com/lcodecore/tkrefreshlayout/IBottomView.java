// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): the pull-up footer.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    /** fraction = 上拉距离 / 底部高度，大于等于 1 时松手即加载 */
    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    /** 开始加载 */
    void startAnim(float maxBottomHeight, float bottomHeight);

    void reset();
}
