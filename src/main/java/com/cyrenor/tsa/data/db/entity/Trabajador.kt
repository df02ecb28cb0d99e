/*
 * Room entity for trabajadores rows; all fields except uuid, dni, nombre and updated_at have
 * defaults, and synced starts false.
 */
package com.cyrenor.tsa.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "trabajadores")
data class Trabajador(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val uuid: String,
    val dni: String,
    val nombre: String,
    val vencimiento_apto: String? = null,
    val activo: Boolean = true,
    val firma_path: String? = null,
    val updated_at: String,
    val deleted_at: String? = null,
    val synced: Boolean = false
)
