package com.ck.sdk;

import android.app.Activity;

/** Stand-in for the ZhongXin WeiXin H5 pay module; see StubPay. */
public class ZhongXinWeiXinH5Pay extends StubPay {
    public ZhongXinWeiXinH5Pay(Activity activity) {
        super(activity);
    }
}
