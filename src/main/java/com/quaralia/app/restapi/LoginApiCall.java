/*
 * The sign-in service's calls. Its address is the "server_url" preference, which the Application
 * sets from R.string.server_url when unset.
 */
package com.quaralia.app.restapi;

import com.quaralia.core.a.PrefHelper;
import com.quaralia.core.net.client.NetClient;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;

public class LoginApiCall {
    public static Call getCode(String loginid) {
        return call("getcode", new FormBody.Builder().add("loginid", loginid).build(), false);
    }

    public static Call login(String loginid, String code) {
        return call("login", new FormBody.Builder().add("loginid", loginid).add("code", code).build(), false);
    }

    public static Call getUserInfo() {
        return call("getuserinfo", null, true);
    }

    private static Call call(String path, FormBody form, boolean withAuth) {
        // The path is appended with no separator, so server_url must end with a slash: one ending
        // in /api/ gives /api/login.
        Request.Builder request = new Request.Builder().url(PrefHelper.getValue("server_url") + path);
        // With no form the builder keeps OkHttp's default GET, as getUserInfo does.
        if (form != null) {
            request.post(form);
        }
        // The Call is returned unstarted for SimpleRequest to enqueue; of the three calls here,
        // only getUserInfo passes withAuth true.
        return NetClient.getBuilderFactory().createBuilder(null, withAuth).build().newCall(request.build());
    }
}
