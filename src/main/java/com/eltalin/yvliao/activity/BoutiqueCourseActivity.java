/*
 * Lists recommended courses in a RecyclerView through BoutiqueCourseAdapter. The adapter starts
 * with no data; loadData replaces its contents with the server list and shows the empty-state view
 * when nothing comes back. Tapping a row opens VideoDetailsActivity with that course id. Tapping a
 * row's child view calls like(), which sends the toggled state and then redraws that view from the
 * server's answer.
 */
package com.eltalin.yvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.BoutiqueCourseAdapter;
import com.eltalin.yvliao.adapter.ClassicSourceAdapter;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.BoutiqueCourseResult;
import com.eltalin.yvliao.rsponse.ClassicSourceClickLikeResult;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.disposables.Disposable;

/**
 * 精品课程:推荐的课程,可点赞,点击打开课程详情
 */
public class BoutiqueCourseActivity extends BaseActivity {
    private BoutiqueCourseAdapter adapter;
    /**
     * Empty-state layout, made visible whenever the list ends up empty or the request fails.
     */
    private View llNotdata;

    public static void actionStart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BoutiqueCourseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_boutique_course);
        TitleBarUtils.setTitle(this, "精品课程", true);
        llNotdata = findViewById(R.id.ll_notdata);
        RecyclerView rvCourse = (RecyclerView) findViewById(R.id.rv_boutique_course);
        rvCourse.setLayoutManager(new LinearLayoutManager(this));
        // Created with null data; it is filled only when setNewData runs in loadData.
        adapter = new BoutiqueCourseAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                Intent intent = new Intent(BoutiqueCourseActivity.this, VideoDetailsActivity.class);
                // Passes the item's course id under "videoInfo"; the list id from getId() is used
                // only for the like call.
                intent.putExtra("videoInfo", adapter.getItem(position).getCourseId());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // The clicked child is cast to TextView, so the layout's clickable child views
                // must be TextViews.
                like((TextView) view, adapter.getItem(position));
            }
        });
        rvCourse.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // createTim 0:从最新的开始,一次 20 条
        HttpUtils.getInstance().recommendlist(this, new MyObserverInHttpResult<BoutiqueCourseResult>() {
            @Override
            public void onSuccess(BoutiqueCourseResult bean) {
                adapter.setNewData(bean.getData());
                // Checked after setNewData, so a null or empty server list both lead to the empty
                // view.
                llNotdata.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {
                // Failure shows the empty view even when older rows are still in the adapter.
                llNotdata.setVisibility(View.VISIBLE);
            }
        }, 0);
    }

    // 未点赞时点赞(oper 1),已点赞时取消(oper 0)
    private void like(final TextView tvLike, final BoutiqueCourseResult.DataBean item) {
        HttpUtils.getInstance().recommendLike(this, new MyObserverInHttpResult<ClassicSourceClickLikeResult>() {
            @Override
            public void onSuccess(ClassicSourceClickLikeResult bean) {
                // Count and state come from the server response rather than local +1/-1
                // arithmetic, so repeated taps stay consistent with the server.
                item.setLikeCount(bean.getInfo().getLikeCount());
                item.setLikeState(bean.getInfo().getLikeState());
                // Redraws only this TextView through ClassicSourceAdapter's shared helper, not the
                // whole list.
                ClassicSourceAdapter.showLike(tvLike, item.getLikeState(), item.getLikeCount());
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {

            }
        }, item.getId(), item.getLikeState() == 1 ? 0 : 1);
    }

    @Override
    public void onClick(View v) {

    }
}
