/*
 * Shows one category tab of the home page: it reads the category from the fragment arguments,
 * looks up its views, then sends network requests for a centre banner, a VIP promotion strip, a
 * middle grouping row and the paged course-section list, and each callback fills only its own
 * view. The recommended category ("推荐") shows a GridView of function entries; a category whose
 * group flag is 1 shows a horizontally paged RecyclerView grid; any other category hides both.
 * onViewCreated must run initArguments, initView and initDatas in that order, because the views
 * and the requests both read the category, and the requests write into the views. Pull-to-refresh
 * reruns most requests, and an EventBus user-info event rechecks the VIP strip.
 */
package com.eltalin.yvliao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.EquityActivity;
import com.eltalin.yvliao.activity.MyMessageActivity;
import com.eltalin.yvliao.activity.OpenVipActivity;
import com.eltalin.yvliao.activity.SignInActivity;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.activity.VideoListActivity;
import com.eltalin.yvliao.activity.VideoListFreeActivity;
import com.eltalin.yvliao.activity.VideoListHotActivity;
import com.eltalin.yvliao.activity.VideoListNewActivity;
import com.eltalin.yvliao.activity.WebViewActivity;
import com.eltalin.yvliao.adapter.HomeCenterGroupAdapter;
import com.eltalin.yvliao.adapter.HomeFragmentAdapter;
import com.eltalin.yvliao.adapter.HomeFunAdapter;
import com.eltalin.yvliao.base.BaseFragmentV3;
import com.eltalin.yvliao.bean.HomeCategoryBean;
import com.eltalin.yvliao.bean.HomeCenterGroupBeanV2;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.NetActions;
import com.eltalin.yvliao.rsponse.BannerInfo;
import com.eltalin.yvliao.rsponse.CourseListview;
import com.eltalin.yvliao.rsponse.HomeGrouping;
import com.eltalin.yvliao.rsponse.RandomListResult;
import com.eltalin.yvliao.rsponse.SettingParamsResult;
import com.eltalin.yvliao.rsponse.VipBanner;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.SPUtils;
import com.eltalin.yvliao.utils.SysMetaDataUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.HomeBannerView;
import com.eltalin.yvliao.widget.MyListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the floating and VIP views, as the page listener of the pager
 * grid and as the refresh listener of the swipe layout. Both page callbacks are empty.
 */
