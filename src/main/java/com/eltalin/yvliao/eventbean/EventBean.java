package com.eltalin.yvliao.eventbean;

/**
 * AUDIOLISTCLICK is 0, a value no other code uses.
 */
public class EventBean {

    //选中视频列表数据
    public static final int VIDEOLISTCLICK=1;
    //切换视频
    public static final int VIDEOINCREASE=2;
    //音频详情加减集请求数据
    public static final int AUDIOINCREASE=3;
    //支付宝成功开通会员
    public static final int ALIPAYOPENVIP=4;
    //微信成功开通会员
    public static final int WXPAYSUCCESS=5;
    //成功购买课程
    public static final int COURSEPURCHASE=6;
    //用户登录成功后事件
    public static final int USERLOGIN=7;
    //用户分享成功后事件
    public static final int USERSHARE=8;
    //开通会员
    public static final int OPENVIP=9;
    //刷新用户信息
    public static final int USERINFOREFRESH=10;

    //退出登录
    public static final int USEROUT=11;

    //验证码登录
    public static final int CODE_LOGIN=12;

    //试看
    public static final int TRY_WATCH=13;

    //视频播放
    public static final int VIDEO_PLAY=14;

    //视频暂停
    public static final int VIDEO_PAUSE=15;

    //评论完成
    public static final int COMMIT_COMPLETE=16;

    //评论刷新
    public static final int COMMIT_REFRESH=17;

    //系统退出登录
    public static final int USEROUT_SYSTEM=18;

    //音频点击列表item
    public static final int AUDIOLISTCLICK = 0;

    //选中视频作品
    public static final int CLASS_UPDATE_POS =19;

    //活动成功
    public static final int ACTIVITY_SUCCESS=20;

    //H5页面点击刷新课程信息
    public static final int H5_REFRESH =21;

    //电视端错误返回
    public static final int TV_BACK =22;

    //更新用户信息
    public static final int UPDATE_USERINFO =23;
    private int typeNum;
    private Object info;

    /**
     * info is an event-specific payload and may be null. Receivers cast it according to typeNum.
     */
    public EventBean(int type,Object info) {
        typeNum=type;
        this.info=info;
    }

    public int getTypeNum() {
        return typeNum;
    }

    public Object getInfo() {
        return info;
    }
}
