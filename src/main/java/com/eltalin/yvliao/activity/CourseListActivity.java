/*
 * Pages through the user's purchased courses into a ListView. Each response is appended to one
 * shared list that the adapter reads. When the last row becomes visible the page number goes up
 * and loadData runs again. Two flags stop this: loading blocks overlapping requests, and noMore
 * stops once a short page arrives.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.FindAllVideoAdapter;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CourseBean;
import com.eltalin.yvliao.rsponse.CoursePurchseList;
import com.eltalin.yvliao.widget.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 已购课程：分页列出，滑到底加载下一页，点击打开课程详情
 */
public class CourseListActivity extends BaseActivity {

    /**
     * Owned by this activity and handed to the adapter, which reads it in place; rows only ever
     * get appended, never cleared.
     */
    private final List<CourseBean.DataBean> courses = new ArrayList<>();
    private FindAllVideoAdapter adapter;
    /**
     * 1-based page number sent to the server; it is raised before each follow-up request.
     */
    private int page = 1;
    /**
     * True while a request is in flight; cleared on both success and failure so scrolling can
     * trigger again.
     */
    private boolean loading;
    private boolean noMore;

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_course_list);
        TitleBarUtils.setTitle(this, "我的课程", true);
        ListView lvCourse = findViewById(R.id.lv_list);
        adapter = new FindAllVideoAdapter(this, courses);
        lvCourse.setAdapter(adapter);
        lvCourse.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount > 0 keeps an empty list from triggering a load on its first
                // layout. The sum test fires once the last row is on screen: first 5 plus 5
                // visible of 10 rows gives 10 >= 10.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !loading && !noMore) {
                    page++;
                    loadData();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        loading = true;
        HttpUtils.getInstance().coursePurchaseList(this, new MyObserverInHttpResult<CoursePurchseList>() {
            @Override
            public void onSuccess(CoursePurchseList result) throws Exception {
                loading = false;
                // A page of fewer than 10 rows is treated as the last one. A page of 7 sets
                // noMore, while a full page of 10 allows one more request, which may come back
                // empty.
                noMore = result.getData().size() < 10;
                courses.addAll(result.getData());
                adapter.notifyDataSetChanged();
                // Checks the accumulated list, so the empty view shows only when no page has
                // returned any course.
                findViewById(R.id.ll_notdata).setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {
                loading = false;
            }
        }, page + "");
    }

    @Override
    public void onClick(View v) {

    }
}
