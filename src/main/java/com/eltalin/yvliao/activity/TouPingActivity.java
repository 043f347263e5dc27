/*
 * Lists nearby casting receivers found by the Lelink source SDK and casts the URL passed in the
 * launching intent to the receiver the user picks. loadData binds the SDK, and the browse, connect
 * and play listeners are registered and browsing starts only after a successful bind. Listener
 * results reach the views through UIHandler, either as messages sorted by what or as posted
 * runnables. mSelectInfo and isPause are shared by the row buttons, the connect callback and the
 * play callbacks, and together they decide whether play starts new media or resumes. onDestroy
 * stops browsing and playback, unbinds the SDK and posts a TV_BACK event.
 */
package com.eltalin.yvliao.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.IParceResultListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.TvListAdapter;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.widget.MultipleStatusView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * //这里完成设备扫描
 */
public class TouPingActivity extends BaseActivity {
    /**
     * Values of Message.what that the listeners send to UIHandler; handleMessage switches on them
     * to pick the list update or the toast to show.
     */
    private static final int MSG_SEARCH_RESULT = 100;
    private static final int MSG_CONNECT_FAILURE = 101;
    private static final int MSG_CONNECT_SUCCESS = 102;
    private static final int MSG_UPDATE_PROGRESS = 103;
    /**
     * Credentials passed to bindSdk on every bind, including each bind started by the retry
     * button.
     */
    private String APP_ID = "YOUR_APP_ID";
    private String APP_SECRET = "YOUR_APP_SECRET";
    /**
     * Created in loadData before the first bind, so callbacks that follow a successful bind find
     * it set.
     */
    private UIHandler mUiHandler;
    /**
     * Set by the onStart and onPause play callbacks and read by startPlay to choose between resume
     * and a new cast; a row click on a device with a different IP clears it.
     */
    private boolean isPause;
    private static final String[] mPermissions = {
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Stays null when the intent has no Extra.URL extra; startPlay then refuses to cast.
     */
    private String videoUrl;
    private ImageView img_back;
    private RecyclerView rv_tvlist;
    private TvListAdapter tvListAdapter;
    /**
     * Device that play targets. It is set by a row button click, a successful connect or a
     * pin-code lookup, and it is handed to the adapter as its selected entry whenever the list is
     * rebuilt.
     */
    private LelinkServiceInfo mSelectInfo;
    private MultipleStatusView multipleStatusView;

    /**
     * Key of the intent extra that carries the URL to cast; senders should use this constant so
     * initVariables finds the value.
     */
    public class Extra {
        public static final String URL = "uel";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_touping);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables(Intent intent) {
        // Reads the activity's own intent rather than the intent parameter.
        videoUrl = getIntent().getStringExtra(Extra.URL);
    }

    @Override
    protected void initViews() {
        img_back = (ImageView) findViewById(R.id.img_left);
        rv_tvlist = (RecyclerView) findViewById(R.id.rv_tvlist);
        rv_tvlist.setLayoutManager(new LinearLayoutManager(this));
        // The activity itself handles clicks; onClick acts only on the back image.
        img_back.setOnClickListener(this);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                // 出错视图只在绑定失败时出现,重试即重新绑定,成功后再开始扫描
                initSdk();
            }
        });
        // The loading view stays until a browse result with at least one device arrives or the
        // bind fails.
        multipleStatusView.showLoading();
    }

    @Override
    protected void loadData() {
        mUiHandler = new UIHandler(this);
        // Only the bind starts here; listener registration and browsing follow in the bind
        // callback.
        initSdk();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.img_left:
                onBackPressed();
                break;
        }
    }

    /**
     * 初始化sdk
     */
    private void initSdk() {
        //初始化乐联网sdk
        LelinkSourceSDK.getInstance().bindSdk(getApplicationContext(), APP_ID, APP_SECRET, new IBindSdkListener() {
            @Override
            public void onBindCallback(boolean success) {
                // Listeners are registered and browsing starts only when binding succeeds. On
                // failure the error view offers a retry.
                if (success) {//初始化成功
                    initSDKStatusListener();
                } else {
                    // The error view is changed inside a runnable posted to UIHandler, so it runs
                    // on the handler's thread rather than in the SDK callback.
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            multipleStatusView.showError();
                        }
                    });
                }
            }
        });
    }

    /**
     * All three listeners are set before startBrowse, so the first scan result, connect or play
     * event already has a receiver. A retried bind runs this again and registers the same listener
     * objects.
     */
    void initSDKStatusListener() {
        LelinkSourceSDK.getInstance().setBrowseResultListener(iBrowseListener);//设置扫描监听器
        LelinkSourceSDK.getInstance().setConnectListener(iConnectListener);//设置连接监听器
        LelinkSourceSDK.getInstance().setPlayListener(lelinkPlayerListener);//播放监听器
        LelinkSourceSDK.getInstance().startBrowse();//开始扫描
    }

    //扫描监听
    IBrowseListener iBrowseListener = new IBrowseListener() {
        @Override
        public void onBrowse(int type, List<LelinkServiceInfo> list) {
            // A type of -1 only shows a toast and returns; the loading view is left as it is. Any
            // other type forwards the list to MSG_SEARCH_RESULT.
            if (type == -1) {
                //-1:鉴权失败，1：扫描更新
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            if (mUiHandler != null) {
                // Message.obtain gets no target here; sendMessage makes UIHandler the target.
                mUiHandler.sendMessage(Message.obtain(null, MSG_SEARCH_RESULT, list));
            }
        }
    };

    /**
     * 乐联网连接状态
     */
    IConnectListener iConnectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo info, int connectType) {
            //此处 type 为连接类型标识( TYPE_LELINK、TYPE_IM、TYPE_DLNA)
            if (mUiHandler != null)
                mUiHandler.sendMessage(Message.obtain(null, MSG_CONNECT_SUCCESS, connectType, 0, info));
        }

        @Override
        public void onDisconnect(LelinkServiceInfo info, int code, int subCode) {
            // text stays null for any code or sub-code not listed, and handleMessage then shows
            // nothing. Example: code 212010 with sub-code 212013 gives the device name followed by
            // "连接拒绝".
            String text = null;
            if (212000 == code) { // IM设备主动断开连接
                // With code 212000 an empty device name gives the pin-code text; otherwise the
                // name is prefixed.
                if (mUiHandler != null)
                    text = TextUtils.isEmpty(info.getName()) ? "pin码连接断开" : info.getName() + "连接断开";
            } else if (212010 == code) { // 连接错误，错误码见SDK错误码文档
                if (212011 == subCode) {
                    text = info.getName() + "连接失败";
                } else if (212012 == subCode) {
                    text = info.getName() + "等待确认";
                } else if (212013 == subCode) {
                    text = info.getName() + "连接拒绝";
                } else if (212014 == subCode) {
                    text = info.getName() + "连接超时";
                } else if (212015 == subCode) {
                    text = info.getName() + "连接黑名单";
                }
            }
            if (mUiHandler != null) {
                mUiHandler.sendMessage(Message.obtain(null, MSG_CONNECT_FAILURE, text));
            }
        }
    };

    /**
     * 乐联网播放监听
     */
    ILelinkPlayerListener lelinkPlayerListener = new ILelinkPlayerListener() {

        @Override
        public void onLoading() {
            // The posted runnable does nothing, so loading has no visible effect.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {//播放中
                }
            });
        }

        @Override
        public void onStart() {
            // A started cast is not paused, so the next play tap starts a new cast instead of
            // resuming.
            isPause = false;
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "开始播放", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onPause() {
            // After a pause the next play tap on the same device resumes instead of sending the
            // URL again.
            isPause = true;
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "暂停播放", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onCompletion() {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "播放完成", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onStop() {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "播放停止", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onError(int what, int extra) {
            // Maps a (what, extra) pair to a message. For what 210000 any unlisted extra gives
            // "未知", except 210002, which gives none; for every other what an unlisted pair leaves
            // text null and nothing is sent. Example: what 211000 with extra 211026 gives
            // "请输入投屏码". Messages use the same MSG_CONNECT_FAILURE toast path as disconnects.
            String text = null;
            if (what == 210000) {
                if (extra == 210001) {
                    text = "文件不存在";
                } else if (extra == 210002) {
                } else if (extra == 210004) {
                    text = "IM TV不在线";
                } else if (extra == 210003) {
                    text = "IM不支持的媒体类型";
                } else {
                    text = "未知";
                }
            } else if (what == 211000) {
                if (extra == 211001) {
                    text = "不支持镜像";
                } else if (extra == 211002) {
                    text = "镜像权限拒绝";
                } else if (extra == 211004) {
                    text = "设备不支持镜像";
                } else if (extra == 211026) {
                    text = "请输入投屏码";
                }
            } else if (what == 211010) {
                if (extra == 211012) {
                    text = "获取镜像信息出错";
                } else if (extra == 211011) {
                    text = "获取镜像端口出错";
                } else if (extra == 211026) {
                    text = "请输入投屏码";
                } else if (extra == 211027) {
                    text = "投屏码模式不支持抢占";
                }
            } else if (what == 210010) {
                if (extra == 210012) {
                    text = "播放无响应";
                } else if (extra == 211026) {
                    text = "请输入投屏码";
                } else if (extra == 22100) {
                    text = "老乐联不支持数据透传,请升级接收端的版本！";
                } else if (extra == 211027) {
                    text = "投屏码模式不支持抢占";
                }
            } else if (what == 210030) {
                if (extra == 210012) {
                    text = "退出 播放无响应";
                }
            } else if (what == 210020) {
                if (extra == 210012) {
                    text = "暂停无响应";
                }
            } else if (what == 210040) {
                if (extra == 210012) {
                    text = "恢复无响应";
                }
            } else if (what == 211005) {
                if (extra == 211031) {
                    text = "接收端断开";
                } else if (extra == 211030) {
                    text = "镜像被抢占";
                }
            } else if (what == 211020) {
                if (extra == 211036) {
                    text = "镜像网络断开";
                }
            }
            if (text != null && mUiHandler != null) {
                mUiHandler.sendMessage(Message.obtain(null, MSG_CONNECT_FAILURE, text));
            }
        }

        @Override
        public void onInfo(int what, int extra) {

        }

        @Override
        public void onSeekComplete(int i) {

        }

        @Override
        public void onPositionUpdate(long ptime, long duration) {
            if (mUiHandler != null) {
                // Position and duration are narrowed from long to int so they fit arg1 and arg2.
                Message msg = new Message();
                msg.what = MSG_UPDATE_PROGRESS;
                msg.arg1 = (int) ptime;
                msg.arg2 = (int) duration;
                mUiHandler.sendMessage(msg);
            }
        }

        @Override
        public void onVolumeChanged(float percent) {

        }

    };

    /**
     * Static, holding the activity only through a WeakReference, so queued messages do not keep a
     * destroyed activity alive; once the activity has been collected, messages are dropped.
     */
    private static class UIHandler extends Handler {
        private WeakReference<TouPingActivity> mReference;

        UIHandler(TouPingActivity activity) {
            this.mReference = new WeakReference<TouPingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TouPingActivity activity = mReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SEARCH_RESULT://扫描结果
                    // A failed cast or list update is swallowed, and the list keeps its previous
                    // contents.
                    try {
                        if (msg.obj != null) {
                            activity.updateBrowseAdapter((List<LelinkServiceInfo>) msg.obj);//更新设备列表
                        }
                    } catch (Exception e) {
                    }
                    break;

                case MSG_CONNECT_FAILURE:
                    if (msg.obj != null) {
                        Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();//乐联网连接失败
                    }
                    break;
                case MSG_CONNECT_SUCCESS:
                    try {
                        if (msg.obj != null) {
                            LelinkServiceInfo connectInfo = (LelinkServiceInfo) msg.obj;
                            // Example: arg1 3 gives "DLNA". The stored device reaches the adapter
                            // only at the next list update, which reapplies the selection.
                            String type = "IM";
                            if (msg.arg1 == 1) {
                                type = "Lelink";
                            } else if (msg.arg1 == 3) {
                                type = "DLNA";
                            } else if (msg.arg1 == 5) {
                                type = "NEW_LELINK";
                            }
                            Toast.makeText(activity, type + "  " + connectInfo.getName() + "连接成功", Toast.LENGTH_SHORT).show();
                            activity.mSelectInfo = connectInfo; //当前选中设备
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * pin码 添加设备
     */
    public void getPincodeDevice() {
        String shortCode = "67875050"; //需要绑定的pin码
        // On success the found device becomes both the selection and the only entry in the list,
        // replacing the browse results until the next scan update arrives.
        LelinkSourceSDK.getInstance().addPinCodeToLelinkServiceInfo(shortCode, new IParceResultListener() {
            @Override
            public void onParceResult(int result, LelinkServiceInfo info) {
                // 0的时候为失败，为 1 的时候是成功
                if (result == 1) {
                    mSelectInfo = info;
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            List<LelinkServiceInfo> list = new ArrayList<>();
                            list.add(mSelectInfo);
                            updateBrowseAdapter(list);
                            Toast.makeText(getApplicationContext(), "获取设备成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "获取设备失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The SDK is stopped and unbound after the base class teardown, and EventBus subscribers
        // then receive TV_BACK with an empty payload.
        super.onDestroy();
        LelinkSourceSDK.getInstance().stopBrowse();
        LelinkSourceSDK.getInstance().stopPlay();
        LelinkSourceSDK.getInstance().unBindSdk();
        EventBus.getDefault().post(new EventBean(EventBean.TV_BACK, ""));
    }

    /**
     * 设备发现后，更新设备
     */
    private void updateBrowseAdapter(List<LelinkServiceInfo> serviceInfos) {
        // Only a non-empty list switches to content; an empty or null list leaves the current
        // view, such as loading, in place.
        if (serviceInfos != null && serviceInfos.size() > 0) {
            multipleStatusView.showContent();
        }
        // The first result builds the adapter and its listeners once; later results replace the
        // data and reapply the current selection.
        if (tvListAdapter == null) {
            tvListAdapter = new TvListAdapter(serviceInfos);
            tvListAdapter.setSelectLelinkServiceInfo(mSelectInfo);
            // Tapping a row itself does nothing; only the play and stop buttons inside a row act.
            tvListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
            tvListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked row becomes the selection before either button acts, so play
                    // targets that row's device; a pause is kept only on the same device. Stop does
                    // not use the selection: it ends whatever the SDK is playing.
                    isPause = isPause && TextUtils.equals(mSelectInfo.getIp(), tvListAdapter.getData().get(position).getIp());
                    mSelectInfo = tvListAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.item_tv_bt_play:
                            startPlay();
                            break;
                        case R.id.item_tv_bt_stop:
                            LelinkSourceSDK.getInstance().stopPlay();
                            break;
                    }
                }
            });
            rv_tvlist.setAdapter(tvListAdapter);
        } else {
            // The selection is set before the new data so rebuilt rows reflect connects and clicks
            // made since the last update.
            tvListAdapter.setSelectLelinkServiceInfo(mSelectInfo);
            tvListAdapter.setNewData(serviceInfos);
            tvListAdapter.notifyDataSetChanged();
        }
    }

    private void startPlay() {
        // Checks run in order: the URL, then the device, then the pause state, so resume also
        // needs a URL and a selected device.
        if (TextUtils.isEmpty(videoUrl)) {
            Toast.makeText(getApplicationContext(), "播放地址有误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mSelectInfo == null) {
            Toast.makeText(getApplicationContext(), "请选择接设备", Toast.LENGTH_SHORT).show();
            return;
        }
        // While paused on the selected device, play resumes the current media instead of starting
        // it again. The URL and the selected device are not sent again in this case.
        if (isPause) {
            isPause = false;
            LelinkSourceSDK.getInstance().resume();//如果是暂停状态则投放就变为继续
            return;
        }
        // A new cast always carries the URL and the currently selected device in a fresh
        // LelinkPlayerInfo.
        LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
        lelinkPlayerInfo.setUrl(videoUrl);
        lelinkPlayerInfo.setType(102);//视频投放。也可以是音频 图片
        lelinkPlayerInfo.setLelinkServiceInfo(mSelectInfo);//选择设备投放 视频也可以选择乐联网支持的视频格式
        LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
    }
}
