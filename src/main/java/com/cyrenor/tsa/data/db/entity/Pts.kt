/*
 * Defines the Room table "pts", one row per record, linked by obra_id, which is stored in the
 * column obraId. Each row holds weather readings, person ids, signature and PDF file paths, GPS
 * coordinates, and two lists kept as JSON text.
 */
package com.cyrenor.tsa.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room generate the key on insert, while uuid is a separate String
 * identifier. Because synced defaults to false, a newly built row starts out unsynced.
 */
@Entity(tableName = "pts")
data class Pts(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val uuid: String,
    @ColumnInfo(name = "obraId") val obra_id: Long,

    val fecha: String,
    val turno: String = "manana",
    val tarea: String,

    val altura_metros: Double? = null,
    val viento_kmh: Int? = null,
    val condicion_meteo: String? = null,
    val suspendido_meteo: Boolean = false,

    val responsable_tarea_id: Long? = null,
    val hys_id: Long? = null,

    val charla_5min_tema: String? = null,
    val charla_5min_realizada: Boolean = false,

    val firma_responsable_path: String? = null,
    val firma_hys_path: String? = null,

    val gps_lat: Double? = null,
    val gps_lng: Double? = null,

    val pdf_path: String? = null,

    // Listas serializadas como JSON
    val equipos_uuid_json: String? = null,
    val trabajadores_json: String? = null,

    val updated_at: String,
    val deleted_at: String? = null,
    val synced: Boolean = false,
)
