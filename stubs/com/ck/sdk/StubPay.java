package com.ck.sdk;

import android.app.Activity;

import com.ck.sdk.interfaces.ThirdPay;
import com.ck.sdk.utils.LogUtil;

/**
 * Stand-in base for the pay modules of allPayTypePackage: the billing services behind them are
 * not rebuilt here. pay() logs the PayParams under the module's class name and answers unpaid.
 * Only a test's own call to setPaidForTest makes it answer paid.
 */
public abstract class StubPay implements IPay, ThirdPay {
    private static boolean paid;

    protected StubPay(Activity activity) {
    }

    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    @Override
    public void pay(PayParams payParams, Callback callback) {
        LogUtil.iT(getClass().getSimpleName(), payParams);
        if (paid) {
            callback.onPaySuccess();
        } else {
            callback.onPayFailed();
        }
    }
}
