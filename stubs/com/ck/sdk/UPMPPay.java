package com.ck.sdk;

import android.app.Activity;

/** Stand-in for the UPMP pay module; see StubPay. */
public class UPMPPay extends StubPay {
    public UPMPPay(Activity activity) {
        super(activity);
    }
}
