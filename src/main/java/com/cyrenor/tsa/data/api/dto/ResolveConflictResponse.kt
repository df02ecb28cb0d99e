/*
 * Holds the reply to a conflict resolution; every field has a default value.
 */
package com.cyrenor.tsa.data.api.dto

data class ResolveConflictResponse(
    val ok: Boolean = false,
    val id: Long = 0,
    val resolucion: String? = null,
)
