// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): the indicator drawn under the
// titles of CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** 每个标题在导航条里的位置，布局后提供 */
    void onPositionDataProvide(List<PositionData> dataList);
}
