/*
 * Posts one event record as form fields to the OL server's submitExtraData path without blocking
 * the caller. If no JSON answer comes back, it stores the same fields as a JSON string in
 * SharedPreferences, keyed by the current time in milliseconds.
 */
package com.ck.sdk.utils.net;

import android.content.Context;

import com.ck.sdk.CKSDK;
import com.ck.sdk.bean.RequestBean;

import org.json.JSONObject;

/**
 * 向联运服务器提交一条数据记录，提交不到时存入SharedPreferences
 */
public class SubmitExtraDataUtil {
    public static final String PATH = "/ck/online/data/submitExtraData";
    public static final String PREFS_NAME = "ck_extra_data";

    public static void submitOrSaveData(Context context, int dataType, String eventCode,
                                        String value, String desc, String extra) {
        // A null context falls back to the one that CKSDK.init stored.
        final Context ctx = context != null ? context : CKSDK.getInstance().getContext();
        final RequestBean requestBean = new RequestBean();
        requestBean.setApiUrl(CKSDK.getInstance().getOLHost() + PATH);
        requestBean.addParam("dataType", String.valueOf(dataType));
        requestBean.addParam("eventCode", eventCode);
        requestBean.addParam("value", value);
        requestBean.addParam("desc", desc);
        requestBean.addParam("extra", extra);
        new HttpAsyncTask<JSONObject>(ctx) {
            @Override
            protected void onPostExecute(JSONObject result) {
                // Any non-null answer counts as delivered, whatever its resultCode. A saved value
                // holds the fields that were sent, for example
                // {"dataType":"403","eventCode":"141","desc":"ck取消支付"} when value and extra were
                // null.
                if (result == null) {
                    String record = new JSONObject(requestBean.getParams()).toString();
                    mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                            .putString(String.valueOf(System.currentTimeMillis()), record).apply();
                }
            }
        }.execute(requestBean);
    }
}
