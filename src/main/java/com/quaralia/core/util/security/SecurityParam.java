/*
 * Whether a form's "params" field is encrypted, and the key to encrypt it with.
 */
package com.quaralia.core.util.security;

public class SecurityParam {
    private final boolean securityEnable;
    private final String key;

    public SecurityParam(boolean securityEnable, String key) {
        this.securityEnable = securityEnable;
        this.key = key;
    }

    public boolean isSecurityEnable() {
        return securityEnable;
    }

    public String getKey() {
        return key;
    }
}
