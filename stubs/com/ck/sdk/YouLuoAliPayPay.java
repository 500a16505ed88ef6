package com.ck.sdk;

import android.app.Activity;

/** Stand-in for the YouLuo Alipay H5 pay module; see StubPay. */
public class YouLuoAliPayPay extends StubPay {
    public YouLuoAliPayPay(Activity activity) {
        super(activity);
    }
}
