/*
 * Holds the SDK version number and a note of its changes.
 */
package com.ck.sdk.pay;

/**
 * 版本号
 */
public class PayVersion {
    public static String SDK_VERSION = "1.0.7";
    private String SDK_DESC = "v1.0.7   字符串国际化；增加mycard具体子支付";
}
