/*
 * Reply from push_register.php, defaulting ok to false and registered_at to null.
 */
package com.cyrenor.tsa.data.api

data class PushRegisterResponse(val ok: Boolean = false, val registered_at: String? = null)
