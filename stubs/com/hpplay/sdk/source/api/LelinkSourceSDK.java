// Stand-in for the Lelink casting SDK (com.hpplay): LelinkSourceSDK, the sender side of casting.
// There is no TV and no local-network discovery here. The receivers that browsing reports come
// from the system property "lelink.receivers", read at each startBrowse: entries "name@ip"
// separated by ';' (a test sets it with System.setProperty, the start command with -D); unset means
// no receivers. Nothing is sent to those addresses. Binding (the SDK's online authorisation) succeeds
// when the device has a connected network and fails without one; casting to an online receiver
// reports connected, then loading and started; stopPlay reports stopped. All callbacks come on the
// main thread.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.IParceResultListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkSourceSDK {
    /** 接收端列表所在的系统属性 */
    public static final String RECEIVERS_PROPERTY = "lelink.receivers";

    private static final int CONNECT_TYPE_LELINK = 1;
    private static final int CONNECT_ERROR = 212010;
    private static final int CONNECT_FAILED = 212011;
    private static final int PLAY_ERROR = 210000;
    private static final int PLAY_ERROR_FILE_NOT_EXIST = 210001;

    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mBound;
    private boolean mBrowsing;
    private IBrowseListener mBrowseListener;
    private IConnectListener mConnectListener;
    private ILelinkPlayerListener mPlayListener;
    private LelinkServiceInfo mConnected;
    private boolean mPlaying;

    private LelinkSourceSDK() {
    }

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    /** 授权要联网：没有已连接的网络时绑定失败 */
    public void bindSdk(Context context, String appId, String appSecret, final IBindSdkListener listener) {
        // appId and appSecret are ignored here, and only the network state decides the result. The
        // real SDK checks them with its server.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean bound = network != null && network.isConnected();
        mBound = bound;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onBindCallback(bound);
            }
        });
    }

    public void unBindSdk() {
        stopBrowse();
        mBound = false;
        mPlaying = false;
        mConnected = null;
        mBrowseListener = null;
        mConnectListener = null;
        mPlayListener = null;
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        mBrowseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        mConnectListener = listener;
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        mPlayListener = listener;
    }

    /** 报告一次当前的接收端列表 */
    public void startBrowse() {
        if (!mBound) return;
        mBrowsing = true;
        final List<LelinkServiceInfo> receivers = readReceivers();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBrowsing && mBrowseListener != null) mBrowseListener.onBrowse(1, receivers);
            }
        });
    }

    public void stopBrowse() {
        mBrowsing = false;
    }

    private static List<LelinkServiceInfo> readReceivers() {
        List<LelinkServiceInfo> list = new ArrayList<>();
        String value = System.getProperty(RECEIVERS_PROPERTY, "");
        for (String entry : value.split(";")) {
            int at = entry.lastIndexOf('@');
            // An entry with nothing before its last '@', or nothing after it, is skipped, so a
            // name may itself contain '@'. Each receiver's uid is set to its ip.
            if (at <= 0 || at == entry.length() - 1) continue;
            LelinkServiceInfo info = new LelinkServiceInfo();
            info.setName(entry.substring(0, at).trim());
            info.setIp(entry.substring(at + 1).trim());
            info.setUid(info.getIp());
            info.setOnLine(true);
            list.add(info);
        }
        return list;
    }

    /** 投屏码要经乐播的云端解析，这里连不到，总是失败 */
    public void addPinCodeToLelinkServiceInfo(String pinCode, final IParceResultListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onParceResult(0, null);
            }
        });
    }

    /** 先连上目标接收端（如果还没连），再开始播放 */
    public void startPlayMedia(final LelinkPlayerInfo info) {
        if (!mBound || info == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LelinkServiceInfo device = info.getLelinkServiceInfo();
                if (device == null || !device.isOnLine()) {
                    if (mConnectListener != null) mConnectListener.onDisconnect(device, CONNECT_ERROR, CONNECT_FAILED);
                    return;
                }
                if (mConnected != device) {
                    mConnected = device;
                    if (mConnectListener != null) mConnectListener.onConnect(device, CONNECT_TYPE_LELINK);
                }
                if (TextUtils.isEmpty(info.getUrl())) {
                    if (mPlayListener != null) mPlayListener.onError(PLAY_ERROR, PLAY_ERROR_FILE_NOT_EXIST);
                    return;
                }
                mPlaying = true;
                if (mPlayListener != null) {
                    mPlayListener.onLoading();
                    // No onPositionUpdate, onCompletion or other callbacks follow onStart here,
                    // while a real receiver keeps reporting its progress.
                    mPlayListener.onStart();
                }
            }
        });
    }

    public void resume() {
        // This stub has no pause(), so resume() reports started for any connected receiver,
        // whether or not anything was playing.
        if (mConnected == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPlaying = true;
                if (mPlayListener != null) mPlayListener.onStart();
            }
        });
    }

    public void stopPlay() {
        if (!mPlaying) return;
        mPlaying = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPlayListener != null) mPlayListener.onStop();
            }
        });
    }
}
