/*
 * Shows an auto-rotating image banner whose slides come from a server request made while the view
 * is constructed. getBanner parses the JSON reply, keeps the items in bannerData and builds
 * imageUrls from them in the same order. loadBanner then gives the images to the Banner and
 * installs a click handler that looks up the item by slide position. Autoplay starts and stops
 * with window attachment, so rotation runs only while the view is attached.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.OpenVipActivity;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.activity.VideoListActivity;
import com.eltalin.yvliao.activity.WebViewActivity;
import com.eltalin.yvliao.base.GlideImageLoader;
import com.eltalin.yvliao.net.NetActions;
import com.eltalin.yvliao.rsponse.BannerInfo;
import com.eltalin.yvliao.utils.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * homecenterfragment轮播图
 */
public class HomeCenterBannerView extends FrameLayout {

    private Banner bannerHome;
    /**
     * Parallel to bannerData: index i here is the image of item i there, which is how a clicked
     * position maps back to its link data.
     */
    private List<String> imageUrls;
    private List<BannerInfo.DataBean> bannerData;

    public HomeCenterBannerView(@NonNull Context context) {
        this(context, null);
    }

    public HomeCenterBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCenterBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_homecenter_banner, this);
        bannerHome = findViewById(R.id.banner_home);
        //轮播时间间隔
        bannerHome.setDelayTime(10000);
        // The request starts during construction; until it succeeds the banner has no images and
        // loadBanner is not called.
        getBanner();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Autoplay resumes on each attach and stops on detach, so rotation does not keep running
        // while the view is off the window.
        if (bannerHome!=null){
            bannerHome.startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bannerHome!=null){
            bannerHome.stopAutoPlay();
        }
    }

    /**
     * Must run after imageUrls and bannerData are filled, because the click handler indexes
     * bannerData by slide position. The loader, images and listener are all set before start, so
     * the first slide already uses them.
     */
    private void loadBanner() {
        //设置图片加载器
        bannerHome.setImageLoader(new GlideImageLoader());
        //设置图片集合
        bannerHome.setImages(imageUrls);
        //设置点击事件
        bannerHome.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A linkFlag of 0 means the slide is not clickable; 1 navigates by link type; any
                // other value is only logged.
                if (bannerData.get(position).getLinkFlag()!=0){
                    int flag = bannerData.get(position).getLinkFlag();
                    //1跳转
                    if (flag == 1){
                        //跳转类型
                        String type = bannerData.get(position).getLinkType();
                        // Switching on a null link type throws NullPointerException, and a type
                        // matching none of the four cases does nothing.
                        switch (type) {
                            //会员
                            case "vip":
                                //判断是否登录
                                if (TextUtils.isEmpty(APP.getToken())) {
                                    Intent intent = new Intent(getContext(), UserLoginActivity.class);
                                    getContext().startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getContext(), OpenVipActivity.class);
                                    getContext().startActivity(intent);
                                }
                                break;
                            //课程
                            case "course":
                                Intent intent_course = new Intent(getContext(), VideoListActivity.class);
                                intent_course.putExtra("type", "look_over_all");
                                // linkObjId must be a decimal long here; a non-numeric value makes
                                // Long.parseLong throw NumberFormatException before the activity
                                // starts.
                                intent_course.putExtra("id", Long.parseLong(bannerData.get(position).getLinkObjId()));
                                intent_course.putExtra("module", "fp");
                                getContext().startActivity(intent_course);
                                break;

                            //链接
                            case "url":
                                //接url
                                LogUtils.e("bannerData.get(position).getLinkObjId()"+bannerData.get(position).getLinkObjId());
                                Intent intent_html = new Intent(getContext(), WebViewActivity.class);

                                if (bannerData.get(position).getLinkObjId().contains("http")){
                                    intent_html.putExtra("complete_url", bannerData.get(position).getLinkObjId());
                                }else {
                                    intent_html.putExtra("complete_url", "http://www." + bannerData.get(position).getLinkObjId());

                                }
                                intent_html.putExtra("title", "详情");
                                getContext().startActivity(intent_html);
                                break;
                            case "content":
                                //跳内容详情页
                                Intent intent_home = new Intent(getContext(), VideoDetailsActivity.class);
                               // Both ids are parsed as longs, fLinkObjId into the videoInfo extra
                               // and linkObjId into id. If either one is non-numeric, the parse
                               // throws before the activity starts.
                               intent_home.putExtra("videoInfo",  Long.parseLong(bannerData.get(position).getFLinkObjId()));
                               intent_home.putExtra("id",  Long.parseLong(bannerData.get(position).getLinkObjId()));
                               getContext().startActivity(intent_home);
                                LogUtils.e("获取到的滚动广告图为:"+String.valueOf(bannerData.get(position)));
                                break;
                        }
                    }else {
                        LogUtils.e("banner图可点击类型为:"+bannerData.get(position).getLinkFlag());

                    }
                }
            }
        });
        //开始轮播
        bannerHome.start();
    }

    private void getBanner() {
        NetActions.getHomeCenterBanner(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    com.blankj.utilcode.util.LogUtils.eTag("首页轮播图",responseInfo.result);
                    Gson gson = new Gson();
                    BannerInfo bannerInfo = gson.fromJson(responseInfo.result, BannerInfo.class);
                    // A fresh list for each reply. If getData() returns null, size() throws, the
                    // catch logs it and the banner stays empty.
                    imageUrls = new ArrayList<>();
                    bannerData = bannerInfo.getData();
                    for (int i = 0; i < bannerData.size(); i++) {
                        imageUrls.add(bannerData.get(i).getBanneUrl());
                    }
                    loadBanner();
                }catch (Exception e){
                    LogUtils.e("轮播图数据异常:" + e);
                }
            }

            // A failed request is ignored, so the banner stays empty and nothing retries.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }
}
