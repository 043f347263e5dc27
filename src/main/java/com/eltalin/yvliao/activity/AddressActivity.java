/*
 * Invite-friends screen under another class name, with a static helper that starts it from any
 * Context.
 */
package com.eltalin.yvliao.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 邀请好友（我的页的 invite_friends 入口），页面即 InviteFriendsActivityV2
 */
public class AddressActivity extends InviteFriendsActivityV2 {

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddressActivity.class);
        context.startActivity(intent);
    }
}
