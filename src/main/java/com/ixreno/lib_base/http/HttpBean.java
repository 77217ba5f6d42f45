/*
 * Describes one HTTP request: a relative path, a JSON body built with put, headers, a method (POST
 * by default) and a tag. HttpRequests reads these through getUrl, getDate, getParams, getHeaders,
 * getCacheKey and getTag to build and send the call, so every value must be put before the request
 * is sent. getMapForJson is a standalone helper that flattens any JSONObject into string pairs.
 */
package com.ixreno.lib_base.http;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import util.HashUtil;
import app.ble.util.JsonUtil;
import app.ble.util.LogUtil;

public class HttpBean implements Serializable {

    public enum HttpType implements Serializable {
        GET, POST, PUT, DELETE;

        public static HttpType[] allTypes() {
            return new HttpType[]{GET, POST, PUT, DELETE};
        }
    }

    /** 缓存 */
    private boolean isCache = false;

    /** 请求标志 */
    private long tag = 0;

    private HttpHeaders headers;

    private String path;
    private JSONObjectSer date;
    private HttpType httpType = HttpType.POST;
    private Context mContext;

    public HttpBean() {
        this.headers = new HttpHeaders();
        path = "";
        date = new JSONObjectSer();
        init();
    }

    public HttpBean(String path) {
        this.headers = new HttpHeaders();
        this.path = path;
        date = new JSONObjectSer();
        init();
    }

    /**
     * Joins module and path with one slash, so ("user", "info") yields the path user/info; getUrl
     * later prepends the base URL with no separator.
     */
    public HttpBean(String module, String path) {
        this.headers = new HttpHeaders();
        this.path = module + "/" + path;
        date = new JSONObjectSer();
        init();
    }

    public final void init() {

    }

    /**
     * The key is a hash of the path plus the serialized body, so beans with the same path and
     * identical body text share a key.
     */
    public String getCacheKey() {
        return HashUtil.hash(path + date.toString());
    }

    /**
     * Logs the whole body on every call and returns the live object, so changes made through the
     * result change this request's body.
     */
    public JSONObject getDate() {
        LogUtil.logError("Params-->"+ date.toString());
        return date;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public HttpType getHttpType() {
        return httpType;
    }

    public HttpParams getParams() {
        // The buffer only rebuilds a readable URL for logging; for example, base "B", path "p" and
        // body {"a":"1"} log Bp?a=1& with a trailing ampersand. Only params is returned.
        StringBuffer stringBuffer = new StringBuffer(getUrl(HttpRequests.baseUrl) + "?");
        HttpParams params = new HttpParams();
        Map<String, String> map = new HashMap<>();
        try {
            Iterator<String> iterator = date.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = date.getString(key);
                params.put(key, value);
                map.put(key, value);
                stringBuffer.append(key);
                stringBuffer.append("=");
                stringBuffer.append(value);
                stringBuffer.append("&");
            }
            if (LogUtil.enabled) {
                LogUtil.logError(stringBuffer.toString());
            }
            return params;
        } catch (Exception ex) {
            ex.printStackTrace();
            return params;
        }
    }

    public long getTag() {
        return tag;
    }

    public String getUrl(String baseUrl) {
        return baseUrl + this.path;
    }

    /**
     * Returns false whatever setCache stored, so HttpRequests always picks CacheMode.NO_CACHE.
     */
    public boolean isCache() {
        return false;
    }

    public void put(String key, Object value) {
        // Null values and empty strings are dropped, so put("k", "") leaves any earlier value for
        // k in place instead of clearing it.
        if (value != null && !(value instanceof String && TextUtils.isEmpty((String) value))) {
            JsonUtil.putToObject(date, key, value);
        }
    }

    public void setCache(boolean isCache) {
        this.isCache = isCache;
    }

    public void setHttpType(HttpType httpType) {
        this.httpType = httpType;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public class JSONObjectSer extends JSONObject implements Serializable {}

    /**
     * Copies each key and its getString value into a new map; if any read throws, the partial map
     * is discarded and null is returned.
     */
    public static Map<String, String> getMapForJson(JSONObject jsonObject) {
        try {
            Iterator<String> iterator = jsonObject.keys();
            Map<String, String> map = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.getString(key);
                map.put(key, value);
            }
            return map;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
