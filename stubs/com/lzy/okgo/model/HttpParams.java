// Small stand-in for the OkGo HTTP library (com.lzy.okgo), written from this project's callers.
package com.lzy.okgo.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class HttpParams implements Serializable {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    /** A later value for the same key replaces the earlier one. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }
}
