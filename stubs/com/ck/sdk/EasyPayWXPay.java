package com.ck.sdk;

import android.app.Activity;

/** Stand-in for the EasyPay WeiXin (127) pay module; see StubPay. */
public class EasyPayWXPay extends StubPay {
    public EasyPayWXPay(Activity activity) {
        super(activity);
    }
}
