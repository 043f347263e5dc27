/*
 * Builds server endpoint URLs as static final strings by joining the App_URL string resource with
 * fixed paths. Fields are set once, in textual order, when the class loads, so later changes to
 * App_URL have no effect on them. If APP.getApp() fails during that load, the class cannot be
 * initialised and every later use of it fails too.
 */
package com.eltalin.yvliao.net;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;

/**
 * Every URL here is built in a static initialiser from APP.getApp(). The
 * application instance must therefore exist before this class is first used. Paths are appended
 * directly to the App_URL string, so that string decides the separator.
 */
public class ApiConstants {
    public static final String RICH_TEXT_LIST = APP.getApp().getString(R.string.App_URL) + "/img/admin/rich/text/list";

    /**
     * The "sp" path segment here and "fp" in the next three lists match the module strings "sp"
     * and "fp" that VideoListAllFragment passes with its requests.
     */
    public static final String COURSE_SEARCH = APP.getApp().getString(R.string.App_URL) + "knowledge/m/sp/content/search";

    /**
     * The hot, free and new lists share the knowledge/m/fp/content prefix and differ only in their
     * last segment.
     */
    public static final String HOT_LIST = APP.getApp().getString(R.string.App_URL) + "knowledge/m/fp/content/hot";

    public static final String FREE_LIST = APP.getApp().getString(R.string.App_URL) + "knowledge/m/fp/content/free";

    public static final String NEW_LIST = APP.getApp().getString(R.string.App_URL) + "knowledge/m/fp/content/new";

    /**
     * Lists the course categories themselves. The courses inside a category come from
     * HOME_CATEGORY_CLASS_LIST or from its grouped form under knowledge/m.
     */
    public static final String HOME_CATEGORY_LIST = APP.getApp().getString(R.string.App_URL) + "knowledge/course/category/list";

    /**
     * The top banner of the fp page. The general banner list and the mine-center and fp-center
     * banners sit under the same img/banner path.
     */
    public static final String HOME_BANNER = APP.getApp().getString(R.string.App_URL) + "img/banner/fp-top/list";

    public static final String HOME_CATEGORY_BANNER = APP.getApp().getString(R.string.App_URL) + "img/banner/list";

    public static final String HOME_CATEGORY_CLASS_LIST = APP.getApp().getString(R.string.App_URL) + "knowledge/course/category/course/list";

    /**
     * The grouped category-course list lives under knowledge/m rather than knowledge/course,
     * unlike the older list above.
     */
    public static final String HOME_CATEGORY_CLASS_LISTV2 = APP.getApp().getString(R.string.App_URL) + "knowledge/m/cate-course/group/list";

    //资讯
    public static final String NEWS_LIST = APP.getApp().getString(R.string.App_URL) + "records/active/info";

    /**
     * Banner for the mine-center page, sharing the img/banner prefix with the other banner
     * endpoints.
     */
    public static final String SECOND_BANNER = APP.getApp().getString(R.string.App_URL) + "/img/banner/mine-center/list";

    // 活动详情
    public static final String ACTIVITY_DETAILS = APP.getApp().getString(R.string.App_URL) + "records/active/info";

    // 活动报名
    public static final String ACTIVITY_BAOMING = APP.getApp().getString(R.string.App_URL) + "records/active/join";

    // 获取报名参数
    public static final String GET_BAOMING_PAYSIGN = APP.getApp().getString(R.string.App_URL) + "records/active/pay/sign";

    //获取是否能申请推广用户
    public static final String GET_TUIGUANG_USER_TYPE = APP.getApp().getString(R.string.App_URL) + "user/sysCustomer/agent/manage";
    //提交申请推广
    public static final String GET_TUIGUANG_SUBMIT = APP.getApp().getString(R.string.App_URL) + "records/spread/add-spread";
    //获取地址列表
    public static final String GET_AREA_LIST = APP.getApp().getString(R.string.App_URL) + "records/data-type/list";
    //上传图片
    public static final String UPLOAD_IMG = APP.getApp().getString(R.string.App_URL) + "distribute/user/cash/real-user/up-img";
    //首页中部横幅
    public static final String GET_HOME_CENTER_BANNER = APP.getApp().getString(R.string.App_URL) + "img/banner/fp-center/list";
    /**
     * Shown-courses list under the same knowledge/m/fp prefix as the hot, free and new content
     * lists.
     */
    public static final String GET_KNOWLEDGE_SHOW = APP.getApp().getString(R.string.App_URL) + "knowledge/m/fp/courses/show";

    //微信登录接口
    public static final String WX_LOGIN = APP.getApp().getString(R.string.App_URL) + "user/oauth/wx/openId/login";
    //微信绑定手机号接口
    public static final String WX_BINF_PHONE = APP.getApp().getString(R.string.App_URL) + "user/oauth/wx/openid/bind/by-code";

}
