/*
 * Handles the banner reply that MineFragmentV3 requests and drives the fragment's iv_min_banner
 * view through that package-private field. Only the first item of the reply is used. Its image is
 * loaded rounded, and a click listener is set whose action depends on that item's link flag and
 * link type. When the list is empty, the banner view is hidden instead.
 */
package com.eltalin.yvliao.fragment;

import android.content.Intent;
import android.view.View;

import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.activity.VideoListActivity;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.BannerInfo;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;

import io.reactivex.disposables.Disposable;

class BannerInfoCallback extends MyObserverInHttpResult<BannerInfo> {
    final MineFragmentV3 fragment;

    BannerInfoCallback(MineFragmentV3 mineFragmentV3) {
        this.fragment = mineFragmentV3;
    }

    @Override
    public void onStart(Disposable disposable) {

    }

    @Override
    public void onSuccess(final BannerInfo bannerInfo) throws Exception {
        // getData() is read without a null check, so the reply must carry a list. An empty list
        // hides the banner; with several items, every item after index 0 is ignored.
        if (bannerInfo.getData().size() >= 1) {
            GlideUtils.loadRoundImg(fragment.getActivity(), bannerInfo.getData().get(0).getBanneUrl(), fragment.iv_min_banner);
            fragment.iv_min_banner.setOnClickListener(view -> {
                // Each tap reads the captured bannerInfo again. Flag 0 does nothing, flag 1 opens
                // a page chosen by link type, and any other flag is only logged.
                if (bannerInfo.getData().get(0).getLinkFlag() == 0) {

                } else if (bannerInfo.getData().get(0).getLinkFlag() == 1) {
                    // A null link type would throw in this string switch. A type not listed, and
                    // "url", take no action.
                    switch (bannerInfo.getData().get(0).getLinkType()) {
                        case "course":
                            Intent intent = new Intent(fragment.getActivity(), VideoListActivity.class);
                            intent.putExtra("type", "look_over_all");
                            // The link object id arrives as a string and is parsed to long here; a
                            // non-numeric value throws NumberFormatException inside the click
                            // handler.
                            intent.putExtra("id", Long.parseLong(bannerInfo.getData().get(0).getLinkObjId()));
                            fragment.getActivity().startActivity(intent);
                            break;
                        case "content":
                            Intent intent2 = new Intent(fragment.getActivity(), VideoDetailsActivity.class);
                            // Both extras are longs: videoInfo comes from FLinkObjId and id comes
                            // from LinkObjId.
                            intent2.putExtra("videoInfo", Long.parseLong(bannerInfo.getData().get(0).getFLinkObjId()));
                            intent2.putExtra("id", Long.parseLong(bannerInfo.getData().get(0).getLinkObjId()));
                            fragment.getActivity().startActivity(intent2);
                            break;
                        case "url":

                            break;
                    }
                } else {
                    LogUtils.e("banner图可点击类型为:" + bannerInfo.getData().get(0).getLinkFlag());
                }
            });
        } else {
            fragment.iv_min_banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String msg) {

    }
}
