/*
 * Builds one process-wide Retrofit client over OkHttp and wraps each backend endpoint in a method
 * that assembles form fields, calls the matching LHApi method and subscribes the caller's
 * observer. Nearly every public method takes the same path: map2StringEn turns alternating
 * key/value strings into a Map, the LHApi method turns that map into an Observable, and the
 * private to() composes it with an RxManager built from the caller's LifecycleProvider before
 * subscribing. Many requests read the session through APP.getToken() or APP.getUserinfo() at call
 * time, so that state must already reflect the current login. The only shared mutable state is the
 * singleton itself and the retry counter that errorto uses.
 */
package com.eltalin.yvliao.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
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
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Singleton with a private constructor that is created eagerly in the static block below. It holds
 * no per-request state apart from the errorto retry counter.
 */
public class HttpUtils {
    /**
     * Set once by the static initializer and never reassigned. Because of that, instance.lhApi in
     * every request method is the same object as this.lhApi.
     */
    @NonNull
    private static HttpUtils instance;
    /**
     * Retrofit-generated implementation of LHApi, assigned by getApi during construction. Every
     * request method sends its call through it.
     */
    private LHApi lhApi;
    /**
     * Retry limit used by errorto. A failure is retried only while the incremented counter stays
     * at or below 7, so one request gets at most 8 attempts: the first try plus 7 retries.
     */
    private int maxConnectCount = 7;
    /**
     * Counter kept on the singleton and shared by every errorto call. errorto resets it to 0 on
     * entry, so two retrying streams running at once would count into the same value and reset
     * each other.
     */
    private int currentRetryCount = 0;
    /**
     * Runs once, from the static initializer. The field initializer for interceptor runs before
     * this constructor body even though it appears later in the source, so the interceptor
     * reference used below is already non-null.
     */
    private HttpUtils() {
        // Creating a builder from a fresh client means the default OkHttp timeouts and connection
        // pool apply, because nothing else is configured here.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        //日志拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and full request and response bodies of every call,
        // including the form maps built in this class (passwords, codes, tokens), so only a
        // debuggable build logs at all.
        loggingInterceptor.setLevel(AppUtils.isAppDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // OkHttp runs application interceptors in the order they were added. The logging
        // interceptor therefore sees each request before the pass-through interceptor and sees
        // each response after it.
        OkHttpClient client = builder.addInterceptor(loggingInterceptor).addInterceptor(interceptor).build();
        // Has to run inside the constructor, because lhApi must exist before the static
        // initializer finishes and before any caller can reach getInstance.
        getApi(client);
    }

    private void getApi(OkHttpClient client) {
        // The base URL comes from the App_URL string resource. Retrofit rejects a base URL that
        // does not end in '/', and checkNewVersion appends a relative path to this same value.
        // Responses are parsed by CuConvertFactory, and the RxJava2 adapter lets each LHApi method
        // return an Observable that the to() helpers subscribe to.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(APP.getApp().getString(com.eltalin.yvliao.R.string.App_URL))
                //请求框架
                .client(client)
                //解析方式
                .addConverterFactory(CuConvertFactory.create())
                //为Retrofit添加CallAdapter
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        //拿到实例
        lhApi = retrofit.create(LHApi.class);
    }

    static {
        // Eager creation means the first use of the class builds the client. That reads
        // APP.getApp() and the App_URL resource, so an exception thrown there surfaces as an
        // ExceptionInInitializerError and leaves the class unusable for the rest of the process.
        instance = new HttpUtils();
    }

    /**
     * Copies each request through newBuilder() without changing anything and passes it to the next
     * stage. Requests therefore leave exactly as the LHApi methods built them.
     */
    private Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(chain.request().newBuilder().build());
        }
    };

    /**
     * Returns the eagerly built singleton. There is no lazy path, so once the class has loaded the
     * result is never null.
     */
    @NonNull
    public static HttpUtils getInstance() {
        return instance;
    }


    /**
     * 获取推荐课程
     * @param compose
     * @param myObserverInHttpResult
     */
    public void getCourse(LifecycleProvider compose, MyObserverInHttpResult<CourseRecommendList> myObserverInHttpResult,String username,String categoryId,long createTim,int size) {
        // The caller's username is sent as the token field here, not APP.getToken(). createTim and
        // size are sent as decimal strings, so 1500 and 20 become "1500" and "20". The categoryId
        // string passes through unchanged.
        to(
                instance.lhApi.getcourse(
                        map2StringEn("token", username, "sysCustomer", "ptl-jhydian", "categoryId", categoryId, "createTim", String.valueOf(createTim), "size", String.valueOf(size))
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }


    /**
     * 获取当前启动页面广告
     *
     * @param compose
     * @param myObserverInHttpResult
     */
    public void getSplashImg(LifecycleProvider compose, MyObserver<SplashImage> myObserverInHttpResult,String username) {
        // Takes a plain MyObserver rather than MyObserverInHttpResult, and passes it straight to
        // the generic to(). As in getCourse, the username argument goes into the token field.
        to(
                instance.lhApi.getsplash(
                        map2StringEn("token", username, "sysCustomer", "ptl-jhydian")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    /**
     * 首页banner
     *
     * @param compose
     * @param myObserverInHttpResult
     */
    public void getbanner(LifecycleProvider compose, MyObserverInHttpResult<BannerInfo> myObserverInHttpResult) {
        // Only sysCustomer is sent, with no token or user data. The result therefore does not
        // depend on the stored session.
        to(
                instance.lhApi.getbanner(
                        map2StringEn("sysCustomer", "ptl-jhydian")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    /**
     * 名师友人banner
     *
     * @param compose
     * @param myObserverInHttpResult
     */
    public void getTeacherAndFriendBanner(LifecycleProvider compose, MyObserverInHttpResult<BannerInfo> myObserverInHttpResult) {
        // Same single-field body as getbanner; only the LHApi method differs.
        to(
                instance.lhApi.getTeacherAndFriendBanner(
                        map2StringEn("sysCustomer", "ptl-jhydian")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    /**
     * 我的banner
     *
     * @param compose
     * @param myObserverInHttpResult
     */
    public void getMineCenter(LifecycleProvider compose, MyObserverInHttpResult<BannerInfo> myObserverInHttpResult) {
        // Same single-field body as getbanner, routed to getMineCenter.
        to(
                instance.lhApi.getMineCenter(
                        map2StringEn("sysCustomer", "ptl-jhydian")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    /**
     * 大学首页banner
     *
     * @param compose
     * @param myObserverInHttpResult
     */
    public void getHomeCenter(LifecycleProvider compose, MyObserverInHttpResult<BannerInfo> myObserverInHttpResult) {
        // Same single-field body as getbanner, routed to getHomeCenter.
        to(
                instance.lhApi.getHomeCenter(
                        map2StringEn("sysCustomer", "ptl-jhydian")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

//注册前获取验证码
    /**
     *
     * @param compose
     * @param myObserverInHttpResult
     * @param phone
     */
    public void gettelcode(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult, String phone,String country) {
        // Phone and country are copied into the map as given, with no checks. A null argument
        // becomes a null map value, because HashMap accepts nulls.
        to(
                instance.lhApi.gettelcode(
                        map2StringEn("phone", phone,"country",country, "sysCustomer", "ptl-jhydian")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }


    /**
     * 微信登录绑定手机的验证码
     * @param compose
     * @param myObserverInHttpResult
     * @param phone
     * @param openId
     */
    public void getBindPhoneTelcode(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult, String phone, String openId) {
        // Sends the phone together with the openId the caller supplies, plus sysCustomer. No token
        // is sent.
        to(
                instance.lhApi.getBindPhoneTelcode(
                        map2StringEn("phone", phone,"openId",openId, "sysCustomer", "ptl-jhydian")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    /**
     * 活动报名之前获取验证码
     * @param compose
     * @param myObserverInHttpResult
     * @param phone
     * @param activeId
     */
    public void getBaoMingTelcode(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult, String phone, String activeId,String country) {
        // The activeId and country strings pass through unchanged next to the phone number.
        to(
                instance.lhApi.getBaoMingTelcode(
                        map2StringEn("phone", phone,"sysCustomer","ptl-jhydian","activeId",activeId,"country",country)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    /**
     *登录后 注册之前 获取验证码
     * @param compose
     * @param myObserverInHttpResult
     * @param phone
     * @param country
     */
    public void getTuiGuangTelcode(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult, String phone,String country) {
        // Falls back to an empty username when no user info is stored. If user info exists but
        // getUser() returns null, the dereference below throws NullPointerException before any
        // request is made.
        String username="";
        if (APP.getUserinfo()!=null)
            username=APP.getUserinfo().getUser().getUsername();
        to(
                instance.lhApi.getTuiGuangTelcode(
                        map2StringEn("phone", phone,"sysCustomer","ptl-jhydian","username",username,"country",country)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    /**
     * 注册账号
     * @param compose
     * @param myObserverInHttpResult
     * @param topVerCode
     * @param password
     * @param username
     * @param telCode
     */
    public void userRegister(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult, String username, String telCode, String password,String topVerCode,String name,String country) {
        // The signature orders its parameters differently from the field list. That is harmless
        // because the values are matched by key in an unordered HashMap, not by position.
        to(
                instance.lhApi.userRegister(
                        map2StringEn("username", username,"sysCustomer","ptl-jhydian","telCode",telCode,"password",password,"topVerCode",topVerCode,"name",name,"country",country)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //首页分组课程
    public void getHomeGrouping(LifecycleProvider compose, MyObserverInHttpResult<HomeGrouping> myObserverInHttpResult, String mpage) {
        // The token is read from APP at call time, so a logout between screens changes what is
        // sent.
        to(
                instance.lhApi.getHomeGrouping(
                        map2StringEn("token", APP.getToken(), "mpage", mpage, "sysCustomer", "ptl-jhydian")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //首页课程列表
    public void getHomelistview(LifecycleProvider compose, MyObserverInHttpResult<CourseListview> myObserverInHttpResult, int page) {
        // Page size is fixed at 10. The page number is converted with page + "", so page 3 becomes
        // "3".
        to(
                instance.lhApi.getHomelistview(
                        map2StringEn("token", APP.getToken(),  "sysCustomer", "ptl-jhydian", "size", "10", "page", page + "")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //发现课程列表
    public void getFindListView(LifecycleProvider compose, MyObserverInHttpResult<FindListView> myObserverInHttpResult, int page) {
        // Besides paging, it always sends mpage "sp" and ver "1.1", so callers cannot choose the
        // section or version.
        to(
                instance.lhApi.getFindListView(
                        map2StringEn("token", APP.getToken(),  "sysCustomer", "ptl-jhydian", "mpage", "sp","size", "10", "ver", "1.1", "page", page + "")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //新课程列表
    public void getRandomVideoListView(LifecycleProvider compose, MyObserverInHttpResult<RandomListResult> myObserverInHttpResult, String courseId, String showType,String currIds) {
        // Fixed size of 3. courseId, showType and currIds are forwarded as opaque strings.
        to(
                instance.lhApi.getRandomVideoListView(
                        map2StringEn("token", APP.getToken(),  "sysCustomer", "ptl-jhydian", "courseId", courseId,  "showType", showType, "currIds", currIds, "size", "3")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //名师友人课程列表
    public void getTeacherAndFriend(LifecycleProvider compose, MyObserverInHttpResult<CourseListview> myObserverInHttpResult, int page) {
        // Paged in tens like getHomelistview, but through the getTeacherAndFriend API method.
        to(
                instance.lhApi.getTeacherAndFriend(
                        map2StringEn("token", APP.getToken(),  "sysCustomer", "ptl-jhydian",  "size", "10", "page", page + "")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }
    //学院课程列表
    public void getCollegeVideoList(LifecycleProvider compose, MyObserverInHttpResult<CourseListview> myObserverInHttpResult, int page,String mpage,String categoryId){
        // Delegates with ver fixed to "1.1", the same value getFindListView sends.
        getCollegeVideoList(compose,myObserverInHttpResult,page,mpage,categoryId,"1.1");
    }

    //学院课程列表
    public void getCollegeVideoList(LifecycleProvider compose, MyObserverInHttpResult<CourseListview> myObserverInHttpResult, int page,String mpage,String categoryId,String ver) {
        // Builds the fields first, then sends them through lhApi.getTeacherAndFriend, the same
        // LHApi method that getTeacherAndFriend uses, with mpage, categoryId and ver added to the
        // paging keys.
        Map<String, String> fields = map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-jhydian",  "size", "10", "page", page + ""
                , "mpage",mpage,"categoryId",categoryId,"ver",ver);
        to(
                instance.lhApi.getTeacherAndFriend(fields),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //最新课程列表
    public void getnewVideo(LifecycleProvider compose, MyObserverInHttpResult<VideoData> myObserverInHttpResult, String params, int page, String courseId) {
        // The courseId argument is sent under the key orderByName, not courseId. params and the
        // page number sit beside it with a fixed size of 10.
        to(
                instance.lhApi.getnewVideo(
                        map2StringEn("token", APP.getToken(),  "sysCustomer", "ptl-jhydian", "size", "10", "params", params, "page", page + "", "orderByName", courseId)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //免费课程列表
    public void getFreeVideo(LifecycleProvider compose, MyObserverInHttpResult<VideoData> myObserverInHttpResult, String params, int page, String courseId) {
        // Builds the same map as getnewVideo, with courseId again under orderByName; only the
        // LHApi method differs.
        to(
                instance.lhApi.getFreeVideo(
                        map2StringEn("token", APP.getToken(),  "sysCustomer", "ptl-jhydian", "size", "10", "params", params, "page", page + "", "orderByName", courseId)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //大学 课程目录分组
    public void getmainList(LifecycleProvider compose, MyObserverInHttpResult<CourseTitle> myObserverInHttpResult,String mpage) {
        // This overload sends no cateId or groupId keys at all.
        to(
                instance.lhApi.getFPCourseList(
                        map2StringEn("token", APP.getToken(), "mpage",mpage, "sysCustomer", "ptl-jhydian")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }
    //大学 课程目录分组adapter
    public void getmainList(LifecycleProvider compose, MyObserverInHttpResult<CourseTitle> myObserverInHttpResult,String mpage,String cateId) {
        // Delegates with groupId "". Unlike the two-argument overload, the groupId key is then
        // present with an empty value.
        getmainList(compose,myObserverInHttpResult,mpage,cateId,"");
    }

    //大学 课程目录分组adapter
    public void getmainList(LifecycleProvider compose, MyObserverInHttpResult<CourseTitle> myObserverInHttpResult,String mpage,String cateId,String groupId) {
        // Both cateId and groupId are always present in the map, even when empty.
        to(
                instance.lhApi.getFPCourseList(
                        map2StringEn("token", APP.getToken(), "mpage",mpage, "sysCustomer", "ptl-jhydian","cateId",cateId,"groupId",groupId)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }


    //发现 list
    public void getSPCategoryList(LifecycleProvider compose, MyObserverInHttpResult<FindTab> myObserverInHttpResult, String mpage) {
        // Uses the same token/mpage/sysCustomer body as getmainList(mpage), but a different LHApi
        // method and result type.
        to(
                instance.lhApi.getSPCategoryList(
                        map2StringEn("token", APP.getToken(), "mpage",mpage, "sysCustomer", "ptl-jhydian")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }



    /**
     * Sends only token and sysCustomer.
     */
    public void getLegendShopList(LifecycleProvider compose, MyObserverInHttpResult<CourseTitle> myObserverInHttpResult) {
        to(
                instance.lhApi.getLegendShopList(
                        map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-jhydian")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //首页 课程，班级
    public void getTeacherAndFriendList(LifecycleProvider compose, MyObserverInHttpResult<CourseTitle> myObserverInHttpResult) {
        // Goes through lhApi.getSPCourseList with only token and sysCustomer.
        to(
                instance.lhApi.getSPCourseList(
                        map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-jhydian")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //热门课程列表
    public void gethotList(LifecycleProvider compose, MyObserverInHttpResult<VideoData> myObserverInHttpResult, String params, int page, String courseId) {
        // Same field layout as getnewVideo, with courseId again carried by orderByName.
        to(
                instance.lhApi.gethotList(
                        map2StringEn("token", APP.getToken(),  "sysCustomer", "ptl-jhydian", "size", "10", "params", params, "page", page + "", "orderByName", courseId)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }
    //我的子菜单
    public void getMinList(LifecycleProvider compose, MyObserverInHttpResult<MinList> myObserverInHttpResult) {
        // The plate value "mine-mobile-biz" is fixed, so this always asks for the same menu group.
        to(
                instance.lhApi.getMineBizList(
                        map2StringEn("token", APP.getToken(), "plate", "mine-mobile-biz", "sysCustomer", "ptl-jhydian")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //团队数据
    public void getTopMinList(LifecycleProvider compose, MyObserverInHttpResult<TopMinList> myObserverInHttpResult) {
        // Unlike getMinList, no token is sent; only the fixed plate "mine-mobile-team" and
        // sysCustomer.
        to(
                instance.lhApi.getTopMineList(
                        map2StringEn("plate", "mine-mobile-team", "sysCustomer", "ptl-jhydian")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //查询课程详情课程列表
    public void getCourseDetails(LifecycleProvider compose, MyObserverInHttpResult<CourseDetail> myObserverInHttpResult, long courseId) {
        // The long courseId becomes its decimal string, so 42 is sent as "42".
        to(
                instance.lhApi.getCourseDetails(
                        map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-jhydian", "courseId", courseId + "")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //发现
    public void getFindList(LifecycleProvider compose, MyObserverInHttpResult<CourseTitle> myObserverInHttpResult) {
        // Overloaded by the paged getFindList below, which has a different result type and LHApi
        // method. Java picks the overload from the argument count.
        to(
                instance.lhApi.getFindList(
                        map2StringEn("token", APP.getToken(),  "sysCustomer", "ptl-jhydian")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }


    /**
     * Sends only token and sysCustomer to getTPCourseList.
     */
    public void getTPCourseList(LifecycleProvider compose, MyObserverInHttpResult<CourseTitle> myObserverInHttpResult) {
        to(
                instance.lhApi.getTPCourseList(
                        map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-jhydian")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //课程
    public void getCourseList(LifecycleProvider compose, MyObserverInHttpResult<VideoData> myObserverInHttpResult, String params, int page, String courseId,String mpage) {
        // Delegates with groupId "", so the groupId key is always present in the request.
        getCourseList(compose,myObserverInHttpResult,params,page,courseId,mpage,"");
    }

    public void getCourseList(LifecycleProvider compose, MyObserverInHttpResult<VideoData> myObserverInHttpResult, String params, int page, String courseId, String mpage , String groupId) {
        // Here courseId is sent under its own key, unlike getnewVideo, alongside paging in tens,
        // mpage and groupId.
        Map<String, String> fields = map2StringEn( "token", APP.getToken(), "sysCustomer", "ptl-jhydian", "params", params, "page", page + "", "courseId", courseId, "size", "10","mpage",mpage,"groupId",groupId);
        to(
                instance.lhApi.getCourseList(fields),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //发现热门
    public void getFindCourseList(LifecycleProvider compose, MyObserverInHttpResult<CourseBean> myObserverInHttpResult, String params, int page, String categoryId, String mpage) {
        // Sends categoryId instead of courseId and fills a CourseBean result.
        to(
                instance.lhApi.getFindCourseList(
                        map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-jhydian", "params", params, "page", page + "", "categoryId", categoryId, "size", "10","mpage",mpage)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //搜索
    public void getFrpContentSearch(LifecycleProvider compose, MyObserverInHttpResult<VideoData> myObserverInHttpResult, String params, int page, String courseId) {
        // The search text travels in params, with paging fixed at 10 per page.
        to(
                instance.lhApi.getFrpContentSearch(
                        map2StringEn("token", APP.getToken(),  "sysCustomer", "ptl-jhydian", "params", params, "page", page + "", "courseId", courseId, "size", "10")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //首页 搜索
    public void getCourseSearch(LifecycleProvider compose, MyObserverInHttpResult<VideoData> myObserverInHttpResult, String params, int page, String courseId, String label) {
        // Adds a label key on top of the same search fields that getFrpContentSearch sends.
        to(
                instance.lhApi.getCourseSearch(
                        map2StringEn("token", APP.getToken(),  "sysCustomer", "ptl-jhydian", "params", params, "page", page + "", "courseId", courseId, "size", "10", "label", label)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }


    //发现视频列表（不包含音频）
    public void getFindList(LifecycleProvider compose, MyObserverInHttpResult<FindVideo> myObserverInHttpResult, String params, int page, String courseId) {
        // The paged overload of getFindList, sent through lhApi.getFindTab.
        to(
                instance.lhApi.getFindTab(
                        map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-jhydian", "params", params, "page", page + "", "courseId", courseId, "size", "10")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }


    //点赞收藏
    public void UserAction(LifecycleProvider compose, MyObserverInHttpResult<FindVideo> myObserverInHttpResult, String contentId, int operType, String courseId) {
        // operType is turned into text with "" + operType, so 2 becomes "2". CancelUserAction
        // sends an identical map to a different LHApi method.
        to(
                instance.lhApi.UserAction(
                        map2StringEn("token", APP.getToken(),  "sysCustomer", "ptl-jhydian", "courseId", courseId, "contentId", contentId, "operType", "" + operType)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //取消点赞收藏
    public void CancelUserAction(LifecycleProvider compose, MyObserverInHttpResult<FindVideo> myObserverInHttpResult, String contentId, int operType, String courseId) {
        // Same fields as UserAction; only the endpoint differs.
        to(
                instance.lhApi.CancelUserAction(
                        map2StringEn("token", APP.getToken(),  "sysCustomer", "ptl-jhydian", "courseId", courseId, "contentId", contentId, "operType", "" + operType)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //我的收藏
    public void MyConllection(LifecycleProvider compose, MyObserverInHttpResult<MyCollection> myObserverInHttpResult, int page) {
        // Paged in tens; page 1 is sent as "1".
        to(
                instance.lhApi.MyConllection(
                        map2StringEn("token", APP.getToken(),  "sysCustomer", "ptl-jhydian", "page", page + "", "size", "10")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    public void checkNewVersion(LifecycleProvider compose, MyObserverInHttpResult<CheckVersion> myObserverInHttpResult) {
        // Passes an absolute URL built from App_URL plus "records/app-ver/get", followed by the
        // positional arguments "1" and "ptl-jhydian". Because Retrofit requires App_URL to end in
        // '/', the concatenation yields a well-formed path.
        to(
                instance.lhApi.checkNewVersion(
                        APP.getApp().getString(R.string.App_URL) + "records/app-ver/get","1", "ptl-jhydian"
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }


    //vip价格
    public void getVipPrice(LifecycleProvider compose, MyObserverInHttpResult<VipPrice> myObserverInHttpResult) {
        // Sends only token and sysCustomer.
        to(
                instance.lhApi.getVipPrice(
                        map2StringEn("token", APP.getToken(),  "sysCustomer", "ptl-jhydian")
                ), myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //购买vip 生成订单
    public void orderAdd(LifecycleProvider compose, MyObserverInHttpResult<VipOraderAdd> myObserverInHttpResult, String costId) {
        // The costId chosen by the caller is the only order-specific value sent.
        to(
                instance.lhApi.orderAdd(
                        map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-jhydian", "costId", costId)
                ), myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //代理商管理
    public void getAgentManage(LifecycleProvider compose, MyObserverInHttpResult<AgentManage> myObserverInHttpResult) {
        // Key order in the argument list differs from other methods, but map2StringEn makes that
        // irrelevant.
        to(
                instance.lhApi.getAgentManage(
                        map2StringEn("sysCustomer", "ptl-jhydian", "token", APP.getToken())
                ), myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }
    //订单签名获取
    public void orderSignGet(LifecycleProvider compose, MyObserverInHttpResult<AliPay> myObserverInHttpResult, String order,String payType) {
        // No token is sent; the order id and payType alone select the signature.
        to(
                instance.lhApi.orderSignGet(
                        map2StringEn("order", order, "payType", payType, "sysCustomer", "ptl-jhydian")
                ), myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //vip页面广告
    public void vipImage(LifecycleProvider compose, MyObserverInHttpResult<VipBanner> myObserverInHttpResult) {
        // Shares its field map with the NetRequestCallBack overload below, but calls
        // lhApi.vipImage and yields a VipBanner.
        to(
                instance.lhApi.vipImage(
                        map2StringEn( "sysCustomer", "ptl-jhydian", "token", APP.getToken())
                ), myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    /**
     * Calls lhApi.vipImageBody instead. Because the callback is handed to the Observer-typed to(),
     * NetRequestCallBack must be an Observer of VipImage.
     */
    public void vipImage(LifecycleProvider compose, NetRequestCallBack<VipImage> callBack) {
        to(
                instance.lhApi.vipImageBody(
                        map2StringEn( "sysCustomer", "ptl-jhydian", "token", APP.getToken())
                ), callBack,
                new RxManager(compose).setIoManager()
        );
    }

    //支付回调
    public void payNotify(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult, String order) {
        // Sends the order id with the current token.
        to(
                instance.lhApi.payNotify(
                        map2StringEn("sysCustomer", "ptl-jhydian", "token", APP.getToken(),"order",order)
                ), myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //刷新用户信息
    public void getUserInfo(LifecycleProvider compose, MyObserverInHttpResult<RefreshUserInfo> myObserverInHttpResult) {
        // The result reflects whatever token APP holds at call time.
        to(
                instance.lhApi.getUserInfo(
                        map2StringEn("sysCustomer", "ptl-jhydian", "token", APP.getToken())
                ), myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }
    //获取邀请图片
    public void getInviteImage(LifecycleProvider compose, MyObserverInHttpResult<InviteImageInfoBean> myObserverInHttpResult) {
        // Sends only sysCustomer and token.
        to(
                instance.lhApi.getInviteImage(
                        map2StringEn("sysCustomer", "ptl-jhydian", "token", APP.getToken())
                ), myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //获取电话号码
    public void getTels(LifecycleProvider compose, MyObserverInHttpResult<SysTel> myObserverInHttpResult) {
        // No token is sent, so the result does not depend on the session.
        to(
                instance.lhApi.getTels(
                        map2StringEn("sysCustomer", "ptl-jhydian")
                ), myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //获取微信支付信息
    public void getwxId(LifecycleProvider compose, MyObserverInHttpResult<WxPayInfo> myObserverInHttpResult) {
        // Builds the map first and then passes it to getwxId; behaviour is the same as the inline
        // form used elsewhere.
        Map<String, String> fields = map2StringEn("sysCustomer", "ptl-jhydian","token", APP.getToken());
        to(
                instance.lhApi.getwxId(
                fields), myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //vip兑换码兑换
    public void vipCard(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult, String cardNo, String cardPasswd) {
        // Card number and password are sent as plain form values next to the token.
        to(
                instance.lhApi.vipCard(
                        map2StringEn("sysCustomer", "ptl-jhydian","token",APP.getToken(),"cardNo", cardNo, "cardPasswd", cardPasswd)
                ), myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //课程购买
    public void coursePurchase(LifecycleProvider compose, MyObserverInHttpResult<CoursePurchase> myObserverInHttpResult, String courseId) {
        // Sends the courseId string with the token.
        to(
                instance.lhApi.coursePurchase(
                        map2StringEn("sysCustomer", "ptl-jhydian","token",APP.getToken(),"courseId", courseId)
                ), myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }


    //获取支付签名
    public void getCourseSign(LifecycleProvider compose, MyObserverInHttpResult<AliPay> myObserverInHttpResult, String orderNo,String payType) {
        // Identifies the purchase by orderNo only; no token is sent.
        to(
                instance.lhApi.getCourseSign(
                        map2StringEn("sysCustomer", "ptl-jhydian","orderNo", orderNo,"payType",payType)
                ), myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //课程购买支付回调
    public void coursePayNotify(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult, String orderNo) {
        // Sends orderNo and sysCustomer only.
        to(
                instance.lhApi.coursePayNotify(
                        map2StringEn("sysCustomer", "ptl-jhydian","orderNo", orderNo)
                ), myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //付费成功的课程
    public void coursePurchaseList(LifecycleProvider compose, MyObserverInHttpResult<CoursePurchseList> myObserverInHttpResult, String page) {
        // The page arrives as a String and is forwarded as is, with a fixed size of 10.
        to(
                instance.lhApi.coursePurchaseList(
                        map2StringEn("sysCustomer", "ptl-jhydian","page", page,"size","10","token",APP.getToken())
                ), myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }


    //用户上传文件
    public void userHeadImgRequestBody(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult, File imgUrl) {
        // OkHttp reads the file only when the request body is written. A missing or unreadable
        // file therefore shows up as a request failure on the observer, not as an exception thrown
        // here.
        RequestBody filebody = RequestBody.create(MediaType.parse("image/jpeg"), imgUrl);
        // The multipart part name is "avator" and the file name sent is File.getName(), without
        // the directory.
        MultipartBody.Part file = MultipartBody.Part.createFormData("avator", imgUrl.getName(), filebody);
        // Text parts are sent with a JSON media type even though each holds a bare string, here
        // the current token.
        RequestBody token = RequestBody.create(
                MediaType.parse("application/json; charset=UTF-8"), APP.getToken());
        RequestBody customer = RequestBody.create(
                MediaType.parse("application/json; charset=UTF-8"), "ptl-jhydian");
        // Argument order must match the LHApi method: token part, customer part, then file part.
        to(
                instance.lhApi.userHeadImgRequestBody(token,customer,file),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //上传认证图片
    public void idcardUpdate(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult, int cardType, File imgUrl) {
        // Builds the same image part layout as userHeadImgRequestBody.
        RequestBody filebody = RequestBody.create(MediaType.parse("image/jpeg"), imgUrl);
        MultipartBody.Part file = MultipartBody.Part.createFormData("avator", imgUrl.getName(), filebody);
        // The part passed in the token position holds the logged-in username. If APP.getUserinfo()
        // or getUser() is null, this throws NullPointerException before any request is made.
        RequestBody token = RequestBody.create(
                MediaType.parse("application/json; charset=UTF-8"), APP.getUserinfo().getUser().getUsername());
        RequestBody customer = RequestBody.create(
                MediaType.parse("application/json; charset=UTF-8"), "ptl-jhydian");
        // The int card type becomes a one-field text part; for example 1 becomes "1".
        RequestBody cardTypes = RequestBody.create(
                MediaType.parse("application/json; charset=UTF-8"), cardType + "");
        // Parts are passed in the order username, customer, card type, file.
        to(
                instance.lhApi.idcardUpdate(token,customer,cardTypes,file),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    /**
     * 清除所有浏览记录
     * @param compose
     * @param myObserverInHttpResult
     */
    public void contenBbrowseClean(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult) {
        // Sends only sysCustomer and token; no content ids are listed.
        to(
                instance.lhApi.contenBbrowseClean(
                        map2StringEn( "sysCustomer", "ptl-jhydian", "token", APP.getToken())
                ), myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }



    //签到
    public void ChecckIn(LifecycleProvider compose, MyObserverInHttpResult<CheckIn> myObserverInHttpResult) {
        // Sends only sysCustomer and token.
        to(
                instance.lhApi.ChecckIn(
                        map2StringEn( "sysCustomer", "ptl-jhydian", "token", APP.getToken())
                ), myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }



    //订单列表
    public void MyOrder(LifecycleProvider compose, MyObserverInHttpResult<OrderInfo> myObserverInHttpResult, String status, String page) {
        // The status and page strings are forwarded unchanged, with a fixed size of 10.
        to(
                instance.lhApi.MyOrder(
                        map2StringEn( "sysCustomer", "ptl-jhydian", "token", APP.getToken(), "status", status, "page", page, "size", "10")
                ), myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    public void weekSign(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult) {
        // Same sysCustomer and token body as ChecckIn, sent to weekSign.
        to(
                instance.lhApi.weekSign(
                        map2StringEn("sysCustomer", "ptl-jhydian","token", APP.getToken())
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    /**
     * 修改用户信息
     * @param compose
     * @param myObserverInHttpResult
     * @param name
     * @param sex
     */
    public void updateUserInfo(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult, String name,
                               String sex){
        // Sends name and sex together. updateUserInfoAge uses the same LHApi method with a
        // different key set.
        to(
                instance.lhApi.updateUserInfo(
                        map2StringEn("sysCustomer", "ptl-jhydian","token", APP.getToken(),"name",name,"sex",sex)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }
    public void updateUserInfoAge(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult, long age){
        // Reuses lhApi.updateUserInfo but sends only age, converted from long to text; 30 becomes
        // "30".
        to(
                instance.lhApi.updateUserInfo(
                        map2StringEn("sysCustomer", "ptl-jhydian","token", APP.getToken(),"age",age+"")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }


    /**
     *获取忘记密码的验证码
     * @param compose
     * @param myObserverInHttpResult
     * @param username
     */
    public void updateTelcode(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult,String username,String country) {
        // No token is sent; the username and country identify the account.
        to(
                instance.lhApi.updateTelcode(
                        map2StringEn("sysCustomer", "ptl-jhydian","country", country,"username",username)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    /**
     * 忘记密码重新设置密码
     * @param compose
     * @param myObserverInHttpResult
     * @param telCode
     * @param password
     * @param username
     */
    public void updateTelcodBy(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult,
                               String telCode,String password,String username){
        // The signature takes telCode, password, username, while the map lists them in another
        // order; keys, not positions, decide the fields.
        to(
                instance.lhApi.updateTelcodeBy(
                        map2StringEn("sysCustomer", "ptl-jhydian","username",username,"password",password,"telCode",telCode)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }


    /**
     *  修改手机号之前的获取验证码
     * @param compose
     * @param myObserverInHttpResult
     * @param phone
     */
    public void updateGetCode(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult, String phone) {
        // Sends the current token with the new phone number.
        to(
                instance.lhApi.updateGetCode(
                        map2StringEn("sysCustomer", "ptl-jhydian", "token",APP.getToken(),"phone",phone)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    /**
     * 修改手机号码
     * @param compose
     * @param myObserverInHttpResult
     * @param telCode
     * @param phone
     */
    public void updatePhonecode(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult, String phone,String telCode){
        // Sends the phone and the code received for it, along with the token.
        to(
                instance.lhApi.updatePhonecode(
                        map2StringEn("sysCustomer", "ptl-jhydian","token", APP.getToken(),"phone",phone,"telCode",telCode)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }


    public void userMessage(LifecycleProvider compose, MyObserverInHttpResult<UserMessage> myObserverInHttpResult,String types){
        // types is forwarded unchanged with the token.
        to(
                instance.lhApi.userMessage(
                        map2StringEn("sysCustomer", "ptl-jhydian", "token", APP.getToken() ,"types",types)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    /**
     * 登录前获取验证码
     * @param compose
     * @param myObserverInHttpResult
     * @param phone
     */
    public void loginTelCode(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult,
                               String phone){
        // Sends only the phone and sysCustomer; no token exists yet at this point.
        to(
                instance.lhApi.loginTelCode(
                        map2StringEn("sysCustomer", "ptl-jhydian","phone",phone)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    /**
     * 登录-账户和密码
     * @param compose
     * @param myObserverInHttpResult
     * @param username
     * @param password
     */
    public void userlogin(LifecycleProvider compose, MyObserverInHttpResult<UserLogin> myObserverInHttpResult,
                             String username, String password){
        // deviceType is fixed to "android"; username and password are sent as plain form values.
        to(
                instance.lhApi.userlogin(
                        map2StringEn("username",username,"sysCustomer", "ptl-jhydian","deviceType","android", "password", password)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

//登录-验证码登录

    /**
     *
     * @param compose
     * @param myObserverInHttpResult
     * @param phone
     * @param telCode
     */
    public void userloginTelCode(LifecycleProvider compose, MyObserverInHttpResult<UserLogin> myObserverInHttpResult,String phone,String telCode){
        // Same fixed deviceType as userlogin, but a phone plus code replaces username and
        // password.
        to(
                instance.lhApi.userloginTelCode(
                        map2StringEn("sysCustomer", "ptl-jhydian","phone",phone,"deviceType","android", "telCode", telCode)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    /**
     * 修改密码
     * @param compose
     * @param myObserverInHttpResult
     * @param oldPassword
     * @param password
     */
    public void oldpasswd(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult, String oldPassword, String password){
        // The username field is filled from the stored user's phone, not from getUsername(). It
        // therefore needs a non-null APP.getUserinfo() and getUser(), or it throws
        // NullPointerException.
        to(
                instance.lhApi.oldpasswd(
                        map2StringEn("sysCustomer", "ptl-jhydian", "oldPassword", oldPassword, "username", APP.getUserinfo().getUser().getPhone(), "password", password)
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }



    //图友精选 金句每日一推
    public void recommendlistOfDaily(LifecycleProvider compose, MyObserverInHttpResult<ClassicSourceResult> myObserverInHttpResult, String iType, long createTim) {
        // createTim becomes its decimal string and size is fixed at 20; iType passes through
        // unchanged.
        to(
                instance.lhApi.recommendlistOfDaily(
                        map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-jhydian", "iType", iType, "createTim", String.valueOf(createTim), "size", "20")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //图友精选 金句每日点赞
    public void recommendDailyLike(LifecycleProvider compose, MyObserverInHttpResult<ClassicSourceClickLikeResult> myObserverInHttpResult, long id, int oper) {
        // Both id and oper are converted with String.valueOf, so id 7 and oper 1 are sent as "7"
        // and "1".
        to(
                instance.lhApi.recommendDailyLike(
                        map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-jhydian", "id", String.valueOf(id), "oper", String.valueOf(oper))
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //精品课程
    public void recommendlist(LifecycleProvider compose, MyObserverInHttpResult<BoutiqueCourseResult> myObserverInHttpResult, long createTim) {
        // params is always an empty string and size is fixed at 20.
        to(
                instance.lhApi.recommendlist(
                        map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-jhydian", "params", "", "createTim", String.valueOf(createTim), "size", "20")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //精品课程点赞
    public void recommendLike(LifecycleProvider compose, MyObserverInHttpResult<ClassicSourceClickLikeResult> myObserverInHttpResult, long id, int oper) {
        // Same key set as recommendDailyLike, sent to recommendLike.
        to(
                instance.lhApi.recommendLike(
                        map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-jhydian", "id", String.valueOf(id), "oper", String.valueOf(oper))
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }


    /**
     * 评论列表
     * @param compose
     * @param myObserverInHttpResult
     * @param objId
     * @param fid :父评论Id。为0时传空
     * @param orderby :排序方式
     * @param page
     */
    public void commentList(LifecycleProvider compose, MyObserverInHttpResult<CommentListResult> myObserverInHttpResult, long objId, long fid, int page, int orderby) {
        // The ternary mixes "" and a long, so it yields an Object. String.valueOf then gives ""
        // for fid 0 and "42" for fid 42. type is always sent empty and size is fixed at 12.
        to(
                instance.lhApi.commentList(
                        map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-jhydian", "type", "", "objId", String.valueOf(objId), "fid", String.valueOf(fid == 0 ? "" : fid), "page", String.valueOf(page), "orderby", String.valueOf(orderby), "size", "12")
                ),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }


    //评论点赞
    public void commentChangeLike(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult, boolean like, long infoId) {
        // One field map serves both outcomes; the like flag only chooses commentLike or
        // commentNoLike.
        Map<String, String> fields = map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-jhydian", "objType", "content", "info_id", String.valueOf(infoId));
        to(
                like ? instance.lhApi.commentLike(fields) : instance.lhApi.commentNoLike(fields),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //提交评论，infoId为0时传空
    public void commentAdd(LifecycleProvider compose, MyObserverInHttpResult<CommentAdd> myObserverInHttpResult, long courseId, long contentId, long infoId, String comment) {
        // info_id uses the same ternary trick as commentList: 0 becomes "" and 15 becomes "15".
        // courseId and contentId are always sent as numbers, so 0 is sent as "0".
        Map<String, String> fields = map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-jhydian",
                "info_id", String.valueOf(infoId == 0 ? "" : infoId), "courseId", String.valueOf(courseId), "contentId", String.valueOf(contentId), "comment", comment);
        to(
                instance.lhApi.commentAdd(fields),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    //问题反馈
    public void suggestAdd(LifecycleProvider compose, MyObserverInHttpResult<YvLiaoHttpResult> myObserverInHttpResult, String suggest) {
        // Reads the stored login once, so every user field below comes from the same snapshot.
        UserLogin userinfo = APP.getUserinfo();
        if (userinfo == null || userinfo.getUser() == null) {
            // The observer gets onError directly, without onSubscribe being called first, and no
            // request is sent.
            myObserverInHttpResult.onError(new Exception("当前帐号失效，请重新登录"));
            return;
        }
        UserLogin.UserBean user = userinfo.getUser();
        // name, phone and username come from the user bean, and source is fixed to "Android".
        Map<String, String> fields = map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-jhydian",
                "name", user.getName(), "telphone", user.getPhone(), "username", user.getUsername(), "suggest", suggest, "source", "Android");
        to(
                instance.lhApi.suggestAdd(fields),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }

    /**
     * 用户设置
     */
    public void settingParams(LifecycleProvider compose, MyObserverInHttpResult<SettingParamsResult> myObserverInHttpResult, String params) {
        // No token is sent; only params selects which settings are returned.
        Map<String, String> fields = map2StringEn("sysCustomer", "ptl-jhydian", "params", params);
        to(
                instance.lhApi.settingParams(fields),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }


    public void getSignInWeekInfo(LifecycleProvider compose, MyObserverInHttpResult<SignInWeekInfoResult> myObserverInHttpResult) {
        // Sends only sysCustomer and token.
        Map<String, String> fields = map2StringEn("sysCustomer", "ptl-jhydian","token",APP.getToken());
        to(
                instance.lhApi.getSignInWeekInfo(fields),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }


    /**
     * 用户积分
     */
    public void getUserIntegral(LifecycleProvider compose, MyObserverInHttpResult<UserIntegralResultBean> myObserverInHttpResult) {
        // Reads the username without a null check, so a missing user info or user throws
        // NullPointerException here.
        Map<String, String> fields = map2StringEn("sysCustomer", "ptl-jhydian","username",APP.getUserinfo().getUser().getUsername());
        to(
                instance.lhApi.getUserIntegral(fields),
                myObserverInHttpResult,
                new RxManager(compose).setIoManager()
        );
    }



    /**
     * Core helper for every public method. The request Observable is built lazily by Retrofit, and
     * it starts only when subscribe runs after the transformer has been applied.
     */
    private <T> void to(Observable<T> observable
            , @NonNull Observer<T> observer
            , @NonNull ObservableTransformer manager) {
        // compose must come before subscribe so that the RxManager rules, made from the caller's
        // LifecycleProvider, apply to the observer's callbacks. The transformer is a raw type, so
        // the compiler does not check its element types.
        observable.compose(manager).subscribe(observer);
    }

    /**
     * 带有onSuccess接口的请求，onError统一处理
     *
     * @param consumer    onSuccess
     * @param observable  源
     * @param transformer RxManager发送线程管理器
     * @param <T>         类型
     */
    private <T> void to(
            @NonNull Consumer<T> consumer,
            Observable<T> observable,
            @NonNull ObservableTransformer transformer) {
        // Subscribing with only an onNext consumer makes RxJava 2 send any error to RxJavaPlugins'
        // global handler, wrapped in OnErrorNotImplementedException.
        observable.compose(transformer).subscribe(consumer);
    }
    /**
     * 带有两个回调接口的
     *
     * @param observable  源
     * @param consumer    onSuccess
     * @param consumer2
     * @param transformer RxManager发送线程管理器
     * @param <T>         类型
     */
    private <T> void to(
            @NonNull Consumer<T> consumer,
            @NonNull MyThrowableConsumer consumer2,
            Observable<T> observable,
            @NonNull ObservableTransformer transformer) {
        // The second consumer receives errors, so failures stay with the caller instead of going
        // to the global handler.
        observable.compose(transformer).subscribe(consumer, consumer2);
    }

    /**
     * Chains a dependent request. The first result goes to consumer1 and is then mapped by
     * consumer2 into a second Observable whose result reaches the observer.
     */
    private <T, H extends YvLiaoHttpResult> void twoRequests(Observable<T> observable,
                                                             @NonNull Consumer<T> consumer1,
                                                             @NonNull Function<T, Observable<H>> consumer2,
                                                             @NonNull MyObserver<H> observer,
                                                             @NonNull ObservableTransformer transformer) {
        // consumer1 runs on whatever thread the transformer leaves. The second request is built on
        // the io scheduler, and the observer is called on the Android main thread because of the
        // final observeOn.
        observable
                .compose(transformer)
                .doOnNext(consumer1)
                //切换到IO线程
                .observeOn(Schedulers.io())
                //执行consumer2的方法
                .flatMap(consumer2)
                //切回主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 带有重试推送方案规则 在调用.retryWhen
     *
     * @param observable  源
     * @param observer    回调接口
     * @param transformer RxManager发送线程管理器
     * @param <T>         类型
     */
    private <T extends YvLiaoHttpResult> void errorto(Observable<T> observable,
                                                      @NonNull MyObserver<T> observer,
                                                      @NonNull ObservableTransformer transformer) {
        // Resets the shared counter before each new stream, so each errorto call starts again at
        // zero retries.
        currentRetryCount = 0;
        // retryWhen passes each upstream error into the function below. When the returned source
        // emits an item, the original request is resubscribed; when it emits an error, that error
        // ends the stream.
        observable.retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(@NonNull @io.reactivex.annotations.NonNull Observable<Throwable>
                                                     throwables) throws Exception {
                // flatMap handles each error on its own, so one decision is made per failure.
                return throwables.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // Only network-level IOException and Retrofit HttpException are retried;
                        // any other Throwable ends the stream at once.
                        if (throwable instanceof IOException || throwable instanceof HttpException) {
                            // Pre-increment makes the check count this failure. Failures 1 to 7
                            // give counts 1 to 7 and are retried. The 8th failure makes the count
                            // 8, which exceeds 7, so the error is passed on.
                            if (++currentRetryCount > maxConnectCount) {
                                //如果超过最大重试次数
                                //打印错误信息
                                LogUtils.e(throwable.toString());
                                // The stack trace goes to standard error in addition to the
                                // LogUtils line.
                                throwable.printStackTrace();
                                //发送错误，中断流
                                return Observable.error(throwable);
                            }
                            //3秒后重新订阅，实现重试
                            ToastUtils.showToast("网络异常,开始重新尝试,当前正在重试第" + currentRetryCount + "次");
                            // The timer emits one item after 3 seconds. That emission is what
                            // makes retryWhen resubscribe, so each retry waits 3 seconds.
                            return Observable.timer(3, TimeUnit.SECONDS);
                        }
                        //其余错误不重试
                        //打印错误信息
                        LogUtils.e(throwable.toString());
                        // Non-network errors are logged the same way as an exhausted retry before
                        // the stream fails.
                        throwable.printStackTrace();
                        //发送错误，中断流
                        return Observable.error(throwable);
                    }
                });
            }
        }).compose(transformer)
                .subscribe(observer);
    }

    /**
     * 将 String... 转换成 Map<String, String>
     *
     * @param str 参数
     * @return 返回Map<String, String>类型参数
     */
    @NonNull
    public static Map<String, String> map2StringEn(@Nullable String... str) {
        // A null array, passed explicitly, is rejected with NullPointerException instead of
        // producing an empty map.
        if (str == null) {
            throw new NullPointerException("参数不可为空");
        } else if (str.length % 2 != 0) {
            // An odd count means one key has no value, so it is rejected. For example
            // ("a","1","b") throws, while no arguments at all give an empty map.
            throw new RuntimeException("传参异常,请检查参数拼接");
        } else {
            // HashMap keeps no order, so the argument order never matters, and null values are
            // stored as they are.
            Map<String, String> map = new HashMap<>();
            // Steps by two over the array: even indexes are keys and the following odd index is
            // the value. ("a","1","b","2") becomes {a=1, b=2}.
            for (int index = 0; index < str.length; index += 2) {
                // A repeated key overwrites the earlier one, so ("a","1","a","2") leaves a=2.
                map.put(str[index], str[index + 1]);
            }
            return map;
        }
    }
}
