package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;

class IntegralMallClickListener implements View.OnClickListener {

    final WebViewActivity outer;

    IntegralMallClickListener(WebViewActivity this$1) {
        this.outer = this$1;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(outer, WebViewActivityV2.class);
        intent.putExtra("url", (new StringBuilder("jifen_mall_h5/index.html?u=")).append(outer.getResources().getString(R.string.App_URL)).append("/shop/integral/&jf_url=").append(outer.getResources().getString(R.string.App_URL)).append("&jf_code=").append("YOUR_APP_CODE").append("&token=").append(APP.getToken()).append("&username=").append(APP.getUserinfo().getUser().getUsername()).toString());
        intent.putExtra("title", "积分商城");
        intent.putExtra("isNet", 0);
        intent.putExtra("isShowBack", 1);
        intent.putExtra("needLocation", 0);
        outer.startActivity(intent);
    }
}
