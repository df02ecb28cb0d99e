/*
 * Declares the Room entity for the epp_asignaciones table. Each row carries a tipo, the owning
 * trabajador_id, an optional obra_id and optional identifying details.
 */
package com.cyrenor.tsa.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The fecha_entrega property is stored in a column named fecha, so SQL queries must use that name.
 * Inserting with id 0 lets Room generate the key, and synced starts false.
 */
@Entity(tableName = "epp_asignaciones")
data class EppAsignado(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val uuid: String,
    val trabajador_id: Long,
    val obra_id: Long? = null,
    val tipo: String,
    val marca: String? = null,
    val modelo: String? = null,
    val numero_serie: String? = null,
    val certificacion: String? = null,
    @ColumnInfo(name = "fecha") val fecha_entrega: String,
    val fecha_baja: String? = null,
    val motivo_baja: String? = null,
    val firma_recepcion_path: String? = null,
    val observaciones: String? = null,
    val updated_at: String,
    val deleted_at: String? = null,
    val synced: Boolean = false
)
