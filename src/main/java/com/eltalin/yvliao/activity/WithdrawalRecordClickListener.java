package com.eltalin.yvliao.activity;

import android.view.View;

import com.eltalin.yvliao.APP;

class WithdrawalRecordClickListener implements View.OnClickListener {

    final WebViewActivity outer;

    WithdrawalRecordClickListener(WebViewActivity this$1) {
        this.outer = this$1;
    }


    @Override
    public void onClick(View view) {
        outer.webview.loadUrl((new StringBuilder("file:///android_asset/education_chat_h5/cashWithDrawalList.html?app=YOUR_APP_CODE&username=")).append(APP.getUserinfo().getUser().getUsername()).toString());
        outer.titleList.add("提现记录");
        outer.setTitle("提现记录");
    }
}
