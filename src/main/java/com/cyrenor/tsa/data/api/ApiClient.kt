/*
 * Builds the single Retrofit ApiService the app uses, created lazily the first time service is
 * read. Each request passes through the interceptors in the order they are added: auth headers
 * first, then gzip of eligible bodies, then a logger set to log nothing.
 */
package com.cyrenor.tsa.data.api

import com.cyrenor.tsa.App
import com.cyrenor.tsa.BuildConfig
import com.cyrenor.tsa.util.Session
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    val service: ApiService by lazy { build() }

    private fun build(): ApiService {
        val session = Session.get(App.getInstance())
        val auth = Interceptor { chain ->
            val req = chain.request().newBuilder().apply {
                // The token is read on every request, so a login after the service is built takes
                // effect without rebuilding. A null token sends no Authorization header.
                session.jwt?.let { addHeader("Authorization", "Bearer $it") }
                addHeader("Accept", "application/json")
            }.build()
            chain.proceed(req)
        }
        val log = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
        val http = OkHttpClient.Builder()
            .addInterceptor(auth)
            .addInterceptor(GzipRequestInterceptor())
            .addInterceptor(log)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .baseUrl(System.getProperty("tsa.api.base_url") ?: BuildConfig.API_BASE_URL)
            .client(http)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
