/*
 * Shows one tab of daily recommended material as a list. The tab's type string, taken from its
 * arguments, is sent with the request to pick which material the server returns. loadData puts the
 * first batch into the adapter and shows the empty hint when nothing arrives or the request fails.
 * Tapping a row's registered child view toggles its like on the server and repaints only that text
 * view. The static videoPlayer is shared with the hosting activity; when this view is destroyed,
 * all videos are released and the field is cleared.
 */
package com.eltalin.yvliao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.ClassicSourceAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.ClassicSourceClickLikeResult;
import com.eltalin.yvliao.rsponse.ClassicSourceResult;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import io.reactivex.disposables.Disposable;

/**
 * 必发素材的一页:"1" 图片,"2" 视频
 */
public class ClassicSourceFragment extends BaseFragment {
    private static final String KEY_TYPE = "type";
    /**
     * 视频页正在使用的播放器,切换页面时由 ClassicSourceActivity 暂停/继续;没有时为 null
     */
    public static JzvdStd videoPlayer;

    private ClassicSourceAdapter adapter;
    private TextView tvEmpty;

    public static Fragment newInstance(String type) {
        ClassicSourceFragment fragment = new ClassicSourceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classic_source, container, false);
        tvEmpty = view.findViewById(R.id.tv_classic_source_empty);
        RecyclerView rv = view.findViewById(R.id.rv_classic_source);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data. loadData fills it later, from onActivityCreated, once this view
        // exists.
        adapter = new ClassicSourceAdapter(null);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View v, int position) {
                // The clicked child view is cast to TextView, so any child view registered for
                // clicks must be the like label.
                like((TextView) v, adapter.getItem(position));
            }
        });
        rv.setAdapter(adapter);
        return view;
    }

    /**
     * Nothing to restore; the tab depends only on its arguments.
     */
    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {
    }

    /**
     * Needs the arguments set by newInstance, because the request's type string is read from them.
     */
    @Override
    protected void loadData() {
        // createTim 0:从最新的开始,一次 20 条
        HttpUtils.getInstance().recommendlistOfDaily(this, new MyObserverInHttpResult<ClassicSourceResult>() {
            @Override
            public void onSuccess(ClassicSourceResult bean) {
                // setNewData replaces any earlier rows, so a repeated load does not append. The
                // empty hint then follows the new row count.
                adapter.setNewData(bean.getData());
                tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onFailure(String error) {
                // A failure leaves any earlier rows in place and still shows the hint.
                tvEmpty.setVisibility(View.VISIBLE);
            }
        }, getArguments().getString(KEY_TYPE), 0);
    }

    // 未点赞时点赞(oper 1),已点赞时取消(oper 0)
    private void like(final TextView tvLike, final ClassicSourceResult.DataBean item) {
        // oper is the opposite of the current state: any likeState other than 1, such as 0 or 2,
        // sends 1, and 1 sends 0.
        HttpUtils.getInstance().recommendDailyLike(this, new MyObserverInHttpResult<ClassicSourceClickLikeResult>() {
            @Override
            public void onSuccess(ClassicSourceClickLikeResult bean) {
                // Count and state come from the server reply rather than being adjusted locally,
                // so the item matches the server even after repeated taps.
                item.setLikeCount(bean.getInfo().getLikeCount());
                item.setLikeState(bean.getInfo().getLikeState());
                // 只改点赞这一项,不重新绑定整行(正在播放的视频不受影响)
                ClassicSourceAdapter.showLike(tvLike, item.getLikeState(), item.getLikeCount());
            }

            @Override
            public void onStart(Disposable d) {
            }

            // A failed request changes nothing, so the label keeps its previous state.
            @Override
            public void onFailure(String error) {
            }
        }, item.getId(), item.getLikeState() == 1 ? 0 : 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 离开页面时停止视频
        if (videoPlayer != null) {
            // releaseAllVideos stops every player, not only this tab's. The static field is then
            // cleared so the activity sees null.
            Jzvd.releaseAllVideos();
            videoPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
    }
}
