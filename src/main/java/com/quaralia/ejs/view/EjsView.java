/*
 * Holds the WebView of a page that uses the JS bridge: JavaScript on and the bridge added.
 */
package com.quaralia.ejs.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.quaralia.ejs.jsbridge.JSBridge;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.tencent.smtt.sdk.WebView;

public class EjsView extends FrameLayout {
    private final WebView webView;

    public EjsView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JSBridge(this, webView), JSBridge.NAME);
        addView(webView);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * The page control of the FrmBaseActivity that this view sits in.
     */
    public FrmBaseActivity.PageControl getPageControl() {
        return ((FrmBaseActivity) getContext()).getPageControl();
    }
}
