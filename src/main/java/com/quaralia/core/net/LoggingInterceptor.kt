/*
 * Logs requests and responses through android.util.Log, by way of OkHttp's HttpLoggingInterceptor.
 */
package com.quaralia.core.net

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptor : Interceptor {

    /**
     * The names mirror HttpLoggingInterceptor.Level because setLevel maps by name; a name that
     * differs would make valueOf throw.
     */
    enum class Level { NONE, BASIC, HEADERS, BODY }

    private val delegate = HttpLoggingInterceptor { message -> Log.d("NetClient", message) }

    fun setLevel(level: Level) {
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name))
    }

    /**
     * Forwards every call unchanged, so the delegate's level alone decides what is logged.
     */
    override fun intercept(chain: Interceptor.Chain): Response = delegate.intercept(chain)
}
