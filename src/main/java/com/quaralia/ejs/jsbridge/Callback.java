/*
 * Answers one call from the page: the outcome goes back through the WebView as a javascript: call
 * of ejs.onResult(id, result), on the main thread. result holds code (0 success, 1 failure), msg
 * and data.
 */
package com.quaralia.ejs.jsbridge;

import android.os.Handler;
import android.os.Looper;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class Callback {
    private final WebView webView;
    private final String callbackId;

    public Callback(WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public void applySuccess() {
        applySuccess(new JSONObject());
    }

    public void applySuccess(JSONObject data) {
        apply(0, "", data);
    }

    public void applyFail(String msg) {
        apply(1, msg, new JSONObject());
    }

    private void apply(int code, String msg, JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code).put("msg", msg).put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final String js = "javascript:ejs.onResult(" + JSONObject.quote(callbackId) + "," + result + ")";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(js);
            }
        });
    }
}
