/*
 * Declares the Room entity for the equipos table, where each row needs a tipo and an
 * nro_identificacion.
 */
package com.cyrenor.tsa.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The qr_token property maps to column codigoQr, which queries must name. Leaving id at 0 lets
 * Room generate it.
 */
@Entity(tableName = "equipos")
data class Equipo(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val uuid: String,
    @ColumnInfo(name = "codigoQr") val qr_token: String? = null,
    val tipo: String,
    val nro_identificacion: String,
    val marca: String? = null,
    val modelo: String? = null,
    val fecha_proxima_verificacion: String? = null,
    val fuera_de_servicio: Boolean = false,
    val updated_at: String,
    val deleted_at: String? = null,
    val synced: Boolean = false
)
