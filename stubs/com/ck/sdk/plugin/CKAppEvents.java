package com.ck.sdk.plugin;

import com.ck.sdk.PayParams;
import com.ck.sdk.utils.LogUtil;

/**
 * Stand-in for the analytics service behind the SDK's app events, which can't be had here.
 * It only logs each event with its PayParams.
 */
public class CKAppEvents {
    private static final String TAG = "CKAppEvents";
    private static final CKAppEvents instance = new CKAppEvents();

    public static CKAppEvents getInstance() {
        return instance;
    }

    public void payStart(PayParams payParams) {
        LogUtil.iT(TAG, "payStart " + payParams);
    }

    public void payFail(PayParams payParams) {
        LogUtil.iT(TAG, "payFail " + payParams);
    }
}
