/*
 * Wraps a new xUtils RequestParams. Each instance reads the current token when it is built and
 * adds a fixed sysCustomer body parameter, and callers add their own fields through getParams.
 */
package com.eltalin.yvliao.net;

import com.eltalin.yvliao.APP;
import com.lidroid.xutils.http.RequestParams;

public class BaseRequestParams {
    private RequestParams params;

    public RequestParams getParams() {
        return params;
    }

    public BaseRequestParams() {
        params = new RequestParams();
        params.addBodyParameter("token", APP.getToken());
        params.addBodyParameter("sysCustomer", "SYS_CUSTOMER_PLACEHOLDER");
    }
}
