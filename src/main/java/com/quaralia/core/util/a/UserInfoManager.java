/*
 * The logged-in user's info, kept as JSON text in the preferences.
 */
package com.quaralia.core.util.a;

import com.quaralia.core.a.PrefHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoManager {
    private static final String KEY = "userinfo";
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * An empty object when nothing is stored.
     */
    public JSONObject getUserInfo() {
        try {
            return new JSONObject(PrefHelper.getValue(KEY));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public void setUserInfo(String userInfo) {
        PrefHelper.setValue(KEY, userInfo);
    }
}
