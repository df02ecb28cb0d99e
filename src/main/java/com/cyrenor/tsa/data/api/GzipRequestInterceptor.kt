/*
 * Sends requests unchanged unless they have a body and no existing Content-Encoding. Eligible
 * bodies are wrapped so that compression happens while OkHttp streams them out.
 */
package com.cyrenor.tsa.data.api

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

/** Comprime con gzip el body del request si es JSON, form-urlencoded o sin Content-Type (nunca multipart). */
class GzipRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val orig = chain.request()
        val body = orig.body ?: return chain.proceed(orig)
        // An existing encoding means the body is already encoded, so it is not compressed a second
        // time.
        if (orig.header("Content-Encoding") != null) return chain.proceed(orig)

        val ct = body.contentType()?.toString().orEmpty()
        if (ct.contains("multipart")) return chain.proceed(orig)
        val isJson = ct.contains("json") || ct.contains("x-www-form-urlencoded")
        // For example, "text/plain" is sent as is, while an empty content type falls through and
        // gets compressed.
        if (!isJson && ct.isNotEmpty()) return chain.proceed(orig)

        val gzipBody = gzip(body)
        val newReq = orig.newBuilder()
            .header("Content-Encoding", "gzip")
            .method(orig.method, gzipBody)
            .build()
        return chain.proceed(newReq)
    }

    private fun gzip(body: RequestBody): RequestBody = object : RequestBody() {
        override fun contentType(): MediaType? = body.contentType()
        // The compressed size is unknown until the body is written, so -1 makes OkHttp send it
        // chunked.
        override fun contentLength(): Long = -1
        override fun writeTo(sink: BufferedSink) {
            val gzipSink = GzipSink(sink).buffer()
            body.writeTo(gzipSink)
            // Closing writes the gzip trailer; without it the server receives a truncated stream.
            gzipSink.close()
        }
    }
}
