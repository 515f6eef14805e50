/*
 * The activity that WeChat returns to after a mini program launch. It answers the bridge call that
 * dzyyzzCall left in callback, then finishes.
 */
package com.quaralia.mobileframenew.mshield.upperversion.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.quaralia.ejs.jsbridge.Callback;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class YYZZEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Static, so it outlives this short-lived activity and is shared with the code that sets it.
     */
    public static Callback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent passes the request or response carried by the intent to onReq or onResp.
        // The activity shows nothing and finishes right after.
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are ignored, and so is any response when no bridge call is
        // pending.
        if (resp.getType() != ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM || callback == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            try {
                // On success the page gets data {extMsg: ...} holding the mini program's extra
                // message.
                callback.applySuccess(new JSONObject().put("extMsg", ((WXLaunchMiniProgram.Resp) resp).extMsg));
            } catch (JSONException e) {
                callback.applyFail(e.getMessage());
            }
        } else {
            // The failure message is the error code and error text joined by a space, e.g. code -1
            // with text x gives "-1 x".
            callback.applyFail(resp.errCode + " " + resp.errStr);
        }
    }
}
