/*
 * Collects feedback text and sends it through suggestAdd; on success it shows a toast and closes,
 * and on failure the screen stays open with the text kept.
 */
package com.eltalin.yvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.disposables.Disposable;

/**
 * 意见反馈:填写意见,提交成功后关闭页面
 */
public class FeedbackActivity extends BaseActivity {
    private EditText etFeedback;

    /**
     * Static helper so callers can open the screen without building the Intent themselves.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_feedback);
        TitleBarUtils.setTitle(this, "意见反馈", true);
        etFeedback = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // 内容由服务端检查,失败的提示由 MyObserverInHttpResult 显示
            HttpUtils.getInstance().suggestAdd(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
                @Override
                public void onStart(Disposable d) {

                }

                @Override
                public void onSuccess(YvLiaoHttpResult bean) {
                    ToastUtils.showToast("提交成功");
                    finish();
                }

                @Override
                public void onFailure(String error) {

                }
            }, etFeedback.getText().toString().trim());
        }
    }
}
