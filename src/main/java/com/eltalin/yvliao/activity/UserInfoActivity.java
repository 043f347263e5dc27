/*
 * Shows the signed-in user's profile and lets them change it. The screen fills from
 * `APP.getUserinfo()` when loaded. Birthday and sex go to the server, and the label changes only
 * on success. Name and phone open `EditUserInfoActivity`. The avatar is picked from the gallery,
 * compressed with Luban, uploaded, then shown. Each successful change posts an `ALIPAYOPENVIP`
 * event. The screen subscribes to EventBus from `onCreate` to `onDestroy` and updates the name
 * label on `USERINFOREFRESH` events.
 */
package com.eltalin.yvliao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.ImageUtil;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.TimeUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.CustomWaitDialogUtil;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserInfoActivity extends BaseActivity {

    /**
     * Loading overlay, shown when a birthday or sex request starts and hidden on success or
     * failure.
     */
    private View user_info_load;
    private TextView tv_birthday;
    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with `unregister` in `onDestroy`. While registered,
        // `getEventInfo` receives posts on the main thread.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initViews() {
        // The layout is set here rather than in `onCreate`. Every `findViewById` below depends on
        // this line running first.
        setContentView(R.layout.activity_me);
        TitleBarUtils.setTitle(this,"基本信息",true);
        tv_name = (TextView) findViewById(R.id.tv_name);
        ll_changepwd = (LinearLayout) findViewById(R.id.ll_changepwd);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_phone2 = (TextView) findViewById(R.id.tv_phone2);
        user_info_load = findViewById(R.id.user_info_load);
        ImageView imageView = (ImageView) user_info_load.findViewById(R.id.iv_loading);
        GlideUtils.loadGifImage(this,imageView);
        tv_tuijian = (TextView) findViewById(R.id.tv_tuijian);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        LinearLayout ll_birthday = (LinearLayout) findViewById(R.id.ll_birthday);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_vip_tiem = (TextView) findViewById(R.id.tv_vip_tiem);
        ll_vip_tiem = (LinearLayout) findViewById(R.id.ll_vip_tiem);

        ll_birthday.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        ll_changepwd.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        tv_phone2.setOnClickListener(this);
        iv_head.setOnClickListener(this);

    }

    @Override
    protected void loadData() {
        // With no cached user info, all labels keep their layout defaults. Text fields are only
        // overwritten when non-empty, so an empty server value leaves the default showing.
        if(APP.getUserinfo()!=null){
            String sex = APP.getUserinfo().getUser().getSex();
            String name = APP.getUserinfo().getUser().getName();
            String phone = APP.getUserinfo().getUser().getPhone();
            String verCode = APP.getUserinfo().getUser().getVerCode();
            String iconUrl = APP.getUserinfo().getUser().getIconUrl();
            long vip = APP.getUserinfo().getUser().getVipEffectDate();
            // `getAge()` is read as a timestamp rather than an age. It is formatted through
            // `TimeUtils` and set by the date picker below from `Date.getTime()` milliseconds.
            long birthday = APP.getUserinfo().getUser().getAge();

            LogUtils.e("用户信息为:"+sex+"   "+name);
            if(!TextUtils.isEmpty(sex))tv_sex.setText(sex);
            if(!TextUtils.isEmpty(name))tv_name.setText(name);
            if(!TextUtils.isEmpty(phone))tv_phone.setText(phone);
            if(!TextUtils.isEmpty(verCode))tv_tuijian.setText(verCode);
            if(birthday>0) tv_birthday.setText(TimeUtils.getDateToString(birthday));

            // Non-VIP users have the VIP row hidden. A VIP whose expiry is 0 or less keeps the row
            // with its default text.
            if(APP.UserIsVip()){
                if(vip>0){
                    tv_vip_tiem.setText(TimeUtils.getDateToString(vip));
                }
            }else {
                ll_vip_tiem.setVisibility(View.GONE);
            }
            GlideUtils.loadHeadImage(this,iconUrl,iv_head);
        }
    }

    private void openPicture() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");//选择图片
            // Request code 103 is matched in `onActivityResult`. The catch covers devices with no
            // activity that can handle the pick intent.
            startActivityForResult(intent, 103);
        } catch (Exception e) {
        }
    }
    private LinearLayout ll_changepwd, ll_vip_tiem;
    private ImageView iv_head;
    private TextView tv_phone, tv_tuijian, tv_sex, tv_name, tv_phone2, tv_vip_tiem;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                openPicture();
                break;
            case R.id.ll_birthday:
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The chosen date's epoch milliseconds are sent as-is. The label is
                        // updated from the same value only after the server accepts it.
                        HttpUtils.getInstance().updateUserInfoAge(UserInfoActivity.this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
                            @Override
                            public void onStart(Disposable d) {
                                user_info_load.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onSuccess(YvLiaoHttpResult result) throws Exception {
                                tv_birthday.setText(TimeUtils.getDateToString(date.getTime()));
                                ToastUtils.showToast("出生日期修改成功");
                                EventBus.getDefault().post(new EventBean(EventBean.ALIPAYOPENVIP,true));
                                user_info_load.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailure(String s) {
                                user_info_load.setVisibility(View.GONE);
                            }
                        },date.getTime());
                    }
                }).build().show();
                break;
            case R.id.ll_changepwd:
                startActivity(new Intent(UserInfoActivity.this, UserPegisterPasswordActivity.class));
                break;
            case R.id.tv_name:
                Intent intent = new Intent(this, EditUserInfoActivity.class);
                intent.putExtra("title","修改用户名");
                startActivity(intent);
                break;
            case R.id.tv_phone:
            case R.id.tv_phone2:
                Intent intentPhone = new Intent(this, EditUserInfoActivity.class);
                intentPhone.putExtra("title","修改手机号");
                startActivity(intentPhone);
                break;
            case R.id.tv_sex:
                // The dialog item index maps straight into this array. That lets the click
                // listener below recover the chosen text with `sexes[which]`.
                String[] sexes = "男,女".split(",");
                getDialogItem(this, R.color.colorPrimary, "", sexes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String sex = sexes[which];
                                // The label changes only after the server accepts the value.
                                HttpUtils.getInstance().updateUserInfo(UserInfoActivity.this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
                                    @Override
                                    public void onStart(Disposable d) {
                                        user_info_load.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onSuccess(YvLiaoHttpResult result) throws Exception {
                                        tv_sex.setText(sex);
                                        user_info_load.setVisibility(View.GONE);
                                        EventBus.getDefault().post(new EventBean(EventBean.ALIPAYOPENVIP,true));
                                        ToastUtils.showToast("修改成功");
                                    }

                                    @Override
                                    public void onFailure(String s) {
                                        user_info_load.setVisibility(View.GONE);
                                    }
                                }, APP.getUserinfo().getUser().getName(), sex);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * 创建弹出对话框
     * @param context
     * @param colorId
     * @param titleString
     * @param items
     * @param onClickListener
     */
    public static void getDialogItem(Context context, int colorId, String titleString,
                                     String[] items, final DialogInterface.OnClickListener onClickListener) {
        // `setDialogTitleColor` runs after `show()` because the dialog's title views are created
        // when it is shown.
        AlertDialog alertDialog = getAlertDialog(context).
                setItems(items, onClickListener).
                setTitle(titleString).
                create();
        alertDialog.show();
        setDialogTitleColor(alertDialog, colorId);
    }
    private static AlertDialog.Builder getAlertDialog(Context context) {
        // `get()` is called right away while the caller still holds the context, so the builder
        // always receives the live context.
        WeakReference<Context> weakReference = new WeakReference<>(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new AlertDialog.Builder(weakReference.get(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        }
        return new AlertDialog.Builder(weakReference.get());
    }
    /**
     * Looks up framework view ids by name. If either view is absent on a device, the null
     * dereference is caught and the dialog keeps its default colours.
     */
    private static void setDialogTitleColor(Dialog dialog, int color) {
        try {
            Context context = dialog.getContext();
            int dividerId = context.getResources().
                    getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            divider.setBackgroundColor(context.getResources().getColor(color));
            int textViewId = context.getResources().getIdentifier("alertTitle", "id", "android");
            TextView tv = (TextView) dialog.findViewById(textViewId);
            tv.setTextColor(context.getResources().getColor(color));
        } catch (Exception e) {

        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes fall straight through to the superclass.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // 如果是直接从相册获取
                case 103:
                    String path = ImageUtil.getImageAbsolutePath(UserInfoActivity.this,data.getData());
                    // An unresolved path ends handling silently, with no upload.
                    if (TextUtils.isEmpty(path)) break;
                    File file = new File(path);
                    com.blankj.utilcode.util.LogUtils.eTag("选择的相册",file.getAbsolutePath());
                    Luban.with(this)
                            .load(file)
                            .ignoreBy(100)// 不压缩的阈值，单位为KB
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    // Returns false for empty paths and `.gif` names. Luban's
                                    // filter uses that to skip compressing them.
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {
                                    Log.e("测试","开始");
                                }
                                @Override
                                public void onSuccess(File file) {
                                    // Receives Luban's output file, which is what gets uploaded
                                    // and later shown as the avatar. A compression error only logs
                                    // and uploads nothing.
                                    uploadImage(file);
                                }
                                @Override
                                public void onError(Throwable e) {
                                    Log.e("测试","失败");
                                }
                            }).launch();
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 图像上传
     * @param file
     */
    private void uploadImage(File file) {
        HttpUtils.getInstance().userHeadImgRequestBody(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
            @Override
            public void onStart(Disposable d) {
                // A wait dialog replaces the overlay here. Both success and failure close it.
                CustomWaitDialogUtil.showWaitDialog(UserInfoActivity.this,"头像上传中...",true);
            }
            @Override
            public void onSuccess(YvLiaoHttpResult result) throws Exception {
                CustomWaitDialogUtil.stopWaitDialog();
                ToastUtils.showToast("头像上传成功");

                EventBus.getDefault().post(new EventBean(EventBean.ALIPAYOPENVIP,true));
                // The avatar is shown from the local file rather than from a server URL.
                GlideUtils.loadHeadImage(UserInfoActivity.this,file,iv_head);
            }
            @Override
            public void onFailure(String s) {
                CustomWaitDialogUtil.stopWaitDialog();
                ToastUtils.showToast("头像上传失败");
            }
        }, file);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventInfo(EventBean eventBean){
        // Only `USERINFOREFRESH` events are handled. Their info is cast to a String and becomes
        // the name label, so a non-String payload would throw.
        if(eventBean.getTypeNum()==EventBean.USERINFOREFRESH){
            LogUtils.e("修改用户名"+(String)eventBean.getInfo());
            tv_name.setText((String)eventBean.getInfo());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
