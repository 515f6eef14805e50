/*
 * Builds OkHttp client builders that share a host-keyed cookie store and the same timeout, pool
 * and SSL settings. Each builder gets an optional logging interceptor, then a HeaderInterceptor,
 * then every interceptor registered in the shared list at creation time. The HeaderInterceptor may
 * add an Authorization header and encrypt a form field named "params". The interceptor list and
 * cookie store are process-wide, so any change to them affects later builders.
 */
package com.quaralia.core.net.client

import android.text.TextUtils
import com.quaralia.core.net.AuthUtil
import com.quaralia.core.net.LoggingInterceptor
import com.quaralia.core.net.SecureConfig
import com.quaralia.core.net.SimpleRequest
import com.quaralia.core.util.security.SecurityParam
import com.quaralia.core.util.security.SecurityUtil
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

object NetClient {

    /**
     * Read once per createBuilder call, so interceptors added afterwards never reach builders that
     * already exist.
     */
    val interceptors = ArrayList<Interceptor>()

    /**
     * Cookies are keyed only by host, so every client built here shares them across paths and
     * ports. The jar reads and writes it only while holding its lock.
     */
    val cookieStore = HashMap<String, List<Cookie>>()

    @JvmStatic
    val builderFactory: BuilderFactory = object : BuilderFactory {
        override fun createBuilder(param: SecurityParam?, withAuth: Boolean): OkHttpClient.Builder {
            val builder = OkHttpClient()
                    .newBuilder()
                    .cookieJar(CookieJarImpl())
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .connectionPool(ConnectionPool(5, 1, TimeUnit.SECONDS))
                    .sslSocketFactory(SecureConfig.sslSocketFactory())
                    .hostnameVerifier(SecureConfig.hostnameVerifier())

            if (SimpleRequest.NEED_LOG) {
                val logging = LoggingInterceptor()
                logging.setLevel(LoggingInterceptor.Level.BODY)
                builder.addInterceptor(logging)
            }
            // The HeaderInterceptor is handed to the builder after the logging interceptor and
            // before the registered ones.
            builder.addInterceptor(HeaderInterceptor(withAuth, param))
            interceptors.forEach {
                builder.addInterceptor(it)
            }
            return builder
        }
    }


    private class HeaderInterceptor(
            private val withAuth: Boolean,
            private val param: SecurityParam?) : Interceptor {

        /**
         * Bodies that are not FormBody, and requests without an enabled SecurityParam, pass
         * through with at most the header added.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            //add auth
            val builder = request.newBuilder()
            if (withAuth) {
                builder.addHeader("Authorization", AuthUtil.authorization())
            }
            //add security params
            if (param != null
                    && param.isSecurityEnable()
                    && request.body() is FormBody) {
                val formBody = (request.body() as FormBody)
                val formBuilder = FormBody.Builder()
                // For example, a form whose field at name(i) is "params" has that value replaced by
                // SecurityUtil.encrypt(value(i), param). Every other field is copied as is.
                for (i in 0 until formBody.size()) {
                    if (TextUtils.equals(formBody.name(i), "params")) {
                        formBuilder.add("params", SecurityUtil.encrypt(formBody.value(i), param))
                    } else {
                        formBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i))
                    }
                }
                // The original HTTP method is kept; only the body changes.
                builder.method(request.method(), formBuilder.build())
            }
            return chain.proceed(builder.build())
        }
    }

    private class CookieJarImpl : CookieJar {

        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            // A new cookie replaces the stored one of the same name, domain and path; the rest stay.
            synchronized(cookieStore) {
                cookieStore[url.host()] = loadForRequest(url).filter { old -> cookies.none { it.name() == old.name() && it.domain() == old.domain() && it.path() == old.path() } } + cookies
            }
        }

        /**
         * A host with no stored cookies gets an empty list, never null.
         */
        override fun loadForRequest(url: HttpUrl): List<Cookie> = synchronized(cookieStore) { cookieStore[url.host()] }
                ?: ArrayList()
    }
}
