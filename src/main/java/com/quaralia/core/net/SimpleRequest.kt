/*
 * Runs a call off the main thread and hands the outcome to an ApiCallback on the main thread: a
 * 2xx JSON body to onResponse, anything else to onFailure. Each successful body is kept in the API
 * cache under its request's URL.
 */
package com.quaralia.core.net

import android.content.Context
import android.os.Handler
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quaralia.core.util.a.CacheManager
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class SimpleRequest(context: Context, private val call: Call, private val callback: ApiCallback) {

    private val mainHandler = Handler(context.mainLooper)

    fun call() {
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback.onFailure(-1, e.message, null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body()?.string() ?: ""
                val json = try {
                    JsonParser.parseString(body).asJsonObject
                } catch (e: RuntimeException) {
                    null
                }
                if (response.isSuccessful && json != null) {
                    CacheManager.put(call.request().url().toString(), body)
                    mainHandler.post { callback.onResponse(json) }
                } else {
                    mainHandler.post { callback.onFailure(response.code(), response.message(), json) }
                }
            }
        })
    }

    companion object {
        /** Switches NetClient's logging. */
        @JvmField
        var NEED_LOG = false
    }
}
