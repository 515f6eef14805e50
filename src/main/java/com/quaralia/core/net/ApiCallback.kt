/*
 * The outcome of a SimpleRequest, delivered on the main thread.
 */
package com.quaralia.core.net

import com.google.gson.JsonObject

interface ApiCallback {

    /** rspObj is the response body as a Gson JsonObject. */
    fun onResponse(rspObj: Any)

    /** failCode is the HTTP status, or -1 when no response came; t is the parsed body, if any. */
    fun onFailure(failCode: Int, failCodeValue: String?, t: JsonObject?)
}
