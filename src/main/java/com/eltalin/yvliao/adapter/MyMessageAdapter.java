/*
 * Binds each user message to one item_my_message row, filling in its title, time and content. The
 * time is not shown raw: createTim is passed through DateTimeUtils.getFriendlyTimestamp first.
 */
package com.eltalin.yvliao.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.UserMessage;
import com.eltalin.yvliao.utils.DateTimeUtils;

import java.util.List;

/**
 * 我的消息:标题、时间、内容
 */
public class MyMessageAdapter extends BaseQuickAdapter<UserMessage.DataBean, BaseViewHolder> {

    public MyMessageAdapter(@Nullable List<UserMessage.DataBean> data) {
        super(R.layout.item_my_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMessage.DataBean item) {
        helper.setText(R.id.item_message_title, item.getTitle());
        helper.setText(R.id.item_message_time, DateTimeUtils.getFriendlyTimestamp(item.getCreateTim()));
        helper.setText(R.id.item_message_content, item.getContent());
    }
}
