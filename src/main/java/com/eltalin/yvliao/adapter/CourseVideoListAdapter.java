/*
 * Expandable course catalogue. Groups come from CourseDetailMapBean names, and children come from
 * each group's media list, which VideoLvAdapter.bindMedia draws. selectGroup and selectChild mark
 * the one highlighted lesson; only selectItem changes them, and it redraws everything. A tap on a
 * row reports its positions and media id to the registered listener, while the caller decides
 * whether to call selectItem.
 */
package com.eltalin.yvliao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.rsponse.CourseDetailMapBean;

import java.util.List;

/**
 * 课程目录(分组):组名 + 组内内容,选中的一节高亮,点击回调 refreshOrder
 */
public class CourseVideoListAdapter extends BaseExpandableListAdapter {
    protected Activity activity;
    protected List<CourseDetailMapBean> data;
    /**
     * -1 means nothing is selected, since valid positions start at 0.
     */
    private int selectGroup = -1;
    private int selectChild = -1;
    private onCallBackOrderListener listener;
    /**
     * The layouts and the normal text colour are fixed at construction, so a same-package subclass
     * can reuse the binding with other rows.
     */
    private final int groupLayoutRes;
    private final int childLayoutRes;
    private final int normalColor;

    /**
     * 点击一节内容
     */
    public interface onCallBackOrderListener {
        void refreshOrder(int groupPosition, int childPosition, Long id);
    }

    public CourseVideoListAdapter(Activity activity, List<CourseDetailMapBean> data) {
        // 0xFF333333 is an opaque ARGB dark grey, used as the colour for rows that are not
        // selected.
        this(activity, data, R.layout.item_course_group, R.layout.item_video_lv, 0xFF333333);
    }

    CourseVideoListAdapter(Activity activity, List<CourseDetailMapBean> data, int groupLayoutRes, int childLayoutRes, int normalColor) {
        this.activity = activity;
        this.data = data;
        this.groupLayoutRes = groupLayoutRes;
        this.childLayoutRes = childLayoutRes;
        this.normalColor = normalColor;
    }

    public void setCallBackListener(onCallBackOrderListener listener) {
        this.listener = listener;
    }

    /**
     * 选中第 groupPosition 组的第 childPosition 节
     */
    public void selectItem(int groupPosition, int childPosition) {
        selectGroup = groupPosition;
        selectChild = childPosition;
        // The whole list is redrawn, so the old highlighted row loses its highlight in the same
        // pass.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Null data gives zero groups, so the list view never calls the index-based methods below
        // on it.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CourseDetail.MediaBean> list = data.get(groupPosition).getList();
        // A group whose list is null reports zero children, so getChild and getChildView are never
        // asked for its rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only the group name is rewritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(groupLayoutRes, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_media_group_name)).setText(data.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(childLayoutRes, parent, false);
        }
        final CourseDetail.MediaBean media = data.get(groupPosition).getList().get(childPosition);
        // The highlight flag is true only when both positions match. For example, after
        // selectItem(1, 2), only group 1 child 2 is highlighted, while group 0 child 2 is not.
        VideoLvAdapter.bindMedia(convertView, media, groupPosition == selectGroup && childPosition == selectChild, normalColor);
        // A new listener replaces the old one on every bind, so a recycled row reports its current
        // positions and its own media id. Without a listener the tap is ignored.
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.refreshOrder(groupPosition, childPosition, media.getId());
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
