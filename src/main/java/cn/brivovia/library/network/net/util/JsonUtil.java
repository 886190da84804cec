package cn.brivovia.library.network.net.util;

import cn.brivovia.library.network.net.model.RespBodyEx;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * JSON helpers of the network layer: objects to text, and replies ({code, msg, data}) to results.
 */
public final class JsonUtil {
    static {
        // Generic reply classes (RespBodyEx<T> subclasses) parse through reflection, not ASM.
        ParserConfig.getGlobalInstance().setAsmEnable(false);
    }


    public static String objToJsonStr(Object obj) {
        return JSON.toJSONString(obj);
    }

    /**
     * The reply as an object of the result class: through the class's static parse(JSONObject)
     * given the reply's data, when it has one; a RespBodyEx takes the whole reply; any other
     * class takes the data.
     */
    public static Object parseResult(Class resultClass, JSONObject reply) {
        Object data = reply.get("data");
        try {
            Method parse = resultClass.getMethod("parse", org.json.JSONObject.class);
            return parse.invoke(null, new org.json.JSONObject(JSON.toJSONString(data instanceof JSONObject ? data : reply)));
        } catch (NoSuchMethodException e) {
            if (RespBodyEx.class.isAssignableFrom(resultClass)) {
                return reply.toJavaObject(resultClass);
            }
            return data == null ? null : JSON.parseObject(JSON.toJSONString(data), resultClass);
        } catch (Exception e) {
            throw new IllegalStateException("cannot parse " + resultClass.getName(), e);
        }
    }

    /** The reply's data.list as a list of the item class. */
    public static ArrayList parseList(Class itemClass, JSONObject reply) {
        JSONObject data = reply.getJSONObject("data");
        JSONArray list = data == null ? null : data.getJSONArray("list");
        return list == null ? new ArrayList() : new ArrayList(list.toJavaList(itemClass));
    }
}
