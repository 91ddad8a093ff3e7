/*
 * Thin static wrappers over fastjson for turning beans to JSON and back. The list reader copies
 * the parsed result into an ArrayList.
 */
package com.valvavio.itaoke.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class JsonUtil {

    public static String entity2Json(Object entity) {
        return JSON.toJSONString(entity);
    }

    public static <T> T json2Entity(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> ArrayList<T> fromJsonList(String json, Class<T> clazz) {
        return new ArrayList<>(JSON.parseArray(json, clazz));
    }
}
