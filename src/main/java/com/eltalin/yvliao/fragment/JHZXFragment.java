/*
 * Fragment with a pull-to-refresh list that asks the server for news page 1 of type 1 when its
 * view is created and only logs the response body or the failure message. It also exposes its
 * RecyclerView through ScrollableHelper, so an enclosing scrollable layout can check where that
 * list has scrolled to.
 */
package com.eltalin.yvliao.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseFragmentV3;
import com.eltalin.yvliao.net.NetActions;
import com.eltalin.yvliao.widget.scrollablelayoutlib.ScrollableHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class JHZXFragment extends BaseFragmentV3 implements SwipeRefreshLayout.OnRefreshListener, ScrollableHelper.ScrollableContainer {
    private SwipeRefreshLayout fragmentNewsChildSwf;
    private RecyclerView fragmentNewsChildRv;
    /**
     * page and type are sent to the server as decimal strings, for example "1" and "1".
     */
    private int page=1;
    private int type=1;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before the others because the request setup and the refresh listener both
        // use the views it finds.
        initView();
        initData();
        initListener();

    }

    private void initListener() {
        fragmentNewsChildSwf.setOnRefreshListener(this);
    }

    private void initData() {
        initNews();
    }

    private void initNews() {
        // Each call starts again from the first page.
        page=1;
        // The third request argument is sent as an empty string.
        NetActions.getNewsList(page+"",type+"","",new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("资讯消息",responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("资讯消息失败",s);
            }
        });
    }

    private void initView() {
        fragmentNewsChildSwf = (SwipeRefreshLayout) mView.findViewById(R.id.fragment_news_child_swf);
        fragmentNewsChildRv = (RecyclerView) mView.findViewById(R.id.fragment_news_child_rv);
        fragmentNewsChildRv.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    public void onRefresh() {
        // A pull clears the spinner at once and sends no request, so the list stays as it was.
        fragmentNewsChildSwf.setRefreshing(false);

    }

    @Override
    public View getScrollableView() {
        // The scrolling helper uses this view to decide where the inner list has scrolled to.
        return fragmentNewsChildRv;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_jhzx;
    }
}
