/*
 * Stand-in for the certificate SDK's factory: hands out the one soft certificate device of the
 * process.
 */
package com.ccit.mkey.sof.factory;

import com.ccit.mkey.sof.mkey.MKeyWithPin;

public class MKeyFactory {
    private static final MKeyWithPin INSTANCE = new MKeyWithPin();

    public static MKeyWithPin getMKeyWithPinInstance() {
        return INSTANCE;
    }
}
