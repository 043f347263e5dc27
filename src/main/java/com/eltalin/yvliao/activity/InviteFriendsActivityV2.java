/*
 * Shows an invite poster whose picture and invite code both come from a single server call, and
 * shares the poster as an image. loadData fills the ImageView and the code text from the response
 * and does nothing on failure. A tap on the share button renders the llPoster container into a
 * bitmap and hands it to the share popup.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.InviteImageInfoBean;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.widget.RewritePopwindow;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.disposables.Disposable;

/**
 * 邀请好友：邀请海报（底图 + 用户的邀请码），整张海报作为图片分享。
 * 我的页传入的 type、module 是照抄来的，不用。
 */
public class InviteFriendsActivityV2 extends BaseActivity {

    /**
     * The container drawn into the shared bitmap; the image holds whatever it shows at the moment
     * of the tap.
     */
    private View llPoster;
    private ImageView ivPoster;
    private TextView tvInviteCode;

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_invite_friends);
        TitleBarUtils.setTitle(this, "邀请好友", true);
        llPoster = findViewById(R.id.ll_poster);
        ivPoster = findViewById(R.id.iv_poster);
        tvInviteCode = findViewById(R.id.tv_invite_code);
        findViewById(R.id.tv_share).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        HttpUtils.getInstance().getInviteImage(this, new MyObserverInHttpResult<InviteImageInfoBean>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(InviteImageInfoBean bean) throws Exception {
                GlideUtils.loadImage(InviteFriendsActivityV2.this, bean.getInfo().getImageUrl(), ivPoster);
                // The code is drawn as text on the screen, so it becomes part of the bitmap taken
                // from the container.
                tvInviteCode.setText("我的邀请码：" + bean.getInfo().getVerCode());
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_share) {
            // The bitmap matches the container's laid-out width and height. The snapshot is taken
            // at tap time, so a share before the image has loaded holds only what is drawn then.
            Bitmap bitmap = Bitmap.createBitmap(llPoster.getWidth(), llPoster.getHeight(), Bitmap.Config.ARGB_8888);
            llPoster.draw(new Canvas(bitmap));
            RewritePopwindow popwindow = new RewritePopwindow(this, bitmap);
            popwindow.showPreviewPhoto();
            popwindow.show();
        }
    }
}
