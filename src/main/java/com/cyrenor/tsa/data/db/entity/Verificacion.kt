package com.cyrenor.tsa.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Callers must pass uuid, obra_id, tipo, fecha, resultado, items_json and updated_at; every other
 * field has a default, mostly null.
 */
@Entity(tableName = "verificaciones")
data class Verificacion(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val uuid: String,
    val obra_id: Long,
    @ColumnInfo(name = "equipoId") val equipo_id: Long? = null,
    val tipo: String,
    val fecha: String,
    val ubicacion_equipo: String? = null,
    val puesto_trabajo: String? = null,
    val resultado: String,
    val items_json: String,
    val otras_recomendaciones: String? = null,
    val fotos_json: String? = null,
    val gps_lat: Double? = null,
    val gps_lng: Double? = null,
    val firma_resp_path: String? = null,
    val firma_hys_path: String? = null,
    val pdf_path: String? = null,
    val updated_at: String,
    val deleted_at: String? = null,
    val synced: Boolean = false
)
