/*
 * Room row for table liberaciones, tying one equipo_id to one obra_id, with every date stored as a
 * string.
 */
package com.cyrenor.tsa.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id left at 0 lets Room assign the key on insert, and synced starts false.
 */
@Entity(tableName = "liberaciones")
data class Liberacion(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val uuid: String,
    val equipo_id: Long,
    val obra_id: Long,
    val fecha: String,
    val responsable_id: Long? = null,
    val vigente_hasta: String? = null,
    val observaciones: String? = null,
    val updated_at: String,
    val deleted_at: String? = null,
    val synced: Boolean = false
)
