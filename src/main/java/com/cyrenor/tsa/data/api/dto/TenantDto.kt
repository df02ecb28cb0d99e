/*
 * Maps a tenant record from JSON, binding the snake_case keys razon_social and pese_363 to
 * camelCase properties.
 */
package com.cyrenor.tsa.data.api.dto

import com.google.gson.annotations.SerializedName

data class TenantDto(
    val id:           Int,
    val slug:         String,
    @SerializedName("razon_social") val razonSocial: String,
    @SerializedName("pese_363")     val pese363:     Boolean,
)
