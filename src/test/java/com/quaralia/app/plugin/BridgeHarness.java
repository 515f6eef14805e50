package com.quaralia.app.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.quaralia.app.R;
import com.quaralia.app.view.MainActivity;
import com.quaralia.ejs.jsbridge.JSBridge;
import com.quaralia.ejs.view.EjsView;
import com.tencent.smtt.sdk.WebView;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * Opens MainActivity and calls the bridge as its home page does, reading what comes back.
 */
public class BridgeHarness {
    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final WebView webView = ((EjsView) ((ViewGroup) activity.findViewById(R.id.main_content)).getChildAt(0)).getWebView();
    private final JSBridge bridge = (JSBridge) shadowOf(webView).getJavascriptInterface(JSBridge.NAME);

    /**
     * The result object ({code, msg, data}) that the page got for this call, or null when the
     * call was not answered.
     */
    public JSONObject call(String method, String params) throws Exception {
        webView.loadUrl("about:blank");
        bridge.call("mobileshield", method, params, "id1");
        idle();
        return answer();
    }

    /**
     * The result object last sent to the page for the call, or null when none was sent.
     */
    public JSONObject answer() throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:ejs.onResult(\"id1\",";
        return url.startsWith(prefix) ? new JSONObject(url.substring(prefix.length(), url.length() - 1)) : null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until done, for up to 5 s: answers from other threads come through it.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }
}
