// Stand-in for xUtils 2 (com.lidroid.xutils) RequestParams, which is not served: collects form fields
// and files; a form body, or multipart once a file is added; for GET the fields go to the query,
// after the query-string fields.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    private final List<String[]> bodyParams = new ArrayList<>();
    private final List<Object[]> fileParams = new ArrayList<>();
    private final List<String[]> queryParams = new ArrayList<>();

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value == null ? "" : value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value == null ? "" : value});
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        fileParams.add(new Object[]{name, file, mimeType});
    }

    /** 请求体:有文件时为multipart,否则为表单 */
    public RequestBody toRequestBody() {
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : bodyParams) {
                form.add(p[0], p[1]);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] p : bodyParams) {
            multipart.addFormDataPart(p[0], p[1]);
        }
        for (Object[] f : fileParams) {
            File file = (File) f[1];
            multipart.addFormDataPart((String) f[0], file.getName(),
                    RequestBody.create(MediaType.parse((String) f[2]), file));
        }
        return multipart.build();
    }

    /** GET时字段加到查询串 */
    public void addToQuery(HttpUrl.Builder url) {
        for (String[] p : queryParams) {
            url.addQueryParameter(p[0], p[1]);
        }
        for (String[] p : bodyParams) {
            url.addQueryParameter(p[0], p[1]);
        }
    }
}
