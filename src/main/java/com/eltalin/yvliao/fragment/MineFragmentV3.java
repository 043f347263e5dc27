/*
 * Drives the "我的" tab from login state in APP plus several independent requests. onViewCreated
 * binds views in initView, then loadData sends the user-info, agent-type, bottom-list, top-grid
 * and banner requests, and each reply updates only its own part of the screen. The user-info reply
 * is rebuilt into a UserLogin, stored in APP and rendered by initDatas2View, which also reads
 * manageData filled by the agent-type reply, so the label it shows depends on which reply arrived
 * first. Clicks and list taps read APP's token and stored user to choose between login, a toast or
 * the target page. Login, logout and payment events re-run loadData or getUserInfo.
 */
package com.eltalin.yvliao.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.AboutActivity;
import com.eltalin.yvliao.activity.AboutUsActivity;
import com.eltalin.yvliao.activity.AddressActivity;
import com.eltalin.yvliao.activity.BoutiqueCourseActivity;
import com.eltalin.yvliao.activity.ClassicSourceActivity;
import com.eltalin.yvliao.activity.CourseListActivity;
import com.eltalin.yvliao.activity.EditUserInfoActivity;
import com.eltalin.yvliao.activity.FeedbackActivity;
import com.eltalin.yvliao.activity.InviteFriendsActivityV2;
import com.eltalin.yvliao.activity.MyMessageActivity;
import com.eltalin.yvliao.activity.MyOrderActivity;
import com.eltalin.yvliao.activity.SettingActivity;
import com.eltalin.yvliao.activity.SignInActivity;
import com.eltalin.yvliao.activity.TuiGuangActivity;
import com.eltalin.yvliao.activity.UserInfoActivity;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.activity.UserPegisterPasswordActivity;
import com.eltalin.yvliao.activity.UserRegisterPhoneActivity;
import com.eltalin.yvliao.activity.VideoListActivity;
import com.eltalin.yvliao.activity.WebViewActivity;
import com.eltalin.yvliao.activity.WebViewActivityV2;
import com.eltalin.yvliao.adapter.MineBottomListAdapter;
import com.eltalin.yvliao.base.BaseFragmentV3;
import com.eltalin.yvliao.bean.RichTextBean;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.NetActions;
import com.eltalin.yvliao.net.checkversion.PackageUtils;
import com.eltalin.yvliao.rsponse.AgentManage;
import com.eltalin.yvliao.rsponse.MinList;
import com.eltalin.yvliao.rsponse.RefreshUserInfo;
import com.eltalin.yvliao.rsponse.SysTel;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.SysMetaDataUtils;
import com.eltalin.yvliao.utils.TimeUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TelDialog;
import com.eltalin.yvliao.widget.TitleBarUtils;
import com.eltalin.yvliao.widget.UserCheckInDialog;
import com.eltalin.yvliao.widget.VipDialog;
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
 * The "我的" tab. It registers with EventBus when its view is created and unregisters when its view is destroyed.
 * It switches the header between logged-in and logged-out layouts and fills the top grid, the
 * bottom list and the banner from separate requests.
 */
public class MineFragmentV3 extends BaseFragmentV3 implements View.OnClickListener {

    /**
     * The same view as the base class's mView, copied at the start of initView; updateTitle hands
     * it to TitleBarUtils, so it must be set before the first updateTitle call.
     */
    private View mRootView;
    public static String TAG = "MineFragment";

    /**
     * Package-private so BannerInfoCallback can load the image into it, set its click listener and
     * hide it.
     */
    ImageView iv_min_banner;
    private ImageView iv_user_home, iv_friend, imgVip;
    private TextView tv_isvip, tv_username, tv_tuijianma, tv_titleName, tv_VipTime;

    private RecyclerView rvMin;
    private static final int REQUEST_CODE_SETTING = 0x11;
    /**
     * Null until the first bottom-list reply; initMineBottomListAdapter uses null to tell the
     * first reply from later ones.
     */
    private MineBottomListAdapter mineBottomListAdapter;

    /**
     * Package-private so TopMinListCallback can set its adapter and item click listener.
     */
    GridView gv_top;

    private LinearLayout ll_shop, ll_daily;
    private RelativeLayout cl_user_not_login, cl_user_login;
    private Button btn_ck, btn_sc, bt_min;
    private TextView tvCopyTuijianma;

