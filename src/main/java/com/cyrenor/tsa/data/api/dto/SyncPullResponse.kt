/*
 * Holds pulled rows grouped by table name, the server time, and a flag saying whether more remain.
 */
package com.cyrenor.tsa.data.api.dto

import com.google.gson.annotations.SerializedName

data class SyncPullResponse(
    val changes:     Map<String, List<Map<String, Any>>>,
    @SerializedName("server_time") val serverTime: String,
    @SerializedName("has_more")    val hasMore:    Boolean,
)
