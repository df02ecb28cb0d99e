/*
 * Reports one sync outcome as a required status string, with uuid, table, server timestamp and
 * error all optional.
 */
package com.cyrenor.tsa.data.api.dto

import com.google.gson.annotations.SerializedName

data class SyncResult(
    val status:          String,
    val uuid:            String?,
    val tabla:           String?  = null,
    @SerializedName("server_updated_at") val serverUpdatedAt: String? = null,
    val error:           String?  = null,
)
