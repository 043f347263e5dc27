/*
 * Settings screen with a menu list and a logout button. initViews sets the layout and title, looks
 * up the views, then sets up the RecyclerView. That order is needed because the recycler setup
 * uses the view found earlier. An item decoration reads each item's group id from
 * SettingMenuAdapter: getItemOffsets reserves space above each item and onDraw fills it, so items
 * in one group are split by a thin line and groups by a wider band. Logout ends the session, posts
 * an event on EventBus and closes the screen.
 */
package com.eltalin.yvliao.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.SettingMenuAdapter;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.utils.CommonDataUtil;
import com.eltalin.yvliao.utils.DimenUtil;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private SettingMenuAdapter mAdapter;

    /**
     * Starts this screen from any Context with a plain explicit intent and no extras, which suits
     * initVariables reading nothing.
     */
    public static void actionStart(Context context){
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_setting);

        TitleBarUtils.setTitle(this, "设置", true);
        initViewId();
        initRecyclerView();
    }

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Logout steps run in order: end the user session, store an empty password, post USEROUT
        // for other screens, then finish.
        if (v.getId() == R.id.btn_logout){
            APP.userOut();
            CommonDataUtil.putPassWord("");
            EventBus.getDefault().post(new EventBean(EventBean.USEROUT, true));
            finish();
        }
    }

    private void initViewId(){
        mRecyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @SuppressLint("RestrictedApi")
    private void initRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SettingMenuAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            // One paint is reused across draws, and its color is set again on each onDraw.
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int count = parent.getChildCount();
                p.setColor(Color.parseColor("#FFF0F0F0"));
                // Each child's group is compared with the item above it in the adapter, so the
                // first visible child gets the same band as its reserved gap.
                float top,bottom,left,right;
                int offset;
                for (int i = 0; i < count; i++) {
                    View child = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(child);
                    LogUtils.d("-----onDraw---->>>" + position);
                    int groupId = mAdapter.getItemData(position).getGroupId();
                    // Nothing is drawn above the item at position 0.
                    if (position == 0) {
                        //第一个ItemView不需要绘制
                        continue;
                    }
                    // The default is a 1dp line inset by the left padding plus 10dp. When the
                    // group changes, it becomes a 10dp band starting at x = 0. Example with groups
                    // [1,1,2]: position 1 gets the inset 1dp line and position 2 the full-width
                    // 10dp band.
                    offset = DimenUtil.dip2px(SettingActivity.this,1);
                    left = parent.getPaddingLeft() + DimenUtil.dip2px(SettingActivity.this,10);
                    if (groupId != mAdapter.getItemData(position - 1).getGroupId()) {
                        offset = DimenUtil.dip2px(SettingActivity.this,10);
                        left = 0;
                    }

                    // The rect spans from offset pixels above the child's top down to its top.
                    // That is the area getItemOffsets reserved, so the fill lands in the gap and
                    // not on the item.
                    top = child.getTop() - offset;
                    bottom = child.getTop();
                    // The right edge stops at the right padding, so lines and bands do not reach
                    // under the padding area.
                    right = parent.getWidth() - parent.getPaddingRight();

                    c.drawRect(left, top, right, bottom, p);
                }
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The gap follows the group of the item above, whatever order items are measured in.
                int position = parent.getChildViewHolder(view).getAdapterPosition();
                LogUtils.d("-----getItemOffsets---->>>" + position);
                // The group is looked up before the position-0 check, and position 0 gets no top
                // offset at all.
                int groupId = mAdapter.getItemData(position).getGroupId();
                if (position == 0) {
                    //第一个ItemView不需要绘制
                    return;
                }
                if (groupId != mAdapter.getItemData(position - 1).getGroupId()) {
                    outRect.top = DimenUtil.dip2px(SettingActivity.this,10);//间距
                } else {
                    outRect.top = DimenUtil.dip2px(SettingActivity.this,1);//分割线
                }
            }
        });
    }


}
