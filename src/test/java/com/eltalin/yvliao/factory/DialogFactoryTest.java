/*
 * Opens the recommend dialog for a single banner whose link lacks a scheme, taps its image, and
 * checks the complete_url passed to the web screen that starts.
 */
package com.eltalin.yvliao.factory;

import android.app.Activity;
import android.content.Intent;

import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.BannerInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class DialogFactoryTest {

    /** The recommendation's link: a bare host gets "http://www." before it (HomeBannerViewTest keeps a full address). */
    @Test
    public void recommendLinkCompletesABareHost() {
        Activity host = Accounts.host();
        BannerInfo.DataBean banner = new Gson().fromJson(
                "{banneUrl:'',linkFlag:1,linkType:'url',linkObjId:'courses.example/b'}", BannerInfo.DataBean.class);
        DialogFactory.createRecommendDialog(host, Arrays.asList(banner));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_recommend_img_icon).performClick();
        // The tap starts the next activity on the host, and the test reads the completed address
        // from its extras.
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals("http://www.courses.example/b", web.getStringExtra("complete_url"));
    }
}
