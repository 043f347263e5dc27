/*
 * Turns a platform code and a share type into a share object that sends ShareData through the
 * WeChat open SDK or the Tencent QQ SDK. Callers get a factory from build and ask buildShareObject
 * for a type. When the result is not null, they call putShareData and then requestShare on it. The
 * WeChat object may first load its thumbnail with Glide and send from that callback. The QQ object
 * fills a Bundle, calls the SDK, and acts as its own listener, reporting the outcome with toasts.
 */
package com.eltalin.yvliao.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.share.bean.ShareData;
import com.eltalin.yvliao.utils.ToastUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

/**
 * 按平台创建分享对象:1 微信好友,2 微信朋友圈,3 QQ,4 QQ 空间
 */
public class SharePlatformFactory {
    /**
     * Platform codes accepted by build; any other code makes buildShareObject return null.
     */
    public static final int PLATFORM_WX_SESSION = 1;
    public static final int PLATFORM_WX_TIMELINE = 2;
    public static final int PLATFORM_QQ = 3;
    public static final int PLATFORM_QZONE = 4;

    /**
     * App id given to Tencent.createInstance on every QQ or QQ zone share.
     */
    private static final String QQ_APP_ID = "YOUR_APP_ID";
    /**
     * 微信缩略图边长(px)
     */
    private static final int THUMB_SIZE = 150;

    private final Activity activity;
    private final int platform;

    private SharePlatformFactory(Activity activity, int platform) {
        this.activity = activity;
        this.platform = platform;
    }

    public static SharePlatformFactory build(Activity activity, int platform) {
        return new SharePlatformFactory(activity, platform);
    }

    /**
     * 该平台能分享这种类型时返回分享对象,否则返回 null(QQ 空间不能只分享图片)
     */
    public IShareObject buildShareObject(@ShareObjectType int type) {
        // Example: platform 2 with type WEB gives a WeChat object for the timeline scene; platform
        // 3 with type IMAGE gives a QQ friend object with qzone set to false.
        switch (platform) {
            case PLATFORM_WX_SESSION:
                return new WXShareObject(activity, SendMessageToWX.Req.WXSceneSession, type);
            case PLATFORM_WX_TIMELINE:
                return new WXShareObject(activity, SendMessageToWX.Req.WXSceneTimeline, type);
            case PLATFORM_QQ:
                return new QQShareObject(activity, false, type);
            case PLATFORM_QZONE:
                return type == ShareObjectType.IMAGE ? null : new QQShareObject(activity, true, type);
        }
        // Unknown platform codes end here with null, so callers must check the result before using
        // it.
        return null;
    }

    /**
     * 微信:图片类型发图片,其余发网页;缩略图用 thumbData,没有时用 imageData,是地址时先下载
     */
    private static class WXShareObject implements IShareObject {
        private final Activity activity;
        private final int scene;
        private final int type;
        /**
         * Set by putShareData; requestShare and send read its fields with no null check, so it
         * must be set first.
         */
        private ShareData data;

        WXShareObject(Activity activity, int scene, int type) {
            this.activity = activity;
            this.scene = scene;
            this.type = type;
        }

        @Override
        public void putShareData(ShareData shareData) {
            data = shareData;
        }

        @Override
        public void requestShare() {
            // thumbData wins when it is not null; otherwise imageData doubles as the thumbnail, so
            // an image share with no thumbData reuses its own bitmap.
            Object thumb = data.thumbData != null ? data.thumbData : data.imageData;
            // A String is taken as an image address and loaded by Glide into a THUMB_SIZE square;
            // send then runs from the Glide callback instead of inline.
            if (thumb instanceof String) {
                Glide.with(activity).asBitmap().load((String) thumb).into(new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        send(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load still shares, only without a thumbnail.
                        send(null);
                    }
                });
            } else {
                // Here the value must be a Bitmap or null; null means no thumbnail is attached.
                send((Bitmap) thumb);
            }
        }

