/*
 * The launcher: signs in with a login id and a code the server sends, then opens the home screen.
 */
package com.quaralia.app.mobileshield.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaralia.app.R;
import com.quaralia.app.restapi.LoginApiCall;
import com.quaralia.app.view.MainActivity;
import com.quaralia.core.a.PrefHelper;
import com.quaralia.core.net.ApiCallback;
import com.quaralia.core.net.AuthUtil;
import com.quaralia.core.net.SimpleRequest;
import com.quaralia.core.util.a.UserInfoManager;
import com.quaralia.ui.widget.d.ToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class BztLoginActivity extends Activity {
    EditText etYzm;
    EditText etLoginid;
    Button btGetcode;
    Button btnLogin;
    TextView tvSecret;
    ImageView ivLock;
    /**
     * Kept so onDestroy can release what ButterKnife.bind set up, before the activity goes away.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bzt_login);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        // Both fields are read and trimmed on every click, so input made only of spaces counts as
        // empty.
        String loginid = etLoginid.getText().toString().trim();
        String code = etYzm.getText().toString().trim();
        switch (view.getId()) {
            case R.id.bt_getcode:
                if (loginid.isEmpty()) {
                    ToastUtil.show(this, getString(R.string.login_id_hint));
                } else {
                    // SimpleRequest posts its outcome to the main thread, so the toast can be
                    // shown straight from the callback; a failure goes to Answer.onFailure.
                    new SimpleRequest(this, LoginApiCall.getCode(loginid), new Answer() {
                        @Override
                        public void onResponse(Object rspObj) {
                            ToastUtil.show(BztLoginActivity.this, getString(R.string.login_code_sent));
                        }
                    }).call();
                }
                break;
            case R.id.btn_login:
                // When both fields are empty the login id hint is shown, since the id is checked
                // first.
                if (loginid.isEmpty() || code.isEmpty()) {
                    ToastUtil.show(this, getString(loginid.isEmpty() ? R.string.login_id_hint : R.string.login_code_hint));
                } else {
                    new SimpleRequest(this, LoginApiCall.login(loginid, code), new Answer() {
                        @Override
                        public void onResponse(Object rspObj) {
                            // ApiCallback hands over the body as a Gson JsonObject, so this cast
                            // holds for every successful response.
                            JsonObject rsp = (JsonObject) rspObj;
                            // AuthUtil.authorization reads this token under the same key to build
                            // the Bearer header for later calls.
                            PrefHelper.setValue(AuthUtil.TOKEN_KEY, rsp.get("access_token").getAsString());
                            // The userinfo element is stored as JSON text; MainActivity reads its
                            // displayname for the drawer.
                            UserInfoManager.getInstance().setUserInfo(rsp.get("userinfo").toString());
                            PrefHelper.setValue("businessno", rsp.get("businessno").getAsString());
                            PrefHelper.setValue("businesskey", rsp.get("businesskey").getAsString());
                            PrefHelper.setValue("initSuccess", "0");
                            // finish removes the login screen, so going back from MainActivity
                            // does not return here.
                            startActivity(new Intent(BztLoginActivity.this, MainActivity.class));
                            finish();
                        }
                    }).call();
                }
                break;
            default:
                // ll_bottom and iv_app_logo
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The no-argument overload shows the privacy notice; OK has no listener, so it only closes the
     * dialog.
     */
    public void onViewClicked() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.login_privacy_title)
                .setMessage(R.string.login_privacy)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Shows the server's message, or the failure's, when a request fails.
     */
    private abstract class Answer implements ApiCallback {
        /**
         * Subclasses supply only onResponse. The server's msg wins when the failed body has one;
         * otherwise failCodeValue is shown, which is the HTTP reason phrase or, when no response
         * came (failCode -1, t null), the IOException message.
         */
        @Override
        public void onFailure(int failCode, String failCodeValue, JsonObject t) {
            ToastUtil.show(BztLoginActivity.this, t != null && t.has("msg") ? t.get("msg").getAsString() : failCodeValue);
        }
    }
}
