package com.ck.sdk;

import android.app.Activity;

/** Stand-in for the Alipay pay module; see StubPay. */
public class AlipayPay extends StubPay {
    public AlipayPay(Activity activity) {
        super(activity);
    }
}
