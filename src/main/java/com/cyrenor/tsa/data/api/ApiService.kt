/*
 * Declares the server endpoints as suspend Retrofit calls, each a PHP script resolved against
 * ApiClient's base URL. Gson turns request and response objects into JSON.
 */
package com.cyrenor.tsa.data.api

import com.cyrenor.tsa.data.api.dto.BootstrapResponse
import com.cyrenor.tsa.data.api.dto.ConflictsResponse
import com.cyrenor.tsa.data.api.dto.LoginRequest
import com.cyrenor.tsa.data.api.dto.LoginResponse
import com.cyrenor.tsa.data.api.dto.ResolveConflictRequest
import com.cyrenor.tsa.data.api.dto.ResolveConflictResponse
import com.cyrenor.tsa.data.api.dto.SyncPullResponse
import com.cyrenor.tsa.data.api.dto.SyncPushRequest
import com.cyrenor.tsa.data.api.dto.SyncPushResponse
import com.cyrenor.tsa.data.api.dto.UploadResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiService {
    @POST("login.php")
    suspend fun login(@Body req: LoginRequest): LoginResponse

    @GET("bootstrap_data.php")
    suspend fun bootstrap(): BootstrapResponse

    /**
     * The since value is sent verbatim as a query parameter, so its format is whatever the caller
     * passes.
     */
    @GET("sync_pull.php")
    suspend fun syncPull(@Query("since") since: String): SyncPullResponse

    @POST("sync_push.php")
    suspend fun syncPush(@Body req: SyncPushRequest): SyncPushResponse

    @GET("sync_conflicts.php")
    suspend fun getConflicts(): ConflictsResponse

    /**
     * This shares its path with getConflicts; GET lists conflicts and POST resolves one.
     */
    @POST("sync_conflicts.php")
    suspend fun resolveConflict(@Body req: ResolveConflictRequest): ResolveConflictResponse

    /**
     * The file part carries its own name, while kind and the optional uuid are plain-text parts.
     * GzipRequestInterceptor leaves multipart bodies uncompressed.
     */
    @Multipart
    @POST("upload.php")
    suspend fun upload(
        @Part file: MultipartBody.Part,
        @Part("kind") kind: RequestBody,
        @Part("uuid") uuid: RequestBody?,
    ): UploadResponse

    @POST("push_register.php")
    suspend fun registerPushToken(@Body req: PushRegisterRequest): PushRegisterResponse
}
