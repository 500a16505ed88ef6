package com.ck.sdk;

import android.app.Activity;

/** Stand-in for the EasyPay Alipay pay module; see StubPay. */
public class EasyPayAliPay extends StubPay {
    public EasyPayAliPay(Activity activity) {
        super(activity);
    }
}
