/*
 * Wraps the list of SyncChange entries sent in one push request.
 */
package com.cyrenor.tsa.data.api.dto

data class SyncPushRequest(
    val changes: List<SyncChange>,
)
