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
import com.eltalin.yvliao.rsponse.FindVideo;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.SPUtils;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.eltalin.yvliao.widget.LoweImageView;

import java.util.List;

/**
 * 发现模块搜索结果的格子(与 VideoAdapter 相同的样式),点击封面打开课程详情
 */
public class FindVideoAdapter extends BaseAdapter {
    private Context context;
    private List<FindVideo.DataBean> dataBeans;

    public FindVideoAdapter(Context context, List<FindVideo.DataBean> dataBeans) {
        this.context = context;
        this.dataBeans = dataBeans;
    }

    /**
     * 追加一页
     */
    public void addItem(List<FindVideo.DataBean> list) {
        dataBeans.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataBeans == null ? 0 : dataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.vertical_view, parent, false);
            holder.iv_horizontal_three = (LoweImageView) convertView.findViewById(R.id.iv_horizontal_three);
            holder.tv_title_horizontal_three = (TextView) convertView.findViewById(R.id.tv_title_horizontal_three);
            holder.tv_con_horizontal_three = (TextView) convertView.findViewById(R.id.tv_con_horizontal_three);
            holder.iv_type = (TextView) convertView.findViewById(R.id.iv_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FindVideo.DataBean item = dataBeans.get(position);
        holder.tv_title_horizontal_three.setText(item.getContentName());
        holder.tv_con_horizontal_three.setText(item.getLearnCount() + "人学习");
        GlideUtils.loadImage(context, item.getContentImageUrl(), holder.iv_horizontal_three);
        holder.iv_horizontal_three.setOnClickListener(v -> {
            Intent intent = new Intent(context, VideoDetailsActivity.class);
            intent.putExtra("videoInfo", item.getCourseId());
            intent.putExtra("id", item.getId());
            context.startActivity(intent);
        });
        String type = item.getContentVipType() == null ? "" : item.getContentVipType();
        switch (type) {
            case "vip":
                holder.iv_type.setVisibility(View.VISIBLE);
                holder.iv_type.setText("会员");
                holder.iv_type.setBackgroundResource(R.drawable.shape_tag_vip_bg);
                break;
            case "free":
                holder.iv_type.setVisibility(View.VISIBLE);
                holder.iv_type.setText("免费");
                holder.iv_type.setBackgroundResource(R.drawable.shape_tag_free_bg);
                break;
            case "charge":
                if (ValidateUtil.isNotNull(SPUtils.getChargedCourseShowLabel())) {
                    holder.iv_type.setVisibility(View.VISIBLE);
                    holder.iv_type.setText("精品");
                    holder.iv_type.setBackgroundResource(R.drawable.shape_tag_vip_bg);
                } else {
                    holder.iv_type.setVisibility(View.GONE);
                }
                break;
            default:
                holder.iv_type.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    static class ViewHolder {
        LoweImageView iv_horizontal_three;
        TextView tv_title_horizontal_three;
        TextView tv_con_horizontal_three;
        TextView iv_type;
    }
}
