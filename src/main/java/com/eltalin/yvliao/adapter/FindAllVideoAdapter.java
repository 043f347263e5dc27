/*
 * Shows one row per course with a cover, name, summary, learner count and access tag, using the
 * ViewHolder pattern. addItem appends a further page to the same list. Tapping a row opens
 * VideoDetailsActivity with that course's id.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.rsponse.CourseBean;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.SPUtils;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.eltalin.yvliao.widget.LoweImageView;

import java.util.List;

/**
 * 分类下的课程列表(一行一门课程),点击打开课程详情
 */
public class FindAllVideoAdapter extends BaseAdapter {
    private Context context;
    private List<CourseBean.DataBean> data;

    public FindAllVideoAdapter(Context context, List<CourseBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Null data gives an empty list.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addItem(List<CourseBean.DataBean> list) {
        // The list passed to the constructor must be non-null and growable, because new items are
        // appended to it in place.
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once. A recycled row gets them
        // back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_all_video, parent, false);
            holder = new ViewHolder();
            holder.ivCover = (LoweImageView) convertView.findViewById(R.id.iv_find_all_video_cover);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_find_all_video_name);
            holder.tvSummary = (TextView) convertView.findViewById(R.id.tv_find_all_video_summary);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_find_all_video_count);
            holder.tvTag = (TextView) convertView.findViewById(R.id.tv_find_all_video_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CourseBean.DataBean item = data.get(position);
        holder.tvName.setText(item.getName());
        holder.tvSummary.setText(item.getSummary());
        // For example, a learner count of 35 shows "35人学习".
        holder.tvCount.setText(item.getLearnCount() + "人学习");
        GlideUtils.loadRoundImg(context, item.getImageUrl(), holder.ivCover);

        // "free" becomes 免费 and "vip" becomes 会员. "charge" becomes 精品 only when
        // ValidateUtil.isNotNull accepts the stored charged-course label setting. Any other type,
        // or "charge" without that setting, leaves the tag null.
        String tag = null;
        if ("free".equals(item.getCourseVipType())) {
            tag = "免费";
        } else if ("vip".equals(item.getCourseVipType())) {
            tag = "会员";
        } else if ("charge".equals(item.getCourseVipType()) && ValidateUtil.isNotNull(SPUtils.getChargedCourseShowLabel())) {
            tag = "精品";
        }
        if (tag == null) {
            // The tag is hidden explicitly, because a recycled row may still show the tag from an
            // earlier course.
            holder.tvTag.setVisibility(View.GONE);
        } else {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(tag);
            // 免费 gets a green background. 会员 and 精品 share an orange one.
            holder.tvTag.setBackgroundColor("免费".equals(tag) ? 0xFF41B35D : 0xFFFF9800);
        }

        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(context, VideoDetailsActivity.class);
            // The extra key is "videoInfo", but its value is the course id.
            intent.putExtra("videoInfo", item.getId());
            context.startActivity(intent);
        });
        return convertView;
    }

    static class ViewHolder {
        LoweImageView ivCover;
        TextView tvName, tvSummary, tvCount, tvTag;
    }
}