    /**
     * Value/name pairs from getAgentManage. It starts empty and is replaced only by a reply with
     * status 1 and at least one item. initDatas2View matches the user type against each value.
     */
    private List<AgentManage.DataBean> manageData = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_mine_v3_new;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before loadData, so login and payment events posted while requests are still
        // in flight reach getEventInfo. It must stay paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initView();
        loadData();
    }

    /**
     * mRootView is assigned before updateTitle runs because the title code reads it. Every view
     * registered below shares the single onClick in this class.
     */
    private void initView() {
        mRootView = mView;
        updateTitle();
        getAgentManage();

        iv_user_home = (ImageView) mView.findViewById(R.id.iv_user_home);
        tv_isvip = (TextView) mView.findViewById(R.id.tv_isvip);
        tv_username = (TextView) mView.findViewById(R.id.tv_username);
        tv_tuijianma = (TextView) mView.findViewById(R.id.tv_tuijianma);
        tv_titleName = (TextView) mView.findViewById(R.id.tv_titleName);
        tv_VipTime = (TextView) mView.findViewById(R.id.tv_VipTime);
        gv_top = (GridView) mView.findViewById(R.id.gv_top);
        rvMin = mView.findViewById(R.id.rv_min);
        View llTeam = mView.findViewById(R.id.ll_team);
        View llCheck = mView.findViewById(R.id.ll_check);
        View llAcc = mView.findViewById(R.id.ll_acc);
        ll_shop = mView.findViewById(R.id.ll_shop);
        ll_daily = mView.findViewById(R.id.ll_daily);
        iv_min_banner = mView.findViewById(R.id.iv_min_banner);
        bt_min = mView.findViewById(R.id.bt_min);

        cl_user_not_login = (RelativeLayout) mView.findViewById(R.id.cl_user_not_login);
        cl_user_login = (RelativeLayout) mView.findViewById(R.id.cl_user_login);
        // The field btn_ck is bound to R.id.btn_kc, and onClick matches it under that id.
        btn_ck = (Button) mView.findViewById(R.id.btn_kc);
        btn_sc = (Button) mView.findViewById(R.id.btn_sc);
        iv_friend = (ImageView) mView.findViewById(R.id.iv_friend);
        imgVip = (ImageView) mView.findViewById(R.id.img_vip);
        tvCopyTuijianma = (TextView) mView.findViewById(R.id.tv_copy_tuijianma);
        // Registering this fragment means onClick first sends a user with no token to login, and
        // only then looks at the view id.
        mView.findViewById(R.id.tv_classic_source).setOnClickListener(this);
        /**精品课程*/
        mView.findViewById(R.id.tv_boutique_course).setOnClickListener(this);

        // iv_edit_user gets a click listener only when sysVersion is 2. A value of 1 hides it, and
        // any other value leaves it as laid out with no click handling.
        int sysVersion = SysMetaDataUtils.getSysVersion(getContext());
        if (sysVersion == 1) {
            mView.findViewById(R.id.iv_edit_user).setVisibility(View.GONE);
        } else if (sysVersion == 2) {
            mView.findViewById(R.id.iv_edit_user).setOnClickListener(this);
        }

        llTeam.setOnClickListener(this);
        llCheck.setOnClickListener(this);
        llAcc.setOnClickListener(this);
        ll_shop.setOnClickListener(this);
        bt_min.setOnClickListener(this);
        iv_user_home.setOnClickListener(this);
        cl_user_login.setOnClickListener(this);
        btn_ck.setOnClickListener(this);
        btn_sc.setOnClickListener(this);
        iv_friend.setOnClickListener(this);
        tvCopyTuijianma.setOnClickListener(this);
    }

    /**
     * Fetches the agent type table into manageData. This reply is independent of getUserInfo; if
     * the user reply comes first, initDatas2View matches against the previous list, and the new
     * one is used on the next render.
     */
    private void getAgentManage() {
        HttpUtils.getInstance().getAgentManage(MineFragmentV3.this, new MyObserverInHttpResult<AgentManage>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(AgentManage agentManage) throws Exception {
                // Requires both a non-null reply with status 1 and a non-empty list; anything else
                // keeps the previous manageData.
                if (agentManage != null && 1 == agentManage.getStatus()) {
                    if (agentManage.getData().size() > 0) {
                        manageData = agentManage.getData();

                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Chooses the title bar from login state at the moment of the call: a plain bar with only the
     * message icon without a token, or a white-icon bar with message and settings icons with one.
     * Both message listeners check the token again on tap, because login state can change after
     * the bar is built.
     */
    private void updateTitle() {
        if (TextUtils.isEmpty(APP.getToken())) {
            TitleBarUtils.setTitle(mRootView, "我的", R.drawable.icon_xiaoxi)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Even on the logged-out bar, a token present at tap time opens the
                            // message screen.
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent = new Intent(getActivity(), MyMessageActivity.class);
                            startActivity(intent);
                        }
                    });
        } else {
            TitleBarUtils.setTitleWhiteIcon(mRootView, "我的", R.drawable.icon_xiaoxi, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(APP.getToken())) {
                        ToastUtils.showToast("用户未登录");
                        return;
                    }
                    Intent intent = new Intent(getActivity(), MyMessageActivity.class);
                    startActivity(intent);
                }
            }, R.drawable.icon_shezhi, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity.actionStart(getActivity());
                }
            });
        }
    }

    /**
     * 获取数据
     */
    private void loadData() {
        setView();
        updateTitle();
        getAgentManage();
        getUserInfo();
        getMinList();
        getTopMinList();
        getMineCenter();
    }

    /**
     * 初始化数据
     *
     * @param userBean
     */

    private void initDatas2View(UserLogin.UserBean userBean) {
        if (!TextUtils.isEmpty(APP.getToken())) {
            rvMin.setVisibility(View.VISIBLE);
            cl_user_login.setVisibility(View.VISIBLE);
            cl_user_not_login.setVisibility(View.GONE);

            if (userBean != null) {
                GlideUtils.loadHeadImage(MineFragmentV3.this, userBean.getIconUrl(), iv_user_home);

                // A vipDate of 0 or less keeps tv_VipTime visible for a VIP but leaves its
                // previous text unchanged.
                long vipDate = userBean.getVipEffectDate();
                tv_username.setText(userBean.getName());
                tv_tuijianma.setText(userBean.getVerCode());

                // VIP state is read from APP rather than from userBean. getUserInfo stores the new
                // user in APP just before calling this.
                if (APP.UserIsVip()) {
                    imgVip.setVisibility(View.VISIBLE);
                    tv_VipTime.setVisibility(View.VISIBLE);
                    if (vipDate > 0) {
                        tv_VipTime.setText(TimeUtils.getDateToString(vipDate) + "到期");
                    }
                } else {
                    imgVip.setVisibility(View.GONE);
                    tv_VipTime.setVisibility(View.GONE);
                    // A non-VIP hides the label here; the type loop below can still show it again
                    // when manageData matches.
                    tv_titleName.setVisibility(View.GONE);
                }

                /**会员*/
                String userType = userBean.getUserType() + "";
                // Each pass hides the label, and the first match shows its name and returns. If
                // the list is non-empty and nothing matches, the label ends hidden; if the list is
                // empty, the label keeps its earlier visibility.
                for (int i = 0; i < manageData.size(); i++) {

                    tv_titleName.setVisibility(View.GONE);

                    if (userType.equals(manageData.get(i).getValue())) {
                        tv_titleName.setVisibility(View.VISIBLE);
                        tv_titleName.setText(manageData.get(i).getName());
                        return;
                    }
                }
            }
        } else {
            rvMin.setVisibility(View.GONE);
            cl_user_login.setVisibility(View.GONE);
            cl_user_not_login.setVisibility(View.VISIBLE);
            GlideUtils.loadCircleImg(getContext(), "", iv_user_home, R.drawable.icon_touxiang);
            // The listener is set again each time this branch runs; the logged-in layout is
            // hidden, so this is the only header tap that works while logged out.
            cl_user_not_login.setOnClickListener(v -> startActivity(new Intent(getActivity(), UserLoginActivity.class)));
        }
    }

    //获取中间模块
    private void getTopMinList() {
        // A new callback per request; it builds the grid adapter and sets gv_top's clicks itself.
        HttpUtils.getInstance().getTopMinList(MineFragmentV3.this, new TopMinListCallback(MineFragmentV3.this));
    }

    /**
     * Fixed layout choice applied on every loadData: the shop entry is hidden and the daily entry
     * is shown.
     */
    private void setView() {
        ll_shop.setVisibility(View.GONE);
        ll_daily.setVisibility(View.VISIBLE);
    }

    private void getMinList() {
        HttpUtils.getInstance().getMinList(MineFragmentV3.this, new MyObserverInHttpResult<MinList>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(MinList minList) throws Exception {
                // The reply's list is passed on as is. A failed request leaves whatever list is
                // already shown.
                initMineBottomListAdapter(minList.getData());
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 初始化列表数据
     *
     * @param dataBeans
     */
    private void initMineBottomListAdapter(List<MinList.DataBean> dataBeans) {
        if (mineBottomListAdapter == null) {
            mineBottomListAdapter = new MineBottomListAdapter(dataBeans);
            mineBottomListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    String bizType = mineBottomListAdapter.getData().get(position).getBizType();
                    // A null biz type would throw in this switch, and an unlisted type does
                    // nothing. Most cases toast and stop without a token. my_spread opens login
                    // instead. invite_friends, regAgreement, suggestions, about_us, privatePolicy,
                    // connect_us and active_center do no token check.
                    switch (bizType) {
                        case "my_collect":
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            // Relative H5 paths pass the current token as a query parameter, and
                            // each page gets its own title extra.
                            intent.putExtra("url", "education_chat_h5/collection.html?app=ptl-jhydian&token=" + APP.getToken());
                            intent.putExtra("title", "我的收藏");
                            startActivity(intent);
                            break;
                        case "my_order":
                            //订单记录
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            startActivity(new Intent(getActivity(), MyOrderActivity.class));
                            break;
                        case "my_jfien":
                            //我的积分
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent i = new Intent(getActivity(), WebViewActivity.class);
                            // This path uses the stored user's username instead of the token, so
                            // APP.getUserinfo() must hold a user whenever a token exists, or this
                            // line throws.
                            i.putExtra("url", "education_chat_h5/record.html?app=ptl-jhydian&username=" + APP.getUserinfo().getUser().getUsername());
                            i.putExtra("title", "我的积分");
                            startActivity(i);
                            break;
                        case "my_spread":
                            //我的推广
                            if (TextUtils.isEmpty(APP.getToken())) {
                                Intent intent3 = new Intent(getActivity(), UserLoginActivity.class);
                                startActivity(intent3);
                                break;
                            }
                            // A logged-in user reaches TuiGuangActivity only when VIP; everyone
                            // else gets the VIP dialog.
                            if (APP.UserIsVip()) {
                                Intent intent1 = new Intent(getContext(), TuiGuangActivity.class);
                                startActivity(intent1);
                            } else {
                                showVipDialog();
                            }
                            break;
                        case "invite_friends":
                            // 邀请好友
                            AddressActivity.startActivity(getContext());
                            break;
                        case "agent_statis":
                            //代理统计，跳转 WebView H5
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent i2 = new Intent(getActivity(), WebViewActivity.class);
                            i2.putExtra("url", "education_chat_h5/agent.html?app=ptl-jhydian&token=" + APP.getToken() + "&agentName=" + APP.getUserinfo().getUser().getUsername());
                            i2.putExtra("title", "总代统计");
                            startActivity(i2);
                            break;
                        case "update_passwd":
                            // 修改密码
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent3 = new Intent(getActivity(), UserPegisterPasswordActivity.class);
                            startActivity(intent3);
                            break;
                        case "change_phone":
                            // 更换手机号
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent2 = new Intent(getActivity(), UserRegisterPhoneActivity.class);
                            startActivity(intent2);
                            break;
                        case "regAgreement":
                            // 注册协议
                            getXieYi(1);
                            break;
                        case "suggestions":
                            FeedbackActivity.actionStart(getContext());
                            break;
                        case "about_us": {
                            if ("jhyd".equals("dingguagua")) {
                                Intent intent6 = new Intent(getActivity(), AboutActivity.class);
                                startActivity(intent6);
                                return;
                            }
                            if ("jhyd".equals("hhkt") || "jhyd".equals("jhyd")) {
                                String versionName = PackageUtils.getAppVersionName(getActivity());
                                // The about page URL joins the App_URL string resource with the
                                // installed version name prefixed by "v"; for example, version
                                // name 2.1.0 gives version=v2.1.0.
                                String url = "http://o2o.vendor-site.example/h5/aboutUs/aboutUs.html?u=" + getActivity().getResources().getString(R.string.App_URL) + "&sysCustomer=ptl-jhydian&version=v" + versionName + "&type=aboutus&app=ptl-jhydian&color=green";
                                Intent intent7 = new Intent(getActivity(), WebViewActivityV2.class);
                                intent7.putExtra("url", url);
                                intent7.putExtra("title", "关于我们");
                                // Unlike the relative H5 paths, this full URL is passed with isNet
                                // 1.
                                intent7.putExtra("isNet", 1);
                                intent7.putExtra("isShowBack", 1);
                                intent7.putExtra("needLocation", 0);
                                startActivity(intent7);
                                return;
                            }
                            Intent intent6 = new Intent(getActivity(), AboutUsActivity.class);
                            startActivity(intent6);
                        }
                        break;
                        case "privatePolicy":
                            // 隐私政策
                            getXieYi(7);
                            break;
                        case "connect_us":
                            // 联系我们
                            HttpUtils.getInstance().getTels(MineFragmentV3.this, new MyObserverInHttpResult<SysTel>() {
                                @Override
                                public void onStart(Disposable disposable) {

                                }

                                @Override
                                public void onSuccess(SysTel sysTel) throws Exception {
                                    List<SysTel.DataBean> serverTelList = sysTel.getData();
                                    if (serverTelList != null && serverTelList.size() > 0) {
                                        new TelDialog.Builder(getActivity())
                                                .create(serverTelList.get(0).getVals())
                                                .show();
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {

                                }
                            });
                            break;
                        case "browse_history":
                            //浏览历史
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent9 = new Intent(getActivity(), WebViewActivity.class);
                            intent9.putExtra("url", "education_chat_h5/browse.html?app=ptl-jhydian&token=" + APP.getToken());
                            intent9.putExtra("title", "历史记录");
                            startActivity(intent9);
                            break;
                        case "active_center":
                            // 活动中心，跳转 WebView H5 页面
                            try {
                                Intent activeIntent = new Intent(getActivity(), WebViewActivity.class);
                                activeIntent.putExtra("isNet", 1);
                                activeIntent.putExtra("url", "http://app.h5.appmaker.example:82/jhyd/active/#/userActive?sysCustomer=ptl-jhydian&username=" + APP.getUserinfo().getUser().getUsername() + "&color=9247A7");
                                activeIntent.putExtra("title", "活动中心");
                                startActivity(activeIntent);
                            } catch (Exception e) {

                            }
                    }
                }
            });

            rvMin.setLayoutManager(new LinearLayoutManager(getContext()));
            rvMin.setAdapter(mineBottomListAdapter);
        } else {
            // setNewData replaces the adapter's list; the existing click handler keeps working
            // because it reads items from the adapter on each tap.
            mineBottomListAdapter.setNewData(dataBeans);
            mineBottomListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加html、head等标签
     *
     * @param bodyHTML
     * @return
     */
    private String getHtmlData(String bodyHTML) {
        // Wraps a body fragment in a full page whose viewport fixes the scale and whose style caps
        // images at the page width. For example, "<p>x</p>" becomes the head string, then
        // "<p>x</p>", then "</body></html>".
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                " <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * mType is sent as a string; callers use 1 for the registration agreement and 7 for the
     * privacy policy. A page opens only when the tab is still attached, status is 1 and the first
     * item has both content and a title; otherwise the tap does nothing. The HTML goes in "data" with type "data", and "url"
     * carries "1" only.
     */
    private void getXieYi(int mType) {
        NetActions.getRichText(mType + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("协议", responseInfo.result);
                // Checked before parsing because Fragment.startActivity throws
                // IllegalStateException when the fragment is no longer attached to an activity.
                if (!isAdded()) {
                    return;
                }
                // An empty or non-JSON reply gives null.
                RichTextBean richTextBean = RichTextBean.fromJson(responseInfo.result);
                if (richTextBean != null && 1 == richTextBean.getStatus() && richTextBean.getData() != null && richTextBean.getData().size() > 0) {
                    // Stops here on a null first element, before getDetailContent is called on it.
                    if (richTextBean.getData().get(0) == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(richTextBean.getData().get(0).getDetailContent()) && !TextUtils.isEmpty(richTextBean.getData().get(0).getTitle())) {
                        String data = richTextBean.getData().get(0).getDetailContent();
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", "1");
                        intent.putExtra("data", getHtmlData(data));
                        intent.putExtra("type", "data");
                        intent.putExtra("title", richTextBean.getData().get(0).getTitle());
                        intent.putExtra("isNet", 1);
                        intent.putExtra("isShowBack", 1);
                        intent.putExtra("needLocation", 0);
                        startActivity(intent);
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("协议1", s);

            }
        });
    }

    private void showVipDialog() {
        // A new dialog is built on each call from the current activity.
        new VipDialog.Builder(getActivity())
                .setMsgText("成为vip用户可使用该功能")
                .create().show();
    }


    //获取轮播图
    private void getMineCenter() {
        // BannerInfoCallback shows and links iv_min_banner, or hides it when the reply has no
        // items.
        HttpUtils.getInstance().getMineCenter(MineFragmentV3.this, new BannerInfoCallback(MineFragmentV3.this));
    }

    @Override
    public void onClick(View view) {
        LogUtils.e("我的页面的点击事件为:" + view.getId() + "   " + R.id.bt_min);
        // Without a token, every registered view opens login whatever its id; only with a token
        // does the switch below pick the action.
        if (TextUtils.isEmpty(APP.getToken())) {
            startActivity(new Intent(getActivity(), UserLoginActivity.class));
        } else {
            switch (view.getId()) {
                case R.id.tv_classic_source:
                    ClassicSourceActivity.actionStart(getContext());
                    break;
                case R.id.tv_boutique_course:
                    BoutiqueCourseActivity.actionStart(getContext());
                    break;
                case R.id.iv_edit_user:
                    Intent i = new Intent(getContext(), EditUserInfoActivity.class);
                    i.putExtra("title", "修改用户名");
                    startActivity(i);
                    break;
                case R.id.bt_min:
                    // bt_min logs out; see showUserOut.
                    showUserOut();
                    break;
                case R.id.iv_user_home:
                case R.id.cl_user_login:
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    break;
                case R.id.tv_copy_tuijianma:
                    /**
                     * 获取推广码和复制
                     */

                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the VerCode of the user stored in APP, not the text in tv_tuijianma;
                    // getUserInfo sets both from the same reply value.
                    ClipData mClipData = ClipData.newPlainText("text", APP.getUserinfo().getUser().getVerCode());
                    cm.setPrimaryClip(mClipData);
                    com.blankj.utilcode.util.ToastUtils.showShort("已复制到剪切板");

                    break;
                case R.id.ll_acc:
                    Intent mIntent = new Intent(getActivity(), WebViewActivity.class);
                    // Both the token and the stored username go into the relative path, so a
                    // stored user is required here.
                    mIntent.putExtra("url", "education_chat_h5/account.html?app=ptl-jhydian&token=" + APP.getToken() + "&username=" + APP.getUserinfo().getUser().getUsername());
                    mIntent.putExtra("title", "我的佣金");
                    startActivity(mIntent);
                    break;
                case R.id.ll_team:
                    Intent it_team = new Intent(getActivity(), WebViewActivityV2.class);
                    String url = "mytuandui/index.html?sysCustomer=ptl-jhydian&token=" + APP.getToken() + "&username=" + APP.getUserinfo().getUser().getUsername();
                    it_team.putExtra("url", url);
                    it_team.putExtra("title", "我的团队");
                    // Same relative team path as in the grid callback, opened with
                    // WebViewActivityV2 and isNet 0.
                    it_team.putExtra("isNet", 0);
                    it_team.putExtra("isShowBack", 1);
                    it_team.putExtra("needLocation", 0);
                    startActivity(it_team);
                    break;
                case R.id.ll_check:
                    if (TextUtils.isEmpty(APP.getToken())) {
                        ToastUtils.showToast("请登录后重试");
                        return;
                    }
                    if ("jhyd".equals("dingguagua")) {
                        SignInActivity.actionStart(getContext());
                        break;
                    }
                    if ("jhyd".equals("yuliao")) {
                        Intent intent = new Intent(getActivity(), UserCheckInDialog.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.iv_friend:
                    // iv_friend and ll_shop send identical type and module extras, but to
                    // different activities.
                    Intent it = new Intent(getActivity(), InviteFriendsActivityV2.class);
                    it.putExtra("type", "fp_all");
                    it.putExtra("module", "frp");
                    startActivity(it);
                    break;
                case R.id.ll_shop:
                    Intent intent10 = new Intent(getActivity(), VideoListActivity.class);
                    intent10.putExtra("type", "fp_all");
                    intent10.putExtra("module", "frp");
                    startActivity(intent10);
                    break;
                case R.id.btn_kc:
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    break;
                case R.id.btn_sc:
                    startActivity(new Intent(getActivity(), CourseListActivity.class));
                    break;
            }

        }
    }

    /**
     * 用户退出
     */
    private void showUserOut() {
        // Logout clears login through APP, opens login, then reruns loadData. The title switches
        // to the logged-out bar at once, and the header switches when getUserInfo's callback calls
        // initDatas2View.
        APP.userOut();
        startActivity(new Intent(getActivity(), UserLoginActivity.class));
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Unregisters after super so no event handler touches views of a destroyed view; this
        // pairs with the register in onViewCreated.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. For ALIPAYOPENVIP, info is cast to boolean, and only true refreshes
     * the user info. USERLOGIN reloads everything when it carries a UserLogin. USEROUT reloads
     * the page in the logged-out state; USEROUT_SYSTEM only switches the header to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventInfo(EventBean eventBean) {
        // The cast unboxes info, so an ALIPAYOPENVIP event must carry a Boolean; a null info
        // throws NullPointerException here.
        if (eventBean.getTypeNum() == EventBean.ALIPAYOPENVIP && (boolean) eventBean.getInfo()) {
            LogUtils.e("支付成功,我的页面收到数据" + eventBean.getTypeNum());
            getUserInfo();
        } else if (eventBean.getTypeNum() == EventBean.USERLOGIN) {
            // An info that is not a UserLogin fails this cast; a null one is ignored.
            UserLogin userLogin = (UserLogin) eventBean.getInfo();
            if (userLogin != null) {
                loadData();
            }
        } else if (eventBean.getTypeNum() == EventBean.USEROUT) {
            loadData();
        } else if (eventBean.getTypeNum() == EventBean.USEROUT_SYSTEM) {
            // 帐号失效时登录已清除,只换成未登录的标题和头部,不再发请求
            updateTitle();
            initDatas2View(null);
        }
    }

    /**
     * Copies the reply's info fields into a new UserLogin that carries the current token, stores
     * it in APP, then renders it. APP.setUserinfo runs before initDatas2View, so that render and
     * later clicks that read APP's user see the new data.
     */
    private void getUserInfo() {
        HttpUtils.getInstance().getUserInfo(this, new MyObserverInHttpResult<RefreshUserInfo>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(RefreshUserInfo refreshUserInfo) throws Exception {
                LogUtils.e("支付成功,我的页面收到数据" + refreshUserInfo.toString());
                UserLogin userLogin2 = new UserLogin();
                // The reply carries no token, so the current one is copied from APP to keep the
                // stored UserLogin complete.
                userLogin2.setToken(APP.getToken());
                UserLogin.UserBean userBean = new UserLogin.UserBean();

                userBean.setName(refreshUserInfo.getInfo().getName());
                userBean.setUsername(refreshUserInfo.getInfo().getUsername());
                userBean.setPhone(refreshUserInfo.getInfo().getPhone());
                userBean.setName(refreshUserInfo.getInfo().getName());
                userBean.setLevelVip(refreshUserInfo.getInfo().getLevelVip());
                userBean.setVerCode(refreshUserInfo.getInfo().getVerCode());
                userBean.setSex(refreshUserInfo.getInfo().getSex());
                userBean.setAge(refreshUserInfo.getInfo().getAge());
                userBean.setIconUrl(refreshUserInfo.getInfo().getIconUrl());
                userBean.setVipEffectDate(refreshUserInfo.getInfo().getVipEffectDate());
                userLogin2.setUser(userBean);

                /** 添加会员类型*/

                userBean.setUserType(refreshUserInfo.getInfo().getUserType());
                LogUtils.e("支付成功,刷新用户数据:" + userLogin2.toString());
                APP.setUserinfo(userLogin2);
                initDatas2View(userLogin2.getUser());

            }

            @Override
            public void onFailure(String msg) {
                // 未登录或帐号失效(已清除登录)时显示未登录的头部
                initDatas2View(null);
            }
        });
    }

}
