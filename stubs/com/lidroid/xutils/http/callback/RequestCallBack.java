// Stand-in for xUtils 2 (com.lidroid.xutils) RequestCallBack, which is not served: both methods are
// called on the Android main thread by com.lidroid.xutils.HttpUtils.send.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
