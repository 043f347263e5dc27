/*
 * Inherits all behaviour from DingCallBack unchanged and adds no members.
 */
package com.eltalin.jhyd.ddshare;

import com.umeng.socialize.media.DingCallBack;

public class DDShareActivity extends DingCallBack {
}
