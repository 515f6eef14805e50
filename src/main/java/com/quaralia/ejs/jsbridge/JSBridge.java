/*
 * The page's entry to native code: call(module, method, params, callbackId) finds the public
 * static method of that name, taking (EjsView, WebView, JSONObject, Callback), on the class
 * registered under module, and runs it on the main thread.
 */
package com.quaralia.ejs.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.quaralia.ejs.view.EjsView;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JSBridge {
    /**
     * The name under which the WebView exposes the bridge to the page.
     */
    public static final String NAME = "ejsBridge";

    private static final Map<String, Class<? extends IBridgeImpl>> modules = new HashMap<>();

    private final EjsView ejsView;
    private final WebView webView;

    public JSBridge(EjsView ejsView, WebView webView) {
        this.ejsView = ejsView;
        this.webView = webView;
    }

    public static void register(String name, Class<? extends IBridgeImpl> module) {
        modules.put(name, module);
    }

    @JavascriptInterface
    public void call(final String module, final String method, final String params, String callbackId) {
        final Callback callback = new Callback(webView, callbackId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Class<? extends IBridgeImpl> cls = modules.get(module);
                if (cls == null) {
                    callback.applyFail("no module " + module);
                    return;
                }
                try {
                    Method m = cls.getMethod(method, EjsView.class, WebView.class, JSONObject.class, Callback.class);
                    m.invoke(null, ejsView, webView, new JSONObject(params == null || params.isEmpty() ? "{}" : params), callback);
                } catch (NoSuchMethodException e) {
                    callback.applyFail("no method " + method);
                } catch (InvocationTargetException e) {
                    callback.applyFail(String.valueOf(e.getCause()));
                } catch (Exception e) {
                    callback.applyFail(String.valueOf(e));
                }
            }
        });
    }
}
