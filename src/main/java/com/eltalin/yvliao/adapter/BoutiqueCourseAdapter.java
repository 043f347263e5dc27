/*
 * Binds each featured-course entry to item_boutique_course inside BaseQuickAdapter's convert. It
 * shows a rounded cover, the title and the summary. The like icon and count come from
 * ClassicSourceAdapter.showLike, so both lists render likes the same way.
 */
package com.eltalin.yvliao.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.BoutiqueCourseResult;
import com.eltalin.yvliao.utils.GlideUtils;

import java.util.List;

/**
 * 精品课程:封面、名称、简介、点赞(tv_like 的点击交给 OnItemChildClickListener)
 */
public class BoutiqueCourseAdapter extends BaseQuickAdapter<BoutiqueCourseResult.DataBean, BaseViewHolder> {

    public BoutiqueCourseAdapter(@Nullable List<BoutiqueCourseResult.DataBean> data) {
        super(R.layout.item_boutique_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BoutiqueCourseResult.DataBean item) {
        GlideUtils.loadRoundImg(mContext, item.getImageUrl(), (ImageView) helper.getView(R.id.iv_boutique_course_cover));
        helper.setText(R.id.tv_boutique_course_title, item.getTitle());
        helper.setText(R.id.tv_boutique_course_summary, item.getSummary());
        // A likeState of 1 shows the filled icon; any other value shows the plain one. The count
        // is always shown as a number.
        ClassicSourceAdapter.showLike((TextView) helper.getView(R.id.tv_like), item.getLikeState(), item.getLikeCount());
        // With tv_like registered as a child view, BaseQuickAdapter sends its taps to the
        // OnItemChildClickListener, which receives the position, instead of the item click
        // listener.
        helper.addOnClickListener(R.id.tv_like);
    }
}
