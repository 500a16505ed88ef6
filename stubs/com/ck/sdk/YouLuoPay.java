package com.ck.sdk;

import android.app.Activity;

/** Stand-in for the YouLuo WeiXin H5 pay module; see StubPay. */
public class YouLuoPay extends StubPay {
    public YouLuoPay(Activity activity) {
        super(activity);
    }
}
