/*
 * Stand-in for the payment SDK's result listener.
 */
package com.cpcn.cpcn_pay_sdk;

public interface PayListener {
    void onPayResult(PayResult payResult);
}
