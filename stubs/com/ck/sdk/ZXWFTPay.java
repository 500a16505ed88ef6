package com.ck.sdk;

import android.app.Activity;

/** Stand-in for the ZhongXin WFT pay module; see StubPay. */
public class ZXWFTPay extends StubPay {
    public ZXWFTPay(Activity activity) {
        super(activity);
    }
}
