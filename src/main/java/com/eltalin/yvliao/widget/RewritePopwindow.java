/*
 * Full-screen share sheet, anchored at the bottom, that dims its host activity while open and
 * sends each tapped target down one of three paths. WeChat and QQ targets go through
 * SharePlatformFactory with a ShareData built for the current share type. DingTalk and Weibo go
 * through a Umeng ShareAction after a check that the app is installed. Copy-link puts the share
 * link on the clipboard. The constructors fill the shared fields and pick mShareType, and both
 * data builders switch on that type to decide what is sent. Every link comes from getWebUrl, which
 * prefers an explicit URL over one assembled from APP_PTL, the ids and the user's verCode.
 */
package com.eltalin.yvliao.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.share.IShareObject;
import com.eltalin.yvliao.share.ShareObjectType;
import com.eltalin.yvliao.share.SharePlatformFactory;
import com.eltalin.yvliao.share.bean.ShareData;
import com.eltalin.yvliao.utils.LogUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Acts as its own click listener for the target rows and as the Tencent and Umeng callback
 * receiver, so the empty listener methods at the bottom are where share results arrive.
 */
public class RewritePopwindow extends PopupWindow implements View.OnClickListener, IUiListener, UMShareListener {

    /**
     * Used twice when the default link is built: with '-' replaced by '_' as a path segment, and
     * unchanged as the app query value, so this value gives the segment ptl_jhydian but the
     * parameter app=ptl-jhydian.
     */
    private static final String APP_PTL = "ptl-jhydian";

    private View mView;
    private ImageView mIvPreviewPhoto;
    private Activity activity;
    /**
     * Only the course constructor sets the ids; every other constructor leaves -1, which then
     * appears verbatim in the assembled link as courseId=-1&contentId=-1.
     */
    private long courseId = -1;
    private long contentId = -1;
    private Tencent mTencent;

    /**
     * 分享样式
     */
    @ShareObjectType
    private int mShareType = ShareObjectType.WEB;
    /**
     * Non-empty only when the six-argument constructor receives it; getWebUrl then returns it
     * directly and never builds the default link.
     */
    private String ShareUrl = "";

    /**
     * Course share: the type is fixed to WEB_IMAGE, so the link is the assembled course URL and
     * imageUrl becomes the thumbnail.
     */
    public RewritePopwindow(Activity activity, long courseId, long contentId,
                            String title, String content, String imageUrl) {
        super(activity);
        this.activity = activity;
        this.courseId = courseId;
        this.contentId = contentId;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        mShareType = ShareObjectType.WEB_IMAGE;
        initView(activity);
    }

    /**
     * 分享图片
     *
     * @param activity
     * @param imageObject
     */
    public RewritePopwindow(Activity activity, Bitmap imageObject) {
        super(activity);
        this.activity = activity;
        // The bitmap is what both IMAGE branches send and what showPreviewPhoto draws.
        this.bitmapImg = imageObject;
        mShareType = ShareObjectType.IMAGE;
        initView(activity);
    }

    /**
     * 包含title content
     *
     * @param activity
     * @param content
     */
    public RewritePopwindow(Activity activity, String title, String content) {
        // Leaves mShareType at its WEB default and the ids at -1, so the link falls back to the
        // assembled default URL.
        super(activity);
        this.activity = activity;
        this.title = title;
        this.content = content;
        initView(activity);
    }

    /**
     * 包含title content image
     *
     * @param activity
     * @param content
     */
    public RewritePopwindow(Activity activity, String imgurl, String title, String content) {
        // Also WEB by default, so imageUrl only reaches ShareData.imageData and the thumbnail
        // stays the launcher icon.
        super(activity);
        this.activity = activity;
        this.imageUrl = imgurl;
        this.title = title;
        this.content = content;
        initView(activity);
    }

    /**
     * 包含title content URL
     *
     * @param activity
     * @param content
     */
    public RewritePopwindow(Activity activity, String shareUrl, String posterUrl, String title, String content, int sharetype) {
        // The caller's sharetype is stored unchecked; a value that none of the switches handle
        // leaves ShareData empty and the Umeng action without media.
        super(activity);
        this.activity = activity;
        this.ShareUrl = shareUrl;
        this.imageUrl = posterUrl;
        this.title = title;
        this.content = content;
        mShareType = sharetype;
        initView(activity);
    }

