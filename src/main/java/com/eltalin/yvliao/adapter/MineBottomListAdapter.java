/*
 * Binds each entry to one item_mine_bottom_list row. The entry's name goes into the name text
 * view, and its icon URL is loaded into the image view through GlideUtils. This adapter sets no
 * click handling of its own.
 */
package com.eltalin.yvliao.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.MinList;
import com.eltalin.yvliao.utils.GlideUtils;

import java.util.List;

/**
 * "我的"页的菜单列表:图标 + 名称,点击由页面按 bizType 处理
 */
public class MineBottomListAdapter extends BaseQuickAdapter<MinList.DataBean, BaseViewHolder> {

    public MineBottomListAdapter(@Nullable List<MinList.DataBean> data) {
        super(R.layout.item_mine_bottom_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MinList.DataBean item) {
        helper.setText(R.id.tv_mine_bottom_name, item.getName());
        ImageView iv = helper.getView(R.id.iv_mine_bottom_icon);
        GlideUtils.loadImage(mContext, item.getIconUrl(), iv);
    }
}
