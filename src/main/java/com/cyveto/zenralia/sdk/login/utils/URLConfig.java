package com.cyveto.zenralia.sdk.login.utils;

/**
 * <p>URLs used by the SDK login.</p>
 */
public class URLConfig {

    /**
     * Compile-time constant that callers inline, so changing it requires recompiling them.
     */
    public static final String SDK_LOGIN_REPORT_URL = "http://sso.login.example/user/api/apilogin";
}
