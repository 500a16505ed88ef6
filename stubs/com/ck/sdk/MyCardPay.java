package com.ck.sdk;

import android.app.Activity;

/** Stand-in for the MyCard pay module; see StubPay. */
public class MyCardPay extends StubPay {
    public MyCardPay(Activity activity) {
        super(activity);
    }
}
