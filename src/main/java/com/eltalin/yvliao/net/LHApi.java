/*
 * Defines the app's HTTP endpoints for a Retrofit client. Each method binds a server path and a
 * request encoding to a response class, and Retrofit builds the implementation at runtime. All but
 * three methods are form-encoded POSTs whose fields come from a map the caller builds, so the
 * caller alone decides which keys a request carries. Results come back as RxJava Observables, and
 * each subscription sends the request, so declaring or holding an Observable sends nothing.
 * Several paths are bound more than once with different response classes, so one server reply can
 * be read through more than one model.
 */
package com.eltalin.yvliao.net;

import com.eltalin.yvliao.rsponse.AgentManage;
import com.eltalin.yvliao.rsponse.AliPay;
import com.eltalin.yvliao.rsponse.BannerInfo;
import com.eltalin.yvliao.rsponse.BoutiqueCourseResult;
import com.eltalin.yvliao.rsponse.CheckIn;
import com.eltalin.yvliao.rsponse.CheckVersion;
import com.eltalin.yvliao.rsponse.ClassicSourceClickLikeResult;
import com.eltalin.yvliao.rsponse.ClassicSourceResult;
import com.eltalin.yvliao.rsponse.CommentAdd;
import com.eltalin.yvliao.rsponse.CommentListResult;
import com.eltalin.yvliao.rsponse.CourseBean;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.rsponse.CourseListview;
import com.eltalin.yvliao.rsponse.CoursePurchase;
import com.eltalin.yvliao.rsponse.CoursePurchseList;
import com.eltalin.yvliao.rsponse.CourseRecommendList;
import com.eltalin.yvliao.rsponse.CourseTitle;
import com.eltalin.yvliao.rsponse.FindListView;
import com.eltalin.yvliao.rsponse.FindTab;
import com.eltalin.yvliao.rsponse.FindVideo;
import com.eltalin.yvliao.rsponse.HomeGrouping;
import com.eltalin.yvliao.rsponse.InviteImageInfoBean;
import com.eltalin.yvliao.rsponse.MinList;
import com.eltalin.yvliao.rsponse.MyCollection;
import com.eltalin.yvliao.rsponse.OrderInfo;
import com.eltalin.yvliao.rsponse.RandomListResult;
import com.eltalin.yvliao.rsponse.RefreshUserInfo;
import com.eltalin.yvliao.rsponse.SettingParamsResult;
import com.eltalin.yvliao.rsponse.SignInWeekInfoResult;
import com.eltalin.yvliao.rsponse.SplashImage;
import com.eltalin.yvliao.rsponse.SysTel;
import com.eltalin.yvliao.rsponse.TopMinList;
import com.eltalin.yvliao.rsponse.UserIntegralResultBean;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.eltalin.yvliao.rsponse.UserMessage;
import com.eltalin.yvliao.rsponse.VideoData;
import com.eltalin.yvliao.rsponse.VipBanner;
import com.eltalin.yvliao.rsponse.VipImage;
import com.eltalin.yvliao.rsponse.VipOraderAdd;
import com.eltalin.yvliao.rsponse.VipPrice;
import com.eltalin.yvliao.rsponse.WxPayInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * No path starts with a slash, so Retrofit resolves each one relative to the base URL given to the
 * Retrofit builder and keeps that base URL's own path segments. A leading slash added here would
 * instead replace the base path.
 */
public interface LHApi {

    @FormUrlEncoded
    @POST("jypay/wx/key/get-v1")
    Observable<WxPayInfo> getwxId(@FieldMap Map<String, String> params); //微信支付

