/*
 * Shows a course's labels, one small text cell per string, in list order. A null list shows
 * nothing.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.yvliao.R;

import java.util.List;

/**
 * 课程标签,每个字符串一个小标签
 */
public class LabelsAdapter extends BaseAdapter {
    private Context context;
    private List<String> labels;

    public LabelsAdapter(Context context, List<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_labels, parent, false);
        }
        ((TextView) convertView).setText(labels.get(position));
        return convertView;
    }
}
