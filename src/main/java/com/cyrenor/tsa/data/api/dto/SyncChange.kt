/*
 * Describes one row change for sync: table, row uuid, operation, column values keyed by name, and
 * client timestamp.
 */
package com.cyrenor.tsa.data.api.dto

import com.google.gson.annotations.SerializedName

data class SyncChange(
    val tabla:            String,
    val uuid:             String,
    val op:               String,
    val data:             Map<String, Any?>,
    @SerializedName("client_updated_at") val clientUpdatedAt: String,
)
