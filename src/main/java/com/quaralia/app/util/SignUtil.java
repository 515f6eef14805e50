/* SKELETON: replaced by the certificate part. */
package com.quaralia.app.util;

public class SignUtil {
    public static String sign(String source) {
        return source;
    }
}
