/*
 * Process-wide singleton that a game sets up once and the pay screen then reads. init stores the
 * application context, the game's result listener and the OL server address read from the
 * ck_ol_host string resource. The pay screen passes its onActivityResult and onResume through the
 * two forwarding methods to every registered ActivityCallback, and reports outcomes to the game
 * through onResult.
 */
package com.ck.sdk;

import android.content.Context;
import android.content.Intent;

import com.ck.sdk.pay.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK入口。游戏先调用init，再打开CKPayActivity。
 * 联运服务器地址取自字符串资源ck_ol_host，游戏可在自己的资源中覆盖。
 */
public class CKSDK {
    private static CKSDK instance;

    private Context context;
    private String olHost;
    private Listener listener;
    /**
     * Callbacks are forwarded in the order they were registered, each one once per event.
     */
    private final List<ActivityCallback> activityCallbacks = new ArrayList<ActivityCallback>();

    /** 游戏接收SDK结果，如支付取消：onResult(11, "支付取消") */
    public interface Listener {
        void onResult(int code, String msg);
    }

    /** 支付界面的onActivityResult、onResume转发给注册者 */
    public interface ActivityCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onResume();
    }

    /**
     * Creates the single instance on first use; synchronized so that two threads calling at once
     * still share one object.
     */
    public static synchronized CKSDK getInstance() {
        if (instance == null) {
            instance = new CKSDK();
        }
        return instance;
    }

    public void init(Context context, Listener listener) {
        // Keeping the application context means an Activity passed in is not held alive by this
        // singleton.
        this.context = context.getApplicationContext();
        this.listener = listener;
        // getStringId yields 0 when no ck_ol_host string exists, and getString(0) then throws
        // Resources.NotFoundException, so init fails instead of leaving olHost null.
        olHost = context.getString(ResourceUtils.getStringId(context, "ck_ol_host"));
    }

    public Context getContext() {
        return context;
    }

    /**
     * Null until init has run.
     */
    public String getOLHost() {
        return olHost;
    }

    public void registerActivityCallback(ActivityCallback callback) {
        activityCallbacks.add(callback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityCallback callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onResume() {
        for (ActivityCallback callback : activityCallbacks) {
            callback.onResume();
        }
    }

    /**
     * Results are dropped when init was given no listener.
     */
    public void onResult(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }
}
