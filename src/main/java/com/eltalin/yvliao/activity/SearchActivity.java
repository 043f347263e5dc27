/*
 * Shows a grid of search results in one of two modes chosen by the launching intent: a find-video
 * list or a course list. The intent sets isFind and the id and module filters. The text box, the
 * search/cancel label, pull-to-refresh and load-more all go through reload() or loadSearch(),
 * which pick the find request (FindSearchList) or the course request by isFind. The shared page
 * field decides whether a reply replaces the grid with a new adapter (page 1) or is appended to
 * the current one. A reply is dropped unless its key still equals the box text.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.FindVideoAdapter;
import com.eltalin.yvliao.adapter.VideoAdapter;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.FindVideo;
import com.eltalin.yvliao.rsponse.VideoData;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {
    private ImageView iv_search_black;
    private ConstraintLayout cl_video_search_sousuo;
    private TwinklingRefreshLayout trl_gv_video;
    private GridView gv_video_list;
    private String searchname;
    /**
     * Page to request next, where 1 means a fresh list. The callbacks read it when the reply
     * arrives, not when the request was sent.
     */
    private int page = 1;
    private VideoAdapter videoAdapter;
    private FindVideoAdapter finVideoAdapter;
    private View ll_notdata;
    private TextView tv_sousuo;
    private EditText ed_search;
    /**
     * True selects the find request and FindVideoAdapter; false selects the course request and
     * VideoAdapter.
     */
    private boolean isFind;
    private String id = "0";
    /**
     * Sent only with the course request. It is replaced only when the intent carries a module
     * extra.
     */
    private String module = "fp";
    private View logading;
    @Override
    protected void initVariables(Intent intent) {
        searchname = intent.getStringExtra("searchname");
        if (intent.hasExtra("module")) {
            module = intent.getStringExtra("module");
        }
        isFind = intent.getBooleanExtra("isFind",false);
        // The id filter is sent with both requests and stays "0" when the extra is missing or
        // empty.
        id = TextUtils.isEmpty(intent.getStringExtra("id")) ? "0" : intent.getStringExtra("id");
    }

    @Override
    protected void initViews() {
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_search);
        iv_search_black = (ImageView) findViewById(R.id.iv_search_back);
        ed_search = (EditText) findViewById(R.id.ed_search);
        tv_sousuo = (TextView) findViewById(R.id.tv_sousuo);
        trl_gv_video = (TwinklingRefreshLayout) findViewById(R.id.trl_gv_video);
        cl_video_search_sousuo = (ConstraintLayout) findViewById(R.id.cl_video_search_sousuo);
        iv_search_black.setOnClickListener(this);
        logading = findViewById(R.id.logading);
        gv_video_list = (GridView) findViewById(R.id.gv_search_list);
        ll_notdata = findViewById(R.id.ll_notdata);
        tv_sousuo.setOnClickListener(this);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        LoadingView loadingView = new LoadingView(this);
        trl_gv_video.setHeaderView(sinaRefreshView);
        trl_gv_video.setBottomView(loadingView);
        trl_gv_video.setHeaderHeight(40);
        trl_gv_video.setMaxHeadHeight(240);
        trl_gv_video.setEnableLoadmore(true);
        // Pull-to-refresh resets page to 1 and load-more advances it, both close their indicator
        // at once and ask again for the current text.
        trl_gv_video.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refreshLayout.finishRefreshing();
                page = 1;
                reload();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshLayout.finishLoadmore();
                page++;
                reload();
            }
        });
    }

    /** 空白时重取打开时的列表，否则按输入搜索 */
    private void reload() {
        // Trimming keeps surrounding spaces out of both the request key and the stale-reply check.
        String key = ed_search.getText().toString().trim();
        // In find mode, an empty box refetches the full find list with an empty key. In course
        // mode it goes to loadSearch, which only shows an empty grid.
        if (isFind && TextUtils.isEmpty(key)) {
            FindSearchList(key);
        } else {
            loadSearch(key);
        }
    }

    @Override
    protected void loadData() {
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.e("用户输入的搜索内容为:" + s);
                // Each edit restarts at page 1. In find mode, clearing the box empties the grid
                // instead of refetching, unlike pull-to-refresh with an empty box.
                page = 1;
                loadSearch(s.toString().trim());
                // The label matches onClick: with empty text the button closes the screen,
                // otherwise it searches.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tv_sousuo.setText("取消");
                } else {
                    tv_sousuo.setText("搜索");
                }
            }
        });
        // The initial load is reload()'s with the empty box: the find list in find mode, an empty
        // course grid in course mode.
        reload();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.tv_sousuo:
                String text = ed_search.getText().toString().trim();
                if (text.length() > 0) {
                    page = 1;
                    loadSearch(text);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void loadSearch(String key) {
        // Hidden first so an earlier empty result does not linger; the page-1 reply decides it
        // again.
        ll_notdata.setVisibility(View.GONE);
        if(isFind){
            if (TextUtils.isEmpty(key)){
                finVideoAdapter = new FindVideoAdapter(this,new ArrayList<>());
                gv_video_list.setAdapter(finVideoAdapter);
                return;
            }
            FindSearchList(key);
        }else{
            if (TextUtils.isEmpty(key)){
                videoAdapter = new VideoAdapter(this,new ArrayList<>());
                gv_video_list.setAdapter(videoAdapter);
                return;
            }
            // Course mode keeps the old grid visible while loading, unlike the find request, which
            // hides it in onStart. The key, page, id and module go with the request.
            HttpUtils.getInstance().getCourseList(SearchActivity.this, new MyObserverInHttpResult<VideoData>() {
                @Override
                public void onStart(Disposable d) {
                    logading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(VideoData videoData) throws Exception {
                    // The spinner is cleared before the stale check, so even a discarded reply
                    // ends the loading state.
                    gv_video_list.setVisibility(View.VISIBLE);
                    logading.setVisibility(View.GONE);
                    if (!key.equals(ed_search.getText().toString().trim())) return;//输入已变,丢弃旧词的结果
                    // Example: typing "abc" at page 1 builds a new adapter. One load-more makes
                    // page 2, and that reply is appended with addItem. An empty page 2 only shows
                    // the no-more toast, and page stays at 2.
                    if (page == 1) {
                        videoAdapter = new VideoAdapter(SearchActivity.this, videoData.getData());
                        gv_video_list.setAdapter(videoAdapter);
                        // The no-data view appears only when page 1 comes back empty.
                        ll_notdata.setVisibility(videoData.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        logading.setVisibility(View.GONE);
                    } else {
                        if (videoData == null || videoData.getData() == null || 0 == videoData.getData().size()) {
                            ToastUtils.showToast("没有更多视频啦");
                        } else {
                            videoAdapter.addItem(videoData.getData());
                        }
                        logading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(String failureCodeMsg) {
                    gv_video_list.setVisibility(View.VISIBLE);
                    logading.setVisibility(View.GONE);
                }
            }, key, page, id + "", module);
        }

    }


    /**
     * Sends the find request with key, page and id, but no module. It serves searches in find mode
     * and, with an empty key, the initial and refreshed full list.
     */
    private void FindSearchList(String key) {
        HttpUtils.getInstance().getFindList(SearchActivity.this, new MyObserverInHttpResult<FindVideo>() {
            @Override
            public void onStart(Disposable d) {
                // Hides the grid and no-data view while loading; success or failure shows the grid
                // again.
                logading.setVisibility(View.VISIBLE);
                ll_notdata.setVisibility(View.GONE);
                gv_video_list.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(FindVideo videoData) throws Exception {
                gv_video_list.setVisibility(View.VISIBLE);
                logading.setVisibility(View.GONE);
                if (!key.equals(ed_search.getText().toString().trim())) return;//输入已变,丢弃旧词的结果
                if (page == 1) {
                    finVideoAdapter = new FindVideoAdapter(SearchActivity.this, videoData.getData());
                    gv_video_list.setAdapter(finVideoAdapter);
                    ll_notdata.setVisibility(videoData.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    logading.setVisibility(View.GONE);
                } else {
                    // Same page-2 handling as course mode: null or empty data gives a toast,
                    // otherwise the rows are appended to the adapter built for page 1.
                    if (videoData == null || videoData.getData() == null || 0 == videoData.getData().size()) {
                        ToastUtils.showToast("没有更多视频啦");
                    } else {
                        finVideoAdapter.addItem(videoData.getData());
                    }
                    logading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String failureCodeMsg) {
                gv_video_list.setVisibility(View.VISIBLE);
                logading.setVisibility(View.GONE);
            }
        }, key, page, id + "");
    }

}
