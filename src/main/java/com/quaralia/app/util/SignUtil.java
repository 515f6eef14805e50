/*
 * Signs the setup text for the certificate SDK: the MD5 hex of the text, which already holds the key.
 */
package com.quaralia.app.util;

import com.quaralia.app.plugin.MobileshieldNewApi;

public class SignUtil {
    public static String sign(String source) {
        return MobileshieldNewApi.EncoderByMd5(source);
    }
}
