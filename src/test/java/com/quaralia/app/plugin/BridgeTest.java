package com.quaralia.app.plugin;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    @Test
    public void md5HelpersAnswerThroughThePage() throws Exception {
        BridgeHarness page = new BridgeHarness();
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MobileshieldNewApi.EncoderByMd5("abc"));
        JSONObject result = page.call("noSuchMethod", "{}");
        assertEquals(1, result.getInt("code"));
    }
}
