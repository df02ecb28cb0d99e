/*
 * Defines the Room table sync_queue. Each row pairs a table name and a record uuid with an
 * operation and its JSON payload.
 */
package com.cyrenor.tsa.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The Kotlin names attempts, last_error and created_at map to the columns intentos, ultimoError
 * and createdAt. New rows start with zero attempts and status PENDING.
 */
@Entity(tableName = "sync_queue")
data class SyncQueueItem(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val tabla: String,
    val uuid: String,                 // UUID del registro
    val op: String,
    val payload_json: String,         // payload JSON
    val client_updated_at: String,
    @ColumnInfo(name = "intentos") val attempts: Int = 0,
    @ColumnInfo(name = "ultimoError") val last_error: String? = null,
    @ColumnInfo(name = "createdAt") val created_at: String,
    val status: String = "PENDING",
)
