/*
 * Room row for table ats. Its id defaults to 0, so Room generates it on insert, while uuid,
 * obra_id, etapa, fecha and updated_at must be supplied.
 */
package com.cyrenor.tsa.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Property obra_id is stored in column obraId; synced starts false.
 */
@Entity(tableName = "ats")
data class Ats(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val uuid: String,
    @ColumnInfo(name = "obraId") val obra_id: Long,
    val etapa: String,
    val fecha: String,
    val riesgos_json: String? = null,
    val soluciones_json: String? = null,
    val responsable_id: Long? = null,
    val firmas_json: String? = null,
    val pdf_path: String? = null,
    val updated_at: String,
    val deleted_at: String? = null,
    val synced: Boolean = false,
)
