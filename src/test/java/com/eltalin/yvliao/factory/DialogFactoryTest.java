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

    /** The recommendation's link: a complete address as it is, a bare host with "http://www." before it. */
    @Test
    public void recommendLinkKeepsAFullAddress() {
        Activity host = Accounts.host();
        for (String link : new String[]{"https://courses.example/a", "courses.example/b"}) {
            BannerInfo.DataBean banner = new Gson().fromJson(
                    "{banneUrl:'',linkFlag:1,linkType:'url',linkObjId:'" + link + "'}", BannerInfo.DataBean.class);
            DialogFactory.createRecommendDialog(host, Arrays.asList(banner));
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_recommend_img_icon).performClick();
            Intent web = shadowOf(host).getNextStartedActivity();
            assertEquals(link.startsWith("http") ? link : "http://www." + link, web.getStringExtra("complete_url"));
        }
    }
}
