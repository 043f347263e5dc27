/*
 * Sets the VIP banner's urlType and urlParam on ApiServer, adds a ListFragment for course 1002 to
 * a new host, taps the banner once it is clickable, and checks which screen and extras each
 * urlType from 1 to 7 leads to. For some types shown() builds that screen to read its title and
 * info line. After each test the banner is reset to type 1 with an empty parameter.
 */
package com.eltalin.yvliao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.activity.ActivityDetailsActivity;
import com.eltalin.yvliao.activity.ClassifyContentActivity;
import com.eltalin.yvliao.activity.CommunityJoinActivity;
import com.eltalin.yvliao.activity.CourseDownloadActivity;
import com.eltalin.yvliao.activity.ListenContentActivity;
import com.eltalin.yvliao.activity.VipCardActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ListFragmentVipBannerTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    @After
    public void catalogueBanner() {
        // The reset means later tests see the type 1 banner with no parameter.
        ApiServer.vipBanner(1, "");
    }

    /** The catalogue tab of course 1002 for a user who is not a VIP; taps its VIP banner once that has come. */
    private static Intent tapBanner(CourseDetail course, int urlType, String urlParam) {
        // Set before the fragment is added, so the banner it receives carries these values.
        ApiServer.vipBanner(urlType, urlParam);
        RxAppCompatActivity host = Accounts.host();
        ListFragment list = ListFragment.getFragment(course);
        // commitNow attaches the fragment at once, so getView() is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        ImageView banner = list.getView().findViewById(R.id.iv_list_vip_banner);
        // The banner gets its click listener only once its data has come, so that is what the test
        // waits for.
        Waits.until(banner::hasOnClickListeners);
        banner.performClick();
        // Each call uses a new host, so the next started activity is the banner's own.
        return shadowOf(host).getNextStartedActivity();
    }

    /** The title and the text of the screen the intent opens. */
    private static String shown(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Both screens checked here are expected to have tv_title and tv_info; the result joins
        // them with "|".
        return ((TextView) activity.findViewById(R.id.tv_title)).getText() + "|"
                + ((TextView) activity.findViewById(R.id.tv_info)).getText();
    }

    /** Each urlType opens its screen with the banner's id. */
    @Test
    public void eachBannerTypeOpensItsScreenWithItsId() {
        Accounts.Result<CourseDetail> result = new Accounts.Result<>();
        // The course is fetched through HttpUtils into a result holder, and the test waits for its
        // success value before any fragment is made.
        HttpUtils.getInstance().getCourseDetails(Accounts.host(), result, 1002L);
        Waits.until(() -> result.success.get() != null);
        CourseDetail course = result.success.get();

        Intent group = tapBanner(course, 1, "88");
        assertEquals(CommunityJoinActivity.class.getName(), group.getComponent().getClassName());
        // Type 1 puts the literal "群聊窗口" in groupId and the parameter in groupIdStr; the screen
        // then shows "群聊窗口：88".
        assertEquals("群聊窗口", group.getStringExtra("groupId"));
        assertEquals("88", group.getStringExtra("groupIdStr"));
        assertEquals("加入社群|群聊窗口：88", shown(CommunityJoinActivity.class, group));

        Intent post = tapBanner(course, 2, "66");
        assertEquals(CommunityJoinActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("66", post.getStringExtra("postId"));
        assertEquals("加入社群|帖子：66", shown(CommunityJoinActivity.class, post));

        Intent classify = tapBanner(course, 3, "2");
        assertEquals(ClassifyContentActivity.class.getName(), classify.getComponent().getClassName());
        // The -1 default makes a missing long extra fail the check rather than pass as 0.
        assertEquals(2L, classify.getLongExtra("classifyId", -1));

        // Type 4 needs no parameter and opens VipCardActivity.
        assertEquals(VipCardActivity.class.getName(), tapBanner(course, 4, "").getComponent().getClassName());

        Intent listen = tapBanner(course, 5, "100501");
        assertEquals(ListenContentActivity.class.getName(), listen.getComponent().getClassName());
        assertEquals(100501L, listen.getLongExtra("id", -1));

        Intent active = tapBanner(course, 6, "3");
        assertEquals(ActivityDetailsActivity.class.getName(), active.getComponent().getClassName());
        assertEquals(3L, active.getLongExtra("id", -1));

        Intent download = tapBanner(course, 7, "");
        assertEquals(CourseDownloadActivity.class.getName(), download.getComponent().getClassName());
        // Type 7 opens the download screen, which reports that no course has been downloaded.
        assertEquals("课程下载|暂无下载的课程", shown(CourseDownloadActivity.class, download));
    }
}
