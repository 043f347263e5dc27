package com.eltalin.yvliao.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.activity.WebViewActivity;
import com.youth.banner.Banner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HomeBannerViewTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    /** A link banner whose address is already complete opens that address as it is. */
    @Test
    public void urlBannerOpensItsFullAddress() {
        Activity host = Accounts.host();
        HomeBannerView view = new HomeBannerView(host);
        host.setContentView(view);
        view.getHomeBanner("", "sp-top");
        ViewPager slides = (ViewPager) ((Banner) view.findViewById(R.id.banner_home)).getChildAt(0);
        Waits.until(() -> slides.getAdapter() != null && slides.getChildCount() > 0);
        for (int i = 0; i < slides.getChildCount(); i++) {
            if (slides.getChildAt(i).getLeft() == slides.getScrollX()) slides.getChildAt(i).performClick();
        }
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiServer.HOST + "/img/banner-3.png", web.getStringExtra("complete_url"));
    }
}
