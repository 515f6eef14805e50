/*
 * Stand-in for the payment SDK, a billing service that can't be had here: nothing is ever paid.
 * payAlipay reports the payer's cancel ("6001"); payWechat would hand over to WeChat, which isn't
 * here, and does nothing.
 */
package com.cpcn.cpcn_pay_sdk;

import android.app.Activity;

public class PaySdk {
    public static void payAlipay(Activity activity, String authCode, PayListener listener) {
        listener.onPayResult(new PayResult("6001", "", "用户取消"));
    }

    public static void payWechat(Activity activity, String appId, String authCode) {
    }
}
