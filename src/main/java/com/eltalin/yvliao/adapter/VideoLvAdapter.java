/*
 * Shows a flat course catalogue in a ListView. Each row is one media item with its name, learner
 * count and an optional access tag, and at most one row is highlighted. selectItem stores the
 * highlighted position and redraws the list. getView then tells the static bindMedia whether each
 * row matches that position. Subclasses pass their own row layout and normal text colour through
 * the package constructor.
 */
package com.eltalin.yvliao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.utils.SPUtils;
import com.eltalin.yvliao.utils.ValidateUtil;

import java.util.List;

/**
 * 课程目录(不分组):每行一节内容,选中的一行高亮
 */
public class VideoLvAdapter extends BaseAdapter {
    /**
     * Name colour of the selected row, also used as the background of the free tag.
     */
    static final int COLOR_SELECTED = 0xFF41B35D;

    protected Activity activity;
    protected List<CourseDetail.MediaBean> data;
    /**
     * -1 matches no position, so no row is highlighted until selectItem is called.
     */
    private int selectPosition = -1;
    private final int layoutRes;
    private final int normalColor;

    public VideoLvAdapter(Activity activity, List<CourseDetail.MediaBean> data) {
        // Default row layout, with dark text for the normal colour.
        this(activity, data, R.layout.item_video_lv, 0xFF333333);
    }

    VideoLvAdapter(Activity activity, List<CourseDetail.MediaBean> data, int layoutRes, int normalColor) {
        this.activity = activity;
        this.data = data;
        this.layoutRes = layoutRes;
        this.normalColor = normalColor;
    }

    /**
     * 选中第 position 行
     */
    public void selectItem(int position) {
        // There is no bounds check; a position past the end simply highlights no row.
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        // Only new rows are inflated. Recycled rows are rebound in full, including name colour and
        // tag visibility, so nothing carries over from their previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(layoutRes, parent, false);
        }
        bindMedia(convertView, data.get(position), position == selectPosition, normalColor);
        return convertView;
    }

    /**
     * 一行内容:名称(选中时高亮)、"N人学习"、标签(试看/免费/会员/精品)
     */
    static void bindMedia(View row, CourseDetail.MediaBean media, boolean selected, int normalColor) {
        TextView tvName = (TextView) row.findViewById(R.id.tv_media_name);
        TextView tvCount = (TextView) row.findViewById(R.id.tv_media_count);
        TextView tvTag = (TextView) row.findViewById(R.id.tv_media_tag);
        tvName.setText(media.getContentName());
        // Every bind sets the colour explicitly, so a recycled row that was selected goes back to
        // normalColor.
        tvName.setTextColor(selected ? COLOR_SELECTED : normalColor);
        // The count is concatenated as it is; for example, 12 gives "12人学习".
        tvCount.setText(media.getLearnCount() + "人学习");

        String tag = null;
        // Default tag colour; only the free tag overrides it.
        int tagColor = 0xFFFF9800;
        // The checks run in order and the first match wins. A trial item is tagged 试看 even if its
        // type is also free, vip or charge.
        if (media.getTrySeeState() == 1) {
            tag = "试看";
        } else if ("free".equals(media.getContentVipType())) {
            tag = "免费";
            tagColor = COLOR_SELECTED;
        } else if ("vip".equals(media.getContentVipType())) {
            tag = "会员";
        } else if ("charge".equals(media.getContentVipType()) && ValidateUtil.isNotNull(SPUtils.getChargedCourseShowLabel())) {
            // A charge item gets this tag only when ValidateUtil.isNotNull accepts the label
            // stored in SPUtils. Otherwise, like any unlisted type, it gets no tag.
            tag = "精品";
        }
        // With no tag the view is GONE, so it takes up no space in the row.
        if (tag == null) {
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(tag);
            tvTag.setBackgroundColor(tagColor);
        }
    }
}