public class HomeCategoryFragment extends BaseFragmentV3 implements View.OnClickListener,
        PagerGridLayoutManager.PageListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Category this tab shows, taken from the argument bundle. initDatas reads its id and name
     * with no null check, so the bundle must carry EXTRAS.CATRGORY_DATA.
     */
    private HomeCategoryBean.DataBean categoryDataBean;
    private GridView gv_home;
    private MyListView lvHome;
    private View tv_suspension;
    private View tv_suspension2;
    private View tv_suspension3;
    CardView cvHomeBanner;
    private View ll_course;
    View cl_vip;
    ImageView ivHomeBanner;
    ImageView iv_vip_banner;
    ImageView iv_vip_off;
    /**
     * Backing list handed to HomeFragmentAdapter. getVideoListView fills it in place and then
     * calls notifyDataSetChanged, so the list object is kept rather than replaced.
     */
    private List<CourseListview.DataBean> dataBeanList = new ArrayList<>();
    private HomeFragmentAdapter homeFragmentAdapter;
    /**
     * Page number sent with the course-list request. When it is 1, the list is cleared before the
     * new sections are added, so a reload replaces the content instead of appending duplicates.
     */
    private int page = 1;
    /**
     * Total count reported by the last successful course-list response.
     */
    private int totalCount;
    private boolean isExpand = true;//吸底悬浮窗是展开还是隐藏
    /**
     * Passed to PagerGridLayoutManager as the columns of each page, so a page holds rows times 4
     * items.
     */
    private int colums = 4;//网格布局一行的个数
    private HomeBannerView fragmentHomecategoryBanner;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_homecategory;
    }

    /**
     * Chooses the grouping source (initTJGrouping or getHomeGrouping) on refresh and the click
     * handler used for the paged grid.
     */
    private boolean isTJ = false;//是否是推荐分区
    private PagerGridLayoutManager mLayoutManager;
    private HomeCenterGroupAdapter homeCenterGroupAdapter;
    /**
     * Entries of the recommended function grid. The grid's item listener indexes this list, and
     * the adapter is set only after the list arrives.
     */
    private List<HomeGrouping.DataBean> groupingData;
    private SwipeRefreshLayout swf;
    private RecyclerView rvCentergroup;
    /**
     * Makes changeViewHeight run only once. Calling it again would halve an already adjusted
     * height.
     */
    private boolean isAlreadyChangeHight = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens each time the view is created and is undone in onDestroyView, so
        // the two calls stay balanced. EventBus rejects a second register of the same
        // subscriber.
        EventBus.getDefault().register(this);
        // initView reads categoryDataBean, so the arguments must be parsed first; initDatas needs
        // both the views and the category.
        initArguments();
        initView();
        initDatas();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * When the bundle or the key is missing, categoryDataBean stays null, and initDatas then fails
     * on its first dereference.
     */
    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(EXTRAS.CATRGORY_DATA)) {
                categoryDataBean = (HomeCategoryBean.DataBean) bundle.getSerializable(EXTRAS.CATRGORY_DATA);
            }
        }
    }

    /**
     * data from net
     */
    private void initDatas() {
        // The adapter receives the category id as a string. The callback set below lets a section
        // ask for a fresh random set of its videos.
        homeFragmentAdapter = new HomeFragmentAdapter(getActivity(), dataBeanList, categoryDataBean.getId() + "");
        lvHome.setAdapter(homeFragmentAdapter);
        homeFragmentAdapter.setCallBackListener(new HomeFragmentAdapter.onCallBackOrderListener() {
            @Override
            public void refreshOrder(int position, String id, String showType, String layoutStyle) {
                getRandomVideoListView(position, id, showType, layoutStyle);
            }
        });
        // The banner widget loads its own images for this category with the "fp-course-cate" tag.
        // onRefresh does not repeat this request.
        if (fragmentHomecategoryBanner != null) {
            fragmentHomecategoryBanner.getHomeBanner(categoryDataBean.getId() + "", "fp-course-cate");
        }
        getHomeBanner();
        showVipBanner();
        // Exactly one branch decides what the middle area shows: the recommended tab shows the
        // function GridView, a tab with the group flag set loads the paged group grid, and any
        // other tab hides both.
        if (!TextUtils.isEmpty(categoryDataBean.getCategory()) && categoryDataBean.getCategory().equals("推荐")) {
            isTJ = true;
            rvCentergroup.setVisibility(View.GONE);
            gv_home.setVisibility(View.VISIBLE);
            initTJGrouping();
        } else if (categoryDataBean.getHasGroup() != null && categoryDataBean.getHasGroup() - 1 == 0) {
            getHomeGrouping();
        } else {
            rvCentergroup.setVisibility(View.GONE);
            gv_home.setVisibility(View.GONE);
        }
        // The section list is requested for every category type, after the middle area has been
        // chosen.
        getVideoListView();
    }

    /**
     * 请求推荐大类配置的中间分组数据
     */

    private void initTJGrouping() {
        // Fetches the recommended tab's function entries with the "fp" key and binds them to the
        // GridView through HomeFunAdapter. A failure only shows the message as a toast, and the
        // start hook does nothing.
        HttpUtils.getInstance().getHomeGrouping(HomeCategoryFragment.this,new MyObserverInHttpResult<HomeGrouping>() {
            @Override
            public void onSuccess(HomeGrouping response) throws Exception {
                groupingData = response.getData();
                HomeFunAdapter homeFunAdapter = new HomeFunAdapter(getActivity(), groupingData);
                gv_home.setAdapter(homeFunAdapter);

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onStart(Disposable d) {

            }
        },"fp");
    }

    //首页中间部分新版
    private void getHomeGrouping() {
        // Requests the group row for this category id, parses the raw string with Gson and passes
        // the data list to initAdapter. An HTTP failure is only logged.
        NetActions.getHomeGroupV2(categoryDataBean.getId() + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("中间组", responseInfo.result);
                // Parse errors are only logged, so a malformed body leaves the grouping row without
                // an adapter.
                try {
                    HomeCenterGroupBeanV2 homeCenterGroupBeanV2 = new Gson().fromJson(responseInfo.result, HomeCenterGroupBeanV2.class);
                    initAdapter(homeCenterGroupBeanV2.getData());
                } catch (Exception e) {
                    LogUtils.eTag("中间组", e);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("中间组", s);
            }
        });
    }

    //中间分组列表
    private void initAdapter(List<HomeCenterGroupBeanV2.DataBean> data) {
        // More than four groups take two rows per page. With 6 groups, for example, a 2×4 page is
        // used; with 3 groups, one row of 4 columns is used.
        if (data.size() > 4) {
            // 网格布局 2行 横向翻页
            initLayoutManager(2);
        } else {
            initLayoutManager(1);
        }
        homeCenterGroupAdapter = new HomeCenterGroupAdapter(data);
        homeCenterGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // On the recommended tab, clicks map by position to fixed screens. Otherwise the
                // clicked group's category id and group id open the full course list.
                if (isTJ) {
                    tuiJianClick(position);
                } else {
                    HomeCenterGroupBeanV2.DataBean item = homeCenterGroupAdapter.getData().get(position);
                    if (item != null) {
                        Intent intent  = new Intent(getContext(), VideoListActivity.class);
                        intent.putExtra("type","look_over_all");
                        intent.putExtra("id", item.getCateId()+"");
                        intent.putExtra("module","fp");
                        intent.putExtra("groupId", item.getId()+"");
                        startActivity(intent);
                    }
                }
            }
        });
        rvCentergroup.setAdapter(homeCenterGroupAdapter);
    }

    //推荐分类的跳转
    private void tuiJianClick(int position) {
        // Positions 0 to 3 map to the hot list, the new list, the free list and daily sign-in.
        // Every other position shows a "coming soon" toast.
        switch (position) {
            case 0:
                startActivity(new Intent(getActivity(), VideoListHotActivity.class));
                break;
            case 1:
                startActivity(new Intent(getActivity(), VideoListNewActivity.class));
                break;
            case 2:
                // 免费专区
                Intent intent = new Intent(getActivity(), VideoListFreeActivity.class);
                intent.putExtra("type", "fp_free");
                startActivity(intent);
                break;
            case 3:
                // 每日签到
                if (TextUtils.isEmpty(APP.getToken())) {
                    ToastUtils.showToast("请登录后重试");
                } else {
                    SignInActivity.actionStart(getContext());
                }
                break;
            default:
                ToastUtils.showToast("当前功能正在开发中,敬请期待");
                break;
        }
    }

    /**
     * 判断是否是VIP 不是再请求是否显示VIP开通中图信息
     */
    private void showVipBanner() {
        // VIP users never see the strip. Everyone else, including users with no user info,
        // triggers a request that decides whether to show it.
        if (APP.getUserinfo() != null && APP.UserIsVip()) {
            if (cl_vip != null) {
                cl_vip.setVisibility(View.GONE);
            }
        } else {
            getVipBanner();
        }
    }

    /**
     * 随机视频列表
     *
     * @param position
     */
    private void getRandomVideoListView(int position, String ids, String showType, String layoutStyle) {
        // Asks the server for a new random set of videos for one section, identified by ids, show
        // type and layout style. The result replaces the section that the adapter finds by show
        // type and position.
        HttpUtils.getInstance().getRandomVideoListView(this, new MyObserverInHttpResult<RandomListResult>() {
            @Override
            public void onSuccess(RandomListResult response) throws Exception {
                // The section's contents are replaced (also when it had none); the adapter sees
                // the change only after notifyDataSetChanged.
                homeFragmentAdapter.getItemByShowType(showType, position).setContents(response.getData());
                homeFragmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onStart(Disposable d) {

            }
        }, ids, showType, layoutStyle);
    }

    /**
     * 判断banner悬浮图是否隐藏
     */
    private void getSettingParams() {
        // Reads two server switches in one request. For each switch, the value "1" hides its view
        // and any other value shows it. If a switch is missing from the reply, its view keeps its
        // current state. Failures are ignored.
        HttpUtils.getInstance().settingParams(this, new MyObserverInHttpResult<SettingParamsResult>() {
            @Override
            public void onSuccess(SettingParamsResult response) throws Exception {
                List<SettingParamsResult.DataBean> data = response.getData();
                System.out.println(new Gson().toJson(data));
                if (data != null && !data.isEmpty()) {
                    for (SettingParamsResult.DataBean dataBean : data) {
                        // "fp_banner_center_hidden" controls the centre banner image and its card.
                        if ("fp_banner_center_hidden".equals(dataBean.getName())) {
                            if ("1".equals(dataBean.getValue())) {
                                ivHomeBanner.setVisibility(View.GONE);
                                cvHomeBanner.setVisibility(View.GONE);
                            } else {
                                ivHomeBanner.setVisibility(View.VISIBLE);
                                cvHomeBanner.setVisibility(View.VISIBLE);
                            }
                        } else if ("fp_banner_suspen_hidden".equals(dataBean.getName())) {
                            if ("1".equals(dataBean.getValue())) {
                                ll_course.setVisibility(View.GONE);
                            } else {
                                ll_course.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onStart(Disposable d) {

            }
        }, "fp_banner_center_hidden,fp_banner_suspen_hidden");

    }
    /**
     * 首页中间banner图
     */
    private void getHomeBanner() {
        // Loads the centre banner and shows only the first entry of the reply; an empty reply
        // hides the banner and its card. The click listener reads that first entry again on each
        // tap.
        HttpUtils.getInstance().getHomeCenter(this, new MyObserverInHttpResult<BannerInfo>() {
            @Override
            public void onSuccess(BannerInfo response) throws Exception {
                if (response.getData().size() >= 1) {
                    Glide.with(getActivity()).load(response.getData().get(0).getBanneUrl()).into(ivHomeBanner);
                    ivHomeBanner.setOnClickListener(view -> {
                        // A link flag of 0 makes the banner inert, 1 routes by link type, and any
                        // other value is only logged.
                        if (response.getData().get(0).getLinkFlag()!=0){
                            if (response.getData().get(0).getLinkFlag()==1){
                                switch (response.getData().get(0).getLinkType()) {
                                    case "course":
                                        Intent intent = new Intent(getActivity(), VideoListActivity.class);
                                        intent.putExtra("type","look_over_all");
                                        // Long.parseLong throws if the link object id is not a
                                        // decimal number, and the tap then fails.
                                        intent.putExtra("id", Long.parseLong(response.getData().get(0).getLinkObjId()));
                                        intent.putExtra("module","fp");
                                        getActivity().startActivity(intent);
                                        break;
                                    case "url":
                                        com.eltalin.yvliao.utils.LogUtils.e("bannerData.get(position).getLinkObjId()" + response.getData().get(0).getLinkObjId());
                                        Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                                        if (response.getData().get(0).getLinkObjId().contains("http")) {
                                            intent1.putExtra("complete_url", response.getData().get(0).getLinkObjId());
                                        } else {
                                            intent1.putExtra("complete_url", "http://www." + response.getData().get(0).getLinkObjId());
                                        }
                                        intent1.putExtra("title", "详情");
                                        getActivity().startActivity(intent1);
                                        break;
                                    case "vip":
                                        // The VIP link sends users without a login token to login
                                        // first, and logged-in users to the VIP purchase screen.
                                        if (TextUtils.isEmpty(APP.getToken())) {
                                            Intent intent2 = new Intent(getActivity(), UserLoginActivity.class);
                                            startActivity(intent2);
                                        } else {
                                            Intent intent2 = new Intent(getActivity(), OpenVipActivity.class);
                                            getActivity().startActivity(intent2);
                                        }
                                        break;
                                    case "content":
                                        Intent intent0 = new Intent(getActivity(), VideoDetailsActivity.class);
                                        // The content link needs two numeric ids: the parent id
                                        // goes in as videoInfo and the link id as id, both parsed
                                        // as long.
                                        intent0.putExtra("videoInfo",Long.parseLong(response.getData().get(0).getFLinkObjId()));
                                        intent0.putExtra("id",Long.parseLong(response.getData().get(0).getLinkObjId()));
                                        getActivity().startActivity(intent0);
                                        com.eltalin.yvliao.utils.LogUtils.e("获取到的滚动广告图为:"+response.getData().get(0));
                                        break;
                                    default:
                                        break;
                                }
                            }else{
                                com.eltalin.yvliao.utils.LogUtils.e("banner图可点击类型为:"+response.getData().get(0).getLinkFlag());
                            }
                        }
                    });
                }else{
                    ivHomeBanner.setVisibility(View.GONE);
                    cvHomeBanner.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onStart(Disposable d) {

            }
        });
    }

    /**
     * 刷新时关闭刷新框
     */
    private void stopRefresh() {
        // Clears the spinner only while it is spinning, so the list callbacks can call this
        // whether or not the load came from a pull.
        if (swf != null && swf.isRefreshing()) {
            swf.setRefreshing(false);
        }
    }

    /**
     * 获取视频列表
     */
    private void getVideoListView() {
        // When the system version meta-data is 2, each list load also refreshes the banner and
        // floating-panel switches.
        if(SysMetaDataUtils.getSysVersion(getContext()) == 2){
            //获取后台配置参数
            getSettingParams();
        }
        // Loads the given page of sections for this category under the "fp" module. Both success
        // and failure stop the refresh spinner.
        NetActions.getCollegeVideoListV2(page, "fp", categoryDataBean.getId() + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                LogUtils.eTag("课程列表V2", responseInfo.result);
                // The Gson parse here is not inside a try block. The list changes only when the
                // reply parses and its status is 1.
                CourseListview courseListview = new Gson().fromJson(responseInfo.result, CourseListview.class);
                if (courseListview != null) {
                    if (courseListview.getStatus() == 1) {
                        totalCount = courseListview.getTotalCount();
                        if (page == 1) {
                            dataBeanList.clear();
                        }
                        dataBeanList.addAll(courseListview.getData());
                        // The reply's show type is passed to the adapter before the redraw, so the
                        // new sections draw with it.
                        homeFragmentAdapter.setShowType(courseListview.getShowType());
                        homeFragmentAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopRefresh();
            }
        });
    }

    //VIP开通横幅
    private void getVipBanner() {
        HttpUtils.getInstance().vipImage(this, new MyObserverInHttpResult<VipBanner>() {
            @Override
            public void onSuccess(VipBanner response) throws Exception {
                // The strip appears only when the reply has a non-empty image for "fp". Otherwise
                // the strip keeps whatever visibility it had.
                if (!TextUtils.isEmpty(response.getInfo().getFp())) {
                    cl_vip.setVisibility(View.VISIBLE);
                    iv_vip_banner.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(getActivity(), response.getInfo().getFp(),
                            iv_vip_banner);
                    // The close icon only hides the strip for this view; showVipBanner can request
                    // and show it again.
                    iv_vip_off.setOnClickListener(view -> cl_vip.setVisibility(View.GONE));
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed request hides the strip.
                cl_vip.setVisibility(View.GONE);
            }

            @Override
            public void onStart(Disposable d) {

            }
        });
    }

    /**
     * 初始化LayoutManager
     */
    private void initLayoutManager(int rows) {
        // Builds a horizontal paged grid with the given rows and the colums value. This fragment
        // also receives page events through the listener.
        mLayoutManager = new PagerGridLayoutManager(
                rows, colums, PagerGridLayoutManager.HORIZONTAL);
        mLayoutManager.setPageListener(this);
        rvCentergroup.setLayoutManager(mLayoutManager);
        // Only the first layout adjusts the height; later group loads with a different row count
        // keep the first height.
        if (!isAlreadyChangeHight) {
            changeViewHeight(rows);
        }
    }

    /**
     * 动态改变控件的高度
     */
    public void changeViewHeight(int rows) {
        // Halves the layout height and multiplies by the row count. A 200 px height, for example,
        // becomes 100 px for one row and stays 200 px for two rows; integer division drops any odd
        // pixel.
        ViewGroup.LayoutParams lp = rvCentergroup.getLayoutParams();
        //设置控件的高度
        lp.height = lp.height / 2 * rows;//动态设置view的高度
        //将修改好的高度设置给当前View对象
        rvCentergroup.setLayoutParams(lp);
        isAlreadyChangeHight = true;
    }

    private void initView() {
        gv_home = mView.findViewById(R.id.gv_home);
        ivHomeBanner = mView.findViewById(R.id.iv_home_banner);
        lvHome = mView.findViewById(R.id.lv_home);
        iv_vip_banner = mView.findViewById(R.id.iv_vip_banner);
        iv_vip_off = mView.findViewById(R.id.iv_vip_off);
        tv_suspension = mView.findViewById(R.id.tv_suspension);
        tv_suspension2 = mView.findViewById(R.id.tv_suspension2);
        tv_suspension3 = mView.findViewById(R.id.tv_suspension3);
        ll_course = mView.findViewById(R.id.ll_course);
        cl_vip = mView.findViewById(R.id.cl_vip);
        swf = mView.findViewById(R.id.swf);
        rvCentergroup = mView.findViewById(R.id.rv_centergroup);
        fragmentHomecategoryBanner = mView.findViewById(R.id.fragment_homecategory_banner);
        // Repeats the recommended-tab check from initDatas so that isTJ and colums are set before
        // any data arrives.
        if (categoryDataBean != null && !TextUtils.isEmpty(categoryDataBean.getCategory()) && categoryDataBean.getCategory().equals("推荐")) {
            isTJ = true;
            colums = 4;
        }
        // Snaps the horizontal group grid so that a swipe stops on whole pages.
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(rvCentergroup);
        mView.findViewById(R.id.iv_top_suspension).setOnClickListener(this);
        swf.setOnRefreshListener(this);
        // The three floating labels open the first three sections of the course list.
        tv_suspension.setOnClickListener(this);
        tv_suspension2.setOnClickListener(this);
        tv_suspension3.setOnClickListener(this);
        cl_vip.setOnClickListener(this);
        cvHomeBanner = mView.findViewById(R.id.cv_home_banner);
        // Routes a tap on a recommended function entry by its link type. The "category" type and
        // unknown types only show a "coming soon" toast.
        gv_home.setOnItemClickListener((adapterView, view, i, l) -> {
                    switch (groupingData.get(i).getLinkType()) {
                        case "hot":
                            //热门课程
                            startActivity(new Intent(getActivity(), VideoListHotActivity.class));
                            break;
                        case "all":
                            //全部课程
                            Intent intent  = new Intent(getActivity(),VideoListActivity.class);
                            intent.putExtra("type","fp_all");
                            intent.putExtra("module","fp");
                            startActivity(intent);
                            break;
                        case "category":
                            ToastUtils.showToast("当前功能正在开发中,敬请期待");
                            break;
                        case "new":
                            //最新课程  最近发布的课程
                            startActivity(new Intent(getActivity(), VideoListNewActivity.class));
                            break;
                        case "free":
                            //免费专区
                             intent = new Intent(getActivity(),VideoListFreeActivity.class);
                            intent.putExtra("type","fp_free");
                            startActivity(intent);
                            break;
                        case "signup":
                            //每日签到
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("请登录后重试");
                            } else {
                                SignInActivity.actionStart(getContext());
                            }
                            break;
                        default:
                            ToastUtils.showToast("当前功能正在开发中,敬请期待");
                            break;
                    }
                }

        );
    }

    @Override
    public void onClick(View v) {
        // Handles clicks for every view registered in initView. Cases without a login token show a
        // toast or open the login screen instead.
        switch (v.getId()) {
            //跳转搜索页
            case R.id.cl_video_list_sousuo:
                Intent intent  = new Intent(getActivity(),VideoListActivity.class);
                intent.putExtra("type","fp_all");
                intent.putExtra("module","fp");
                startActivity(intent);
                break;
            //关闭悬浮window
            case R.id.iv_top_suspension:
                // Hides the floating course panel until a setting reply or a new view shows it
                // again.
                ll_course.setVisibility(View.GONE);
                break;
            //vip页内监听
            case R.id.cl_vip:
                if (TextUtils.isEmpty(APP.getToken())) {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                } else {
                    // The conditions compare string literals. The third comparison matches, so a
                    // logged-in user always opens OpenVipActivity.
                    if ("jhyd".equals("dingguagua")) {
                        Intent intent1 = new Intent(getActivity(), EquityActivity.class);
                        getActivity().startActivity(intent1);
                    } else {
                        if ("jhyd".equals("yuliao")||"jhyd".equals("hhkt")
                                ||"jhyd".equals("jhyd")) {
                            Intent intent1 = new Intent(getActivity(), OpenVipActivity.class);
                            getActivity().startActivity(intent1);
                        }else{
                            ToastUtils.showToast("当前功能正在开发中,敬请期待");
                        }
                    }

                }
                break;
            //底部tv_suspension文字监听
            case R.id.iv_suspension_bottom:
                // Toggles the three floating labels together, and isExpand records which state is
                // currently shown.
                if (isExpand) {
                    tv_suspension.setVisibility(View.GONE);
                    tv_suspension2.setVisibility(View.GONE);
                    tv_suspension3.setVisibility(View.GONE);
                } else {
                    tv_suspension.setVisibility(View.VISIBLE);
                    tv_suspension2.setVisibility(View.VISIBLE);
                    tv_suspension3.setVisibility(View.VISIBLE);
                }
                isExpand = !isExpand;
                break;
            case R.id.tv_suspension:
                try {
                    intent = new Intent(getContext(), VideoListActivity.class);
                    intent.putExtra("type", "look_over_all");
                    // Takes the id of the first section in the adapter. Any exception, such as a
                    // list too short, is caught and shown as a failed-jump toast.
                    intent.putExtra("id", homeFragmentAdapter.getItem(0).getId());
                    intent.putExtra("module","fp");
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("调转失败");
                }
                break;
            case R.id.tv_suspension2:
                try {
                    intent = new Intent(getContext(), VideoListActivity.class);
                    intent.putExtra("type", "look_over_all");
                    intent.putExtra("id", homeFragmentAdapter.getItem(1).getId());
                    intent.putExtra("module","fp");
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("调转失败");
                }
                break;
            case R.id.tv_suspension3:
                try {
                    intent = new Intent(getContext(), VideoListActivity.class);
                    intent.putExtra("type", "look_over_all");
                    intent.putExtra("id", homeFragmentAdapter.getItem(2).getId());
                    intent.putExtra("module","fp");
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("调转失败");
                }
                break;
            //跳转到上次播放的视频
            case R.id.iv_last_play: {
                Context context = getContext();
                if (context == null) {
                    ToastUtils.showToast("页面数据异常");
                    return;
                }
                // The last played video is stored as JSON under "LAST_PLAY_VIDEO". An empty value
                // means no history, and the method returns early with a toast.
                String json = (String) SPUtils.get(context, "LAST_PLAY_VIDEO", "");
                if (TextUtils.isEmpty(json)) {
                    //缓存里的播放记录为空
                    ToastUtils.showToast("暂未上次播放记录");
                    return;
                }
                // The stored JSON must contain numeric "videoInfo" and "id" members; a missing
                // member makes get return null, and the chained getAsLong call then throws.
                JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
                long videoInfo = jsonObject.get("videoInfo").getAsLong();
                long id = jsonObject.get("id").getAsLong();
                Intent intent0 = new Intent(context, VideoDetailsActivity.class);
                intent0.putExtra("videoInfo", videoInfo);
                intent0.putExtra("id", id);
                context.startActivity(intent0);
            }
            break;
            //跳转到留言页面
            case R.id.iv_message:
                if (TextUtils.isEmpty(APP.getToken())) {
                    ToastUtils.showToast("用户未登录");
                    return;
                }
                // This literal comparison is false, so a logged-in user reaches MyMessageActivity
                // below.
                if ("jhyd".equals("hhkt")) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "education_chat_h5/browse.html?app=ptl-jhydian&token=" + APP.getToken());
                    intent.putExtra("title", "浏览记录");
                    startActivity(intent);
                    return;
                }
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
                break;
            //浏览记录
            case R.id.ll_back:
                if (TextUtils.isEmpty(APP.getToken())) {
                    ToastUtils.showToast("用户未登录");
                    return;
                }
                // The browsing-history page path carries the current token as a query parameter.
                Intent find = new Intent(getActivity(), WebViewActivity.class);
                find.putExtra("url", "education_chat_h5/browse.html?app=ptl-jhydian&token=" + APP.getToken());
                find.putExtra("title", "浏览记录");
                startActivity(find);
                break;

            //浏览记录
            case R.id.iv_back:
                if (TextUtils.isEmpty(APP.getToken())) {
                    ToastUtils.showToast("用户未登录");
                    return;
                }
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "education_chat_h5/browse.html?app=ptl-jhydian&token=" + APP.getToken());
                intent.putExtra("title", "浏览记录");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventInfo(EventBean eventBean) {
        // Runs on the main thread because it changes view visibility. Only UPDATE_USERINFO is
        // handled, so a login or a VIP change re-evaluates the VIP strip.
        switch (eventBean.getTypeNum()) {
            case EventBean.UPDATE_USERINFO:
                showVipBanner();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reruns the banner, VIP, grouping and list requests, but not the banner widget's own
        // request. Non-recommended tabs always request the group row here, whatever their group
        // flag.
        getHomeBanner();
        showVipBanner();
        if (isTJ) {
            initTJGrouping();
        } else {
            getHomeGrouping();
        }
        getVideoListView();

    }

    @Override
    public void onPageSelect(int pageIndex) {
    }

    @Override
    public void onPageSizeChanged(int pageSize) {
    }

    /**
     * 传值定位标签
     */
    public static class EXTRAS {
        /**
         * Bundle key under which the caller stores the serialised category that initArguments
         * reads.
         */
        public static final String CATRGORY_DATA = "categoryData";
    }


}
