/*
 * Fills the cells of a list-style AdapterView with the top entries of the mine page. Each cell
 * shows an entry's name and an icon loaded through GlideUtils. getView reuses recycled cells and
 * keeps their child views in a ViewHolder stored as the cell's tag. This means findViewById runs
 * only when a cell is first inflated. The caller's list reference is kept as given.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.TopMinList;
import com.eltalin.yvliao.utils.GlideUtils;

import java.util.List;

/**
 * "我的"页顶部格子:图标 + 名称,点击由 TopMinListCallback 按 bizType 处理
 */
public class TopMinListAdapter extends BaseAdapter {
    private Context context;
    private List<TopMinList.DataBean> data;

    public TopMinListAdapter(Context context, List<TopMinList.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows no cells.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and its views are looked up once. A recycled cell already carries
        // its holder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_top_min_list, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_top_min_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_top_min_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TopMinList.DataBean item = data.get(position);
        holder.tvName.setText(item.getName());
        GlideUtils.loadImage(context, item.getIconUrl(), holder.ivIcon);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
    }
}
