/*
 * Describes one record whose server and client copies disagree, carrying both JSON bodies and
 * timestamps.
 */
package com.cyrenor.tsa.data.api.dto

data class ConflictItem(
    val id: Long,
    val tabla: String,
    val uuid: String,
    val server_data_json: String?,
    val client_data_json: String?,
    val server_updated_at: String?,
    val client_updated_at: String?,
    val detectado_at: String?
)
