/*
 * Grid of function shortcuts on the home page, one icon and name per entry, using the ViewHolder
 * pattern. It only draws the cells; the page handles taps and linkType.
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
import com.eltalin.yvliao.rsponse.HomeGrouping;
import com.eltalin.yvliao.utils.GlideUtils;

import java.util.List;

/**
 * 首页"推荐"的功能格子:图标 + 名称,点击由页面按 linkType 处理
 */
public class HomeFunAdapter extends BaseAdapter {
    private Context context;
    private List<HomeGrouping.DataBean> data;

    public HomeFunAdapter(Context context, List<HomeGrouping.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Null data gives an empty grid. getItem and getView index the list directly and are only
        // called for counted positions.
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
        // A new cell is inflated and its two views are found once. A recycled cell gets them back
        // from its tag, so scrolling repeats no lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_fun, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_home_fun_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_home_fun_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeGrouping.DataBean item = data.get(position);
        holder.tvName.setText(item.getName());
        // The icon is reloaded on every bind, so a recycled cell replaces the previous entry's
        // icon with this entry's.
        GlideUtils.loadImage(context, item.getIconUrl(), holder.ivIcon);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
    }
}
