/*
 * Shows industry categories in a RecyclerView that pages horizontally through a grid, with a snap
 * helper attached in the constructor so a swipe settles on a page. initLayoutManager later
 * installs a PagerGridLayoutManager of rows by mColumns cells, registers this view as its page
 * listener, and resizes the list the first time. initCategoryDatas fetches group data over the
 * network, parses it with Gson and hands the list to initTuiJianAdapter from the callback.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.LogUtils;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.google.gson.Gson;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.bean.HomeCenterGroupBean;
import com.eltalin.yvliao.net.NetActions;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 首页分类页行业分页视图
 */
public class HomeCategoryIndustryView extends FrameLayout implements PagerGridLayoutManager.PageListener {

    /**
     * Each page is laid out as rows by mColumns cells, and this view is the page listener of the
     * layout manager created in initLayoutManager.
     */
    private RecyclerView viewHomeIndustryRvClass;
    /**
     * Cells per row, so with 2 rows each page holds 2 × 4 = 8 items.
     */
    private int mColumns = 4;
    private PagerGridLayoutManager mLayoutManager;
    /**
     * Set by changeViewHeight so that initLayoutManager resizes only once. A second resize would
     * scale an already scaled height again, e.g. 300 → 450 → 675 px for 3 rows.
     */
    private boolean isAlreadyChangeHight;

    public HomeCategoryIndustryView(@NonNull Context context) {
        this(context, null);

    }

    public HomeCategoryIndustryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCategoryIndustryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view, so the RecyclerView that initView looks up is a child of it,
        // and initView has to run after this.
        View.inflate(context, R.layout.view_category_centergroup, this);
        initView();

    }




    public void onRefresh() {

    }

    /**
     * 获取行业分组数据
     * @param industryId
     */
    private void initCategoryDatas(String industryId) {
        // Requests module "fp" for the given industry id; the callback parses the reply and passes
        // its data list to initTuiJianAdapter.
        NetActions.getHomeGroup("fp", industryId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("中间组",responseInfo.result);
                // Any exception from parsing or from handling the list, such as a null data field,
                // is swallowed and leaves the view unchanged; a failed request likewise does
                // nothing.
                try {
                    HomeCenterGroupBean centerGroupBean = new Gson().fromJson(responseInfo.result, HomeCenterGroupBean.class);
                    initTuiJianAdapter(centerGroupBean.getData());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void initView() {
        viewHomeIndustryRvClass = findViewById(R.id.view_home_industry_rv_class);

        //防止滑动偏移
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        // Makes scrolling stop on whole pages of the pager grid, so a fling does not come to rest
        // between two pages.
        pageSnapHelper.attachToRecyclerView(viewHomeIndustryRvClass);

    }

    /**
     * 布局管理器
     * @param rows
     */
    private void initLayoutManager(int rows) {

        // Items fill one page of rows × mColumns cells and then continue on the next page to the
        // right.
        mLayoutManager = new PagerGridLayoutManager(rows, mColumns, PagerGridLayoutManager.HORIZONTAL);//决定线性排版方式
        mLayoutManager.setPageListener(this);
        viewHomeIndustryRvClass.setLayoutManager(mLayoutManager);

        // Public calls to changeViewHeight bypass this check.
        if(!isAlreadyChangeHight){
            changeViewHeight(rows);
        }
    }

    private void initTuiJianAdapter(List<HomeCenterGroupBean.DataBean> data) {
    }

    /**
     * 重新设置控件高度
     * @param rows
     */
    public void changeViewHeight(int rows) {
        ViewGroup.LayoutParams layoutParams = viewHomeIndustryRvClass.getLayoutParams();
        // Treats the current fixed height as two rows and scales it by rows with integer division,
        // e.g. 301 px and 3 rows gives 150 × 3 = 450 px. It assumes a pixel height: MATCH_PARENT
        // (-1) gives 0 and WRAP_CONTENT (-2) gives a negative value.
        layoutParams.height = (layoutParams.height/2) *rows;
        viewHomeIndustryRvClass.setLayoutParams(layoutParams);
        isAlreadyChangeHight = true;
    }

    @Override
    public void onPageSizeChanged(int pageSize) {

    }

    @Override
    public void onPageSelect(int pageIndex) {

    }





}
