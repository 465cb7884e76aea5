/*
 * Parses a JSON string into an object of the requested type, using a new Gson instance each call.
 */
package com.privebex.huajianghu.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonStr2ModleHelper {
    public static <T> T toModle(String jsonStr, Type modelType) {
        Gson gson = new Gson();
        T t = gson.fromJson(jsonStr, modelType);
        return t;
    }
}
