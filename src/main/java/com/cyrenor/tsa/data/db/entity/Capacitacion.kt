/*
 * Room row for table capacitaciones. Its id defaults to 0, so Room generates it on insert, while
 * uuid, obra_id, tema, fecha and updated_at must be supplied.
 */
package com.cyrenor.tsa.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The Booleans simulacro and synced default to false; the other optional columns default to null.
 */
@Entity(tableName = "capacitaciones")
data class Capacitacion(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val uuid: String,
    val obra_id: Long,
    val tema: String,
    val fecha: String,
    val duracion_min: Int? = null,
    val asistentes_uuid_json: String? = null,
    val audiovisual_path: String? = null,
    val simulacro: Boolean = false,
    val memoria_descriptiva: String? = null,
    val responsable_id: Long? = null,
    val updated_at: String,
    val deleted_at: String? = null,
    val synced: Boolean = false,
)
