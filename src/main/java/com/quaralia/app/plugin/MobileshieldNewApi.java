/*
 * Gives a page hosted in an EjsView static bridge methods for native features: a certificate SDK,
 * cache clearing, a locally stored certificate ID list, a mini program launch, payments, a user
 * info refresh and image compression. The certificate methods share one gate on the "initSuccess"
 * preference. "0" first runs SDK setup; then "2" rejects the call with a fixed busy message. Any
 * other value builds a new CertOperator from the view, params and callback and forwards to its
 * method of the same name. initBztSdk fills the shared static mKeyWithoutPinCache and sets the
 * flag to "2" during setup, then to "1" when initialize succeeds or back to "0" when it fails.
 * A gated call made while the flag is "0" runs setup and is then forwarded, so it is answered.
 */
package com.quaralia.app.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.ccit.mkey.sof.factory.MKeyFactory;
import com.ccit.mkey.sof.mkey.MKeyWithPin;
import com.quaralia.app.R;
import com.quaralia.app.mobileshield.view.MobileshieldMainEJSFragment;
import com.quaralia.app.restapi.LoginApiCall;
import com.quaralia.app.util.CertOperator;
import com.quaralia.app.util.SignUtil;
import com.quaralia.app.view.MainActivity;
import com.quaralia.core.a.PrefHelper;
import com.quaralia.core.net.ApiCallback;
import com.quaralia.core.net.SimpleRequest;
import com.quaralia.core.receiver.RefreshEvent;
import com.quaralia.core.util.a.CacheManager;
import com.quaralia.core.util.a.UserInfoManager;
import com.quaralia.core.util.d.FileUtil;
import com.quaralia.ejs.jsbridge.Callback;
import com.quaralia.ejs.jsbridge.IBridgeImpl;
import com.quaralia.ejs.view.EjsView;
import com.quaralia.mobileframenew.mshield.upperversion.wxapi.YYZZEntryActivity;
import com.quaralia.ui.widget.a.DialogUtil;
import com.cpcn.cpcn_pay_sdk.PayListener;
import com.cpcn.cpcn_pay_sdk.PayResult;
import com.cpcn.cpcn_pay_sdk.PaySdk;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Has only static members. Every bridge method takes the same four arguments (view, WebView, JSON
 * params, callback), even where some of them go unused.
 */
public class MobileshieldNewApi implements IBridgeImpl {
    /**
     * Holds the single SDK instance that all callers share. It stays null until initBztSdk runs,
     * and each later initBztSdk call replaces it with a new instance. It is package-private
     * static, so other classes in this package can reach it.
     */
    static MKeyWithPin mKeyWithoutPinCache;

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes of str. The result is 32 characters, two
     * for each of the 16 digest bytes. If any exception occurs, str is returned as it was.
     */
    public static String EncoderByMd5(String str) {
        try {
            // Copies str. A null input throws here, and the catch then returns null.
            str = new String(str);
            MessageDigest md = MessageDigest.getInstance("MD5");
            str = byteArrayToHexString(md.digest(str.getBytes("utf-8")));
        } catch (Exception e) {
            // on failure the input is returned unchanged
        }
        return str;
    }

    /**
     * Appends two hex characters per byte in array order, so n bytes give 2n characters. An empty
     * array gives "", and a null array throws.
     */
    public static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    /**
     * Maps one signed byte to exactly two lowercase hex digits, keeping any leading zero.
     */
    public static String byteToHexString(byte b) {
        // Java bytes are signed, so negatives are shifted into 0..255. For example, byte -1
        // becomes 255; then 255/16 = 15 and 255%16 = 15, which gives "ff".
        int n = b;
        if (n < 0) {
            n += 256;
        }
        // Splits the value into its high and low nibble. For example, 10 gives d1 = 0 and d2 = 10,
        // so the result is "0a" with its leading zero kept.
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigIts[d1] + hexDigIts[d2];
    }

