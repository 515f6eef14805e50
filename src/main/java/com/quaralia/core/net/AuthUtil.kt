/*
 * The Authorization header value of the logged-in user.
 */
package com.quaralia.core.net

import com.quaralia.core.a.PrefHelper

object AuthUtil {

    /** The preference under which the login keeps the access token. */
    const val TOKEN_KEY = "access_token"

    @JvmStatic
    fun authorization(): String = "Bearer " + PrefHelper.getValue(TOKEN_KEY)
}
