/*
 * Drives the certificate methods of the bridge's "mobileshield" module through BridgeHarness and
 * checks their answers and the stored preferences. setUp stores a user and business settings, then
 * has getCertOperInstance set the SDK up, which each cert test does first. ok and fail assert code
 * 0 or 1, then return data or msg. The params are lenient JSON, with unquoted keys and single
 * quotes, which org.json accepts when the bridge parses them.
 */
package com.quaralia.app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quaralia.core.a.PrefHelper;
import com.quaralia.core.util.a.UserInfoManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class CertTest {
    private final BridgeHarness page = new BridgeHarness();

    /** Logs a user in and lets the gate set the SDK up, then forward the call. */
    private void setUp() throws Exception {
        UserInfoManager.getInstance().setUserInfo("{\"userguid\":\"u1\"}");
        PrefHelper.setValue("businessno", "B1");
        PrefHelper.setValue("businesskey", "K");
        // "0" marks the SDK as not set up, so the gate call below has to do the setup and leave
        // "1".
        PrefHelper.setValue("initSuccess", "0");
        assertTrue(ok("getCertOperInstance", "{}").getBoolean("ready"));
        assertEquals("1", PrefHelper.getValue("initSuccess"));
    }

    private JSONObject ok(String method, String params) throws Exception {
        JSONObject r = page.call(method, params);
        // Passing the whole answer as the message shows msg on an unexpected failure; an
        // unanswered call gives null and ends the test with a NullPointerException.
        assertEquals(r.toString(), 0, r.getInt("code"));
        return r.getJSONObject("data");
    }

    private String fail(String method, String params) throws Exception {
        JSONObject r = page.call(method, params);
        assertEquals(1, r.getInt("code"));
        return r.getString("msg");
    }

    @Test
    public void gateSetsUpAnswersBusyAndForwards() throws Exception {
        PrefHelper.setValue("initSuccess", "0");
        // With no user or business settings stored, the gate still answers with code 0 but leaves
        // initSuccess at "0".
        assertEquals(0, page.call("getCertOperInstance", "{}").getInt("code"));
        assertEquals("0", PrefHelper.getValue("initSuccess"));
        setUp();
        // With "2" stored, the test expects cert calls to be refused with the initializing message
        // rather than forwarded.
        PrefHelper.setValue("initSuccess", "2");
        assertEquals("正在初始化，请稍后...", fail("signData", "{}"));
    }

    @Test
    public void userCertSignsEncryptsAndIsDeleted() throws Exception {
        setUp();
        String serial = ok("applyUserCert", "{pin:'1234'}").getString("serial");
        JSONObject info = ok("getCertInfo", "{certType:'user'}").getJSONObject("certInfo");
        assertEquals(serial, info.getString("serial"));
        assertTrue(info.getLong("validTo") > System.currentTimeMillis());

        String sign = ok("signData", "{certType:'user',pin:'1234',data:'hello'}").getString("signature");
        String cert = ok("exportUserCert", "{certType:'user'}").getString("cert");
        // The exported cert is Base64 of an X.509 public key, so verifying the SHA256withRSA
        // signature with it shows that both come from the same key pair.
        Signature v = Signature.getInstance("SHA256withRSA");
        v.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(cert))));
        v.update("hello".getBytes("UTF-8"));
        assertTrue(v.verify(Base64.getDecoder().decode(sign)));

        String enc = ok("pubKeyEncrypt", "{certType:'user',data:'secret'}").getString("result");
        assertEquals("secret", ok("priKeyDecrypt", "{certType:'user',pin:'1234',data:'" + enc + "'}").getString("result"));

        assertEquals(1, ok("getCertList", "{}").getJSONArray("certList").length());
        ok("deleteKey", "{certType:'user',pin:'1234'}");
        assertEquals(0, ok("getCertList", "{}").getJSONArray("certList").length());
    }

    @Test
    public void pinIsCheckedChangedAndCached() throws Exception {
        setUp();
        ok("applyUserCert", "{pin:'1234'}");
        assertEquals("PIN码错误", fail("signData", "{certType:'user',pin:'0000',data:'x'}"));
        // While PIN caching is off, a missing PIN is refused just like a wrong one.
        assertEquals("PIN码错误", fail("signData", "{certType:'user',data:'x'}"));
        ok("modifyPIN", "{certType:'user',pin:'1234',newPin:'5678'}");
        fail("signData", "{certType:'user',pin:'1234',data:'x'}");
        ok("signData", "{certType:'user',pin:'5678',data:'x'}");
        // Once caching is on with the current PIN, signData succeeds without a PIN.
        ok("setPinCacheStatus", "{certType:'user',pin:'5678',status:true}");
        ok("signData", "{certType:'user',data:'x'}");
    }
}
