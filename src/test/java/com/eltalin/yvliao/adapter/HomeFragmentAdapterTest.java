/*
 * Builds HomeFragmentAdapter directly over section rows that Gson parses from loose JSON (unquoted
 * keys, single quotes). Some rows have empty or missing contents, or a content without name, tag
 * or image. The test renders each row, taps "换一批", and records what the callback receives. The
 * applicationId metadata is set to 2 before the adapter is made.
 */
package com.eltalin.yvliao.adapter;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.CourseListview;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HomeFragmentAdapterTest {

    /** Sections without contents, or with a content lacking name, tag and image, still show; "换一批" sends what is shown. */
    @Test
    public void sectionsWithoutContentsOrValues() {
        Application app = RuntimeEnvironment.getApplication();
        // The metadata is changed before the adapter is constructed, so the adapter sees
        // applicationId 2.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("applicationId", 2);
        Activity host = Accounts.host();
        // Row 1 has empty contents and row 2 no contents key; row 3 has one content with only ids
        // and learnCount; rows 4 and 5 have courseCountType '9' and no contents.
        List<CourseListview.DataBean> rows = new ArrayList<>(Arrays.asList(new Gson().fromJson("["
                + "{id:1,name:'空',showType:'2',contents:[]},"
                + "{id:2,name:'无',showType:'3'},"
                + "{id:3,name:'缺',showType:'1',contents:[{id:7,courseId:9,learnCount:5}]},"
                + "{id:4,name:'组',showType:'1',courseCountType:'9'},{id:5,name:'组',showType:'2',courseCountType:'9'}]", CourseListview.DataBean[].class)));
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(host, rows, "1");
        List<String> asked = new ArrayList<>();
        // Each "换一批" tap records "id:ids", the section id followed by the content ids it sends.
        adapter.setCallBackListener((position, id, showType, ids) -> asked.add(id + ":" + ids));
        ListView parent = new ListView(host);

        View empty = adapter.getView(0, null, parent);
        assertEquals(View.GONE, empty.findViewById(R.id.hor_one).getVisibility());
        empty.findViewById(R.id.ll_replace).performClick();
        View none = adapter.getView(1, null, parent);
        assertEquals(View.GONE, none.findViewById(R.id.cl_horizontal_one).getVisibility());
        none.findViewById(R.id.ll_replace).performClick();
        View bare = adapter.getView(2, null, parent);
        View cell = bare.findViewById(R.id.hor_one);
        assertEquals(View.VISIBLE, cell.getVisibility());
        assertEquals("", ((TextView) cell.findViewById(R.id.tv_title_horizontal_three)).getText().toString());
        // The count line is built from learnCount 5; the missing name gives an empty title and the
        // missing tag hides iv_type.
        assertEquals("5人学习", ((TextView) cell.findViewById(R.id.tv_con_horizontal_three)).getText().toString());
        assertEquals(View.GONE, cell.findViewById(R.id.iv_type).getVisibility());
        bare.findViewById(R.id.ll_replace).performClick();
        // The first two sections send an empty id list, and row 3 sends its content id 7, not its
        // courseId 9.
        assertEquals("[1:, 2:, 3:7]", asked.toString());

        // 不在分组模式时分组课程 (courseCountType 9) 的栏目读 contents, 没有时也不出错
        for (int row : new int[]{3, 4}) {
            // Outside group mode, rows with courseCountType 9 still read contents, and when those
            // are missing the cell is just hidden.
            assertEquals(View.GONE, adapter.getView(row, null, parent).findViewById(R.id.hor_one).getVisibility());
        }
        // 分组模式里不是分组课程的栏目读 contents, 没有时也不出错
        adapter.setShowType("group");
        // After setShowType("group") the row without contents is rendered again and its cell stays
        // hidden.
        assertEquals(View.GONE, adapter.getView(1, null, parent).findViewById(R.id.cl_horizontal_one).getVisibility());
    }
}