    @FormUrlEncoded
    @POST("img/guide/info")//图片加载
    Observable<SplashImage> getsplash(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("user/reg/telcode/get")//注册页面，获取验证码
    Observable<YvLiaoHttpResult> gettelcode(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("user/reg/telcode/by")//注册页面,注册
    Observable<YvLiaoHttpResult> userRegister(@FieldMap Map<String,String> params);

    /**
     * userlogin and userloginTelCode further down both parse into UserLogin, so that class serves
     * both the token-refresh reply and the SMS-code login reply. A change to either reply must
     * still fit it.
     */
    @FormUrlEncoded
    @POST("user/oauth/token/info")//Token刷新
    Observable<UserLogin> userlogin(@FieldMap Map<String,String> params);

    /**
     * This method and getTopMineList below post to the same path but parse the reply into
     * different classes, MinList here and TopMinList there. The class chosen decides which fields
     * of the reply the caller can read, so a change to this endpoint's reply must be checked
     * against both.
     */
    @FormUrlEncoded
    @POST("user/biz/mine/list")//单联推广列表（普通版充值）
    Observable<MinList> getMineBizList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("user/biz/mine/list")//多联推广列表（黄金/钻石充值）
    Observable<TopMinList> getTopMineList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("user/admin/vip/cost/info")//vip价格信息（显示月份按钮）
    Observable<VipPrice> getVipPrice(@FieldMap Map<String,String> params);

    /**
     * orderSignGet here and getCourseSign below both read their reply as AliPay, so one class
     * serves VIP and course payment signing. Editing AliPay affects both flows.
     */
    @FormUrlEncoded
    @POST("user/vip/order/sign/get")//vip订单签名
    Observable<AliPay> orderSignGet(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("user/vip/order/add")//vip下单
    Observable<VipOraderAdd> orderAdd(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("knowledge/order/course/sign/get")//课程购买   正版
    Observable<AliPay> getCourseSign(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("distribute/order/commision/get")//用户所得金币信息
    Observable<UserIntegralResultBean> getUserIntegral(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("img/oth/u-invite")
    Observable<InviteImageInfoBean> getInviteImage(@FieldMap Map<String,String> params);
    //分享二维码

    @FormUrlEncoded
    @POST("knowledge/order/course/pay-notify")//购买课程-支付信息提交
    Observable<YvLiaoHttpResult> coursePayNotify(@FieldMap Map<String,String> params);


    @FormUrlEncoded
    @POST("knowledge/course/category/list")//正版的目录跟分类等
    Observable<FindTab> getSPCategoryList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("user/oauth/login-phone/update/get-code")//发送短信验证码（修改手机），已登录用户
    Observable<YvLiaoHttpResult> updateGetCode(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("user/oauth/login-phone/update/by-code")//修改手机
    Observable<YvLiaoHttpResult> updatePhonecode(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("user/info/update")//修改用户信息、修改昵称
    Observable<YvLiaoHttpResult> updateUserInfo(@FieldMap Map<String,String> params);

    @Multipart
    @POST("user/icon/update")//修改头像
    Observable<YvLiaoHttpResult> userHeadImgRequestBody(@Part("token") RequestBody token,
                                                        @Part("sysCustomer") RequestBody sysCustomer,
                                                        @Part MultipartBody.Part file);


    @FormUrlEncoded
    @POST("user/oauth/info/get")//刷新用户
    Observable<RefreshUserInfo> getUserInfo(@FieldMap Map<String,String> params);



    /**
     * Same path as ChecckIn below. The reply is read into SignInWeekInfoResult here and into
     * CheckIn there, so both classes depend on one reply shape.
     */
    @FormUrlEncoded
    @POST("records/sign-in/week/info")//获取已签到7天的信息，本周周一至今
    Observable<SignInWeekInfoResult> getSignInWeekInfo(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("records/sign-in/week/info")//签到信息
    Observable<CheckIn> ChecckIn(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("records/sign-in/week/sign")//签到
    Observable<YvLiaoHttpResult> weekSign(@FieldMap Map<String,String> params);


    /**
     * Same path as getFindListView further down, which reads the reply as FindListView instead of
     * CourseListview.
     */
    @FormUrlEncoded
    @POST("knowledge/m/fp/courses/show")//首页列表数据
    Observable<CourseListview> getHomelistview(@FieldMap Map<String,String> params);
    //首页列表的数据

    @FormUrlEncoded
    @POST("knowledge/course/category/course/list")//课程分类底下的列表
    Observable<CourseBean> getFindCourseList(@FieldMap Map<String,String> params);
//正版的分类下面分级班班的列表。。
    @FormUrlEncoded
    @POST("records/sysCustomer/tels")//系统电话列表
    Observable<SysTel> getTels(@FieldMap Map<String,String> params);

    /**
     * Same path and same response class as getSPCourseList further down, so the two methods send
     * identical requests when given identical maps.
     */
    @FormUrlEncoded
    @POST("knowledge/m/sp/course/list")
    Observable<CourseTitle> getFindList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("knowledge/m/fp/course/list")//逻辑思维
    Observable<CourseTitle> getFPCourseList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("knowledge/m/fp/courses/show")//逻辑思维下列表
    Observable<FindListView> getFindListView(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("img/banner/fp-top/list")//逻辑思维下面的轮播图
    Observable<BannerInfo> getbanner(@FieldMap Map<String,String> params);

    @FormUrlEncoded//首页List的切换次民币
    @POST("knowledge/m/fp/content/search")
    Observable<VideoData> getCourseList(@FieldMap Map<String,String> params);

    /**
     * Same path as getFindTab further down, which reads the reply as FindVideo instead of
     * VideoData.
     */
    @FormUrlEncoded
    @POST("knowledge/m/sp/content/search")//课程购买的信息。。正版
    Observable<VideoData> getCourseSearch(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("knowledge/sys/setting/params")//系统课程参数,,课程详情的请求数据
    Observable<SettingParamsResult> settingParams(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("knowledge/order/course/purchase")//课程详情的请求数据
    Observable<CoursePurchase> coursePurchase(@FieldMap Map<String,String> params);


    @FormUrlEncoded
    @POST("knowledge/m/course/info")//课程详情
    Observable<CourseDetail> getCourseDetails(@FieldMap Map<String,String> params);


    /**
     * recommendlist and getcourse share this path and differ only in the class the reply is read
     * into: BoutiqueCourseResult here, CourseRecommendList below.
     */
    @FormUrlEncoded
    @POST("knowledge/course/recommend/list")//中外名家列表
    Observable<BoutiqueCourseResult> recommendlist(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("knowledge/course/recommend/list")//推荐课程列表
    Observable<CourseRecommendList> getcourse(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("knowledge/course/recommend/listOfDaily")//中外名家——每日课程
    Observable<ClassicSourceResult> recommendlistOfDaily(@FieldMap Map<String,String> params);


    /**
     * The course like and the daily-course like are separate paths, but both return
     * ClassicSourceClickLikeResult, so one reply class covers both.
     */
    @FormUrlEncoded
    @POST("knowledge/course/recommend/like")//精品课程点击赞
    Observable<ClassicSourceClickLikeResult> recommendLike(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("knowledge/course/recommend/daily/like")//每日精品课点击赞
    Observable<ClassicSourceClickLikeResult> recommendDailyLike(@FieldMap Map<String,String> params);

    /**
     * Same path as getTeacherAndFriendV2 below; this variant converts the reply into
     * CourseListview.
     */
    @FormUrlEncoded
    @POST("knowledge/m/sp/courses/show")//首页列表数据   (正版课)
    Observable<CourseListview> getTeacherAndFriend(@FieldMap Map<String,String> params);

    /**
     * Declaring ResponseBody makes Retrofit hand over the raw reply without converting it. The
     * subscriber must read and close the body itself, or the connection behind it stays held.
     */
    @FormUrlEncoded
    @POST("knowledge/m/sp/courses/show")//首页列表数据     （正版课标题）
    Observable<ResponseBody> getTeacherAndFriendV2(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("knowledge/m/sp/content/search")//正版课的信息        （正版课详情）
    Observable<FindVideo> getFindTab(@FieldMap Map<String,String> params);

    /**
     * UserAction and CancelUserAction post to paired increase and cancel paths and both parse into
     * FindVideo. Which operation is applied is carried only by the fields the caller puts in the
     * map.
     */
    @FormUrlEncoded
    @POST("knowledge/m/course/oper/increase")//用户操作-增加
    Observable<FindVideo> UserAction(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("knowledge/m/course/oper/cancel")//用户操作-取消
    Observable<FindVideo> CancelUserAction(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("knowledge/m/fp/content/free")
    Observable<VideoData> getFreeVideo(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("knowledge/m/fp/content/new")
    Observable<VideoData> getnewVideo(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("knowledge/m/fp/content/hot")
    Observable<VideoData> gethotList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("knowledge/m/frp/content/search")//    经典原声
    Observable<VideoData> getFrpContentSearch(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("knowledge/m/frp/course/list")//    经典原声的列表title接口
    Observable<CourseTitle> getLegendShopList(@FieldMap Map<String,String> params);



    /**
     * MyConllection, MyOrder and coursePurchaseList each return their own list class, and
     * contenBbrowseClean below clears entries under the same knowledge/m/course/content prefix as
     * this collect list.
     */
    @FormUrlEncoded
    @POST("knowledge/m/course/content/collect/list")//我的收藏
    Observable<MyCollection> MyConllection(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("order/mine/list")//我的订单
    Observable<OrderInfo> MyOrder(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("knowledge/order/course/purchase/list")//我的已购课程
    Observable<CoursePurchseList> coursePurchaseList(@FieldMap Map<String,String> params);

    /**
     * The four banner calls here and below (sp-top, mine-center, fp-center, plus fp-top above) all
     * parse into BannerInfo, so that class must fit every banner reply.
     */
    @FormUrlEncoded
    @POST("img/banner/sp-top/list")//正版课的banner列表
    Observable<BannerInfo> getTeacherAndFriendBanner(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("img/banner/mine-center/list")//个人中心banner
    Observable<BannerInfo> getMineCenter(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("img/icon/list")//首页推荐分组
    Observable<HomeGrouping> getHomeGrouping(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("img/banner/fp-center/list")//首页中部banner
    Observable<BannerInfo> getHomeCenter(@FieldMap Map<String,String> params);


    @FormUrlEncoded
    @POST("records/spread/add-telCode")//正式：推广链接获取验证码
    Observable<YvLiaoHttpResult> getTuiGuangTelcode(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("records/active/join/get-telcode")//正式：注册获取验证码--获取手机号验证码
    Observable<YvLiaoHttpResult> getBaoMingTelcode(@FieldMap Map<String,String> params);

    /**
     * userloginTelCode logs in with a code that loginTelCode just below requests. They are
     * separate calls, and each carries only the fields the caller supplies.
     */
    @FormUrlEncoded
    @POST("user/oauth/login/by-telcode")//手机验证码登录
    Observable<UserLogin> userloginTelCode(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("user/oauth/login/get-telcode")//登录发送短信验证码
    Observable<YvLiaoHttpResult> loginTelCode(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("user/oauth/wx/openid/bind/get-code")//获取微信绑定手机号验证码
    Observable<YvLiaoHttpResult> getBindPhoneTelcode(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("user/sysCustomer/agent/manage")//服务团队
    Observable<AgentManage> getAgentManage(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("user/vip/card/active")//会员卡绑定
    Observable<YvLiaoHttpResult> vipCard(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("knowledge/m/course-content/random/list")//视频随机推荐
    Observable<RandomListResult> getRandomVideoListView(@FieldMap Map<String,String> params);


    @FormUrlEncoded
    @POST("knowledge/m/sp/course/list")
    Observable<CourseTitle> getSPCourseList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("knowledge/m/tp/course/list")
    Observable<CourseTitle> getTPCourseList(@FieldMap Map<String,String> params);


    @GET
    Observable<CheckVersion> checkNewVersion(@Url String url, @Query("typeId") String type, @Query("sysCustomer") String sysCustomer);

    /**
     * Submits VIP payment information, as coursePayNotify does for courses. Both read only
     * YvLiaoHttpResult, so the reply holds no order details.
     */
    @FormUrlEncoded
    @POST("user/vip/pay-notify")//支付信息提交
    Observable<YvLiaoHttpResult> payNotify(@FieldMap Map<String,String> params);


    @FormUrlEncoded
    @POST("user/passwd/update/telcode/get")//修改登陆密码，获取验证码
    Observable<YvLiaoHttpResult> updateTelcode(@FieldMap Map<String,String> params);
    @FormUrlEncoded
    @POST("user/passwd/oldpasswd/by")//修改登陆密码、注册
    Observable<YvLiaoHttpResult> oldpasswd(@FieldMap Map<String,String> params);
    /**
     * Pairs by path with updateTelcode above, telcode/get against telcode/by. This follows the
     * same get-then-by naming as gettelcode and userRegister at registration.
     */
    @FormUrlEncoded
    @POST("user/passwd/update/telcode/by")
    Observable<YvLiaoHttpResult> updateTelcodeBy(@FieldMap Map<String,String> params);

    //身份证文件上传
    @Multipart
    @POST("distribute/user/cash/idcard/update")
    Observable<YvLiaoHttpResult> idcardUpdate(@Part("username") RequestBody username,@Part("sysCustomer")RequestBody sysCustomer,@Part("type")RequestBody type,@Part MultipartBody.Part file);


    /**
     * vipImage and vipImageBody post to the same path. The reply is read as VipBanner here and as
     * VipImage below, so both classes track one reply shape.
     */
    @FormUrlEncoded
    @POST("img/oth/u-vip")//vip续费图片
    Observable<VipBanner> vipImage(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("img/oth/u-vip")//vip续费图片及跳转
    Observable<VipImage> vipImageBody(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("knowledge/m/course/content/browse/clean")//清空浏览记录
    Observable<YvLiaoHttpResult> contenBbrowseClean(@FieldMap Map<String,String> params);

    /**
     * suggestAdd sends its feedback fields in the form body like every form call here, and reads
     * only YvLiaoHttpResult back.
     */
    @FormUrlEncoded
    @POST("records/suggest/add")//意见反馈
    Observable<YvLiaoHttpResult> suggestAdd(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("records/notice/user/list")//消息列表
    Observable<UserMessage> userMessage(@FieldMap Map<String,String> params);


    /**
     * commentLike and commentNoLike are separate endpoints rather than one toggle, so the caller
     * must pick the call for the state it wants. Both return only YvLiaoHttpResult.
     */
    @FormUrlEncoded
    @POST("comment/like")
    Observable<YvLiaoHttpResult> commentLike(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("comment/no-like")
    Observable<YvLiaoHttpResult> commentNoLike(@FieldMap Map<String,String> params);

    /**
     * Adding a comment goes under the knowledge/m/course/oper prefix and returns CommentAdd.
     * Liking, unliking and listing use the bare comment/ prefix, so the two groups do not share a
     * path root.
     */
    @FormUrlEncoded
    @POST("knowledge/m/course/oper/comment/add")
    Observable<CommentAdd> commentAdd(@FieldMap Map<String,String> params);

    /**
     * Returns the comment list as CommentListResult. Paging or filtering is set only by the fields
     * the caller puts in the map, since the method fixes no query of its own.
     */
    @FormUrlEncoded
    @POST("comment/list")
    Observable<CommentListResult> commentList(@FieldMap Map<String,String> params);

}
