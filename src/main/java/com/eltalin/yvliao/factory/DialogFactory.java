/*
 * Builds and shows app dialogs from layout resources: a bottom comment box, a sign-up form with an
 * optional area-code spinner, and a promotional banner that opens other screens. Each method
 * inflates its view, wires click handlers that read the inputs, and shows the dialog itself, so
 * callers get nothing back. Input reaches the caller through ReviewListener or BaomingLintener,
 * which receive the dialog and must dismiss it themselves. The sign-up dialog keeps the chosen
 * spinner row in a static field that its dismiss handler resets.
 */
package com.eltalin.yvliao.factory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.OpenVipActivity;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.activity.VideoListActivity;
import com.eltalin.yvliao.activity.WebViewActivity;
import com.eltalin.yvliao.bean.AreaBean;
import com.eltalin.yvliao.rsponse.BannerInfo;
import com.eltalin.yvliao.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogFactory {

    /**
     * The send button hands the trimmed text to the listener without checking it, so an empty
     * comment arrives as an empty string. With a null listener the button does nothing and the
     * dialog stays open.
     */
    public static void createReviewDialog(Context context, ReviewListener lintener) {
        View view = View.inflate(context, R.layout.dialog_review, null);
        EditText et = (EditText) view.findViewById(R.id.edit_comment);
        TextView tv = (TextView) view.findViewById(R.id.tv_send_comm);

        Dialog dialog = new Dialog(context, R.style.dialog_bottom_full);


        tv.setOnClickListener(v -> {

            if (lintener != null) {
                String s = et.getText().toString().trim();
                lintener.onSubmit(dialog, s);

            }


        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The window is set up before show(): BOTTOM gravity and a MATCH_PARENT by WRAP_CONTENT
        // layout pin the box to the bottom edge at full width, and share_animation is used for its
        // window animations.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();

    }


    /**
     * 弹出报名对话框
     */

    private static int selectAreaPos = 0;

    /**
     * mAreaCodeList may be null or empty, which hides the area-code row and sends an empty
     * country. selectAreaPos is static, so every dialog built here shares it; it holds the last
     * spinner row chosen and is reset to 0 on dismiss, so the next dialog starts from the first
     * entry.
     */
    public static void createBaoMingDialog(Context context, BaomingLintener lintener, List<AreaBean.DataBean> mAreaCodeList) {
        View view = View.inflate(context, R.layout.dialog_baoming, null);
        EditText et_phone = (EditText) view.findViewById(R.id.et_phone);
        EditText et_smscode = (EditText) view.findViewById(R.id.et_smscode);
        TextView tv_sendsms = (TextView) view.findViewById(R.id.tv_sendsms);
        EditText et_name = (EditText) view.findViewById(R.id.et_name);
        TextView tv_next = (TextView) view.findViewById(R.id.tv_next);
        FrameLayout fl_areacode = (FrameLayout) view.findViewById(R.id.fl_areacode);
        Spinner sp_usertype = (Spinner) view.findViewById(R.id.sp_usertype);
        if (mAreaCodeList != null && mAreaCodeList.size() > 0) {
            fl_areacode.setVisibility(View.VISIBLE);
            List<String> datas = new ArrayList<>();
            Gson gson = new Gson();
            for (AreaBean.DataBean bean : mAreaCodeList) {
                // Each entry's getDatas() is a JSON string parsed into CountryDataBean. The row
                // label joins telAreaCode and name with two spaces, so a code of +86 and a name of
                // China give "+86  China".
                AreaBean.DataBean.CountryDataBean country_data_Bean = gson.fromJson(bean.getDatas(), AreaBean.DataBean.CountryDataBean.class);
                datas.add(country_data_Bean.getTelAreaCode()+"  "+country_data_Bean.getName());
            }
            ArrayAdapter<String> spadapter = new ArrayAdapter<>(context, R.layout.item_tuiguangusertype, datas);
            sp_usertype.setAdapter(spadapter);
            sp_usertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                     selectAreaPos = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            fl_areacode.setVisibility(View.GONE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        tv_sendsms.setOnClickListener(v -> {
            if (lintener != null) {
                String et_phone_str = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(et_phone_str)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                // Empty input and a badly formed number get separate toasts; either one stops the
                // click before the listener runs.
                if (!RegexUtils.isMobileSimple(et_phone_str)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                // country falls back to "" when there is no list, when the stored position is past
                // its end, or when the entry's JSON fails to parse. The listener is still called
                // in each of these cases.
                String country = "";
                if (mAreaCodeList != null && mAreaCodeList.size() > selectAreaPos) {
                    try {
                        country = new Gson().fromJson(mAreaCodeList.get(selectAreaPos).getDatas(), AreaBean.DataBean.CountryDataBean.class).getCountry();
                    } catch (Exception e) {
                        country = "";
                    }
                }
                // The clicked TextView is passed on so the listener can change that view itself.
                lintener.onSendSmsClick(dialog, et_phone_str, (TextView) v, country);
            }
        });
        // Checks run in order: phone, phone format, code, name. The first check that fails shows
        // its toast and returns, so at most one message appears per click. The code is only
        // checked for being non-empty.
        tv_next.setOnClickListener(v -> {

            if (lintener != null) {
                String et_phone_str = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(et_phone_str)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileSimple(et_phone_str)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                String et_smscode_str = et_smscode.getText().toString().trim();
                if (TextUtils.isEmpty(et_smscode_str)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                String et_name_str = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(et_name_str)) {
                    ToastUtils.showShort("请输入姓名");
                    return;
                }
                lintener.onSubmit(dialog, et_phone_str, et_smscode_str, et_name_str);

            }


        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                selectAreaPos = 0;
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // Width is set after show(), once the window exists with its attributes applied. The
        // integer division runs first, so a 1080-pixel screen gives 1080 / 8 * 7 = 945.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() / 8 * 7, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * 创建推荐课程dialog
     */

    public static void createRecommendDialog(Context activity, List<BannerInfo.DataBean> data) {

        // A null or empty list shows no dialog at all; otherwise only the first banner is shown
        // and the rest are ignored.
        if (data == null || data.size() < 1) {
            return;
        }
        View view = View.inflate(activity, R.layout.dialog_recommend, null);
        ImageView close = (ImageView) view.findViewById(R.id.dialog_recommend_img_close);
        ImageView icon = (ImageView) view.findViewById(R.id.dialog_recommend_img_icon);

        //设置图标
        BannerInfo.DataBean dataBean = data.get(0);
        Glide.with(activity).load(dataBean.getBanneUrl()).into(icon);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        AlertDialog recommendDialog = builder.create();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendDialog.dismiss();
            }
        });

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理跳转
                int linkFlag = dataBean.getLinkFlag();
                // Only linkFlag 1 opens anything; any other flag, or a linkType outside the four
                // cases, leaves the click without effect. A null linkType makes the string switch
                // throw NullPointerException. The dialog stays open after navigating.
                if (linkFlag == 1) {
                    switch (dataBean.getLinkType()) {
                        case "vip":
                            // An empty or null token sends the user to login instead of the
                            // membership screen.
                            if (TextUtils.isEmpty(APP.getToken())) {
                                Intent intent = new Intent(activity, UserLoginActivity.class);
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, OpenVipActivity.class);
                                activity.startActivity(intent);
                            }
                            break;
                        case "content":
                            Intent intent = new Intent(activity, VideoDetailsActivity.class);
                            // Both ids are parsed with Long.parseLong, which throws
                            // NumberFormatException on a null or non-numeric value.
                            intent.putExtra("videoInfo", Long.parseLong(dataBean.getFLinkObjId()));
                            intent.putExtra("id", Long.parseLong(dataBean.getLinkObjId()));
                            activity.startActivity(intent);
                            LogUtils.e("获取到的滚动广告图为:" + String.valueOf(dataBean));
                            break;
                        case "course":
                            Intent videoListIntent = new Intent(activity, VideoListActivity.class);
                            videoListIntent.putExtra("type", "look_over_all");
                            videoListIntent.putExtra("id", Long.parseLong(dataBean.getLinkObjId()));
                            videoListIntent.putExtra("module", "fp");
                            activity.startActivity(videoListIntent);
                            break;
                        case "url":
                            Intent intent2 = new Intent(activity, WebViewActivity.class);
                            String url = dataBean.getLinkObjId();
                            intent2.putExtra("complete_url", url.contains("http") ? url : "http://www." + url);
                            intent2.putExtra("title", "详情");
                            activity.startActivity(intent2);
                            break;
                    }
                }


            }
        });
        recommendDialog.setCanceledOnTouchOutside(true);
        recommendDialog.setCancelable(true);
        recommendDialog.show();
        // Same order as the sign-up dialog: sized after show(), here to three quarters of the
        // screen width, e.g. 1080 / 4 * 3 = 810.
        recommendDialog.getWindow().setLayout(ScreenUtils.getScreenWidth() / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        recommendDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * Receives the dialog and the trimmed comment; closing the dialog is up to the implementation.
     */
    public interface ReviewListener {

        void onSubmit(Dialog dialog, String reviewStr);


    }


    /**
     * Callbacks for the sign-up dialog. Both run only after the phone passes validation, and
     * onSubmit runs only after the code and name are also non-empty.
     */
    public interface BaomingLintener {


        void onSendSmsClick(Dialog dialog, String phone, TextView self, String country);

        void onSubmit(Dialog dialog, String phone, String sms, String name);


    }
}
