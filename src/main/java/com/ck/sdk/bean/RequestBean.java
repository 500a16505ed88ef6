/*
 * Holds one request's URL and form fields for HttpAsyncTask, which sends a GET when no field was
 * added and a form POST otherwise.
 */
package com.ck.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次网络请求：接口地址和要提交的字段，没有字段时用GET
 */
public class RequestBean {
    private String apiUrl;
    /**
     * Insertion order is kept, so the posted body lists fields in addParam order; adding a key
     * again replaces its value but keeps its first position.
     */
    private Map<String, String> params = new LinkedHashMap<String, String>();

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** 值为null的字段不提交 */
    public void addParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
