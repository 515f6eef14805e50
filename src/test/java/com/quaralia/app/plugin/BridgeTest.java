/*
 * Calls MainActivity's page bridge through BridgeHarness and checks the result objects the page
 * receives, along with the preferences, user info and views that the calls change. Calls that go
 * to the network run against a MockWebServer whose address is put in server_url. Their answers are
 * awaited, since they arrive after the main looper would otherwise be idle. The mini program test
 * plays WeChat's part by sending a launch response to YYZZEntryActivity and checks that it reaches
 * the page. The payment test checks the refusals for missing or unknown inputs.
 */
package com.quaralia.app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;

import com.quaralia.app.R;
import com.quaralia.core.a.PrefHelper;
import com.quaralia.core.util.a.UserInfoManager;
import com.quaralia.mobileframenew.mshield.upperversion.wxapi.YYZZEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * A new harness, and so a new MainActivity, for each test.
     */
    private final BridgeHarness page = new BridgeHarness();

    @Test
    public void md5HelpersAndUnknownMethod() throws Exception {
        // The hash comes back as 32 lowercase hex digits. byteToHexString always gives two digits:
        // -1 becomes ff and 10 becomes 0a.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MobileshieldNewApi.EncoderByMd5("abc"));
        assertNull(MobileshieldNewApi.EncoderByMd5(null));
        assertEquals("ff", MobileshieldNewApi.byteToHexString((byte) -1));
        assertEquals("0a", MobileshieldNewApi.byteToHexString((byte) 10));
        // An unknown method is still answered, with code 1.
        assertEquals(1, page.call("noSuchMethod", "{}").getInt("code"));
    }

    @Test
    public void certIdListsKeepEachIdOnce() throws Exception {
        // saveUpFailed appends certID to the comma-separated list kept under the preference named
        // by listName.
        page.call("saveUpFailed", "{certID:'A', listName:'L'}");
        assertEquals("A", PrefHelper.getValue("L"));
        page.call("saveUpFailed", "{certID:'B', listName:'L'}");
        // Saving B twice leaves a single B.
        page.call("saveUpFailed", "{certID:'B', listName:'L'}");
        assertEquals("A,B", PrefHelper.getValue("L"));
        // Duplicates written directly are all removed: deleting A from A,B,A leaves B.
        PrefHelper.setValue("L", "A,B,A");
        page.call("deleteUpFailed", "{certID:'A', listName:'L'}");
        assertEquals("B", PrefHelper.getValue("L"));
    }

    @Test
    public void reloadHomeViewStoresUserInfoAndReloads() throws Exception {
        MockWebServer server = new MockWebServer();
        // The first response serves the first reloadHomeView call, and the 500 serves the second.
        server.enqueue(new MockResponse().setBody("{\"userguid\":\"u1\",\"roletype\":\"2\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        PrefHelper.setValue("server_url", server.url("/").toString());
        page.call("reloadHomeView", "{}");
        JSONObject result = awaitAnswer();
        assertEquals(0, result.getInt("code"));
        assertEquals("u1", UserInfoManager.getInstance().getUserInfo().getString("userguid"));
        assertEquals("2", PrefHelper.getValue("ejs_roleType"));
        // Exactly one reload of the web view follows a successful call.
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());

        page.call("reloadHomeView", "{}");
        // An HTTP 500 is reported to the page with this failure message.
        assertEquals("接口调用失败！", awaitAnswer().getString("msg"));
        server.shutdown();
    }

    private JSONObject awaitAnswer() throws Exception {
        // call loads about:blank first, so only a new answer's javascript: URL ends this wait.
        BridgeHarness.await(() -> shadowOf(page.webView).getLastLoadedUrl().startsWith("javascript:"));
        return page.answer();
    }

    @Test
    public void showleftOpensTheDrawer() throws Exception {
        page.call("showleft", "{}");
        // Lets two seconds pass on the paused main looper for the drawer's opening to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DrawerLayout drawer = page.activity.findViewById(R.id.drawer_layout);
        // No frames are drawn here: run the end of the slide as the next frame would.
        drawer.computeScroll();
        BridgeHarness.idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void compressImageGivesJpeg() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 transparent PNG, sent as a data URI with a base64 body.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String image = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        JSONObject result = page.call("compressImage", new JSONObject().put("image", image).toString());
        String jpeg = result.getJSONObject("data").getString("image");
        assertTrue(jpeg.startsWith("data:image/jpeg;base64,"));
        byte[] bytes = Base64.decode(jpeg.substring(jpeg.indexOf(',') + 1), Base64.DEFAULT);
        // FF D8 is the JPEG start-of-image marker, so the bytes are JPEG and not only labelled so.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);

        // When the image string has no comma, the call fails with this message.
        assertEquals("图片压缩失败", page.call("compressImage", "{image:'nocomma'}").getString("msg"));
    }

    @Test
    public void miniProgramAnswerReachesThePage() throws Exception {
        YYZZEntryActivity.callback = null;
        // dzyyzzCall gives no immediate answer; the answer comes later through the entry activity.
        assertNull(page.call("dzyyzzCall", "{ruteid:'LICLIST', qrdata:'x1'}"));
        // Waits until the call has left its callback for the entry activity.
        BridgeHarness.await(() -> YYZZEntryActivity.callback != null);
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "license-ok";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = YYZZEntryActivity.class.getName();
        args.bundle = new Bundle();
        // Packs the response into the bundle the way WeChat does before sending it to the app.
        resp.toBundle(args.bundle);
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // send starts YYZZEntryActivity. The test takes that intent and adds the token mark the
        // SDK checks before handling it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // The activity handles the response during setup and finishes at once.
        assertTrue(Robolectric.buildActivity(YYZZEntryActivity.class, intent).setup().get().isFinishing());
        BridgeHarness.idle();
        // The response's extMsg reaches the page inside data.
        assertEquals("license-ok", page.answer().getJSONObject("data").getString("extMsg"));
    }

    @Test
    public void payAnswersUnpaidAndItsFailures() throws Exception {
        // ALIPAY with an auth code is answered with the raw pay result string as msg.
        assertEquals("resultStatus=6001result=memo=用户取消",
                page.call("CNPay", "{authCode:'c1', payType:'ALIPAY'}").getString("msg"));
        // Each bad input is refused with its own message: no authCode, WXPAY without a stored app
        // id, and an unknown payType.
        assertEquals("无法获取到正确的authCode", page.call("CNPay", "{payType:'ALIPAY'}").getString("msg"));
        assertEquals("无法获取到正确的appId", page.call("CNPay", "{authCode:'c1', payType:'WXPAY'}").getString("msg"));
        assertEquals("无法获取到正确的payType", page.call("CNPay", "{authCode:'c1', payType:'CARD'}").getString("msg"));
        // With an app id stored, WXPAY gives no immediate answer and the page stays open.
        PrefHelper.setValue("wx_pay_app_id", "wx1");
        assertNull(page.call("CNPay", "{authCode:'c1', payType:'WXPAY'}"));
        assertFalse(page.activity.isFinishing());
    }
}
