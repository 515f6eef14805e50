/*
 * Runs one certificate call from the page on the certificate SDK and answers its callback with
 * the result as JSON, or with the SDK's message on failure.
 */
package com.quaralia.app.util;

import com.ccit.mkey.sof.factory.MKeyFactory;
import com.ccit.mkey.sof.mkey.MKeyWithPin;
import com.quaralia.ejs.jsbridge.Callback;
import com.quaralia.ejs.view.EjsView;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each public method answers one page call: it reads its arguments from params and replies through
 * callback under a fixed key.
 */
public class CertOperator {
    /**
     * Keys read from params; a missing one comes back from param as "".
     */
    private static final String PIN = "pin", NEW_PIN = "newPin", DATA = "data", DATA_LIST = "dataList",
            CERT_TYPE = "certType", STATUS = "status", RESULT = "result";
    /**
     * The certificate kinds passed to applyCert.
     */
    private static final String ENTERPRISE = "enterprise", USER = "user";

    /**
     * One SDK instance per operator, taken when it is built.
     */
    private final MKeyWithPin sdk = MKeyFactory.getMKeyWithPinInstance();
    private final JSONObject params;
    private final Callback callback;

    /**
     * Unlike Supplier, run may throw checked exceptions, so SDK calls can be passed straight to
     * answer.
     */
    private interface Call {
        Object run() throws Exception;
    }

    public CertOperator(EjsView ejsView, WebView webView, JSONObject params, Callback callback) {
        this.params = params;
        this.callback = callback;
    }

    /** Answers {key: result of call}, or fails with the call's message. */
    private void answer(String key, Call call) {
        try {
            // wrap turns arrays, collections and maps into JSON values; an exception from the call
            // or from put goes to applyFail with its message.
            callback.applySuccess(new JSONObject().put(key, JSONObject.wrap(call.run())));
        } catch (Exception e) {
            callback.applyFail(e.getMessage());
        }
    }

    private String param(String key) {
        // optString gives "" for a missing key, so the SDK receives an empty PIN or data rather
        // than null.
        return params.optString(key);
    }

    public void getCertOperInstance() {
        // The three get*Instance methods all report the same readiness flag.
        answer("ready", () -> sdk.isReady());
    }

    public void getSignatureInstance() {
        answer("ready", () -> sdk.isReady());
    }

    public void getAsymmetricInstance() {
        answer("ready", () -> sdk.isReady());
    }

    public void applyEnterpriseCert() {
        answer("serial", () -> sdk.applyCert(ENTERPRISE, param(PIN)));
    }

    public void applyUserCert() {
        answer("serial", () -> sdk.applyCert(USER, param(PIN)));
    }

    public void exportUserCert() {
        answer("cert", () -> sdk.exportCert(param(CERT_TYPE), false));
    }

    public void exportExChangeUserCert() {
        // Same as exportUserCert except that exportCert's second argument is true.
        answer("cert", () -> sdk.exportCert(param(CERT_TYPE), true));
    }

    public void updateCert() {
        answer("serial", () -> sdk.updateCert(param(CERT_TYPE), param(PIN)));
    }

    public void getCertInfo() {
        answer("certInfo", () -> sdk.getCertInfo(param(CERT_TYPE)));
    }

    public void signData() {
        answer("signature", () -> sdk.signData(param(CERT_TYPE), param(PIN), param(DATA)));
    }

    /** The signature with the signing certificate attached. */
    public void signDataP7() {
        // Two SDK calls; if either throws, the page gets only the failure and no partial result.
        answer("p7", () -> new JSONObject().put("signature", sdk.signData(param(CERT_TYPE), param(PIN), param(DATA)))
                .put("cert", sdk.exportCert(param(CERT_TYPE), false)));
    }

    public void pubKeyEncrypt() {
        answer(RESULT, () -> sdk.pubKeyEncrypt(param(CERT_TYPE), param(DATA)));
    }

    public void priKeyDecrypt() {
        answer(RESULT, () -> sdk.priKeyDecrypt(param(CERT_TYPE), param(PIN), param(DATA)));
    }

    public void priKeyLoopDecrypt() {
        answer(RESULT, () -> {
            // A missing dataList leaves in null, so the call fails through answer. Items are
            // decrypted in order with one type and PIN, and the first failure fails the whole
            // list.
            JSONArray in = params.optJSONArray(DATA_LIST), out = new JSONArray();
            for (int i = 0; i < in.length(); i++) {
                out.put(sdk.priKeyDecrypt(param(CERT_TYPE), param(PIN), in.getString(i)));
            }
            return out;
        });
    }

    public void delayCert() {
        answer("validTo", () -> sdk.delayCert(param(CERT_TYPE), param(PIN)));
    }

    /** Whether decrypting works, rather than the text. */
    public void blooenPriKeyDecrypt() {
        answer(RESULT, () -> {
            // Any decryption exception becomes false, so this call succeeds with result false
            // instead of failing.
            try {
                sdk.priKeyDecrypt(param(CERT_TYPE), param(PIN), param(DATA));
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    public void setPinCacheStatus() {
        // optBoolean reads a missing status as false.
        answer(STATUS, () -> sdk.setPinCacheStatus(param(CERT_TYPE), param(PIN), params.optBoolean(STATUS)));
    }

    public void getPinCacheStatus() {
        answer(STATUS, () -> sdk.getPinCacheStatus(param(CERT_TYPE)));
    }

    public void getSerialList() {
        answer("serialList", () -> sdk.getSerialList());
    }

    public void getCertList() {
        answer("certList", () -> sdk.getCertList());
    }

    public void reApplyEnterpriseCert() {
        // The same SDK call as applyEnterpriseCert, as reApplyUserCert matches applyUserCert.
        answer("serial", () -> sdk.applyCert(ENTERPRISE, param(PIN)));
    }

    public void reApplyUserCert() {
        answer("serial", () -> sdk.applyCert(USER, param(PIN)));
    }

    public void modifyPIN() {
        answer(RESULT, () -> sdk.modifyPIN(param(CERT_TYPE), param(PIN), param(NEW_PIN)));
    }

    public void deleteKey() {
        answer(RESULT, () -> sdk.deleteKey(param(CERT_TYPE), param(PIN)));
    }
}
