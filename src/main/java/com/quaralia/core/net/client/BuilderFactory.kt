/*
 * Declares the factory that creates OkHttp client builders.
 */
package com.quaralia.core.net.client

import com.quaralia.core.util.security.SecurityParam
import okhttp3.OkHttpClient

interface BuilderFactory {

    fun createBuilder(param: SecurityParam?, withAuth: Boolean): OkHttpClient.Builder
}
