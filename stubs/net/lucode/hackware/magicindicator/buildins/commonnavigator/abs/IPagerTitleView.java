// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a tab title of CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** 离开当前页的进度，0..1 */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** 进入下一页的进度，0..1 */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
