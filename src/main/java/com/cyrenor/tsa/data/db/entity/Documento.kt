package com.cyrenor.tsa.data.db.entity

/**
 * Entidad de un documento.
 */
data class Documento(
    val id: Long = 0,

    val uuid: String,

    val obra_id: Long? = null,

    val tipo: String,

    val titulo: String,

    val version: String = "v1",

    val archivo_path: String,

    val vigente: Boolean = true,

    val updated_at: String,

    val deleted_at: String? = null,

    val synced: Boolean = false
)
