/*
 * Shows a paged grid of courses with pull-to-refresh and load-more, filled from one of two
 * HttpUtils requests chosen by module: "sp" uses getFindCourseList with a one-column
 * FindAllVideoAdapter, and any other value uses getCourseList with a two-column VideoAdapter plus
 * groupId. Callers set the query through setParam, setSearchContent or setId, each of which ends
 * in getVideoList. The refresh listeners then reuse the stored search text and id. The shared page
 * counter decides the outcome: page 1 replaces the adapter, and higher pages append to it.
 * onSuccess and onFailure touch the views without a null check, so onCreateView must have run
 * before a response arrives.
 */
package com.eltalin.yvliao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.FindAllVideoAdapter;
import com.eltalin.yvliao.adapter.VideoAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CourseBean;
import com.eltalin.yvliao.rsponse.VideoData;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import io.reactivex.disposables.Disposable;

public class VideoListAllFragment extends BaseFragment {

    private TwinklingRefreshLayout trl_gv_video;
    private GridView gv_video_list;
    private View ll_notdata;
    private View logading;
    private VideoAdapter videoAdapter;
    /**
     * One-based page sent with each request. It is reset to 1 by refresh and the setters except
     * setId, raised by load-more, and lowered again when a later page fails.
     */
    private int page = 1;
    private String searchContent = "";
    /**
     * Null until set. The setters pass "0" for null, and getVideoList stores it, so after
     * setParam(null, ...) this field holds "0".
     */
    private String id;
    /**
     * Only the exact value "sp" selects the find-course branch, so the default "fp" and any other
     * string use the course-list request.
     */
    private String module = "fp";
    /**
     * Sent only by the non-"sp" request and changed only by the four-argument setParam, so other
     * setters keep the last group.
     */
    private String groupId = "";
    /**
     * Created only by a page-1 "sp" result. Appending on later pages relies on that earlier
     * result.
     */
    private FindAllVideoAdapter findAllVideoAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        trl_gv_video = (TwinklingRefreshLayout) view.findViewById(R.id.trl_gv_video);
        gv_video_list = (GridView) view.findViewById(R.id.gv_video_list);
        ll_notdata = view.findViewById(R.id.ll_notdata);

