/*
 * Request body naming a conflict by its id and the chosen resolution.
 */
package com.cyrenor.tsa.data.api.dto

data class ResolveConflictRequest(
    val id: Long,
    val resolucion: String
)
