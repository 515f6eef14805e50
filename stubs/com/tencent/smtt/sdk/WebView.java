/*
 * Stand-in for the X5 browser engine's WebView: the platform WebView under X5's name.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }
}
