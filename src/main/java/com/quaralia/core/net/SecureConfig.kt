/*
 * The TLS settings of every client: the platform's default socket factory and OkHttp's default
 * hostname verifier.
 */
package com.quaralia.core.net

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import okhttp3.internal.tls.OkHostnameVerifier

object SecureConfig {

    @JvmStatic
    fun sslSocketFactory(): SSLSocketFactory = SSLSocketFactory.getDefault() as SSLSocketFactory

    @JvmStatic
    fun hostnameVerifier(): HostnameVerifier = OkHostnameVerifier.INSTANCE
}
