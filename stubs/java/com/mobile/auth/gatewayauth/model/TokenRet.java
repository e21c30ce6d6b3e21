package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the carrier one-click sign-in SDK's token result (see PhoneNumberAuthHelper):
 * the parsed {code, msg, token} string.
 */
public class TokenRet {

    private String code;
    private String token;

    public static TokenRet fromJson(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        TokenRet ret = new TokenRet();
        ret.code = obj.optString("code");
        ret.token = obj.optString("token");
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
