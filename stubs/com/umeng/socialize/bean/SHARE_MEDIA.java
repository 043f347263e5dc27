// Stand-in for the Umeng share SDK (com.umeng.socialize): the share platforms the app offers
// through it.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    DINGTALK,
    SINA
}
