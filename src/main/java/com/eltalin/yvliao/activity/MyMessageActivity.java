/*
 * Lists the user's messages in a RecyclerView fed by one request with an empty type filter. The
 * adapter starts with no data and is replaced wholesale on success. The empty-state view shows
 * when the result has no items or the request fails.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.MyMessageAdapter;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.UserMessage;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.disposables.Disposable;

/**
 * 我的消息:当前用户的全部通知,新的在前
 */
public class MyMessageActivity extends BaseActivity {
    private MyMessageAdapter adapter;
    private View llNotdata;

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_message);
        TitleBarUtils.setTitle(this, "我的消息", true);
        llNotdata = findViewById(R.id.ll_notdata);
        RecyclerView rvMessage = (RecyclerView) findViewById(R.id.rv_message);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        rvMessage.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Starts with null data; rows only arrive through setNewData in loadData.
        adapter = new MyMessageAdapter(null);
        rvMessage.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // types 为空:所有类型的消息
        HttpUtils.getInstance().userMessage(this, new MyObserverInHttpResult<UserMessage>() {
            @Override
            public void onSuccess(UserMessage bean) {
                adapter.setNewData(bean.getData());
                // The count is read after setNewData, so an empty result shows the placeholder and
                // a non-empty one hides it.
                llNotdata.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {
                // On failure the placeholder is shown and the list is left as it was.
                llNotdata.setVisibility(View.VISIBLE);
            }
        }, "");
    }

    @Override
    public void onClick(View v) {

    }
}
