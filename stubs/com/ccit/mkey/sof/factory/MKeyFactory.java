/* SKELETON: replaced by the certificate part. */
package com.ccit.mkey.sof.factory;

import com.ccit.mkey.sof.mkey.MKeyWithPin;

public class MKeyFactory {
    private static final MKeyWithPin INSTANCE = new MKeyWithPin();

    public static MKeyWithPin getMKeyWithPinInstance() {
        return INSTANCE;
    }
}
