/*
 * Handles the top grid reply that MineFragmentV3 requests. It builds a TopMinListAdapter from the
 * reply's items and installs it on the fragment's package-private gv_top, together with an item
 * click handler. A tap looks up the tapped item's biz type in the same captured reply and opens a
 * page for team, signin, mywallet or supermarket. Other types do nothing. Each successful reply
 * replaces both the adapter and the listener.
 */
package com.eltalin.yvliao.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.SignInActivity;
import com.eltalin.yvliao.activity.WebViewActivity;
import com.eltalin.yvliao.activity.WebViewActivityV2;
import com.eltalin.yvliao.adapter.TopMinListAdapter;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.TopMinList;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.UserCheckInDialog;

import io.reactivex.disposables.Disposable;

class TopMinListCallback extends MyObserverInHttpResult<TopMinList> {
    final MineFragmentV3 fragment;
    /**
     * Holds the adapter from the latest reply; a new one is created on every success rather than
     * updated in place.
     */
    private TopMinListAdapter topMinListAdapter;

    TopMinListCallback(MineFragmentV3 mineFragmentV3) {
        this.fragment = mineFragmentV3;
    }

    @Override
    public void onStart(Disposable disposable) {

    }

    @Override
    public void onSuccess(final TopMinList topMinList) throws Exception {
        // A null reply or a null item list returns early, leaving any grid already shown
        // untouched.
        if (topMinList == null || topMinList.getData() == null) {
            return;
        }
        // The adapter is built with the fragment's activity, so a second reply replaces the grid's
        // items rather than adding to them.
        topMinListAdapter = new TopMinListAdapter(fragment.getActivity(), topMinList.getData());
        fragment.gv_top.setAdapter(topMinListAdapter);
        fragment.gv_top.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes the same captured list the adapter was built from, so the tapped
            // cell and its biz type line up. A null biz type would throw in the switch below.
            String type = topMinList.getData().get(position).getBizType();
            // Every case checks for a token first: the grid also loads when logged out.
            switch (type) {
                case "team":
                    if (TextUtils.isEmpty(APP.getToken())) {
                        ToastUtils.showToast("用户未登录");
                        return;
                    }
                    Intent intent = new Intent(fragment.getActivity(), WebViewActivityV2.class);
                    if ("jhyd".equals("jhyd")) {
                        // The URL embeds the stored user's username and the current token, so
                        // APP.getUserinfo() must hold a user once a token exists, or this line
                        // throws.
                        intent.putExtra("url", "userAccountH5/index.html#/userTeam?sysCustomer=ptl-jhydian&username=" + APP.getUserinfo().getUser().getUsername() + "&token=" + APP.getToken() + "&u=https://cloud.appmaker.example");
                        intent.putExtra("isNet", 0);
                    } else {
                        String url = "mytuandui/index.html?sysCustomer=ptl-jhydian&token=" + APP.getToken() + "&username=" + APP.getUserinfo().getUser().getUsername();
                        intent.putExtra("url", url);
                        intent.putExtra("isNet", 0);
                    }
                    intent.putExtra("title", "我的团队");
                    intent.putExtra("isShowBack", 1);
                    intent.putExtra("needLocation", 0);
                    fragment.startActivity(intent);
                    break;
                case "signin":
                    if (TextUtils.isEmpty(APP.getToken())) {
                        ToastUtils.showToast("请登录后重试");
                        return;
                    }
                    if ("jhyd".equals("dingguagua") || "jhyd".equals("hhkt") || "jhyd".equals("jhyd")) {
                        // Opens SignInActivity through its actionStart helper, using the
                        // fragment's context.
                        SignInActivity.actionStart(fragment.getContext());
                        break;
                    }
                    if ("jhyd".equals("yuliao")) {
                        Intent i = new Intent(fragment.getActivity(), UserCheckInDialog.class);
                        fragment.startActivity(i);
                    }
                    break;
                case "mywallet":
                    if (TextUtils.isEmpty(APP.getToken())) {
                        ToastUtils.showToast("用户未登录");
                        return;
                    }
                    if ("jhyd".equals("jhyd")) {
                        Intent mIntent = new Intent(fragment.getActivity(), WebViewActivityV2.class);
                        // The wallet page URL carries both the stored username and the token, and
                        // it opens in WebViewActivityV2 with isNet 0.
                        mIntent.putExtra("url", "userAccountH5/index.html?sysCustomer=ptl-jhydian&username=" + APP.getUserinfo().getUser().getUsername() + "&u=https://cloud.appmaker.example/&token=" + APP.getToken());
                        mIntent.putExtra("title", "账户");
                        mIntent.putExtra("isNet", 0);
                        mIntent.putExtra("isShowBack", 1);
                        mIntent.putExtra("needLocation", 0);
                        fragment.startActivity(mIntent);
                        break;
                    }
                    Intent mIntent = new Intent(fragment.getActivity(), WebViewActivity.class);
                    mIntent.putExtra("url", "education_chat_h5/account.html?app=ptl-jhydian&token=" + APP.getToken() + "&username=" + APP.getUserinfo().getUser().getUsername());
                    mIntent.putExtra("title", "我的佣金");
                    fragment.startActivity(mIntent);
                    break;
                case "supermarket":
                    if (TextUtils.isEmpty(APP.getToken())) {
                        ToastUtils.showToast("用户未登录");
                        return;
                    }
                    Intent mIntente = new Intent(fragment.getActivity(), WebViewActivityV2.class);
                    // The mall URL embeds the App_URL string resource twice, once with a shop path
                    // appended, along with the token and the stored username.
                    mIntente.putExtra("url", "jifen_mall_h5/index.html?u=" + fragment.getResources().getString(R.string.App_URL) + "/shop/integral/&jf_url=" + fragment.getResources().getString(R.string.App_URL) + "&jf_code=ptl-jhydian&token=" + APP.getToken() + "&username=" + APP.getUserinfo().getUser().getUsername());
                    mIntente.putExtra("title", "积分商城");
                    mIntente.putExtra("isNet", 0);
                    mIntente.putExtra("isShowBack", 1);
                    mIntente.putExtra("needLocation", 0);
                    fragment.startActivity(mIntente);
                    break;

            }
        });
    }


    @Override
    public void onFailure(String msg) {

    }
}
