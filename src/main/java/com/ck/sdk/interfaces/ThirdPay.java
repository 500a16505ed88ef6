/*
 * Contract for a pay module: pay takes the order and reports the outcome through one of the
 * callback's two methods.
 */
package com.ck.sdk.interfaces;

import com.ck.sdk.PayParams;

/**
 * 第三方支付，支付结果通过Callback返回
 */
public interface ThirdPay {

    void pay(PayParams payParams, Callback callback);

    interface Callback {
        void onPaySuccess();

        void onPayFailed();
    }
}
