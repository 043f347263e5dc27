/*
 * Binds each material entry to item_classic_source inside BaseQuickAdapter's convert. Each entry
 * shows either an image or a JzvdStd player, chosen by whether it has a video URL, and then its
 * like state. Starting a player stores it in the static ClassicSourceFragment.videoPlayer, which
 * is how the tab-switching code finds the one to pause.
 */
package com.eltalin.yvliao.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.fragment.ClassicSourceFragment;
import com.eltalin.yvliao.rsponse.ClassicSourceResult;
import com.eltalin.yvliao.utils.GlideUtils;

import java.util.List;

import cn.jzvd.JzvdStd;

/**
 * 必发素材:标题、文字、图片或视频、点赞(tv_like 的点击交给 OnItemChildClickListener)
 */
public class ClassicSourceAdapter extends BaseQuickAdapter<ClassicSourceResult.DataBean, BaseViewHolder> {

    public ClassicSourceAdapter(@Nullable List<ClassicSourceResult.DataBean> data) {
        super(R.layout.item_classic_source, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassicSourceResult.DataBean item) {
        helper.setText(R.id.tv_classic_source_title, item.getTitle());
        helper.setText(R.id.tv_classic_source_content, item.getContent());
        // A null or empty video URL counts as an image entry. Any non-empty URL counts as a video.
        boolean isVideo = !TextUtils.isEmpty(item.getVideoUrl());
        // setGone(id, visible) shows a view when passed true and hides it otherwise. A video entry
        // therefore hides the image and shows the player, and an image entry does the reverse.
        // Because both calls run on every bind, a recycled row never keeps the wrong view visible.
        helper.setGone(R.id.iv_classic_source_img, !isVideo);
        helper.setGone(R.id.jz_classic_source, isVideo);
        if (isVideo) {
            final JzvdStd player = helper.getView(R.id.jz_classic_source);
            player.setUp(item.getVideoUrl(), item.getTitle());
            // The cover image is loaded into the player's own thumbnail, so a video row still
            // shows a picture before playback.
            GlideUtils.loadImage(mContext, item.getImageUrl(), player.thumbImageView);
            // 开始播放的播放器记为 videoPlayer,切换标签时由 ClassicSourceActivity 暂停/继续
            View.OnClickListener start = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The static field is set before the player handles the click, so it points at
                    // this player by the time playback starts. Tapping another row's player
                    // replaces it.
                    ClassicSourceFragment.videoPlayer = player;
                    player.onClick(v);
                }
            };
            // The start button and the thumbnail share the same listener, so both ways of starting
            // playback record the player.
            player.startButton.setOnClickListener(start);
            player.thumbImageView.setOnClickListener(start);
        } else {
            GlideUtils.loadImage(mContext, item.getImageUrl(), (ImageView) helper.getView(R.id.iv_classic_source_img));
        }
        showLike((TextView) helper.getView(R.id.tv_like), item.getLikeState(), item.getLikeCount());
        helper.addOnClickListener(R.id.tv_like);
    }

    /**
     * 点赞图标和数量(likeState 1 已点赞)
     */
    public static void showLike(TextView tvLike, int likeState, int likeCount) {
        // For example, state 1 with count 12 shows icon_zan_on and "12". State 0 with count 0
        // shows icon_zan and "0".
        tvLike.setCompoundDrawablesWithIntrinsicBounds(likeState == 1 ? R.drawable.icon_zan_on : R.drawable.icon_zan, 0, 0, 0);
        tvLike.setText(String.valueOf(likeCount));
    }
}
