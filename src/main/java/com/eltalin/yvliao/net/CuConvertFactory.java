/*
 * Retrofit converter factory that parses every response body type except raw ResponseBody with one
 * shared Gson instance. The TypeAdapter for a type is looked up once, when Retrofit asks for the
 * converter, and is then reused for each body.
 */
package com.eltalin.yvliao.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 用 Gson 解析接口返回的 json
 */
public class CuConvertFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static CuConvertFactory create() {
        return new CuConvertFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null declines this type, so Retrofit uses another converter for it.
        if (type == ResponseBody.class) {
            return null;
        }
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    return adapter.fromJson(value.charStream());
                } finally {
                    // Closed even when parsing throws, which releases the body's resources.
                    value.close();
                }
            }
        };
    }
}
