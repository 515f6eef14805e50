/* SKELETON: replaced by the certificate part. */
package com.quaralia.app.util;

import com.quaralia.ejs.jsbridge.Callback;
import com.quaralia.ejs.view.EjsView;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

public class CertOperator {
    public CertOperator(EjsView ejsView, WebView webView, JSONObject params, Callback callback) {
    }

    public void getCertOperInstance() {
    }

    public void getSignatureInstance() {
    }

    public void getAsymmetricInstance() {
    }

    public void applyEnterpriseCert() {
    }

    public void applyUserCert() {
    }

    public void exportUserCert() {
    }

    public void exportExChangeUserCert() {
    }

    public void updateCert() {
    }

    public void getCertInfo() {
    }

    public void signData() {
    }

    public void signDataP7() {
    }

    public void pubKeyEncrypt() {
    }

    public void priKeyDecrypt() {
    }

    public void priKeyLoopDecrypt() {
    }

    public void delayCert() {
    }

    public void blooenPriKeyDecrypt() {
    }

    public void setPinCacheStatus() {
    }

    public void getPinCacheStatus() {
    }

    public void getSerialList() {
    }

    public void getCertList() {
    }

    public void reApplyEnterpriseCert() {
    }

    public void reApplyUserCert() {
    }

    public void modifyPIN() {
    }

    public void deleteKey() {
    }

}
