package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;

/**
 * 课程列表（type、id、module、groupId）
 */
// TODO(#6) getmainList 取分类作为标签，每个标签一个 VideoListAllFragment（setParam），module 为 frp 时走 frp 接口
public class VideoListActivity extends BaseActivity {

    private String type;
    private String id;
    private String module;
    private String groupId;

    @Override
    protected void initVariables(Intent intent) {
        type = intent.getStringExtra("type");
        // id 有的调用方传 long，有的传 String
        Object extraId = intent.getExtras() == null ? null : intent.getExtras().get("id");
        id = extraId == null ? null : String.valueOf(extraId);
        module = intent.getStringExtra("module");
        if (module == null) {
            module = "fp";
        }
        groupId = intent.getStringExtra("groupId");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_simple_page);
        ((TextView) findViewById(R.id.tv_simple_title)).setText("全部课程");
        findViewById(R.id.iv_simple_back).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_simple_back) {
            finish();
        }
    }
}