    /**
     * Lookup table indexed 0..15 by byteToHexString. It is declared after the methods that use it,
     * which works because class initialisation finishes before any static method here can run.
     */
    private static final String[] hexDigIts = {"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Creates the SDK instance and initialises it for the current user. The SDK sees the user only
     * as the MD5 of "userguid" from the cached user info, never the raw value. The flag is set to
     * "2" first, so a gated call that arrives during setup gets the busy reply rather than
     * starting setup a second time.
     */
    public static void initBztSdk(Context context) {
        PrefHelper.setValue("initSuccess", "2");
        mKeyWithoutPinCache = MKeyFactory.getMKeyWithPinInstance();
        String userguid = UserInfoManager.getInstance().getUserInfo().optString("userguid");
        Log.i("mshield", "initBztSdk: " + userguid);
        // Builds the text to be signed as busiNo=<businessno>&businessUserName=<md5 of
        // userguid>&key=<businesskey>. For example, businessno "B1" and key "K" give
        // "busiNo=B1&businessUserName=<32 hex chars>&key=K". The key appears only inside this
        // signed text and is never passed to initialize. Changing the field order or spelling
        // changes the signed bytes.
        String source = "busiNo=" + PrefHelper.getValue("businessno") + "&businessUserName=" + EncoderByMd5(userguid) + "&key=" + PrefHelper.getValue("businesskey");
        // Chains initialize onto the return value of setContext. It passes the same hashed user
        // name, the business number, and the SignUtil signature of source.
        PrefHelper.setValue("initSuccess", mKeyWithoutPinCache.setContext(context).initialize(EncoderByMd5(userguid), PrefHelper.getValue("businessno"), SignUtil.sign(source)) ? "1" : "0");
    }

    /**
     * First of the gated certificate methods; the methods below repeat this body and differ only
     * in which CertOperator method they forward to. The flag is checked with TextUtils.equals;
     * after setup for "0", every value other than "2" counts as ready and the call is forwarded.
     */
    public static void getCertOperInstance(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            // Builds a fresh CertOperator for each call, carrying only that call's view, params
            // and callback. Nothing here persists between calls except the static SDK instance and
            // the preference.
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.getCertOperInstance();
        }
    }

