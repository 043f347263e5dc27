package com.eltalin.yvliao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseFragment;

/**
 * 课程页的"评论"页
 */
public class CommentFragment extends BaseFragment {
    private static final String KEY_TYPE = "type";
    private static final String KEY_COURSE_ID = "courseId";
    private static final String KEY_OBJ_ID = "objId";
    private static final String KEY_FID = "fid";

    /**
     * @param type     评论类型(课程内容为 1)
     * @param courseId 课程 id
     * @param objId    被评论的内容 id
     * @param fid      上级评论 id,0 表示顶层
     */
    public static Fragment newInstance(int type, long courseId, long objId, long fid) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putLong(KEY_COURSE_ID, courseId);
        bundle.putLong(KEY_OBJ_ID, objId);
        bundle.putLong(KEY_FID, fid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment, container, false);
    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
        // TODO(#5) 用 commentList 分页加载评论、commentChangeLike 点赞,收到 COMMIT_REFRESH 时按新的内容 id 重新加载
    }

    @Override
    public void onClick(View v) {
    }
}
