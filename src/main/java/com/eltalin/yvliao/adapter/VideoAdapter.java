/*
 * Fills a ListView with course content tiles showing a cover, a title, a learner count and a type
 * tag, and opens the detail screen when the cover is tapped. Rows are recycled through a
 * ViewHolder stored in each row's tag. addItem appends later pages to the list passed to the
 * constructor, which the adapter holds by reference.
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
import com.eltalin.yvliao.rsponse.VideoData;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.SPUtils;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.eltalin.yvliao.widget.LoweImageView;

import java.util.List;

public class VideoAdapter extends BaseAdapter {

    private Context context;
    private List<VideoData.DataBean> dataBeans;

    public VideoAdapter(Context context, List<VideoData.DataBean> dataBeans) {
        this.context = context;
        this.dataBeans = dataBeans;
    }

    @Override
    public int getCount() {
        return dataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across appends.
        return position;
    }
    /**
     * Appends a page and redraws the list. The list passed in must be non-null.
     */
    public void addItem(List<VideoData.DataBean> list){
        dataBeans.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up once per inflated row and are reused from the tag afterwards.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.vertical_view,parent,false);
            holder.iv_horizontal_three = (LoweImageView) convertView.findViewById(R.id.iv_horizontal_three);
            holder.tv_title_horizontal_three = (TextView) convertView.findViewById(R.id.tv_title_horizontal_three);
            holder.tv_con_horizontal_three = (TextView) convertView.findViewById(R.id.tv_con_horizontal_three);
            holder.iv_type = (TextView) convertView.findViewById(R.id.iv_type);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title_horizontal_three.setText(dataBeans.get(position).getContentName());
        // The learner count is followed by a fixed suffix, so a count of 120 gives 120人学习.
        holder.tv_con_horizontal_three.setText(dataBeans.get(position).getLearnCount()+"人学习");
        GlideUtils.loadImage(context,dataBeans.get(position).getContentImageUrl(), holder.iv_horizontal_three);
        // The listener is set again on each bind, so a recycled row opens its current item. The
        // course id goes under videoInfo and the record id goes under id.
        holder.iv_horizontal_three.setOnClickListener(v -> {
            Intent intent = new Intent(context, VideoDetailsActivity.class);
            intent.putExtra("videoInfo",dataBeans.get(position).getCourseId());
            intent.putExtra("id",dataBeans.get(position).getId());
            context.startActivity(intent);
        });
        // Every branch sets the tag's visibility, so a recycled row never keeps a stale tag. vip
        // and free always show their label, charge shows one only when the stored charged-course
        // label is non-null, and any other type hides the tag.
        switch (dataBeans.get(position).getContentVipType()) {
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
                // The shown text is fixed; the stored label value is only checked and is never
                // displayed.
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
    static class ViewHolder{
        LoweImageView iv_horizontal_three;
        TextView tv_title_horizontal_three;
        TextView tv_con_horizontal_three;
        TextView iv_type;
    }
}
