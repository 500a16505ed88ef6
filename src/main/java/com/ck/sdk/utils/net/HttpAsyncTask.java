/*
 * Runs one HTTP request on AsyncTask's background thread and returns the response parsed as a
 * JSONObject. Callers override onPostExecute, which gets null for any failure, whether connecting,
 * a timeout, an error status or a body that is not JSON. The RequestBean decides the method: with
 * no fields it is a plain GET, and otherwise the fields are sent as a UTF-8 form-encoded POST.
 */
package com.ck.sdk.utils.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求RequestBean的接口地址，有字段时以表单POST提交。
 * 结果为返回的JSON，请求或解析失败时为null。
 */
public class HttpAsyncTask<T> extends AsyncTask<RequestBean, Void, T> {
    /**
     * Milliseconds, applied separately to connecting and to each read.
     */
    private static final int TIMEOUT = 10000;

    protected Context mContext;

    public HttpAsyncTask(Context context) {
        mContext = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected T doInBackground(RequestBean... requestBeans) {
        // Only the first RequestBean passed to execute is used.
        RequestBean requestBean = requestBeans[0];
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(requestBean.getApiUrl()).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (!requestBean.getParams().isEmpty()) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> entry : requestBean.getParams().entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    // addParam keeps null values out, so each value can be encoded; fields a=1 and
                    // b="x y" become a=1&b=x+y.
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
                // Enabling output turns the request into a POST; without it HttpURLConnection
                // sends a GET.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            // For an HTTP error status getInputStream throws, which ends in the catch and gives
            // null, the same as a network failure.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                response.write(buffer, 0, n);
            }
            in.close();
            // A body that is not a JSON object throws JSONException here and also yields null.
            return (T) new JSONObject(response.toString("UTF-8"));
        } catch (Exception e) {
            LogUtil.iT("HttpAsyncTask", requestBean.getApiUrl() + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
