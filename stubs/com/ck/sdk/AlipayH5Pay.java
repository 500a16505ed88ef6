package com.ck.sdk;

import android.app.Activity;

/** Stand-in for the Alipay H5 pay module; see StubPay. */
public class AlipayH5Pay extends StubPay {
    public AlipayH5Pay(Activity activity) {
        super(activity);
    }
}