    /**
     * Makes the preview view visible before drawing into it; the bitmap comes only from the bitmap
     * constructor.
     */
    public void showPreviewPhoto() {
        mIvPreviewPhoto.setVisibility(View.VISIBLE);
        mIvPreviewPhoto.setImageBitmap(bitmapImg);
    }

    /**
     * Both builders read mShareType when a target is tapped, so a later call changes what the next
     * tap sends.
     */
    public void setShareType(@ShareObjectType int type) {
        mShareType = type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private void initView(final Activity context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because it becomes the popup's content view below.
        mView = inflater.inflate(R.layout.layout_share_pop, null);

        mIvPreviewPhoto = mView.findViewById(R.id.iv_preview_photo);
        LinearLayout weixinghy = mView.findViewById(R.id.weixinghaoyou);
        LinearLayout qqhy = mView.findViewById(R.id.qqhaoyou);
        LinearLayout qqkj = mView.findViewById(R.id.qqkongjian);
        LinearLayout pyqhy = mView.findViewById(R.id.pengyouquan);
        LinearLayout llDingding = mView.findViewById(R.id.ll_dingding);
        LinearLayout llSina = mView.findViewById(R.id.ll_sina);

        //复制链接
        LinearLayout llCopyLink = mView.findViewById(R.id.ll_copylink);

        LinearLayout llShareCopyLink = mView.findViewById(R.id.share_ll_copylink);
        //显示钉钉、新浪及复制链接控件
        if ("jhyd".equals("jhyd")) {
            llDingding.setVisibility(View.VISIBLE);
            llSina.setVisibility(View.VISIBLE);
            llShareCopyLink.setVisibility(View.VISIBLE);
        }

        TextView btnCancel = mView.findViewById(R.id.share_cancle);
        final View mPopBg = mView.findViewById(R.id.ppp_bg);
        // Tapping the backdrop view dismisses, and the dismiss listener set further down restores
        // the activity's alpha.
        mPopBg.setOnClickListener((view) -> this.dismiss());

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
                // The dismiss listener also sets alpha back to 1, so the cancel button and every
                // other dismissal end fully opaque.
                backgroundAlpha(context, 1f);
            }
        });
        // Every target row reports to this class's onClick, which tells them apart by view id.
        weixinghy.setOnClickListener(this);
        qqhy.setOnClickListener(this);
        qqkj.setOnClickListener(this);
        pyqhy.setOnClickListener(this);
        llDingding.setOnClickListener(this);
        llSina.setOnClickListener(this);
        llCopyLink.setOnClickListener(this);

        // 设置SelectPicPopupWindow的View
        this.setContentView(mView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // Full-screen and focusable, so the popup takes touches and key events itself instead of
        // passing them to the activity.
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x0000000);
        // The colour literal has zero alpha, so the popup window itself draws nothing and only the
        // inflated layout is visible.
        this.setBackgroundDrawable(dw);

        // The activity drops to half alpha as soon as the popup is constructed, before show() is
        // called; only a dismissal puts it back to 1.
        backgroundAlpha(context, 0.5f);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.popwin_anim_style);

        // Every dismissal, including those after a share or copy, ends here, so alpha is restored
        // once per dismiss.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // 在dismiss中回复透明度
                backgroundAlpha(context, 1f);
            }
        });

    }

    public void show() {
        // Uses the popup's own content view as the parent reference; the gravity places it at
        // bottom centre with no offset, and the MATCH_PARENT size makes it cover the screen.
        showAtLocation(this.mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 背景不透明度
     *
     * @param activity
     * @param bgAlpha
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        // lp.alpha scales the whole activity window from 0 (invisible) to 1 (opaque), and 0.5 is
        // used while the sheet is open; FLAG_DIM_BEHIND is added on every call and never cleared
        // here.
        android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // The link assembled in this block is only written to the log; the share paths below take
        // theirs from getWebUrl, which may return ShareUrl instead.
        String APPPATH = "";
        if (!TextUtils.isEmpty(APP_PTL) && APP_PTL.contains("-")) {
            APPPATH = APP_PTL.replace("-", "_");
        } else {
            APPPATH = APP_PTL;
        }
        StringBuilder stringBuilder = new StringBuilder();
        String url = "http://www.share-host.example/html5/shares/" + APPPATH + "/videoShare.html?";
        stringBuilder.append(url);
        //拼接参数
        stringBuilder.append("app=");
        stringBuilder.append(APP_PTL);
        stringBuilder.append("&courseId=");
        stringBuilder.append(courseId);
        stringBuilder.append("&contentId=");
        stringBuilder.append(contentId);
        stringBuilder.append("&verCode=");
        // verCode is appended only when both the user info and its user exist; otherwise the link
        // ends in an empty verCode=.
        if (APP.getUserinfo() != null) {
            if (APP.getUserinfo().getUser() != null) {
                stringBuilder.append(APP.getUserinfo().getUser().getVerCode());
            }
        }

        LogUtils.e( "分享地址为:" + stringBuilder.toString());
        // platform stays 0 for copy-link, DingTalk, Weibo and any other id, which keeps those taps
        // out of the factory path after the switch.
        int platform = 0;
        IShareObject shareObject;
        switch (v.getId()) {
            case R.id.weixinghaoyou:
                platform = SharePlatformFactory.PLATFORM_WX_SESSION;
                break;
            case R.id.qqhaoyou:
                platform = SharePlatformFactory.PLATFORM_QQ;
                break;
            case R.id.qqkongjian:
                platform = SharePlatformFactory.PLATFORM_QZONE;
                break;
            case R.id.pengyouquan:
                platform = SharePlatformFactory.PLATFORM_WX_TIMELINE;
                break;
            case R.id.ll_copylink:
                // Copies the same link the shares would use, then closes the sheet.
                ClipData clipData = ClipData.newPlainText("text",getWebUrl());
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(clipData);
                ToastUtils.showShort("已复制到剪切板");
                dismiss();
                break;
            case R.id.ll_dingding:
                // When the app is missing, the toast is shown and the sheet stays open so another
                // target can be picked.
                if(AppUtils.isAppInstalled("com.alibaba.android.rimet")){
                    buildUMShareData(SHARE_MEDIA.DINGTALK);
                    dismiss();
                }else {
                    com.eltalin.yvliao.utils.ToastUtils.showToast("您未安装钉钉");
                }
                break;
            case R.id.ll_sina:
                // Either the lite or the full Weibo package counts as installed.
                if(AppUtils.isAppInstalled("com.sina.weibolite")||AppUtils.isAppInstalled("com.sina.weibo")){
                    buildUMShareData(SHARE_MEDIA.SINA);
                    dismiss();
                }else {
                    com.eltalin.yvliao.utils.ToastUtils.showToast("您未安装新浪微博");
                }
                break;
        }
        // The sheet closes whether or not the factory supports this type.
        if(platform!=0){
            // The factory hands back a share object per platform; null means that platform has no
            // handler for mShareType.
            shareObject = SharePlatformFactory.build(activity, platform).buildShareObject(mShareType);
            if (shareObject == null) {
                com.eltalin.yvliao.utils.ToastUtils.showToast("暂不支持分享");
            } else {
                shareObject.putShareData(buildShareData());
                shareObject.requestShare();
            }
            dismiss();
        }

    }

    /**
     * 创建友盟分享数据
     * @param media
     */
    private void buildUMShareData(SHARE_MEDIA media) {
        ShareAction shareAction = new ShareAction(activity);
        // Picks the media for the type; a type that no case matches sends the action with no media
        // attached.
        switch (mShareType) {
            case ShareObjectType.IMAGE:
                UMImage umImage =new UMImage(activity,bitmapImg);
                shareAction.withMedia(umImage);
                break;
            case ShareObjectType.WEB:
                //设置默认头像
                UMImage thumb = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));
                UMWeb web = new UMWeb(getWebUrl());
                web.setTitle(title);
                web.setThumb(thumb);
                web.setDescription(content);
                shareAction.withMedia(web);
                break;
            case ShareObjectType.IMAGE_URL:
                // Type 3 shares imageUrl as the link itself, as buildShareData does.
                UMWeb weLearnUM = new UMWeb(imageUrl);
                weLearnUM.setTitle(title);
                weLearnUM.setThumb(new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher)));
                weLearnUM.setDescription(content);
                shareAction.withMedia(weLearnUM);
                break;
            case ShareObjectType.WEB_IMAGE:
                UMWeb weLearnImageUM = new UMWeb(getWebUrl());
                weLearnImageUM.setTitle(title);
                // Here Umeng loads the thumbnail from imageUrl instead of a bitmap decoded from
                // resources.
                weLearnImageUM.setThumb(new UMImage(activity, imageUrl));
                weLearnImageUM.setDescription(content);
                shareAction.withMedia(weLearnImageUM);
                break;
        }

        // Results go to this class's UMShareListener methods, all of which do nothing.
        shareAction.setPlatform(media)
                .setCallback(this).share();

    }

    private ShareData buildShareData(){
        ShareData sd = new ShareData();
        // Fills only the fields each type needs; imageData and thumbData get either a Bitmap or an
        // image URL string depending on the type, and an unmatched type returns an empty
        // ShareData.
        switch (mShareType) {
            case ShareObjectType.WEB:
                sd.description = content;
                sd.title = title;
                sd.url = getWebUrl();
                sd.thumbData = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
                // In WEB mode the icon is the thumbnail and the URL string goes to imageData, the
                // reverse of WEB_IMAGE below.
                sd.imageData = imageUrl;
                break;
            case ShareObjectType.IMAGE:
                // IMAGE shares send the bitmap with the default link attached.
                sd.url = getWebUrl();
                sd.imageData = bitmapImg;
                break;
            case ShareObjectType.IMAGE_URL:
                sd.url = imageUrl;
                sd.title = title;
                sd.description = content;
                sd.imageData = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
                break;
            case ShareObjectType.WEB_IMAGE:
                sd.url = getWebUrl();
                sd.title = title;
                sd.description = content;
                sd.thumbData = imageUrl;
                break;
        }
        return sd;
    }

    private String getWebUrl() {
        // TextUtils.isEmpty treats null and "" alike, so a null shareUrl from the constructor also
        // falls through to the assembled link.
        if (!TextUtils.isEmpty(ShareUrl)) {
            return ShareUrl;
        } else {
            // Worked case with no ShareUrl, no user and the default ids: the result ends in
            // /ptl_jhydian/videoShare.html?app=ptl-jhydian&courseId=-1&contentId=-1&verCode= .
            String APPPATH = "";
            if (!TextUtils.isEmpty(APP_PTL) && APP_PTL.contains("-")) {
                APPPATH = APP_PTL.replace("-", "_");
            } else {
                APPPATH = APP_PTL;
            }
            StringBuilder stringBuilder = new StringBuilder();
            String url = "http://www.share-host.example/html5/shares/" + APPPATH + "/videoShare.html?";
            stringBuilder.append(url);
            //拼接参数
            stringBuilder.append("app=");
            stringBuilder.append(APP_PTL);
            stringBuilder.append("&courseId=");
            stringBuilder.append(courseId);
            stringBuilder.append("&contentId=");
            stringBuilder.append(contentId);
            stringBuilder.append("&verCode=");
            if (APP.getUserinfo() != null && APP.getUserinfo().getUser() != null) {
                stringBuilder.append(APP.getUserinfo().getUser().getVerCode());
            }
            return stringBuilder.toString();
        }

    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a folder under external storage, creating
     * the folder if needed. The file is named by the current millisecond timestamp, and the method
     * returns its path, or null if opening or writing fails.
     */
    private static String screenShot(Context context, Bitmap bitmap) {
        String url = null;
        try {
            String path = Environment.getExternalStorageDirectory() + "/jhyd/";
            File file1 = new File(path);
            if (!file1.exists()) {
                file1.mkdirs();
            }
            String name = "" + System.currentTimeMillis();
            File file = new File(path, name + ".jpg");
            FileOutputStream out;
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // The path is set before flush and close, so a failure in either of them still returns
            // it.
            url = Environment.getExternalStorageDirectory() + "/jhyd/" + name + ".jpg";
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return url;
    }

    public Tencent getmTencent() {
        return mTencent;
    }

    @Override
    public void onCancel() {

    }

    /**
     * Tencent UI callback; only completion is logged, and cancel and error are ignored.
     */
    @Override
    public void onComplete(Object arg0) {
        LogUtils.e("Q分享" + arg0);
    }

    @Override
    public void onError(UiError arg0) {

    }

    /**
     * Share payload filled by the constructors and setImageUrl, and read at tap time by both data
     * builders.
     */
    private String content;
    private String title;

    private String imageUrl;
    private Bitmap bitmapImg;

    /**
     * Umeng callbacks for buildUMShareData; none of them react to the result.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