        /**
         * Builds the message for the type, attaches the optional thumbnail, and sends it through a
         * new API object created for APP.getWxAppId().
         */
        private void send(Bitmap thumb) {
            WXMediaMessage msg;
            if (type == ShareObjectType.IMAGE) {
                // The image type sends imageData itself, which must already be a Bitmap at this
                // point.
                msg = new WXMediaMessage(new WXImageObject((Bitmap) data.imageData));
            } else {
                // Every other type, including IMAGE_URL and WEB_IMAGE, is sent as a webpage with a
                // title and a description.
                msg = new WXMediaMessage(new WXWebpageObject(data.url));
                msg.title = data.title;
                msg.description = data.description;
            }
            if (thumb != null) {
                // Scaled to exactly 150 by 150 pixels even after the Glide load, because a Bitmap
                // passed in directly may be any size; a 600 by 400 bitmap, for example, becomes
                // 150 by 150.
                msg.setThumbImage(ImageUtils.scale(thumb, THUMB_SIZE, THUMB_SIZE));
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The tag is share followed by the millisecond clock, so each request gets its own
            // transaction.
            req.transaction = "share" + System.currentTimeMillis();
            req.message = msg;
            req.scene = scene;
            // 结果由 WXEntryActivity 提示
            WXAPIFactory.createWXAPI(activity, APP.getWxAppId()).sendReq(req);
        }
    }

    /**
     * QQ 好友 / QQ 空间:图片类型(仅 QQ 好友)先存成文件再发,其余发图文链接,缩略图只用图片地址
     */
    private static class QQShareObject implements IShareObject, IUiListener {
        private final Activity activity;
        /**
         * True for QQ zone and false for QQ friends; it selects the branch taken in requestShare.
         */
        private final boolean qzone;
        private final int type;
        private ShareData data;

        QQShareObject(Activity activity, boolean qzone, int type) {
            this.activity = activity;
            this.qzone = qzone;
            this.type = type;
        }

        @Override
        public void putShareData(ShareData shareData) {
            data = shareData;
        }

        @Override
        public void requestShare() {
            // A new Tencent instance is created on each share from QQ_APP_ID and the application
            // context.
            Tencent tencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
            Bundle params = new Bundle();
            // Only a String thumbData counts as an image address; a Bitmap thumbData is ignored,
            // and imageData is read only by the friend image branch.
            String imageUrl = data.thumbData instanceof String ? (String) data.thumbData : null;
            if (qzone) {
                // QQ zone always uses the image-text type, whatever the share type, and returns
                // before the friend branches.
                params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
                params.putString(QzoneShare.SHARE_TO_QQ_TITLE, data.title);
                params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, data.description);
                params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, data.url);
                // Holds zero or one address: the String thumbnail when there is one.
                ArrayList<String> images = new ArrayList<>();
                if (imageUrl != null) {
                    images.add(imageUrl);
                }
                params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
                tencent.shareToQzone(activity, params, this);
                return;
            }
            if (type == ShareObjectType.IMAGE) {
                // Friend image shares go through a JPEG written to the external cache dir and
                // named share_ plus the millisecond clock; imageData must be a Bitmap.
                File file = new File(activity.getExternalCacheDir(), "share_" + System.currentTimeMillis() + ".jpg");
                ImageUtils.save((Bitmap) data.imageData, file, Bitmap.CompressFormat.JPEG);
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, file.getAbsolutePath());
            } else {
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, data.title);
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, data.description);
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, data.url);
                if (imageUrl != null) {
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
                }
            }
            tencent.shareToQQ(activity, params, this);
        }

        /**
         * The three listener callbacks report the outcome only through toasts; nothing is passed
         * back to the caller.
         */
        @Override
        public void onComplete(Object o) {
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            // Shows the SDK's error message text unchanged.
            ToastUtils.showToast(uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast("用户取消");
        }
    }
}
