/*
 * Opens the points mall web page in WebViewActivityV2 when the bound view is clicked. It builds
 * the page address from the app's base URL string resource, the current token and the logged-in
 * username.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;

class IntegralMallClickListener implements View.OnClickListener {

    final WebViewActivity outer;

    IntegralMallClickListener(WebViewActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(outer, WebViewActivityV2.class);
        // Token and user are read from APP on each click, so every click uses the current values.
        // getUserinfo().getUser() must be non-null here.
        intent.putExtra("url", "jifen_mall_h5/index.html?u=" + outer.getResources().getString(R.string.App_URL)
                + "/shop/integral/&jf_url=" + outer.getResources().getString(R.string.App_URL) + "&jf_code=YOUR_APP_CODE&token="
                + APP.getToken() + "&username=" + APP.getUserinfo().getUser().getUsername());
        intent.putExtra("title", "积分商城");
        intent.putExtra("isNet", 0);
        intent.putExtra("isShowBack", 1);
        intent.putExtra("needLocation", 0);
        outer.startActivity(intent);
    }
}
