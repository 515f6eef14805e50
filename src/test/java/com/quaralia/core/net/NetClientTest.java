package com.quaralia.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.quaralia.app.plugin.BridgeHarness;
import com.quaralia.core.a.PrefHelper;
import com.quaralia.core.net.client.NetClient;
import com.quaralia.core.util.security.SecurityParam;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetClientTest {
    private static final String KEY = "0123456789abcdef";

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecordedRequest post(SecurityParam param, boolean withAuth) throws Exception {
        OkHttpClient client = NetClient.getBuilderFactory().createBuilder(param, withAuth).build();
        FormBody form = new FormBody.Builder().add("params", "{\"a\":1}").add("other", "x y").build();
        client.newCall(new Request.Builder().url(server.url("/api")).put(form).build()).execute().close();
        return server.takeRequest();
    }

    @Test
    public void encryptsParamsAndAddsAuthorization() throws Exception {
        PrefHelper.setValue(AuthUtil.TOKEN_KEY, "tok");
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());

        RecordedRequest secured = post(new SecurityParam(true, KEY), true);
        assertEquals("PUT", secured.getMethod());
        assertEquals("Bearer tok", secured.getHeader("Authorization"));
        String[] fields = secured.getBody().readUtf8().split("&");
        assertEquals("other=x%20y", fields[1]);
        byte[] sealed = Base64.decode(URLDecoder.decode(fields[0].substring("params=".length()), "UTF-8"), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new GCMParameterSpec(128, sealed, 0, 12));
        assertEquals("{\"a\":1}", new String(cipher.doFinal(Arrays.copyOfRange(sealed, 12, sealed.length)), StandardCharsets.UTF_8));

        RecordedRequest plain = post(new SecurityParam(false, KEY), false);
        assertNull(plain.getHeader("Authorization"));
        assertEquals("params=%7B%22a%22%3A1%7D&other=x%20y", plain.getBody().readUtf8());
    }

    @Test
    public void cookiesOfAHostReachEveryClient() throws Exception {
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=42"));
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "lang=zh"));
        server.enqueue(new MockResponse());
        NetClient.getBuilderFactory().createBuilder(null, false).build()
                .newCall(new Request.Builder().url(server.url("/a")).build()).execute().close();
        OkHttpClient other = NetClient.getBuilderFactory().createBuilder(null, false).build();
        other.newCall(new Request.Builder().url(server.url("/b")).build()).execute().close();
        other.newCall(new Request.Builder().url(server.url("/c")).build()).execute().close();
        server.takeRequest();
        assertEquals("sid=42", server.takeRequest().getHeader("Cookie"));
        assertEquals("sid=42; lang=zh", server.takeRequest().getHeader("Cookie"));
        assertTrue(other.cookieJar().loadForRequest(HttpUrl.get("http://nocookies.test/")).isEmpty());
    }

    @Test
    public void simpleRequestAnswersOnTheMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ok\":true}"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"msg\":\"down\"}"));
        final Object[] outcome = new Object[2];
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onResponse(Object rspObj) {
                outcome[0] = rspObj;
            }

            @Override
            public void onFailure(int failCode, String failCodeValue, JsonObject t) {
                outcome[0] = failCode;
                outcome[1] = t;
            }
        };
        OkHttpClient client = NetClient.getBuilderFactory().createBuilder(null, false).build();
        for (int i = 0; i < 2; i++) {
            outcome[0] = null;
            new SimpleRequest(org.robolectric.RuntimeEnvironment.getApplication(),
                    client.newCall(new Request.Builder().url(server.url("/r")).build()), callback).call();
            BridgeHarness.await(() -> outcome[0] != null);
            if (i == 0) {
                assertTrue(((JsonObject) outcome[0]).get("ok").getAsBoolean());
            }
        }
        assertEquals(500, outcome[0]);
        assertEquals("down", ((JsonObject) outcome[1]).get("msg").getAsString());
    }
}
