/*
 * Loads one activity's details by the id from the Intent and fills the title, image, time range,
 * sign-up count, sponsor and content views from the parsed response. The request is an xUtils call
 * through NetActions. The result string is parsed with Gson into ActivityDetailsBean.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.bean.ActivityDetailsBean;
import com.eltalin.yvliao.net.NetActions;
import com.eltalin.yvliao.utils.DateTimeUtils;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 活动详情，由课程目录的会员横幅打开（id：活动 id）
 */
public class ActivityDetailsActivity extends BaseActivity {

    private long id;

    @Override
    protected void initVariables(Intent intent) {
        // Falls back to -1 when the extra is missing, and that value is still sent to the server
        // as "-1".
        id = intent.getLongExtra("id", -1);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_activity_details);
        TitleBarUtils.setTitle(this, "活动详情", true);
    }

    @Override
    protected void loadData() {
        NetActions.getActivityDetails(String.valueOf(id), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ActivityDetailsBean bean = new Gson().fromJson(responseInfo.result, ActivityDetailsBean.class);
                // Any status other than 1 shows the server's error text and leaves every view
                // empty.
                if (bean.getStatus() != 1) {
                    ToastUtils.showToast(bean.getError());
                    return;
                }
                ActivityDetailsBean.InfoBean info = bean.getInfo();
                ((TextView) findViewById(R.id.tv_activity_title)).setText(info.getTitle());
                GlideUtils.loadImage(ActivityDetailsActivity.this, info.getImgUrl(), (ImageView) findViewById(R.id.img_activity_icon));
                ((TextView) findViewById(R.id.tv_activity_time)).setText("活动时间:" + DateTimeUtils.timeStampYear3Date(info.getStartTim()) + "至" + DateTimeUtils.timeStampYear3Date(info.getRegDealLine()));
                ((TextView) findViewById(R.id.tv_activity_bmcount)).setText(info.getJoinCount() + "人报名");
                ((TextView) findViewById(R.id.tv_activity_zjr)).setText("主办方：" + info.getSponsor());
                ((TextView) findViewById(R.id.tv_activity_content)).setText(info.getContent());
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure only the callback's message is shown, and the page keeps
                // its empty views.
                ToastUtils.showToast(s);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
