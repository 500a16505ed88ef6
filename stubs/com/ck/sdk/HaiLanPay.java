package com.ck.sdk;

import android.app.Activity;

/** Stand-in for the HaiLan WeiXin H5 pay module; see StubPay. */
public class HaiLanPay extends StubPay {
    public HaiLanPay(Activity activity) {
        super(activity);
    }
}
