package com.cyrenor.tsa.data.db.entity

/**
 * Callers must supply uuid, trabajador_id, tipo, fecha_entrega and updated_at; the other fields
 * default to null, 0 or false.
 */
data class EppAsignado(
    val id: Long = 0,
    val uuid: String,
    val trabajador_id: Long,
    val obra_id: Long? = null,
    val tipo: String,
    val marca: String? = null,
    val modelo: String? = null,
    val numero_serie: String? = null,
    val certificacion: String? = null,
    val fecha_entrega: String,
    val fecha_baja: String? = null,
    val motivo_baja: String? = null,
    val firma_recepcion_path: String? = null,
    val observaciones: String? = null,
    val updated_at: String,
    val deleted_at: String? = null,
    val synced: Boolean = false
)