        logading = view.findViewById(R.id.logading);
        // Plays the animated image inside the loading overlay that onStart shows and the callbacks
        // hide.
        GlideUtils.loadGifImage(this, (ImageView) logading.findViewById(R.id.iv_loading));
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        LoadingView bottomView = new LoadingView(getActivity());
        trl_gv_video.setHeaderView(headerView);
        trl_gv_video.setBottomView(bottomView);
        // The header can be pulled to 240, six times its resting height of 40.
        trl_gv_video.setHeaderHeight(40);
        trl_gv_video.setMaxHeadHeight(240);
        trl_gv_video.setEnableLoadmore(true);
        trl_gv_video.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The pull indicator closes at once, before the request is sent. While waiting,
                // the logading overlay is shown instead.
                refreshLayout.finishRefreshing();
                // Page 1 makes onSuccess build a new adapter instead of appending.
                page = 1;
                getVideoList(searchContent, id);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshLayout.finishLoadmore();
                // For example, page 2 becomes 3. If that request fails, onFailure returns it to 2,
                // so the next load-more asks for 3 again.
                page++;
                getVideoList(searchContent, id);
            }
        });
        return view;
    }

    public void getVideoList(String searchContent, String id) {
        // Stored so that later refresh and load-more calls repeat this exact query.
        this.searchContent = searchContent;
        this.id = id;

        // "sp" 模块用查找课程接口，其余用课程列表接口
        if (module.equals("sp")) {

            HttpUtils.getInstance().getFindCourseList(this, new MyObserverInHttpResult<CourseBean>() {
                @Override
                public void onStart(Disposable d) {
                    // Only this callback checks for missing views, so a request started before
                    // onCreateView simply skips the overlay.
                    if (logading == null || ll_notdata == null) {
                        return;
                    }
                    logading.setVisibility(View.VISIBLE);
                    ll_notdata.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(CourseBean findSearchBean) throws Exception {
                    logading.setVisibility(View.GONE);
                    if (page == 1) {
                        // The adapter is not replaced on an empty first page, so the grid keeps
                        // whatever it showed before and the placeholder appears.
                        if (findSearchBean.getSize() == 0) {
                            ll_notdata.setVisibility(View.VISIBLE);
                        } else {
                            findAllVideoAdapter = new FindAllVideoAdapter(getActivity(), findSearchBean.getData());
                            gv_video_list.setAdapter(findAllVideoAdapter);
                            gv_video_list.setNumColumns(1);
                            logading.setVisibility(View.GONE);
                        }
                    } else {
                        // For a later page, a null body, null list or empty list all show a toast
                        // saying there are no more videos, and the adapter is left as is.
                        if (findSearchBean == null || findSearchBean.getData() == null || findSearchBean.getData().size() == 0) {
                            ToastUtils.showToast("没有更多视频啦");
                        } else {
                            findAllVideoAdapter.addItem(findSearchBean.getData());
                        }
                        logading.setVisibility(View.GONE);
                    }
                    // Runs on every success path, including the empty first page.
                    gv_video_list.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure( String message) {
                    // The grid is shown and the spinner hidden again. The empty placeholder stays
                    // as onStart left it, which is hidden. A later page that failed is asked for
                    // again on the next load-more.
                    if (page > 1) {
                        page--;
                    }
                    gv_video_list.setVisibility(View.VISIBLE);
                    logading.setVisibility(View.GONE);
                }
            }, searchContent, page, id, module);
        } else {
            HttpUtils.getInstance().getCourseList(this, new MyObserverInHttpResult<VideoData>() {
                @Override
                public void onStart(Disposable d) {
                    if (logading == null || ll_notdata == null) {
                        return;
                    }
                    logading.setVisibility(View.VISIBLE);
                    ll_notdata.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(VideoData videoData) throws Exception {
                    logading.setVisibility(View.GONE);
                    if (page == 1) {
                        // The first page is judged by getSize, while later pages check the data
                        // list itself.
                        if (videoData.getSize() == 0) {
                            ll_notdata.setVisibility(View.VISIBLE);
                        } else {
                            videoAdapter = new VideoAdapter(getActivity(), videoData.getData());
                            gv_video_list.setAdapter(videoAdapter);
                            // 布局里的两列（查找课程时改成了一列）
                            gv_video_list.setNumColumns(2);
                            logading.setVisibility(View.GONE);
                        }
                    } else {
                        if (videoData == null || videoData.getData() == null || videoData.getData().size() == 0) {
                            ToastUtils.showToast("没有更多视频啦");
                        } else {
                            videoAdapter.addItem(videoData.getData());
                        }
                        logading.setVisibility(View.GONE);
                    }
                    gv_video_list.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure( String message) {
                    // As in the find branch, a failed page 3 returns page to 2. A failed first
                    // page stays at 1.
                    if (page > 1) {
                        page--;
                    }
                    gv_video_list.setVisibility(View.VISIBLE);
                    logading.setVisibility(View.GONE);
                }
            }, searchContent, page, id, module, groupId);
        }
    }

    /**
     * Left empty, so nothing loads until a setter or a pull gesture calls getVideoList.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Resets to the first page and replaces module and id. The groupId from an earlier
     * four-argument call is kept.
     */
    public void setParam(String id, String searchContent, String module) {
        this.id = id;
        this.module = module;
        page = 1;
        getVideoList(searchContent, id == null ? "0" : id);
    }

    /**
     * Same as the three-argument form, but also replaces groupId before requesting.
     */
    public void setParam(String id, String searchContent, String module, String groupId) {
        this.groupId = groupId;
        this.id = id;
        this.module = module;
        page = 1;
        getVideoList(searchContent, id == null ? "0" : id);
    }

    /**
     * Does not reset page. It fetches only while no VideoAdapter exists. In "sp" mode that adapter
     * is never made, so every call fetches. Otherwise, after the first two-column result, it only
     * hides the overlay.
     */
    public void setId(String id) {
        this.id = id;
        if (videoAdapter == null) {
            getVideoList(searchContent, id == null ? "0" : id);
        } else {
            logading.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps id and groupId, and starts again from page 1 with the new text and module.
     */
    public void setSearchContent(String searchContent, String module) {
        this.searchContent = searchContent;
        this.module = module;
        page = 1;
        getVideoList(searchContent, id == null ? "0" : id);
    }
}
