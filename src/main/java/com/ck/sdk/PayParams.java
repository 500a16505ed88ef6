/*
 * Serializable order data that the game puts into the pay Intent as the payParams extra. The tests
 * show the pay screen setting orderID, and mycardType for MyCard choices, before a pay module
 * receives it.
 */
package com.ck.sdk;

import java.io.Serializable;

/**
 * 支付参数
 */
public class PayParams implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 价格，单位：分 */
    private int price;
    private String productName;
    /** mycard子支付方式：1 Visa卡，2 电信卡 */
    private int mycardType;
    private String orderID;

    public int getPrice() {
        return price;
    }

    /**
     * For example, 1999 fen is shown on the pay screen as 19.99 元.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setMycardType(int mycardType) {
        this.mycardType = mycardType;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    /**
     * Pay modules log this string and the tests match it by pattern, for example productName=60
     * gems followed later by orderID= and digits and the closing brace, so field order and format
     * matter.
     */
    @Override
    public String toString() {
        return "PayParams{price=" + price + ", productName=" + productName + ", mycardType="
                + mycardType + ", orderID=" + orderID + "}";
    }
}
