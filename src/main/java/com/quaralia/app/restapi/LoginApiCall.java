/* SKELETON: replaced by the login part. */
package com.quaralia.app.restapi;

import com.quaralia.core.net.client.NetClient;

import okhttp3.Call;
import okhttp3.Request;

public class LoginApiCall {
    public static Call getUserInfo() {
        return NetClient.getBuilderFactory().createBuilder(null, true).build()
                .newCall(new Request.Builder().url("http://127.0.0.1:1/getuserinfo").build());
    }
}
