package com.cyrenor.tsa.data.db.entity

/**
 * Entidad de una charla.
 */
data class Charla(
    val id: Long = 0,

    val uuid: String,

    val obra_id: Long,

    val fecha_hora: String,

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
