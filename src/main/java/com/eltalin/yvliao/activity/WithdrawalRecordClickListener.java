/*
 * Click handler for a WebViewActivity. It loads the bundled withdrawal-record page, with the
 * current username appended to the query string. It then pushes "提现记录" onto the activity's
 * titleList and shows it as the title.
 */
package com.eltalin.yvliao.activity;

import android.view.View;

import com.eltalin.yvliao.APP;

class WithdrawalRecordClickListener implements View.OnClickListener {

    final WebViewActivity outer;

    WithdrawalRecordClickListener(WebViewActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        outer.webview.loadUrl("file:///android_asset/education_chat_h5/cashWithDrawalList.html?app=YOUR_APP_CODE&username=" + APP.getUserinfo().getUser().getUsername());
        outer.titleList.add("提现记录");
        outer.setTitle("提现记录");
    }
}
