/*
 * Stand-in for the payment SDK's result: a status ("9000" is paid), a result and a memo.
 */
package com.cpcn.cpcn_pay_sdk;

public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(String resultStatus, String result, String memo) {
        this.resultStatus = resultStatus;
        this.result = result;
        this.memo = memo;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
