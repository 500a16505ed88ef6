package com.ck.sdk;

/**
 * 支付模块，CKPayActivity按allPayTypePackage反射创建
 */
public interface IPay {
}
