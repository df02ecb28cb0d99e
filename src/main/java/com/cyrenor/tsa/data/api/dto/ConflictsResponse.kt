/*
 * Wraps a list of conflicts with its count and fetch time.
 */
package com.cyrenor.tsa.data.api.dto

data class ConflictsResponse(
    val conflicts: List<ConflictItem> = emptyList(),
    val count: Int = 0,
    val fetched_at: String? = null
)
