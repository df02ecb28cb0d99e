/*
 * Carries the auth token with its expiry, the user and tenant, and the server time.
 */
package com.cyrenor.tsa.data.api.dto

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    val token: String,

    @SerializedName("expires_in")
    val expiresIn: Int,

    val user: UserDto,
    val tenant: TenantDto,

    @SerializedName("server_time")
    val serverTime: String
)
