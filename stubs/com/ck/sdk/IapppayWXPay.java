package com.ck.sdk;

import android.app.Activity;

/** Stand-in for the Iapppay WeiXin pay module; see StubPay. */
public class IapppayWXPay extends StubPay {
    public IapppayWXPay(Activity activity) {
        super(activity);
    }
}
