/*
 * Binds each category group to item_home_center_group inside BaseQuickAdapter's convert, showing
 * its name and a rounded image.
 */
package com.eltalin.yvliao.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.bean.HomeCenterGroupBeanV2;
import com.eltalin.yvliao.utils.GlideUtils;

import java.util.List;

/**
 * 分类页中间的分组:图片 + 名称
 */
public class HomeCenterGroupAdapter extends BaseQuickAdapter<HomeCenterGroupBeanV2.DataBean, BaseViewHolder> {

    public HomeCenterGroupAdapter(@Nullable List<HomeCenterGroupBeanV2.DataBean> data) {
        super(R.layout.item_home_center_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCenterGroupBeanV2.DataBean item) {
        helper.setText(R.id.tv_home_center_group_name, item.getName());
        ImageView iv = helper.getView(R.id.iv_home_center_group_img);
        GlideUtils.loadRoundImg(mContext, item.getImageUrl(), iv);
    }
}
