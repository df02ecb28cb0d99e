package com.cyrenor.tsa.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entidad de un documento.
 */
@Entity(tableName = "documentos")
data class Documento(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,

    val uuid: String,

    @ColumnInfo(name = "obraId") val obra_id: Long? = null,

    val tipo: String,

    val titulo: String,

    val version: String = "v1",

    val archivo_path: String,

    val vigente: Boolean = true,

    @ColumnInfo(name = "fecha") val updated_at: String,

    val deleted_at: String? = null,

    val synced: Boolean = false
)
