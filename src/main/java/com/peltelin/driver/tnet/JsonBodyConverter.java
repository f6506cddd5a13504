/*
 * Converts an OkHttp response into a value of type T with Gson. The target type comes from the
 * Type passed to the constructor, else from the Class passed to it, else from the type argument
 * that a subclass fixes on this class. A Type equal to String skips JSON parsing and returns the
 * body as text.
 */
package com.peltelin.driver.tnet;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * JSON响应体转换器，将okhttp返回的Response.body转换成JavaBean。
 */
public abstract class JsonBodyConverter<T> extends com.lzy.okgo.b.a_2<T> {

    private Class<T> beanClass;
    private Type beanType;

    public JsonBodyConverter() {

    }

    public JsonBodyConverter(Type type) {
        this.beanType = type;
    }

    public JsonBodyConverter(Class<T> beanClass) {
        this.beanClass = beanClass;
    }

    @Override
    public T a(Response response) throws Throwable {
        ResponseBody body = response.body();
        // A response without a body yields null instead of a parse error.
        if (body == null) {
            return null;
        }

        T data = null;
        JsonReader jsonReader = null;
        Gson gson = new Gson();


        jsonReader = new JsonReader(body.charStream());

        if (beanType != null) {
            // String 类型直接返回响应文本
            if (beanType.toString().equals("class java.lang.String")) {
                Object bodyStr = new com.lzy.okgo.c.f().b(response);
                response.close();
                return (T) bodyStr;
            }
            data = gson.fromJson(jsonReader, beanType);
        } else if (beanClass != null) {
            data = gson.fromJson(jsonReader, beanClass);
        } else {
            // This fallback needs a subclass that fixes T, e.g. new JsonBodyConverter<Foo>() {};
            // otherwise the superclass is not a ParameterizedType and the cast throws.
            Type genType = getClass().getGenericSuperclass();
            Type[] types = ((ParameterizedType) genType).getActualTypeArguments();
            data = gson.fromJson(jsonReader, types[0]);
        }


        return data;
    }
}
