/*
 * Shows the paged comment list for one content item and lets the user like or unlike each comment.
 * loadData requests page 1 for objId. A downward scroll that reaches the bottom requests the next
 * page, gated by page, loading and hasMore, which only the request callbacks change. A like toggle
 * updates its row only after the server accepts it. EventBus events either switch to another
 * content id or reload page 1 after a new comment; registration happens in onCreateView and ends
 * in onDestroy.
 */
package com.eltalin.yvliao.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.eventbean.UserIncrease;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.rsponse.CommentListResult;
import com.eltalin.yvliao.utils.DateTimeUtils;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 课程页的"评论"页:当前内容的评论,滑到底加载下一页,点赞/取消点赞
 */
public class CommentFragment extends BaseFragment {
    private static final String KEY_TYPE = "type";
    private static final String KEY_COURSE_ID = "courseId";
    private static final String KEY_OBJ_ID = "objId";
    private static final String KEY_FID = "fid";
    /**
     * A page with at least this many comments counts as full, so another may follow: 12 items set
     * hasMore, while 7 items or a null list clear it.
     */
    private static final int PAGE_SIZE = 12;

    private RecyclerView rvComment;
    private TextView tvEmpty;
    private CommentAdapter adapter;
    /**
     * Content whose comments are listed; set from the arguments in loadData, replaced by
     * COMMIT_REFRESH events and compared against comment-increase events.
     */
    private long objId;
    /**
     * Last page that loaded successfully; it changes only in onSuccess, so after a failed request
     * the next scroll asks for the same page again.
     */
    private int page = 1;
    /**
     * True while a list request is in flight, so repeated scroll callbacks cannot start a second
     * request; both callbacks clear it.
     */
    private boolean loading;
    private boolean hasMore;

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
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        rvComment = view.findViewById(R.id.rv_comment_list);
        tvEmpty = view.findViewById(R.id.tv_comment_empty);
        rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommentAdapter();
        // Fires only for child views registered through addOnClickListener in convert, which here
        // is the like area; the tapped row's item and position go to changeLike.
        adapter.setOnItemChildClickListener((a, v, position) -> changeLike(adapter.getItem(position), position));
        rvComment.setAdapter(adapter);
        rvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 滑到底且上一页是满的,加载下一页
                if (dy > 0 && hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                    loadComments(page + 1);
                }
            }
        });
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
        objId = getArguments().getLong(KEY_OBJ_ID);
        loadComments(1);
    }

    private void loadComments(int toPage) {
        loading = true;
        HttpUtils.getInstance().commentList(this, new MyObserverInHttpResult<CommentListResult>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onSuccess(CommentListResult result) throws Exception {
                loading = false;
                List<CommentListResult.DataBean> data = result.getData();
                page = toPage;
                hasMore = data != null && data.size() >= PAGE_SIZE;
                // Page 1 replaces the whole list, as on first load, content change or refresh;
                // later pages append, and a null later page adds nothing.
                if (toPage == 1) {
                    adapter.setNewData(data);
                } else if (data != null) {
                    adapter.addData(data);
                }
                tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String msg) {
                // Only the flag is cleared; page and hasMore keep their values, so the list stays
                // as it is and the next bottom scroll retries.
                loading = false;
            }
        }, objId, getArguments().getLong(KEY_FID), toPage, 0);
    }

    private void changeLike(CommentListResult.DataBean item, int position) {
        // Requests the opposite of the current state: likeState 1 means liked, so this unlikes;
        // any other value asks for a like.
        boolean like = item.getLikeState() != 1;
        HttpUtils.getInstance().commentChangeLike(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onSuccess(YvLiaoHttpResult result) throws Exception {
                item.setLikeState(like ? 1 : 0);
                // Applied only after the server accepts; e.g. 5 likes and not liked becomes 6 and
                // liked, and a second toggle returns to 5.
                item.setLikeCount(item.getLikeCount() + (like ? 1 : -1));
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(msg);
            }
        }, like, item.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean event) {
        if (event.getTypeNum() == EventBean.COMMIT_REFRESH) {
            // 播放的内容换了
            objId = (Long) event.getInfo();
            loadComments(1);
        } else if (event.getTypeNum() == EventBean.VIDEOINCREASE) {
            // type 4:当前内容新加了评论
            UserIncrease increase = (UserIncrease) event.getInfo();
            // Only type 4 increases for the content shown now trigger a reload; any other increase
            // event is ignored.
            if (increase.getType() == 4 && increase.getContentId() == objId) {
                loadComments(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Binds each DataBean to item_comment; it starts with no data and is filled by setNewData and
     * addData from loadComments.
     */
    private class CommentAdapter extends BaseQuickAdapter<CommentListResult.DataBean, BaseViewHolder> {
        CommentAdapter() {
            super(R.layout.item_comment, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentListResult.DataBean item) {
            GlideUtils.loadCircleImg(mContext, item.getIconUrl(), helper.getView(R.id.iv_comment_icon), R.drawable.icon_touxiang);
            // The like icon follows likeState 1 versus anything else, and registering
            // ll_comment_like is what lets the child click listener set in onCreateView receive
            // taps.
            helper.setText(R.id.tv_comment_name, item.getName())
                    .setText(R.id.tv_comment_content, item.getComment())
                    .setText(R.id.tv_comment_time, DateTimeUtils.getFriendlyTimestamp(item.getCreateTim()))
                    .setText(R.id.tv_comment_like, String.valueOf(item.getLikeCount()))
                    .setImageResource(R.id.iv_comment_like, item.getLikeState() == 1 ? R.drawable.icon_zan_on : R.drawable.icon_zan)
                    .addOnClickListener(R.id.ll_comment_like);
        }
    }
}
