/*
 * Login credentials plus device details; only email, password and device id are required, the
 * others default to null.
 */
package com.cyrenor.tsa.data.api.dto

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    val email: String,
    val password: String,

    @SerializedName("device_id")
    val deviceId: String,

    val modelo: String? = null,

    @SerializedName("os_version")
    val osVersion: String? = null,

    @SerializedName("app_version")
    val appVersion: String? = null
)
