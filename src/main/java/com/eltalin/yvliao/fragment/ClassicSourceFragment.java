package com.eltalin.yvliao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseFragment;

import cn.jzvd.JzvdStd;

/**
 * 必发素材的一页:"1" 图片,"2" 视频
 */
public class ClassicSourceFragment extends BaseFragment {
    private static final String KEY_TYPE = "type";
    /**
     * 视频页正在使用的播放器,切换页面时由 ClassicSourceActivity 暂停/继续;没有时为 null
     */
    public static JzvdStd videoPlayer;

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
        return inflater.inflate(R.layout.fragment_classic_source, container, false);
    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
        // TODO(#14) 用 recommendlistOfDaily 加载素材(图片/视频),recommendDailyLike 点赞,视频页设置 videoPlayer
    }

    @Override
    public void onClick(View v) {
    }
}
