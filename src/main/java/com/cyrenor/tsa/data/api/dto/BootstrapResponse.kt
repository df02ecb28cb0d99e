/*
 * Holds the initial sync payload: tenant id, server time as a string, and each entity collection
 * as untyped key-value maps.
 */
package com.cyrenor.tsa.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Annotated fields bind snake_case JSON keys; the rest match by property name.
 */
data class BootstrapResponse(
    @SerializedName("tenant_id")
    val tenantId: Int,

    @SerializedName("server_time")
    val serverTime: String,

    val obras: List<Map<String, Any>>,
    val trabajadores: List<Map<String, Any>>,
    val equipos: List<Map<String, Any>>,
    val documentos: List<Map<String, Any>>,

    @SerializedName("anexo3_templates")
    val anexo3Templates: Map<String, Any>
)
