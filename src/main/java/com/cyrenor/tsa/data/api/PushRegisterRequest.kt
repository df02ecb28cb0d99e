/*
 * Body for push_register.php; Gson uses the property names as JSON keys.
 */
package com.cyrenor.tsa.data.api

data class PushRegisterRequest(val fcm_token: String, val device_id: String)
