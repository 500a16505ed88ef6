package com.ck.sdk;

import android.app.Activity;

/** Stand-in for the EasyPay WeiXin (130) pay module; see StubPay. */
public class EasyPayWeiXinPay extends StubPay {
    public EasyPayWeiXinPay(Activity activity) {
        super(activity);
    }
}
