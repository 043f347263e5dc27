package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.UserLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class WebViewActivityTest {

    /** The agreement text as SplashActivity hands it over: given HTML under its title. */
    @Test
    public void showsGivenHtmlWithItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "1")
                .putExtra("data", "<html><body>协议正文</body></html>")
                .putExtra("type", "data")
                .putExtra("title", "用户协议")
                .putExtra("isNet", 1);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = activity.findViewById(R.id.webview);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("协议正文"));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_right).getVisibility());
    }

    /** The points page carries the mall button on the right, which opens the mall page. */
    @Test
    public void pointsPageOpensTheMall() {
        UserLogin user = new UserLogin();
        user.setToken("t");
        user.setUser(new UserLogin.UserBean());
        user.getUser().setUsername("13900000009");
        APP.setUserinfo(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "education_chat_h5/record.html")
                .putExtra("title", "我的积分");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        TextView right = activity.findViewById(R.id.tv_right);
        assertEquals("积分商城", right.getText().toString());
        right.performClick();
        Intent mall = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivityV2.class.getName(), mall.getComponent().getClassName());
        assertTrue(mall.getStringExtra("url").startsWith("jifen_mall_h5/index.html?u="));
    }
}
