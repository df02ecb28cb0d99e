/*
 * Room row for table obras with name and address text, an optional comitente and coordinates, and
 * estado defaulting to "activa".
 */
package com.cyrenor.tsa.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id left at 0 lets Room assign the key, and updated_at must be supplied.
 */
@Entity(tableName = "obras")
data class Obra(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val uuid: String,
    val nombre: String,
    val direccion: String,
    val localidad: String,
    val provincia: String,
    val comitente: String? = null,
    val estado: String = "activa",
    val pese_363: Boolean = false,
    val latitud: Double? = null,
    val longitud: Double? = null,
    val updated_at: String,
    val deleted_at: String? = null,
    val synced: Boolean = false
)
