/*
 * Static helpers that start Glide loads into an ImageView in different shapes: plain, rounded
 * corners, circle with a caller-given placeholder, circle head images with a fixed default
 * drawable, and a loading animation from resources. Glide ties each request to the Activity,
 * Fragment or Context passed in.
 */
package com.eltalin.yvliao.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltalin.yvliao.R;

import java.io.File;

/**
 * Glide 加载图片的工具
 */
public class GlideUtils {
    /**
     * 圆角半径(dp)
     */
    private static final int ROUND_RADIUS_DP = 6;

    /**
     * 普通加载
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 圆角图片
     */
    public static void loadRoundImg(Context context, String url, ImageView imageView) {
        // The radius is 6 dp in pixels, e.g. 12 px at density 2.0; CenterCrop runs before
        // RoundedCorners, so the corners are cut on the already cropped image.
        int radius = DimenUtil.dip2px(context, ROUND_RADIUS_DP);
        Glide.with(context).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }

    /**
     * 圆形图片,加载中和失败时显示 placeholder
     */
    public static void loadCircleImg(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        // One drawable serves as both placeholder and error image, so it stays visible when the
        // load fails.
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 加载中的动画
     */
    public static void loadGifImage(Activity activity, ImageView imageView) {
        // Passing a drawable resource id lets Glide decode the resource itself, animating it when
        // it is a GIF.
        Glide.with(activity).load(R.drawable.glide_loading).into(imageView);
    }

    /**
     * The same load bound to a fragment instead of an activity.
     */
    public static void loadGifImage(Fragment fragment, ImageView imageView) {
        Glide.with(fragment).load(R.drawable.glide_loading).into(imageView);
    }

    /**
     * 圆形头像,没有时显示默认头像
     */
    public static void loadHeadImage(Activity activity, String url, ImageView imageView) {
        Glide.with(activity).load(url).apply(headOptions()).into(imageView);
    }

    /**
     * File overload for local pictures, with the same circle crop and default drawable.
     */
    public static void loadHeadImage(Activity activity, File file, ImageView imageView) {
        Glide.with(activity).load(file).apply(headOptions()).into(imageView);
    }

    public static void loadHeadImage(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).apply(headOptions()).into(imageView);
    }

    /**
     * Builds new options on each call for every head-image overload: circle crop, with the default
     * head drawable shown while loading and on error.
     */
    private static RequestOptions headOptions() {
        return RequestOptions.circleCropTransform()
                .placeholder(R.drawable.glide_head_default)
                .error(R.drawable.glide_head_default);
    }
}
