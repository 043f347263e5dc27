/*
 * Main screen. It puts three tab fragments (home, news, mine) into a CustomViewPager through
 * MainFragmentAdapter, and the bottom RadioGroup chooses the page by index. The activity registers
 * with EventBus once its views are built and unregisters in onDestroy. Its only subscriber handles
 * EventBean: for USEROUT_SYSTEM it opens the login screen, and other types are ignored.
 */
package com.eltalin.yvliao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.adapter.MainFragmentAdapter;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.fragment.HomeFragmentV3;
import com.eltalin.yvliao.fragment.MineFragmentV3;
import com.eltalin.yvliao.fragment.NewsFragment;
import com.eltalin.yvliao.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面：首页、资讯、我的三个标签，各自带标题栏；底部栏切换
 */
public class MainActivityV3 extends BaseFragmentActivity {
    private CustomViewPager vpMain;
    private RadioGroup rgMain;

    @Override
    protected void initVariables(Intent intent) {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_main_v3);
        vpMain = findViewById(R.id.vp_main);
        rgMain = findViewById(R.id.rg_main);
        // The list order fixes the page indices 0, 1 and 2 that the radio listener below uses.
        // Reordering this list means changing those indices too.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragmentV3());
        fragments.add(new NewsFragment());
        fragments.add(new MineFragmentV3());
        vpMain.setScanScroll(false);
        // 标签页在创建视图时注册 EventBus，所以三个页面都保留
        vpMain.setOffscreenPageLimit(fragments.size());
        vpMain.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        // Each radio id maps to a fixed pager index; ids not listed here leave the page unchanged.
        rgMain.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_home) {
                vpMain.setCurrentItem(0, false);
            } else if (checkedId == R.id.rb_news) {
                vpMain.setCurrentItem(1, false);
            } else if (checkedId == R.id.rb_mine) {
                vpMain.setCurrentItem(2, false);
            }
        });
        // Registered after the views exist and paired with the unregister in onDestroy; onUserOut
        // is the @Subscribe method that EventBus requires to be present.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 退出登录:“我的”页自己刷新成未登录;帐号失效(USEROUT_SYSTEM)时再打开登录页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserOut(EventBean eventBean) {
        // Every EventBean posted reaches this method, so the type check keeps other events such as
        // purchase or refresh notices from opening the login screen.
        if (eventBean.getTypeNum() == EventBean.USEROUT_SYSTEM) {
            startActivity(new Intent(this, UserLoginActivity.class));
        }
    }

    @Override
    protected void fragmentActivitySaveInstanceState(Bundle outState) {
    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
    }
}