    /**
     * Same gate as above; when ready, forwards to getSignatureInstance.
     */
    public static void getSignatureInstance(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            // This log text is the same in every gated method, so it does not show which entry
            // point started setup.
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.getSignatureInstance();
        }
    }

    /**
     * Same gate; when ready, forwards to getAsymmetricInstance.
     */
    public static void getAsymmetricInstance(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.getAsymmetricInstance();
        }
    }

    /**
     * Same gate; when ready, forwards to applyEnterpriseCert.
     */
    public static void applyEnterpriseCert(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.applyEnterpriseCert();
        }
    }

    /**
     * Same gate; when ready, forwards to applyUserCert.
     */
    public static void applyUserCert(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.applyUserCert();
        }
    }

    /**
     * Same gate; when ready, forwards to exportUserCert.
     */
    public static void exportUserCert(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.exportUserCert();
        }
    }

    /**
     * Same gate; when ready, forwards to exportExChangeUserCert.
     */
    public static void exportExChangeUserCert(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.exportExChangeUserCert();
        }
    }

    /**
     * Same gate; when ready, forwards to updateCert.
     */
    public static void updateCert(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.updateCert();
        }
    }

    public static void getCertInfo(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.getCertInfo();
        }
    }

    /**
     * Same gate; when ready, forwards to signData. signDataP7 below follows the same pattern.
     */
    public static void signData(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.signData();
        }
    }

    public static void signDataP7(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.signDataP7();
        }
    }

    /**
     * Same gate; when ready, forwards to pubKeyEncrypt. The decrypt variants below follow the same
     * pattern.
     */
    public static void pubKeyEncrypt(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.pubKeyEncrypt();
        }
    }

    public static void priKeyDecrypt(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.priKeyDecrypt();
        }
    }

    public static void priKeyLoopDecrypt(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.priKeyLoopDecrypt();
        }
    }

    /**
     * Casts the WebView's context to MainActivity and opens its left drawer. It throws
     * ClassCastException if the page is hosted in any other context. No callback is called.
     */
    public static void showleft(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        ((MainActivity) webView.getContext()).openLeftDrawer();
    }

    /**
     * Gated like the other certificate calls; when ready, forwards to delayCert.
     */
    public static void delayCert(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");

        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.delayCert();
        }

    }

    public static void blooenPriKeyDecrypt(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.blooenPriKeyDecrypt();
        }
    }

    /**
     * Even these PIN cache status calls go through the gate, so a status query still starts SDK
     * setup while the flag is "0".
     */
    public static void setPinCacheStatus(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.setPinCacheStatus();
        }
    }

    public static void getPinCacheStatus(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.getPinCacheStatus();
        }
    }

    /**
     * Same gate; when ready, forwards to getSerialList. getCertList below follows the same
     * pattern.
     */
    public static void getSerialList(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.getSerialList();
        }
    }

    public static void getCertList(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.getCertList();
        }
    }

    /**
     * Same gate; when ready, forwards to reApplyEnterpriseCert. reApplyUserCert below follows the
     * same pattern.
     */
    public static void reApplyEnterpriseCert(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.reApplyEnterpriseCert();
        }
    }

    public static void reApplyUserCert(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.reApplyUserCert();
        }
    }

    /**
     * Same gate; when ready, forwards to modifyPIN. deleteKey below follows the same pattern.
     */
    public static void modifyPIN(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {//修改PIN
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.modifyPIN();
        }
    }

    public static void deleteKey(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {//删除密钥
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "0")) {
            initBztSdk(webView.getContext());
            Log.i("mshield", "getCertOperInstance: 111");
        }
        if (TextUtils.equals(PrefHelper.getValue("initSuccess"), "2")) {
            callback.applyFail("正在初始化，请稍后...");
        } else {
            CertOperator certOperator = new CertOperator(ejsView, webView, paramsObj, callback);
            certOperator.deleteKey();
        }
    }

    /**
     * Shows the image cache and API cache sizes in a confirm dialog and clears everything only
     * when confirmed. The callback argument is never used. Messages go to the page control's
     * toast() instead.
     */
    public static void cleanCache(final EjsView ejsView, final WebView webView, JSONObject param, final Callback callback) {//清除缓存

        final String imgCacheSize = FileUtil.formatSize(FileUtil.getFolderSize(ImageLoader.getInstance().getDiskCache().getDirectory()));
        final String apiCacheSize = CacheManager.getCacheSize();
        // The sizes are compared as formatted text, so the early return runs only when both equal
        // exactly "0B". The app cache directory and the WebView databases are not part of this
        // check, so they are left in place when both sizes are "0B".
        if ("0B".equals(imgCacheSize) && "0B".equals(apiCacheSize)) {
            ejsView.getPageControl().toast(ejsView.getPageControl().getActivity().getString(R.string.no_cache));
            return;
        }

        // The prompt format is filled with the image size first and the API size second. All
        // clearing happens inside the OK listener.
        DialogUtil.showConfirm(webView.getContext(), webView.getContext().getString(R.string.set_clear_cache_confirm), String.format(webView.getContext().getString(R.string.set_clear_cache_prompt), imgCacheSize, apiCacheSize), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears in this order: in-memory and on-disk image caches, the API cache, the
                // whole app cache directory, then the two WebView database files by name.
                // Context.deleteDatabase just returns false for a database that does not exist.
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                CacheManager.clearCache();
                FileUtil.deleteFolder(new File(webView.getContext().getCacheDir().getAbsolutePath()));
                webView.getContext().deleteDatabase("webview.db");
                webView.getContext().deleteDatabase("webviewCache.db");
                ejsView.getPageControl().toast(ejsView.getPageControl().getActivity().getString(R.string.set_clear_cache_success));
            }
        }, null);
    }

    /**
     * Runs the same clearing steps as cleanCache's OK handler, but with no size check and no
     * dialog. It reports success with no data whatever the delete calls returned.
     */
    public static void cleanCacheWithoutAlert(final EjsView ejsView, final WebView webView, JSONObject paramsObj, final Callback callback) {//清除缓存

        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        CacheManager.clearCache();
        FileUtil.deleteFolder(new File(webView.getContext().getCacheDir().getAbsolutePath()));
        webView.getContext().deleteDatabase("webview.db");
        webView.getContext().deleteDatabase("webviewCache.db");
        callback.applySuccess();

    }

    /**
     * Keeps a comma-separated list of IDs in the preference whose key is listName and adds certID
     * only if the list lacks it. For example, stored "A,B" plus "C" becomes "A,B,C", while "A,B"
     * plus "B" is left unchanged. An empty stored value is replaced by certID alone, so the list
     * never starts with a comma.
     */
    public static void saveUpFailed(final EjsView ejsView, final WebView webView, JSONObject paramsObj, final Callback callback) {//将CertID存入本地列表
        String certID = paramsObj.optString("certID");
        String listName = paramsObj.optString("listName");
        String certIDList = PrefHelper.getValue(listName);
        if (certIDList.equals("")) {
            PrefHelper.setValue(listName, certID);
        } else {
            // String.split drops trailing empty strings, so a stored "A,B," splits into just "A"
            // and "B".
            String[] certIDs = certIDList.split(",");
            //判断数组中有无当前证书，若无，就拼接字符串存入本地
            boolean isExist = false;
            for (int i = 0; i < certIDs.length; i++) {
                if (certID.equals(certIDs[i])) {
                    isExist = true;
                }
            }
            if (!isExist) {
                certIDList += ("," + certID);
                PrefHelper.setValue(listName, certIDList);
            }

        }


    }

    /**
     * Rebuilds the list from every entry not equal to certID, joined by commas with none leading
     * or trailing. For example, "A,B,A" minus "A" gives "B", and removing the only entry "A" gives
     * "". An ID that is not in the list leaves the entries and their order unchanged.
     */
    public static void deleteUpFailed(final EjsView ejsView, final WebView webView, JSONObject paramsObj, final Callback callback) {//将CertID从本地列表中删除
        String certID = paramsObj.optString("certID");
        String listName = paramsObj.optString("listName");
        String certIDList = PrefHelper.getValue(listName);
        if (certIDList.equals("")) {
            PrefHelper.setValue(listName, "");
        } else {
            String[] certIDs = certIDList.split(",");
            String certIDLists = "";

            for (int i = 0; i < certIDs.length; i++) {
                if (!certID.equals(certIDs[i])) {
                    if (certIDLists.equals("")) {
                        certIDLists += certIDs[i];
                    } else {
                        certIDLists += ("," + certIDs[i]);
                    }

                }
            }
            PrefHelper.setValue(listName, certIDLists);
        }
    }

    /**
     * Opens a WeChat mini program page chosen by ruteid and passes qrdata as the "parm" query
     * value. QRCODE, DOWNLIST and LICLIST map to the MiniProgramPaths entries. Any other ruteid
     * leaves path empty, so the sent path is just "?parm=" and the encoded qrdata.
     */
    public static void dzyyzzCall(EjsView ejsView, final WebView webView, JSONObject paramsObj, final Callback callback) {//电子营业执照微信跳转
        String qrdata = paramsObj.optString("qrdata");
        String ruteid = paramsObj.optString("ruteid");
        String path = "";
        switch (ruteid) {
            case "QRCODE":
                path = MiniProgramPaths.companyPage;
                break;
            case "DOWNLIST":
                path = MiniProgramPaths.downloadListPage;
                break;
            case "LICLIST":
                path = MiniProgramPaths.licenseListPage;
                break;
        }
        // qrdata is appended URL-encoded. For example, ruteid "LICLIST" with qrdata "x1&y" gives
        // "pages/login/license-list/license-list?parm=x1%26y".
        path += ("?parm=" + Uri.encode(qrdata));
        // path is reassigned above, and the anonymous Runnable can only capture final or
        // effectively final locals, so it is copied to a final variable here.
        final String finalPath = path;
        // The request is built and sent on a new background thread. This method returns before
        // sendReq runs and never calls callback itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                IWXAPI api = WXAPIFactory.createWXAPI(webView.getContext(), "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";//小程序原始id
                req.path = finalPath;//拉起小程序页面的可带参路径
                req.miniprogramType = 2;//正式版0，测试版1，体验版2

                api.sendReq(req);
                // Hands the callback over through a static field, set after sendReq. A later
                // dzyyzzCall overwrites it, so the field only ever holds the latest request's
                // callback.
                YYZZEntryActivity.callback = callback;
            }
        }).start();

    }

    /**
     * Starts a PaySdk payment for payType "ALIPAY" or "WXPAY". An empty authCode or any other
     * payType fails at once. Only the Alipay branch answers callback, from its listener; the WXPAY
     * branch returns after payWechat without calling it here.
     */
    public static void CNPay(EjsView ejsView, final WebView webView, JSONObject paramsObj, final Callback callback) {
        String authCode = paramsObj.optString("authCode");
        String payType = paramsObj.optString("payType");
        // appId is read before the branch, but it is checked and used only for WXPAY.
        String appId = PrefHelper.getValue("wx_pay_app_id");
        if (TextUtils.isEmpty(authCode)) {
            callback.applyFail("无法获取到正确的authCode");
            return;
        }
        if ("ALIPAY".equals(payType)) {
            PaySdk.payAlipay((Activity) webView.getContext(), authCode, new PayListener() {
                @Override
                public void onPayResult(PayResult payResult) {
                    // Only the status string "9000" counts as success. Any other status, null
                    // included, fails with one message joining status, result and memo with no
                    // separators between them, such as "resultStatus=Xresult=Ymemo=Z".
                    if ("9000".equals(payResult.getResultStatus())) {
                        callback.applySuccess();
                    } else {
                        //其他状态本次支付均为失败
                        callback.applyFail("resultStatus=" + payResult.getResultStatus()
                                + "result=" + payResult.getResult()
                                + "memo=" + payResult.getMemo());
                    }
                }
            });
        } else if ("WXPAY".equals(payType)) {
            if (TextUtils.isEmpty(appId)) {
                callback.applyFail("无法获取到正确的appId");
                return;
            }
            //微信支付前先注册
            IWXAPI weChatApi = WXAPIFactory.createWXAPI(webView.getContext(),
                    appId, true);
            // Registers appId on a fresh IWXAPI before calling payWechat. That API object is not
            // kept after this method returns.
            weChatApi.registerApp(appId);
            PaySdk.payWechat((Activity) webView.getContext(), appId, authCode);
        } else {
            callback.applyFail("无法获取到正确的payType");
        }

    }

    /**
     * Fetches the current user's info again and refreshes the home view from it. Inside
     * handleUserInfo, the user info and "ejs_roleType" are stored before the RefreshEvent is
     * posted, so both are already in place when the event is handled. Success is reported last.
     */
    public static void reloadHomeView(EjsView ejsView, WebView webView, JSONObject paramsObj, final Callback callback) {
        new SimpleRequest(webView.getContext(), LoginApiCall.getUserInfo(), new ApiCallback() {
            @Override
            public void onResponse(Object rspObj) {
                // Casts the response to a Gson JsonObject; any other response type throws
                // ClassCastException.
                JsonObject rspJson = (JsonObject) rspObj;
                handleUserInfo(rspJson);
            }

            public void handleUserInfo(JsonObject rspJson) {
                UserInfoManager.getInstance().setUserInfo(rspJson.toString());
                // Requires a "roletype" member. If it is missing, get returns null and getAsString
                // throws, so neither the event nor the callback fires.
                PrefHelper.setValue("ejs_roleType", rspJson.get("roletype").getAsString());
                RefreshEvent event = new RefreshEvent(MobileshieldMainEJSFragment.refushcode);
                EventBus.getDefault().post(event);
                callback.applySuccess();
            }

            @Override
            public void onFailure(int failCode, @Nullable String failCodeValue, @Nullable JsonObject t) {
                // Every failure gives the same fixed message; failCode and the response body are
                // dropped.
                callback.applyFail("接口调用失败！");
            }
        }).call();
    }

    /**
     * Mini program page paths used by dzyyzzCall. The fields are public static but not final, so
     * any code can reassign them.
     */
    public static class MiniProgramPaths {
        public static String companyPage = "pages/main-company/company/company";
        public static String downloadListPage = "pages/main-company/company/download/licList/licList";
        public static String licenseListPage = "pages/login/license-list/license-list";
    }

    /**
     * Expects "image" to hold a data URL such as "data:image/png;base64,<data>" and decodes the
     * text between the first and second comma. It re-encodes the image as JPEG at quality 40 and
     * returns it as a new data URL typed image/jpeg. Any exception becomes one fixed failure
     * message.
     */
    public static void compressImage(EjsView ejsView, WebView webView, JSONObject paramsObj, Callback callback) {
        try {
            String img = paramsObj.optString("image");
            // If there is no comma, including a missing "image" where optString gives "", index 1
            // throws ArrayIndexOutOfBoundsException, which the catch reports as failure.
            String base64 = img.split(",")[1];
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            // decodeByteArray returns null for bytes it cannot decode, and compress then throws
            // NullPointerException into the catch. Text that is not valid base64 already throws
            // IllegalArgumentException at decode.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The output is always JPEG, which has no alpha channel, so any transparency in the
            // source is not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
            // Base64.DEFAULT inserts line breaks into its output, so the returned data URL
            // contains newline characters.
            String b64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            JSONObject json = new JSONObject();
            json.put("image", "data:image/jpeg;base64," + b64);

            callback.applySuccess(json);
        } catch (Exception e) {
            callback.applyFail("图片压缩失败");
        }
    }

}
