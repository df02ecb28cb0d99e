package com.cyrenor.tsa.data.db.entity

/**
 * Dates are plain strings; id defaults to 0 and synced to false unless given.
 */
data class Liberacion(
    val id: Long = 0,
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
