/*
 * Turns a menu resource into RecyclerView rows, one row per visible menu item. buildMenuList
 * inflates the menu and stores its visible items. The base class inflates each row's layout, fills
 * in the title and sends clicks on by menu item id. Subclasses supply the layout and holder for
 * each view type, any extra binding, and the click handling. The list starts empty, so no rows
 * appear until a subclass calls buildMenuList.
 */
package com.eltalin.yvliao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 以菜单资源为数据的列表适配器:每个可见菜单项一行,行标题(tv_title)取菜单项标题。
 * 子类决定行布局、ViewHolder、绑定和点击。
 */
@SuppressLint("RestrictedApi")
public abstract class MenuListBaseAdapter extends RecyclerView.Adapter<MenuListBaseAdapter.MenuListBaseViewHolder> {
    /**
     * Rows in menu order; buildMenuList replaces the whole list.
     */
    private final List<MenuItem> mMenuItems = new ArrayList<>();

    /**
     * 读取菜单资源,保留可见的菜单项
     */
    protected void buildMenuList(@MenuRes int menuRes) {
        MenuBuilder menuBuilder = new MenuBuilder(APP.getApp());
        new SupportMenuInflater(APP.getApp()).inflate(menuRes, menuBuilder);
        // Clearing first makes a second call replace the rows rather than append to them.
        mMenuItems.clear();
        // Items marked invisible in the resource are dropped, so positions count only visible
        // items.
        mMenuItems.addAll(menuBuilder.getVisibleItems());
        notifyDataSetChanged();
    }

    public MenuItem getItemData(int position) {
        return mMenuItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mMenuItems.size();
    }

    @NonNull
    @Override
    public MenuListBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = getChildViewLayout(viewType);
        if (layout == 0) {
            // 子类没有给出布局的行类型只显示标题
            layout = R.layout.item_menu_list;
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return onCreateChildViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final MenuListBaseViewHolder holder, int position) {
        MenuItem item = getItemData(position);
        // The title is set only when the row layout has a tv_title view; otherwise tvTitle is null
        // and this step is skipped.
        if (holder.tvTitle != null) {
            holder.tvTitle.setText(item.getTitle());
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not captured at bind time, so the right
            // item is used even after rows move. NO_POSITION means the row is being removed, and
            // the click is ignored.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                // Subclasses receive the menu item id, not the row position.
                onItemClick(holder, getItemData(pos).getItemId());
            }
        });
        // Runs after the title and click listener are set, so a subclass can overwrite either one.
        onBindChildViewHolder(holder, position);
    }

    /**
     * 行类型对应的布局,返回 0 时用只有标题的默认布局
     */
    protected abstract int getChildViewLayout(int viewType);

    /**
     * Builds the subclass holder for a row view already inflated from getChildViewLayout or the
     * default layout.
     */
    protected abstract MenuListBaseViewHolder onCreateChildViewHolder(View v, int viewType);

    protected abstract void onBindChildViewHolder(MenuListBaseViewHolder viewHolder, int position);

    /**
     * itemId is the clicked menu item's id from the menu resource.
     */
    protected abstract void onItemClick(MenuListBaseViewHolder viewHolder, int itemId);

    public static class MenuListBaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * 行所在页面的 Context
         */
        public Context context;
        public TextView tvTitle;

        public MenuListBaseViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            // Null when the row layout has no tv_title view.
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
