/*
 * Hosts the news screen: a search box, a banner, a message icon and two tabs in a ViewPager. Each
 * tab is a NewsChildFragment built with its own type argument. Searching or clearing the box
 * builds a page address from the pager's current index and posts it as a SearchEventBean, which
 * the child of the matching type loads. The second tab and the message screen need a token from
 * APP; without one, the user is sent to UserLoginActivity or shown a toast. The ScrollableLayout
 * is pointed at the selected child, so its scrolling follows that tab's WebView.
 */
package com.eltalin.yvliao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.MyMessageActivity;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.adapter.MainFragmentAdapter;
import com.eltalin.yvliao.base.BaseFragmentV3;
import com.eltalin.yvliao.bean.SearchEventBean;
import com.eltalin.yvliao.net.NetActions;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.HomeBannerView;
import com.eltalin.yvliao.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.yvliao.widget.scrollablelayoutlib.ScrollableLayout;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsFragment extends BaseFragmentV3 implements View.OnClickListener {


    private ScrollableLayout scrollableLayout;
    private EditText fragmentNewsEtSearch;
    private ImageView fragmentNewsImgMessage;
    private ViewPager vpContent;
    private TextView tvJhzx;
    private TextView tvHdxx;
    private ImageView fragmentNewsImgDelete;
    /**
     * Index 0 holds the TYPE_ZX child and index 1 the TYPE_HD child; search, page selection and
     * the clear button all rely on this order.
     */
    private List<Fragment> fragments;
    private View vHdxxLine;
    private View vJhzxLine;
    private HomeBannerView fragmentNewsBanner;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_news;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initListener and initData use the views it finds.
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        fragmentNewsImgMessage.setOnClickListener(this);
        tvJhzx.setOnClickListener(this);
        tvHdxx.setOnClickListener(this);
        fragmentNewsImgDelete.setOnClickListener(this);
        fragmentNewsEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button shows only while the box has text; INVISIBLE, rather than GONE,
                // keeps its space in the layout.
                if (!TextUtils.isEmpty(charSequence)) {
                    fragmentNewsImgDelete.setVisibility(View.VISIBLE);
                } else {
                    fragmentNewsImgDelete.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        fragmentNewsEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    int currentItem = vpContent.getCurrentItem();
                    // The trimmed text is appended as the params value, so typing " tea " gives
                    // "&params=tea".
                    String params = fragmentNewsEtSearch.getText().toString().trim();
                    // Page 0 searches for anyone. The second page needs a token and the username,
                    // so without a token the login screen opens and nothing is posted.
                    if (currentItem == 0) {
                        String url = "http://app.h5.example:82/jhyd/active/#/information/v2?sysCustomer=ptl-jhydian&app=android&params=" + params;

                        EventBus.getDefault().post(new SearchEventBean(NewsChildFragment.Type.TYPE_ZX, url));
                    } else if (TextUtils.isEmpty(APP.getToken())) {
                        startActivity(new Intent(getActivity(), UserLoginActivity.class));
                    } else {

                        String url = "http://app.h5.example:82/jhyd/active/#/active/v2?sysCustomer=ptl-jhydian&app=android&username=" + APP.getUserinfo().getUser().getUsername() + "&params=" + params;

                        EventBus.getDefault().post(new SearchEventBean(NewsChildFragment.Type.TYPE_HD, url));
                    }
                    // The keyboard is hidden after all three outcomes, including the login
                    // redirect.
                    KeyboardUtils.hideSoftInput(getActivity());
                    return true;
                }
                return false;
            }
	    });
	}

    private void initView() {
        fragmentNewsEtSearch = (EditText) mView.findViewById(R.id.fragment_news_et_search);
        fragmentNewsImgDelete = (ImageView) mView.findViewById(R.id.fragment_news_img_delete);
        fragmentNewsImgMessage = (ImageView) mView.findViewById(R.id.fragment_news_img_message);
        scrollableLayout = (ScrollableLayout) mView.findViewById(R.id.scrollableLayout);
        fragmentNewsBanner = (HomeBannerView) mView.findViewById(R.id.fragment_news_banner);
        tvJhzx = (TextView) mView.findViewById(R.id.tv_jhzx);
        vJhzxLine = mView.findViewById(R.id.v_jhzx_line);
        tvHdxx = (TextView) mView.findViewById(R.id.tv_hdxx);
        vHdxxLine = mView.findViewById(R.id.v_hdxx_line);
        vpContent = (ViewPager) mView.findViewById(R.id.vp_content);
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {

            }
        });

    }

    private void initData() {
        initTopBanner();
        removeChildFragments();
        fragments = new ArrayList<>();

        Bundle bundle = new Bundle();
        // Each child gets a "type" argument; NewsChildFragment.initArguments reads it to pick its
        // start page and to filter SearchEventBean posts.
        bundle.putInt("type", NewsChildFragment.Type.TYPE_ZX);
        NewsChildFragment newsPage = new NewsChildFragment();
        newsPage.setArguments(bundle);
        fragments.add(newsPage);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", NewsChildFragment.Type.TYPE_HD);
        NewsChildFragment activityPage = new NewsChildFragment();
        activityPage.setArguments(bundle2);
        fragments.add(activityPage);
        vpContent.setAdapter(new MainFragmentAdapter(getChildFragmentManager(), fragments));
        // With two pages, a limit of 2 keeps both children alive, so each stays registered on
        // EventBus and keeps its loaded page while the other is shown.
        vpContent.setOffscreenPageLimit(2);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 without a token opens login and snaps back to page 0. That change runs
                // this listener again with position 0, which restores the underline and the scroll
                // target.
                if (position == 0){
                    vJhzxLine.setVisibility(View.VISIBLE);
                    vHdxxLine.setVisibility(View.GONE);
                    // The cast holds because NewsChildFragment implements ScrollableContainer.
                    scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer)fragments.get(position));
                }else {
                    if (TextUtils.isEmpty(APP.getToken())){
                        Intent loginIntent = new Intent(getActivity(), UserLoginActivity.class);
                        startActivity(loginIntent);
                        vpContent.setCurrentItem(0);
                    }else {
                        vJhzxLine.setVisibility(View.GONE);
                        vHdxxLine.setVisibility(View.VISIBLE);
                        scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer)fragments.get(position));
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not call onPageSelected for the starting page, so the first scroll target
        // is set here.
        scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer)fragments.get(0));
        if (fragmentNewsBanner != null) {
            fragmentNewsBanner.getHomeBanner("","sp-top");
        }
	}

    private void initTopBanner() {
        NetActions.getSecondPageBanner(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The underline is set here at once, and set again by onPageSelected if the page
            // actually changes.
            case R.id.tv_jhzx:
                vJhzxLine.setVisibility(View.VISIBLE);
                vHdxxLine.setVisibility(View.GONE);
                vpContent.setCurrentItem(0);
                break;
            case R.id.tv_hdxx:
                // Without a token, only the login screen opens and the pager stays where it is.
                if (TextUtils.isEmpty(APP.getToken())){
                    Intent loginIntent = new Intent(getActivity(), UserLoginActivity.class);
                    startActivity(loginIntent);
                }else {
                    vJhzxLine.setVisibility(View.GONE);
                    vHdxxLine.setVisibility(View.VISIBLE);
                    vpContent.setCurrentItem(1);
                }
                break;
            case R.id.fragment_news_img_delete:
                // setText("") also fires the TextWatcher, which hides this button. An empty params
                // is then posted, for example "&params=", so the current tab loads its search page
                // with no terms.
                fragmentNewsEtSearch.setText("");
                if (vpContent.getCurrentItem() == 0) {
                    String url = "http://app.h5.example:82/jhyd/active/#/information/v2?sysCustomer=ptl-jhydian&app=android&params=" + "";

                    EventBus.getDefault().post(new SearchEventBean(NewsChildFragment.Type.TYPE_ZX, url));
                } else if (TextUtils.isEmpty(APP.getToken())) {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                } else {

                    String url = "http://app.h5.example:82/jhyd/active/#/active/v2?sysCustomer=ptl-jhydian&app=android&username=" + APP.getUserinfo().getUser().getUsername() + "&params=";

                    EventBus.getDefault().post(new SearchEventBean(NewsChildFragment.Type.TYPE_HD, url));
                }
                break;
            case R.id.fragment_news_img_message:
                // The message screen needs a token; without one, only a toast is shown.
                if (TextUtils.isEmpty(APP.getToken())){
                    ToastUtils.showToast("用户未登录");
                }else {
                    startActivity(new Intent(getActivity(), MyMessageActivity.class));
                }
                break;
        }
	}
}
