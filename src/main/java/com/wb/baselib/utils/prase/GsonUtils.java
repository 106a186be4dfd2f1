/*
 * One shared Gson instance turns JSON into an object of the given class and back; fromJson returns
 * null for null input.
 */
package com.wb.baselib.utils.prase;

import com.google.gson.Gson;

/**
 * JSON to beans.
 */
public class GsonUtils {
    private static final GsonUtils INSTANCE = new GsonUtils();
    private final Gson gson = new Gson();

    public static GsonUtils newInstance() {
        return INSTANCE;
    }

    public <T> T getBean(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object bean) {
        return gson.toJson(bean);
    }
}
