/*
 * Holds the list of SyncResult entries returned with the server's time string.
 */
package com.cyrenor.tsa.data.api.dto

import com.google.gson.annotations.SerializedName

data class SyncPushResponse(
    val results:     List<SyncResult>,
    @SerializedName("server_time") val serverTime: String,
)
