/*
 * Records local upserts and deletes as rows in the sync queue and uploads single files as
 * multipart requests. The two enqueue methods only write to the local database through the sync
 * DAO and send nothing themselves. uploadFile calls the server directly through the shared
 * ApiClient service and returns the stored path the server reports.
 */
package com.cyrenor.tsa.data

import com.google.gson.Gson
import com.cyrenor.tsa.data.api.ApiClient
import com.cyrenor.tsa.data.db.AppDatabase
import com.cyrenor.tsa.data.db.entity.SyncQueueItem
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Outbound sync: encolar cambios locales (upsert/delete) y subir archivos al servidor.
 */
object SyncRepo {
    private val gson = Gson()
    /**
     * Timestamps have second precision and use the device's default time zone. Locale.US keeps the
     * digits ASCII whatever the user's locale.
     */
    private val tsFmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    fun nowTs(): String = tsFmt.format(Date())

    /**
     * The payload map becomes a JSON string. client_updated_at and created_at come from separate
     * clock reads, so they can differ by a second.
     */
    suspend fun enqueueUpsert(tabla: String, uuid: String, payload: Map<String, Any?>) {
        AppDatabase.get().syncDao().enqueue(
            SyncQueueItem(tabla = tabla, uuid = uuid, op = "upsert",
                payload_json = gson.toJson(payload), client_updated_at = nowTs(), created_at = nowTs())
        )
    }

    /**
     * A delete carries the empty JSON object "{}" as payload, so only the table and uuid identify
     * the row to remove.
     */
    suspend fun enqueueDelete(tabla: String, uuid: String) {
        AppDatabase.get().syncDao().enqueue(
            SyncQueueItem(tabla = tabla, uuid = uuid, op = "delete",
                payload_json = "{}", client_updated_at = nowTs(), created_at = nowTs())
        )
    }

    suspend fun uploadFile(file: File, kind: String, uuid: String?): String {
        // The type comes from the extension, ignoring case. For example, "Scan.JPG" gives
        // image/jpeg, and "notes.txt" falls through to application/octet-stream.
        val mime = when (file.extension.lowercase()) {
            "pdf" -> "application/pdf"
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            else -> "application/octet-stream"
        }
        val body = file.asRequestBody(mime.toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData("file", file.name, body)
        val kindRb = kind.toRequestBody("text/plain".toMediaTypeOrNull())
        // A null uuid leaves this null, and Retrofit then leaves the uuid part out of the request.
        val uuidRb = uuid?.toRequestBody("text/plain".toMediaTypeOrNull())
        // Network or HTTP failures surface as exceptions to the caller, with no retry here.
        val resp = ApiClient.service.upload(part, kindRb, uuidRb)
        return resp.path
    }
}
