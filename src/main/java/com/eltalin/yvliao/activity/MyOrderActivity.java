/*
 * Pages the user's orders into a ListView, ten per page, filtered by the status chosen in a radio
 * group. loadData resets to page 1, the scroll listener advances the page when the last row is
 * visible, and getOrders sends the request with the current status and page. The fields status,
 * page, loading and noMore are shared by these paths. Each response is checked against the status
 * and page it was sent with before it touches the list.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.MyOrderAdapter;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.OrderInfo;
import com.eltalin.yvliao.widget.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 我的订单：按状态（全部、待付款 1、已完成 99、已取消 0）分页列出，滑到底加载下一页
 */
public class MyOrderActivity extends BaseActivity {

    /**
     * Backing list shared with the adapter: a page-1 result clears it, and every result is
     * appended through adapter.addItem.
     */
    private final List<OrderInfo.DataBean> orders = new ArrayList<>();
    private MyOrderAdapter adapter;
    private View llNotdata;

    private String status = "";
    private int page = 1;
    /**
     * loading blocks a second scroll request while one is in flight; noMore stops paging once a
     * page comes back short.
     */
    private boolean loading;
    private boolean noMore;

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_order);
        TitleBarUtils.setTitle(this, "我的订单", true);
        llNotdata = findViewById(R.id.ll_notdata);
        ListView lvOrder = findViewById(R.id.lv_list);
        adapter = new MyOrderAdapter(this, orders);
        lvOrder.setAdapter(adapter);
        lvOrder.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is on screen. totalItemCount > 0 keeps an empty list
                // from asking for page 2.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !loading && !noMore) {
                    page++;
                    getOrders();
                }
            }
        });
        ((RadioGroup) findViewById(R.id.rg_order_state)).setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_order_wait) {
                status = "1";
            } else if (checkedId == R.id.rb_order_done) {
                status = "99";
            } else if (checkedId == R.id.rb_order_cancel) {
                status = "0";
            } else {
                status = "";
            }
            // Switching tabs restarts at page 1 with the new status.
            loadData();
        });
    }

    @Override
    protected void loadData() {
        page = 1;
        getOrders();
    }

    /**
     * 从支付页回来时订单状态可能已变，重新加载
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadData();
    }

    private void getOrders() {
        loading = true;
        // Captures the status and page this request was sent with, so onSuccess can tell whether a
        // newer load has replaced it.
        final String state = status;
        final int requestedPage = page;
        HttpUtils.getInstance().MyOrder(this, new MyObserverInHttpResult<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo orderInfo) throws Exception {
                // 切换了状态或重新加载后，旧请求的结果丢掉
                if (!state.equals(status) || requestedPage != page) {
                    return;
                }
                loading = false;
                if (requestedPage == 1) {
                    orders.clear();
                }
                // A page of fewer than 10 marks the end: 10 rows keeps paging, while 7 rows sets
                // noMore.
                noMore = orderInfo.getData().size() < 10;
                adapter.addItem(orderInfo.getData());
                llNotdata.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {
                loading = false;
            }
        }, status, page + "");
    }

    @Override
    public void onClick(View v) {

    }
}
