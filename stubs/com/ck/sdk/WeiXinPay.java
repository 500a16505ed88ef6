package com.ck.sdk;

import android.app.Activity;

/** Stand-in for the WeiXin pay module; see StubPay. */
public class WeiXinPay extends StubPay {
    public WeiXinPay(Activity activity) {
        super(activity);
    }
}
