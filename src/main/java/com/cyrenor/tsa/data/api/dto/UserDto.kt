/*
 * Immutable user record with value equality; matricula is optional and defaults to null.
 */
package com.cyrenor.tsa.data.api.dto

data class UserDto(
    val id: Int,
    val nombre: String,
    val email: String,
    val rol: String,
    val matricula: String? = null,
)
