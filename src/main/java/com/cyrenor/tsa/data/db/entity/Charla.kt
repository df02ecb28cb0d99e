package com.cyrenor.tsa.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entidad de una charla.
 */
@Entity(tableName = "charlas")
data class Charla(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,

    val uuid: String,

    @ColumnInfo(name = "obraId") val obra_id: Long,

    @ColumnInfo(name = "fecha") val fecha_hora: String,

    val tema: String,

    val responsable_id: Long? = null,

    /** Array JSON de UUIDs de los asistentes. */
    val asistentes_uuid_json: String? = null,

    /** Array JSON de paths de firmas. */
    val firmas_path_json: String? = null,

    val observaciones: String? = null,

    val pdf_path: String? = null,

    val updated_at: String,

    val deleted_at: String? = null,

    val synced: Boolean = false
)
