/*
 * Static helpers that each build an xUtils RequestParams and send it through the HttpUtils
 * instance from APP, with the raw response string delivered to the caller's RequestCallBack. Most
 * start from BaseRequestParams().getParams(); getRichText, getHomeCenterBanner and getSetting use
 * a bare RequestParams and add only their own fields. All are POST except getWxUserInfo and
 * getSetting, which use GET. xUtils sends asynchronously, so each method returns before its
 * response arrives, and nothing is shared between calls but the HttpUtils instance.
 */
package com.eltalin.yvliao.net;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.utils.EncrypaAES_PKCS7;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class NetActions {

    /**
     * The search text goes out as "params" and the page size is fixed at "10", so paging relies on
     * the caller's page string.
     */
    public static void  getCourseSearch(String key, String page, String courseId , String label,  RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("params",key);
        params.addBodyParameter("page",page);
        params.addBodyParameter("size","10");
        params.addBodyParameter("courseId",courseId);
        params.addBodyParameter("label",label);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.COURSE_SEARCH, params, requestCallBack);
    }

    //热门列表
    public static void getHotList(String key,String page,String orderByName, RequestCallBack<String> requestCallBack){
        // getHotList, getFreeVideo and getNewVideo send the same four fields and differ only in
        // endpoint.
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("params",key);
        params.addBodyParameter("page",page);
        params.addBodyParameter("size","10");
        params.addBodyParameter("orderByName",orderByName);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOT_LIST, params, requestCallBack);
    }

    //免费课列表
    public static void getFreeVideo(String key,String page,String orderByName, RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("params",key);
        params.addBodyParameter("page",page);
        params.addBodyParameter("size","10");
        params.addBodyParameter("orderByName",orderByName);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.FREE_LIST, params, requestCallBack);
    }

    //最新列表
    public static void getNewVideo(String key,String page,String orderByName, RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("params",key);
        params.addBodyParameter("page",page);
        params.addBodyParameter("size","10");
        params.addBodyParameter("orderByName",orderByName);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.NEW_LIST, params, requestCallBack);
    }

    /**
     * 获取首页课程列表
     * @param requestCallBack
     */
    public static void getHomeCategory(String mpage, RequestCallBack<String> requestCallBack){
        // Sends only mpage on top of the base parameters.
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("mpage",mpage);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_CATEGORY_LIST, params, requestCallBack);
    }


    /**
     * 获取首页文章列表
     * @param page
     * @param requestCallBack
     */
    public static void getNewsList(String page,String type,String params, RequestCallBack<String> requestCallBack){
        // The local is named rparams because the method argument named params is itself a field
        // value sent under "params".
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams rparams = new BaseRequestParams().getParams();
        // Anonymous callers omit _username. When logged in, the username is encrypted with
        // EncrypaAES_PKCS7 here, whereas getActivityDetails and getActivityPaySing send it as
        // plain text.
        if(APP.getUserinfo() != null){
            rparams.addBodyParameter("_username",EncrypaAES_PKCS7.encrypt(APP.getUserinfo().getUser().getUsername()));
        }
        rparams.addBodyParameter("type",type);
        rparams.addBodyParameter("page",page);
        rparams.addBodyParameter("params",params);
        rparams.addBodyParameter("size","10");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.NEWS_LIST, rparams, requestCallBack);
    }


    /**
     * 获取二期首页分类banner
     * @param requestCallBack
     */
    public static void getSecondPageBanner( RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams rparams = new BaseRequestParams().getParams();
        // Nothing beyond the base parameters is added.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.SECOND_BANNER, rparams, requestCallBack);
    }

    /**
     * getHomeBanner and getRecommend post to the same banner endpoint; getRecommend fixes
     * bannerSite and asks with single set to "1".
     */
    public static void getHomeBanner(String bannerCate,String bannerSite, RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams rparams = new BaseRequestParams().getParams();
        rparams.addBodyParameter("bannerSite",bannerSite);
        rparams.addBodyParameter("bannerCate",bannerCate);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_CATEGORY_BANNER, rparams, requestCallBack);
    }

    public static void getRecommend( RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams rparams = new BaseRequestParams().getParams();
        rparams.addBodyParameter("bannerSite","fp-mobile-recommend");
        rparams.addBodyParameter("single","1");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_CATEGORY_BANNER, rparams, requestCallBack);
    }





    /**
     * 获取首页课程分类列表下的课程分组列表
     */
    public static void getHomeGroup(String mpage,String categoryId, RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams rparams = new BaseRequestParams().getParams();
        rparams.addBodyParameter("mpage",mpage);
        rparams.addBodyParameter("categoryId",categoryId);
        // Page and size are fixed, so only the first page of up to 20 groups is requested.
        rparams.addBodyParameter("page","1");
        rparams.addBodyParameter("size","20");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_CATEGORY_CLASS_LIST, rparams, requestCallBack);
    }

    /**
     * 获取首页课程分类列表下的课程分组列表
     */
    public static void getHomeGroupV2(String cateId, RequestCallBack<String> requestCallBack){
        // The V2 endpoint takes only cateId, with no mpage or paging fields.
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams rparams = new BaseRequestParams().getParams();
        rparams.addBodyParameter("cateId",cateId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_CATEGORY_CLASS_LISTV2, rparams, requestCallBack);
    }

    /**
     * 获取活动详情数据接口
     */
    public static void getActivityDetails(String activeId, RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("activeId",activeId);
        if(APP.getUserinfo() != null){
            // Username is sent unencrypted and only when a user is logged in.
            params.addBodyParameter("_username",APP.getUserinfo().getUser().getUsername());
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.ACTIVITY_DETAILS, params, requestCallBack);
    }

    /**
     * 活动报名
     */
    public static void activityBaoMing(String activeId,String telCode,String userName,String phone ,RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        if(APP.getUserinfo() != null){
            // Two name fields are sent: "username" is the logged-in account, while "user_name" is
            // the name typed into the sign-up form.
            params.addBodyParameter("username",APP.getUserinfo().getUser().getUsername());
        }
        params.addBodyParameter("activeId",activeId);
        params.addBodyParameter("telCode",telCode);
        params.addBodyParameter("user_name",userName);
        params.addBodyParameter("phone",phone);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.ACTIVITY_BAOMING, params, requestCallBack);
    }

    /**
     * 推广员提交
     */
    public static void tuiguangSubmit(String name,String telCode,String userType,String phone ,RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        if(APP.getUserinfo() != null){
            params.addBodyParameter("username",APP.getUserinfo().getUser().getUsername());
        }
        params.addBodyParameter("name",name);
        params.addBodyParameter("telCode",telCode);
        params.addBodyParameter("userType",userType);
        params.addBodyParameter("phone",phone);
        // upType is always the fixed offline-payment label, whatever the caller passes.
        params.addBodyParameter("upType","线下付费");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.GET_TUIGUANG_SUBMIT, params, requestCallBack);
    }


    /**
     * 获取推广员身份列表
     */
    public static void getTuiGuangUserType(RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.GET_TUIGUANG_USER_TYPE, params, requestCallBack);
    }

    /**
     * 获取活动报名支付的数据
     */
    public static void getActivityPaySing(String activeId ,String orderNo ,String payType , RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        if(APP.getUserinfo() != null){
            params.addBodyParameter("_username",APP.getUserinfo().getUser().getUsername());
        }
        params.addBodyParameter("activeId",activeId);
        params.addBodyParameter("orderNo",orderNo);
        params.addBodyParameter("payType",payType);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.GET_BAOMING_PAYSIGN, params, requestCallBack);
    }

    /**
     * 获取富文本的接口
     */
    public static void getRichText(String type ,RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        // Without the base parameters, sysCustomer and sysAppKey must be set explicitly here.
        RequestParams params = new RequestParams();
        params.addBodyParameter("sysCustomer","YOUR_APP_KEY");
        params.addBodyParameter("type",type);
        params.addBodyParameter("sysAppKey","YOUR_APP_KEY");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.RICH_TEXT_LIST, params, requestCallBack);
    }

    /**
     * 获取首页弹窗广告
     */
    public static void getHomeCenterBanner(RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams params = new RequestParams();
        params.addBodyParameter("sysCustomer","YOUR_APP_KEY");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.GET_HOME_CENTER_BANNER, params, requestCallBack);
    }

    /**
     * 获取地区列表
     */
    public static void getAreaList(RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Asks for country-level entries, up to 100 in one page.
        params.addBodyParameter("type","country");
        params.addBodyParameter("size","100");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.GET_AREA_LIST, params, requestCallBack);
    }



    public static void imageUpload(String name,File file,RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // There is no null check here, so call only while a user is logged in.
        params.addBodyParameter("username", APP.getUserinfo().getUser().getUsername());
        // A null file sends just the username. Otherwise the part is named by the name argument
        // and declared as image/png whatever the file's real format.
        if(file != null){
            params.addBodyParameter(name, file, "image/png");
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.UPLOAD_IMG, params, requestCallBack);

    }




    /**
     * 微信登录
     */
    public static void wxLogin(String openid, RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The key is "openId" here, unlike the lowercase "openid" query key in getWxUserInfo.
        params.addBodyParameter("openId",openid);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.WX_LOGIN, params, requestCallBack);
    }

    /**
     * 获取微信用户信息
     */
    public static void getWxUserInfo(String access_token,String openid, RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addQueryStringParameter("access_token",access_token);
        params.addQueryStringParameter("openid",openid);
        // Goes to the WeChat endpoint rather than an ApiConstants URL. A GET carries no body, so
        // these two go in the query string.
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.weixin.qq.com/sns/userinfo", params, requestCallBack);
    }

    /**
     * 获取视频列表
     * @param mpage
     * @param categoryId
     * @param requestCallBack
     */
    public static void getCollegeVideoListV2(int page, String mpage, String categoryId, RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("size","10");
        // The int page becomes a string by concatenation, e.g. 2 becomes "2"; ver is always "1.3".
        params.addBodyParameter("page",""+page);
        params.addBodyParameter("mpage",mpage);
        params.addBodyParameter("categoryId", categoryId);
        params.addBodyParameter("ver", "1.3");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.GET_KNOWLEDGE_SHOW, params, requestCallBack);
    }

    /**
     * Links the WeChat openId to a phone account, sending the verification code, profile icon,
     * name and password in one body.
     */
    public static void bindPhone(String openId,String phone,String telCode,String icon,String name ,String password, RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("openId",openId);
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("telCode",telCode);
        params.addBodyParameter("icon",icon);
        params.addBodyParameter("name",name);
        params.addBodyParameter("password",password);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.WX_BINF_PHONE, params, requestCallBack);
    }

    public static void getSetting( RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams params = new RequestParams();
        // The URL is the App_URL string resource followed by "setting/" and a fixed key segment,
        // sent as a GET with empty params.
        httpUtils.send(HttpRequest.HttpMethod.GET, APP.getApp().getString(R.string.App_URL)+"setting/YOUR_APP_KEY", params, requestCallBack);
    }

}
