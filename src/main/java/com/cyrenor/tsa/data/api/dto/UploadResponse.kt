/*
 * Holds an upload reply: the stored path, the size and the MIME type string.
 */
package com.cyrenor.tsa.data.api.dto

data class UploadResponse(val path: String, val size: Long, val mime: String)
