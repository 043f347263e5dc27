/*
 * Shows this week's check-in days, the user's points and a check-in button, and after a successful
 * check-in shares a snapshot of the card as an image. loadData fetches the week info, draws it,
 * then fetches the points. sign() posts the check-in, sets shareAfterSign and reruns loadData, so
 * the share dialog opens only after the refreshed points are shown. The flag is cleared as soon as
 * it is acted on, so later refreshes do not reopen the dialog.
 */
package com.eltalin.yvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.factory.SigninDialogFactory;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.rsponse.SignInWeekInfoResult;
import com.eltalin.yvliao.rsponse.UserIntegralResultBean;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.RewritePopwindow;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.disposables.Disposable;

/**
 * 每日签到：本周签到情况、今日签到、积分；签到成功后把签到卡片作为图片分享
 */
public class SignInActivity extends BaseActivity {

    /**
     * Indexed by week - 1, so server week values run from 1 for Monday to 7 for Sunday. A value
     * outside 1–7 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private View llSignCard;
    private TextView tvIntegral;
    private TextView tvSignCount;
    private LinearLayout llWeek;
    private TextView tvSign;
    /** 刚签到成功：积分刷新后弹出分享图 */
    private boolean shareAfterSign;

    /**
     * Static entry point, so callers can start the page without building the intent themselves.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SignInActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_sign_in);
        TitleBarUtils.setTitle(this, "每日签到", true);
        llSignCard = findViewById(R.id.ll_sign_card);
        tvIntegral = findViewById(R.id.tv_integral);
        tvSignCount = findViewById(R.id.tv_sign_count);
        llWeek = findViewById(R.id.ll_week);
        tvSign = findViewById(R.id.tv_sign);
        tvSign.setOnClickListener(this);
    }

    /**
     * 先取本周签到，再取积分
     */
    @Override
    protected void loadData() {
        HttpUtils.getInstance().getSignInWeekInfo(this, new MyObserverInHttpResult<SignInWeekInfoResult>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(SignInWeekInfoResult result) throws Exception {
                initWeek(result);
                getUserIntegral();
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    private void initWeek(SignInWeekInfoResult result) {
        // Cleared first because loadData runs again after each check-in and would otherwise add a
        // second row of days.
        llWeek.removeAllViews();
        for (SignInWeekInfoResult.DataBean day : result.getData()) {
            boolean signed = day.getSignState() == 1;
            TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER);
            // A signed day always reads 已签, even when it is today. An unsigned today reads 今天, and
            // other unsigned days read 未签.
            tv.setText(WEEK[day.getWeek() - 1] + "\n" + (signed ? "已签" : day.getIsToday() == 1 ? "今天" : "未签"));
            tv.setTextColor(getResources().getColor(signed ? R.color.colorPrimary : R.color.gray_9));
            // Width 0 with weight 1 splits the row evenly, so seven days each get one seventh.
            llWeek.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        SignInWeekInfoResult.InfoBean info = result.getInfo();
        tvSignCount.setText("本周已签到" + info.getWeekSignCount() + "天");
        // todaySign 1 switches the text to the done label; otherwise it shows the points a
        // check-in earns. The view stays clickable either way.
        tvSign.setText(info.getTodaySign() == 1 ? "今日已签到" : "签到领" + info.getSignPoints() + "积分");
    }

    private void getUserIntegral() {
        HttpUtils.getInstance().getUserIntegral(this, new MyObserverInHttpResult<UserIntegralResultBean>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(UserIntegralResultBean bean) throws Exception {
                tvIntegral.setText("我的积分：" + bean.getInfo().getIntegral());
                if (shareAfterSign) {
                    shareAfterSign = false;
                    // drawn once the card is laid out with the new points
                    llSignCard.post(SignInActivity.this::showShareImg);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * 今日已签时服务端拒绝，提示由 MyObserverInHttpResult 显示服务端的文字
     */
    private void sign() {
        HttpUtils.getInstance().weekSign(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(YvLiaoHttpResult result) throws Exception {
                ToastUtils.showToast("签到成功");
                shareAfterSign = true;
                loadData();
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * 签到卡片画成图片放进分享图对话框，点分享交给分享弹窗
     */
    private void showShareImg() {
        // The size is the card's laid-out size, read in the posted callback after the new points
        // are set.
        Bitmap bitmap = Bitmap.createBitmap(llSignCard.getWidth(), llSignCard.getHeight(), Bitmap.Config.ARGB_8888);
        llSignCard.draw(new Canvas(bitmap));
        // The same bitmap is shown in the dialog and, on its share action, handed to the share
        // popup after the dialog closes.
        SigninDialogFactory.createShareImgDialog(this, dialog -> {
            dialog.dismiss();
            new RewritePopwindow(this, bitmap).show();
        }, bitmap).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sign) {
            sign();
        }
    }
}
