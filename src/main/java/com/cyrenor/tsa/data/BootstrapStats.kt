/*
 * Holds per-list row counts and the server time from loadInitialData.
 */
package com.cyrenor.tsa.data

data class BootstrapStats(
    val obras: Int,
    val trabajadores: Int,
    val equipos: Int,
    val documentos: Int,
    val serverTime: String
)
