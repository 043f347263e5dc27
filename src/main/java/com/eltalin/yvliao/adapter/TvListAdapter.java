/*
 * Lists discovered Lelink receivers with their IP, name and online state, and ticks the checkbox
 * of the one the caller has marked as selected. The play and stop buttons are registered as child
 * clicks, so the owner handles them through the adapter's child-click listener. The owner can read
 * the marked device back with getSelectLelinkServiceInfo.
 */
package com.eltalin.yvliao.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hpplay.common.utils.LeLog;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.eltalin.yvliao.R;

import java.util.List;

public class TvListAdapter extends BaseQuickAdapter<LelinkServiceInfo, BaseViewHolder> {
    private LelinkServiceInfo selectLelinkServiceInfo;

    public LelinkServiceInfo getSelectLelinkServiceInfo() {
        return selectLelinkServiceInfo;
    }

    /**
     * Only stores the device, so the caller must refresh the adapter for the checkboxes to follow.
     */
    public void setSelectLelinkServiceInfo(LelinkServiceInfo selectLelinkServiceInfo) {
        this.selectLelinkServiceInfo = selectLelinkServiceInfo;
    }
    public TvListAdapter(@Nullable List<LelinkServiceInfo> data) {
        super(R.layout.item_tv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LelinkServiceInfo item) {
        CheckBox cb = helper.getView(R.id.item_tv_cb);
        helper.setText(R.id.item_tv_ip,item.getIp());
        helper.setText(R.id.item_tv_name,item.getName());
        helper.setText(R.id.item_tv_status,item.isOnLine() ? "在线" : "离线");
        helper.setTextColor(R.id.item_tv_status,
                item.isOnLine() ?
                        mContext.getResources().getColor(R.color.color_tv_online_textcolor):
                        mContext.getResources().getColor(R.color.gray_6));
        // Each bind sets the checkbox from the comparison, so a recycled row never keeps an old
        // tick.
        cb.setChecked(isContains(selectLelinkServiceInfo,item));
        helper.addOnClickListener(R.id.item_tv_bt_play);
        helper.addOnClickListener(R.id.item_tv_bt_stop);
    }
    /**
     * Two entries match when both uids are non-null and equal; otherwise they match when both IP
     * and name are equal. For example, entries with different uids but the same IP and name still
     * match. Null arguments, or an exception during comparison, give false.
     */
    private boolean isContains(LelinkServiceInfo selectLelinkServiceInfo,LelinkServiceInfo serviceInfo){
        if(selectLelinkServiceInfo==null || serviceInfo==null){
            return false;
        }
        try {
            if (serviceInfo.getUid() != null && selectLelinkServiceInfo.getUid() != null
                    && TextUtils.equals(serviceInfo.getUid(), selectLelinkServiceInfo.getUid())) {
                return true;
            }
            return TextUtils.equals(serviceInfo.getIp(), selectLelinkServiceInfo.getIp())
                    && TextUtils.equals(serviceInfo.getName(), selectLelinkServiceInfo.getName());
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return false;
    }
}
