/*
 * Renders each media option of a course detail as a text label, coloured with the indicator colour
 * when selected and white otherwise.
 */
package com.eltalin.yvliao.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.CourseDetail;

import java.util.List;

public class QingXiDuAdapter extends BaseQuickAdapter<CourseDetail.MediaBean.RadioListBean, BaseViewHolder> {

    public QingXiDuAdapter(@Nullable List<CourseDetail.MediaBean.RadioListBean> data) {
        super(R.layout.item_qingxidu, data);
    }

    /**
     * Selection is read from the item's own isSelect flag, so a caller changing the selection must
     * update the flags and refresh the adapter before the colours change.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseDetail.MediaBean.RadioListBean item) {
        TextView view = helper.getView(R.id.item_qingxidu_tv_name);
        view.setText(item.getRatio());
        view.setTextColor(item.isSelect()?mContext.getResources().getColor(R.color.colorIndicator):mContext.getResources().getColor(R.color.white));
    }
}
