/*
 * Shows a course list with one tab per course, filled by a VideoListAllFragment. initVariables
 * reads the category id, the module and the group id. loadData picks one of three requests from
 * those values. setTabs turns the returned list into fragments and titles and binds them to the
 * ViewPager and tab strip. After that it gives each fragment its course id, module and group id.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.VideoDetailsFragmentAdapter;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.fragment.VideoListAllFragment;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CourseTitle;
import com.eltalin.yvliao.widget.TitleBarUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表（id：分类 id，没有时为模块的全部课程；module：fp 或 frp；groupId：分组 id）。
 * 每门课程一个标签，标签页是这门课程的内容（VideoListAllFragment）。
 */
public class VideoListActivity extends BaseActivity {

    private String id;
    private String module;
    private String groupId;
    private SmartTabLayout tl_video_list;
    private ViewPager vp_video_list;

    @Override
    protected void initVariables(Intent intent) {
        // id 有的调用方传 long，有的传 String
        Object extraId = intent.getExtras() == null ? null : intent.getExtras().get("id");
        // String.valueOf normalises the extra, so a long 12 and a String "12" both become "12". A
        // missing id stays null, and loadData then asks for the whole module.
        id = extraId == null ? null : String.valueOf(extraId);
        module = intent.getStringExtra("module");
        // A missing module falls back to "fp", which takes the non-"frp" branches in loadData.
        if (module == null) {
            module = "fp";
        }
        groupId = intent.getStringExtra("groupId");
        // An absent groupId becomes an empty string, so the request and setParam never receive
        // null.
        if (groupId == null) {
            groupId = "";
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_video_list);
        TitleBarUtils.setTitle(this, "全部课程", true);
        tl_video_list = (SmartTabLayout) findViewById(R.id.tl_video_list);
        vp_video_list = (ViewPager) findViewById(R.id.vp_video_list);
    }

    @Override
    protected void loadData() {
        MyObserverInHttpResult<CourseTitle> observer = new MyObserverInHttpResult<CourseTitle>() {
            @Override
            public void onSuccess(CourseTitle courseTitle) throws Exception {
                setTabs(courseTitle.getData());
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {

            }
        };
        // "frp" always uses getLegendShopList and ignores id and groupId. Any other module sends
        // id and groupId only when id is present. For example, with no extras the module is "fp"
        // and id is null, so the call is getmainList(this, observer, "fp").
        if ("frp".equals(module)) {
            HttpUtils.getInstance().getLegendShopList(this, observer);
        } else if (id == null) {
            HttpUtils.getInstance().getmainList(this, observer, module);
        } else {
            HttpUtils.getInstance().getmainList(this, observer, module, id, groupId);
        }
    }

    /**
     * Builds one fragment and one title per course, in list order, so tab i shows course i. An
     * empty list gives zero tabs.
     */
    private void setTabs(List<CourseTitle.DataBean> courses) {
        List<Fragment> fragments = new ArrayList<>();
        String[] titles = new String[courses.size()];
        for (int i = 0; i < courses.size(); i++) {
            fragments.add(new VideoListAllFragment());
            titles[i] = courses.get(i).getName();
        }
        // 所有标签页一次建好视图，各自的请求回来时都有地方显示
        vp_video_list.setOffscreenPageLimit(Math.max(1, fragments.size()));
        vp_video_list.setAdapter(new VideoDetailsFragmentAdapter(getSupportFragmentManager(), this, fragments, titles));
        tl_video_list.setViewPager(vp_video_list);
        // The parameters are set after the adapter and tab strip are bound. getId() + "" turns the
        // numeric course id into a string, and the second argument is passed as an empty string.
        for (int i = 0; i < courses.size(); i++) {
            ((VideoListAllFragment) fragments.get(i)).setParam(courses.get(i).getId() + "", "", module, groupId);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // TitleBarUtils is cleared after the base class has run its own teardown.
        TitleBarUtils.destroyTitleUtils();
    }
}
