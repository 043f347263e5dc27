/*
 * Grid adapter for the find module's search results. It keeps the list and the counts, and hands
 * every cell to an internal VideoAdapter built over the same list. addItem appends a page to that
 * shared list, so both adapters see the new items.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eltalin.yvliao.rsponse.FindVideo;

import java.util.List;

/**
 * 发现模块搜索结果的格子：格子与 VideoAdapter 相同(点击封面打开课程详情)，由它绘制
 */
public class FindVideoAdapter extends BaseAdapter {
    private List<FindVideo.DataBean> dataBeans;
    private VideoAdapter cells;

    @SuppressWarnings("unchecked")
    public FindVideoAdapter(Context context, List<FindVideo.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        // FindVideo.DataBean 是 VideoData.DataBean，两个适配器看的是同一个列表
        this.cells = new VideoAdapter(context, (List) dataBeans);
    }

    /**
     * 追加一页
     */
    public void addItem(List<FindVideo.DataBean> list) {
        // The list must be non-null and growable. Items are appended in place and the grid is
        // notified here, since the internal adapter is never attached to a view.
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
        // Each cell is drawn by VideoAdapter at the same position, so it uses VideoAdapter's
        // layout and click behaviour.
        return cells.getView(position, convertView, parent);
    }
}
