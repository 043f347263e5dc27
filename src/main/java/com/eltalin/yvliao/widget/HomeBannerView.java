/*
 * A FrameLayout that wraps a Banner carousel. It inflates view_home_banner, sets the slide delay
 * and reads its banner_type attribute. getHomeBanner requests the banner list and parses it with
 * Gson into two parallel lists: image URLs for the carousel and the full entries for click
 * handling. loadBanner then configures and starts the carousel. Autoplay follows window
 * attachment.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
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
 * 委托点击轮播图
 */

public class HomeBannerView extends FrameLayout{
    private Banner bannerHome;
    private List<String> imageUrls;
    /**
     * Kept in the same order as imageUrls, so a carousel position indexes straight into this list.
     */
    private List<BannerInfo.DataBean> bannerData;

    /**
     *  0 是首页轮播图
     *  1 是资讯轮播图
      */
    private int type=0;

    public HomeBannerView(@NonNull Context context) {
        this(context,null);
    }

    public HomeBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    /**
     * Both shorter constructors chain here with null attributes and a zero default style. The
     * layout is inflated into this view before the Banner is looked up, and the delay of 10000 is
     * in milliseconds.
     */
    public HomeBannerView(@NonNull Context context,@Nullable AttributeSet attrs , int def) {
        super(context, attrs, def);
        inflate(context, R.layout.view_home_banner,this);
        bannerHome = (Banner) findViewById(R.id.banner_home);
        bannerHome.setDelayTime(10000);
        initAttr(attrs);
    }
    /**
     * Values of the banner_type attribute: HOME is 0 and NEWS is 1.
     */
    public class Type{
        public static final int HOME=0;
        public static final int NEWS=1;
    }

    /**
     * With null attrs, obtainStyledAttributes still returns an array, so getInt falls back to
     * HOME; recycle hands the array back for reuse.
     */
    private void initAttr(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HomeBannerView);
        if (typedArray!=null){
            type = typedArray.getInt(R.styleable.HomeBannerView_banner_type, Type.HOME);
            typedArray.recycle();
        }

    }

    /**
     * Autoplay starts on attach and stops on detach, so the carousel's timer does not keep running
     * for a view that is off the window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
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
     * 加载图片轮播图控件
     */
    private void loadBanner() {
        // Images and the loader must be in place before start(); the click listener reads
        // bannerData, so it relies on the list assigned together with imageUrls.
        bannerHome.setImageLoader(new GlideImageLoader());
        bannerHome.setImages(imageUrls);

        // LinkFlag 0 ignores the tap, 1 dispatches on linkType, and any other value is only
        // logged. A link type outside the four cases matches no branch and does nothing.
        bannerHome.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // 0=不可点击
                if (bannerData.get(position).getLinkFlag() == 0)return;

                if (bannerData.get(position).getLinkFlag() == 1) {
                    switch (bannerData.get(position).getLinkType()) {
                        case "content":
                            Intent intent = new Intent(getContext(), VideoDetailsActivity.class);
                            // Long.parseLong needs both ids to be decimal strings; a non-numeric
                            // id throws NumberFormatException here.
                            intent.putExtra("videoInfo", Long.parseLong(bannerData.get(position).getFLinkObjId()));
                            intent.putExtra("id", Long.parseLong(bannerData.get(position).getLinkObjId()));
                            getContext().startActivity(intent);
                            LogUtils.e("获取到的滚动广告图为:" + bannerData.get(position));
                            break;
                        case "course":
                            Intent intent2 = new Intent(getContext(), VideoListActivity.class);
                            intent2.putExtra("type", "look_over_all");
                            intent2.putExtra("id", Long.parseLong(bannerData.get(position).getLinkObjId()));
                            intent2.putExtra("module", "fp");
                            getContext().startActivity(intent2);
                            break;
                        case "vip":
                            // Without a token the user goes to the login screen instead of the VIP
                            // purchase screen.
                            if (TextUtils.isEmpty(APP.getToken())) {
                                Intent intent3 = new Intent(getContext(), UserLoginActivity.class);
                                getContext().startActivity(intent3);
                            } else {
                                Intent intent3 = new Intent(getContext(), OpenVipActivity.class);
                                getContext().startActivity(intent3);
                            }
                            break;
                        case "url":
                            LogUtils.e("bannerData.get(position).getLinkObjId()" + bannerData.get(position).getLinkObjId());
                            Intent intent3 = new Intent(getContext(), WebViewActivity.class);
                            String url = bannerData.get(position).getLinkObjId();
                            intent3.putExtra("complete_url", url.contains("http") ? url : "http://www." + url);
                            intent3.putExtra("title", "详情");
                            getContext().startActivity(intent3);
                            break;
                    }
                }
                else {
                    LogUtils.e("banner图可点击类型为:" + bannerData.get(position).getLinkFlag());
                }
            }
        });
        bannerHome.start();
    }

    private void getNewsBanner() {
        //请求网络
        NetActions.getSecondPageBanner(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    com.blankj.utilcode.util.LogUtils.eTag("咨询轮播图",responseInfo.result);
                    BannerInfo bannerInfo = new Gson().fromJson(responseInfo.result, BannerInfo.class);
                    imageUrls = new ArrayList<>();
                    bannerData = bannerInfo.getData();
                    for (int i = 0; i < bannerData.size(); i++) {
                        imageUrls.add(bannerData.get(i).getBanneUrl());
                    }
                    loadBanner();
                } catch (Exception e) {
                    LogUtils.e("轮播图数据异常:" + e);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Passes payFlag and isJyk through to the request. On success both lists are rebuilt from the
     * reply and loadBanner reloads the carousel. Any exception while parsing or reading, such as a
     * null reply or a missing data list, is caught and logged, and loadBanner is skipped. The
     * failure callback does nothing, so the carousel keeps its previous images.
     */
    public void getHomeBanner(String payFlag,String isJyk){
        NetActions.getHomeBanner(payFlag, isJyk, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    com.blankj.utilcode.util.LogUtils.eTag("首页轮播图",responseInfo.result);
                    BannerInfo bannerInfo = new Gson().fromJson(responseInfo.result, BannerInfo.class);
                    imageUrls = new ArrayList<>();
                    bannerData = bannerInfo.getData();
                    for (int i = 0; i < bannerData.size(); i++) {
                        imageUrls.add(bannerData.get(i).getBanneUrl());
                    }
                    loadBanner();
                } catch (Exception e) {
                    LogUtils.e("轮播图数据异常:" + e);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
