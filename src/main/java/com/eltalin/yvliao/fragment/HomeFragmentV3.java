/*
 * Builds the home screen: it finds its views, wires three header buttons, then sends two requests,
 * one for the category list and one for the recommendation popup, whose callbacks run
 * independently. A category response with status 1 creates one HomeCategoryFragment per category
 * and hands the list to a ViewPager, and then a tab indicator is built from the same data and
 * bound to that pager. So the pages and the tabs always come from one list and stay index-aligned.
 * The header buttons open the browsing history page, resume the last watched course from saved
 * preferences, or open search in the "fp" module.
 */
package com.eltalin.yvliao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.SearchActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.activity.WebViewActivity;
import com.eltalin.yvliao.adapter.MainFragmentAdapter;
import com.eltalin.yvliao.base.BaseFragmentV3;
import com.eltalin.yvliao.bean.HomeCategoryBean;
import com.eltalin.yvliao.factory.DialogFactory;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.NetActions;
import com.eltalin.yvliao.rsponse.BannerInfo;
import com.eltalin.yvliao.rsponse.SysTel;
import com.eltalin.yvliao.widget.HomeCategoryIndicatorItemView;
import com.eltalin.yvliao.widget.TelDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class HomeFragmentV3 extends BaseFragmentV3 implements View.OnClickListener {
    private ImageView fragmentHomeV3ImgHistory;
    private LinearLayout fragmentHomeV3LlSearch;
    private ImageView fragmentHomeV3ImgKf;
    private MagicIndicator fragmentHomeV3Indicator;
    private ViewPager fragmentHomeV3Vp;

    /**
     * Category pages for the pager, created on the first category response and refilled in place
     * by later ones.
     */
    private ArrayList<Fragment> fragments;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initListener and initData both use the view fields it
        // assigns.
        initView();
        initListener();
        initData();

    }

    private void initListener() {
        fragmentHomeV3ImgHistory.setOnClickListener(this);
        fragmentHomeV3LlSearch.setOnClickListener(this);
        fragmentHomeV3ImgKf.setOnClickListener(this);
    }

    private void initView() {
        fragmentHomeV3ImgHistory = (ImageView) mView.findViewById(R.id.fragment_home_v3_img_history);
        fragmentHomeV3LlSearch = (LinearLayout) mView.findViewById(R.id.fragment_home_v3_ll_search);
        fragmentHomeV3ImgKf = (ImageView) mView.findViewById(R.id.fragment_home_v3_img_kf);
        fragmentHomeV3Indicator = (MagicIndicator) mView.findViewById(R.id.fragment_home_v3_indicator);
        fragmentHomeV3Vp = (ViewPager) mView.findViewById(R.id.fragment_home_v3_vp);

    }

    private void initData() {
        initCategory();
        initRecommend();
    }

    /**
     * 打开首页时的推荐弹窗
     */
    private void initRecommend() {
        NetActions.getRecommend(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    BannerInfo bannerInfo = new Gson().fromJson(responseInfo.result, BannerInfo.class);
                    // A parse error or any exception while building the dialog is caught and
                    // dropped below, so the popup just does not appear.
                    DialogFactory.createRecommendDialog(getActivity(), bannerInfo.getData());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("推荐弹窗", s);
            }
        });
    }


    /**
     * Builds one title tab per category, in the same order as the pager pages, so tab index and
     * page index match. A null list leaves the indicator without a navigator.
     */
    private void initIndicator(final List<HomeCategoryBean.DataBean> data) {
        if (data == null) return;
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the list each time, so the tab count follows data.size() at the time the
                // navigator asks.
                return data.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomeCategoryIndicatorItemView itemView = new HomeCategoryIndicatorItemView(context);
                itemView.setNormalColor(getResources().getColor(R.color.gray_6));
                itemView.setSelectedColor(getResources().getColor(R.color.black));
                itemView.setText(data.get(index).getCategory());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the tab's position, which is also the page position because
                        // both come from the same list.
                        fragmentHomeV3Vp.setCurrentItem(index);
                    }
                });
                return itemView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(indicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.colorIndicator));
                // The value is passed as given, with no dp conversion here.
                indicator.setLineHeight(5);
                return indicator;
            }
        });
        fragmentHomeV3Indicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow pager swipes and page changes.
        ViewPagerHelper.bind(fragmentHomeV3Indicator, fragmentHomeV3Vp);
    }

    private void initCategory() {
        // "fp" is the same module key the search button passes to SearchActivity.
        NetActions.getHomeCategory("fp", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("首页分类", responseInfo.result);
                try {
                    HomeCategoryBean bean = new Gson().fromJson(responseInfo.result, HomeCategoryBean.class);
                    // Builds pages only when status is non-null and equal to 1 and data is
                    // present; the null check comes first so the Integer is never unboxed while
                    // null. Any other status is ignored silently.
                    if (bean.getStatus() != null && bean.getStatus() - 1 == 0 && bean.getData() != null) {
                        initCategoryFragment(bean.getData());
                    }
                } catch (Exception e) {
                    LogUtils.eTag("首页分类", e);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("首页分类", s);
            }
        });
    }

    /**
     * Rebuilds every category page. The list is cleared first, so a repeated response replaces
     * pages instead of appending to them; the previous pages leave the child manager, or the new
     * adapter would find them by tag and show them instead.
     */
    private void initCategoryFragment(List<HomeCategoryBean.DataBean> data) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        removeChildFragments();
        fragments.clear();
        for (HomeCategoryBean.DataBean bean : data) {
            HomeCategoryFragment fragment = new HomeCategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("categoryData", bean);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        fragmentHomeV3Vp.setAdapter(new MainFragmentAdapter(getChildFragmentManager(), fragments));
        // The limit equals the category count, so every page is kept alive once created: with 5
        // categories, every page stays within 5 of the current one.
        fragmentHomeV3Vp.setOffscreenPageLimit(data.size());
        // The indicator is rebuilt after the adapter is set, so ViewPagerHelper binds it to the
        // pager that holds the new pages.
        initIndicator(data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_home_v3_img_history://浏览记录
                Intent intentHistory = new Intent(getActivity(), WebViewActivity.class);
                // The session token is appended to the query string, so the page opens for the
                // current user.
                intentHistory.putExtra("url", "education_chat_h5/browse.html?app=ptl-jhydian&token=" + APP.getToken());
                intentHistory.putExtra("title", "浏览记录");
                startActivity(intentHistory);
                break;

            case R.id.fragment_home_v3_img_kf://继续观看上次的课程
                long videoInfo = SPUtils.getInstance().getLong("videoInfo", -1);
                long id = SPUtils.getInstance().getLong("id", -1);

                // The toast shows only when both saved values are missing. If just one was saved,
                // the activity still opens and gets -1 for the other; for example, id saved as 42
                // and no videoInfo gives videoInfo=-1, id=42.
                if (videoInfo == (-1) && id == (-1)) {
                    ToastUtils.showShort("您还未看过任何课程");
                } else {
                    Intent intentKf = new Intent(getContext(), VideoDetailsActivity.class);
                    intentKf.putExtra("videoInfo", videoInfo);
                    intentKf.putExtra("id", id);
                    startActivity(intentKf);
                }
                break;

            case R.id.fragment_home_v3_ll_search://搜索
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("module", "fp");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_v3;
    }


    private void contact() {
        // Fetches the contact numbers and shows a dialog built from the first entry's values only.
        // An empty list or a failed request shows nothing.
        HttpUtils.getInstance().getTels(this, new MyObserverInHttpResult<SysTel>() {

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onSuccess(SysTel response) throws Exception {
                List<SysTel.DataBean> data = response.getData();
                if (null != data && data.size() > 0) {
                    new TelDialog.Builder(getActivity())
                            .create(data.get(0).getVals())
                            .show();
                }

            }

        });
    }


}
