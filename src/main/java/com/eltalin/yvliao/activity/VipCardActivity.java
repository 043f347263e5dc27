/*
 * Activates a membership card. open() starts the screen with an explicit intent. The activate
 * button sends the trimmed card number and password through HttpUtils.vipCard. On success a toast
 * is shown, an ALIPAYOPENVIP event carrying true is posted on the default EventBus, and the screen
 * closes.
 */
package com.eltalin.yvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

/**
 * 会员卡激活
 */
public class VipCardActivity extends BaseActivity {

    private EditText etCardNo;
    private EditText etCardPasswd;

    /**
     * Static entry point, so callers need only a Context and no knowledge of the intent setup.
     */
    public static void open(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VipCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_vip_card);
        TitleBarUtils.setTitle(this, "会员卡激活", true);
        etCardNo = findViewById(R.id.et_card_no);
        etCardPasswd = findViewById(R.id.et_card_passwd);
        findViewById(R.id.bt_active).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // The id check means only the activate button triggers a request, even though onClick is
        // the activity-wide handler.
        if (v.getId() == R.id.bt_active) {
            // 激活成功后刷新用户信息（我的页面、课程页收 ALIPAYOPENVIP）
            HttpUtils.getInstance().vipCard(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
                @Override
                public void onSuccess(YvLiaoHttpResult result) throws Exception {
                    ToastUtils.showToast("会员卡激活成功");
                    // The event goes out on the default bus before finish(), so any subscriber
                    // registered there, such as the "my" page or the course page, receives it
                    // while this screen is closing.
                    EventBus.getDefault().post(new EventBean(EventBean.ALIPAYOPENVIP, true));
                    finish();
                }

                @Override
                public void onStart(Disposable d) {

                }

                @Override
                public void onFailure(String error) {

                }
            }, etCardNo.getText().toString().trim(), etCardPasswd.getText().toString().trim());
        }
    }
}
