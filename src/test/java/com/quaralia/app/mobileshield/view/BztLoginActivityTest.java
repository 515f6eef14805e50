/*
 * Drives BztLoginActivity under Robolectric: its bound fields and click handling, the privacy
 * dialog, keyboard hiding, and a full get-code-then-login round. Each click idles the main looper
 * so handlers and toasts have run before the asserts. The login round points the server_url
 * preference at a stub login server on a free local port. It waits on toast counts and on
 * finishing, because the network answers arrive from other threads.
 */
package com.quaralia.app.mobileshield.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.quaralia.app.R;
import com.quaralia.app.plugin.BridgeHarness;
import com.quaralia.app.view.MainActivity;
import com.quaralia.core.a.PrefHelper;
import com.quaralia.core.util.a.UserInfoManager;
import com.quaralia.stub.loginserver.LoginServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

@RunWith(RobolectricTestRunner.class)
public class BztLoginActivityTest {
    /**
     * A fresh activity per test, since JUnit makes a new instance of the class for each test
     * method.
     */
    private final BztLoginActivity activity = Robolectric.setupActivity(BztLoginActivity.class);

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the test checks the result.
        BridgeHarness.idle();
    }

    @Test
    public void bindingFillsFieldsRoutesClicksAndUnbindsOnce() {
        assertNotNull(activity.etYzm);
        assertNotNull(activity.btGetcode);
        assertNotNull(activity.btnLogin);
        assertNotNull(activity.tvSecret);
        assertNotNull(activity.ivLock);
        click(R.id.bt_getcode);
        // Asking for a code with an empty login id is refused with the id hint.
        assertEquals(activity.getString(R.string.login_id_hint), ShadowToast.getTextOfLatestToast());
        activity.etLoginid.setText("alice");
        click(R.id.btn_login);
        // With an id but no code, login is refused with the code hint.
        assertEquals(activity.getString(R.string.login_code_hint), ShadowToast.getTextOfLatestToast());

        // Binding again returns a new Unbinder. Unbinding it nulls the fields and removes the
        // click listeners, and a second unbind throws.
        Unbinder unbinder = ButterKnife.bind(activity);
        unbinder.unbind();
        assertNull(activity.etLoginid);
        assertNull(activity.ivLock);
        assertFalse(activity.findViewById(R.id.btn_login).hasOnClickListeners());
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }

    @Test
    public void privacyShowsAndBottomAndLogoHideKeyboard() {
        click(R.id.tv_secret);
        assertEquals(activity.getString(R.string.login_privacy),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (int id : new int[] {R.id.ll_bottom, R.id.iv_app_logo}) {
            // Shows the keyboard before each click, so each view's hiding is checked on its own.
            imm.showSoftInput(activity.etLoginid, 0);
            click(id);
            assertFalse(shadowOf(imm).isSoftInputVisible());
        }
    }

    @Test
    public void getsCodeRefusesWrongCodeAndLogsIn() throws Exception {
        // Port 0 asks the system for any free port, and the real port is read back to build
        // server_url.
        HttpServer server = LoginServer.start(0);
        PrefHelper.setValue("server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            activity.etLoginid.setText("alice");
            click(R.id.bt_getcode);
            // Waits for one toast, the answer to the code request.
            BridgeHarness.await(() -> ShadowToast.shownToastCount() == 1);
            assertEquals(activity.getString(R.string.login_code_sent), ShadowToast.getTextOfLatestToast());
            String code = LoginServer.codes.get("alice");

            // Picks a code sure to differ from the one sent: 000001 when the sent code is 000000,
            // else 000000.
            activity.etYzm.setText(code.equals("000000") ? "000001" : "000000");
            click(R.id.btn_login);
            BridgeHarness.await(() -> ShadowToast.shownToastCount() == 2);
            // The server's refusal text is shown as the toast, and the activity stays open.
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            activity.etYzm.setText(code);
            click(R.id.btn_login);
            // With the right code the activity finishes after starting MainActivity, having stored
            // the token, user info and values checked below.
            BridgeHarness.await(activity::isFinishing);
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertFalse(PrefHelper.getValue("access_token").isEmpty());
            assertEquals("1", UserInfoManager.getInstance().getUserInfo().getString("roletype"));
            assertEquals("B0001", PrefHelper.getValue("businessno"));
            assertEquals("0", PrefHelper.getValue("initSuccess"));
        } finally {
            server.stop(0);
        }
    }
}
