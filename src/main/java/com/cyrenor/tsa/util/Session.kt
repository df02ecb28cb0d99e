/*
 * Persists the login token, user and tenant identity, a last-sync marker and a device identifier
 * in one private SharedPreferences file. Every property reads or writes prefs directly, so values
 * survive process restarts, and writes use apply, which commits asynchronously. Instances come
 * only from get, and logout clears everything except the device identifier.
 */
package com.cyrenor.tsa.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import java.util.UUID

/**
 * Session — singleton ligero sobre SharedPreferences. Guarda el JWT y la
 * info mínima del usuario y del tenant.
 *
 * device_id es un UUID generado una vez y guardado.
 */
class Session private constructor(private val prefs: SharedPreferences) {

    companion object {
        private const val PREFS = "tsa_session"
        private const val KEY_JWT = "jwt"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_NOMBRE = "user_nombre"
        private const val KEY_USER_ROL = "user_rol"
        private const val KEY_TENANT_ID = "tenant_id"
        private const val KEY_TENANT_NOMBRE = "tenant_nombre"
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_LAST_SYNC = "last_sync"

        @Volatile private var instance: Session? = null

        /**
         * Double-checked locking: the volatile read skips the lock once set, and the second check
         * inside synchronized prevents two instances. applicationContext avoids holding a
         * shorter-lived context.
         */
        fun get(ctx: Context): Session = instance ?: synchronized(this) {
            instance ?: Session(
                ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            ).also { instance = it }
        }
    }

    var jwt: String?
        get() = prefs.getString(KEY_JWT, null)
        set(v) { prefs.edit().putString(KEY_JWT, v).apply() }

    /**
     * An absent key reads as 0, both before login and after logout; tenantId behaves the same way.
     */
    var userId: Int
        get() = prefs.getInt(KEY_USER_ID, 0)
        set(v) { prefs.edit().putInt(KEY_USER_ID, v).apply() }

    var userNombre: String?
        get() = prefs.getString(KEY_USER_NOMBRE, null)
        set(v) { prefs.edit().putString(KEY_USER_NOMBRE, v).apply() }

    var userRol: String?
        get() = prefs.getString(KEY_USER_ROL, null)
        set(v) { prefs.edit().putString(KEY_USER_ROL, v).apply() }

    var tenantId: Int
        get() = prefs.getInt(KEY_TENANT_ID, 0)
        set(v) { prefs.edit().putInt(KEY_TENANT_ID, v).apply() }

    var tenantNombre: String?
        get() = prefs.getString(KEY_TENANT_NOMBRE, null)
        set(v) { prefs.edit().putString(KEY_TENANT_NOMBRE, v).apply() }

    var lastSync: String?
        get() = prefs.getString(KEY_LAST_SYNC, null)
        set(v) { prefs.edit().putString(KEY_LAST_SYNC, v).apply() }

    /** UUID estable del dispositivo; se genera y guarda la primera vez. */
    val deviceId: String get() {
        // The identifier is generated only when absent, so it stays the same across calls and,
        // because logout keeps the key, across sessions.
        var v = prefs.getString(KEY_DEVICE_ID, null)
        if (v == null) {
            v = UUID.randomUUID().toString()
            prefs.edit().putString(KEY_DEVICE_ID, v).apply()
        }
        return v
    }

    val deviceModel: String get() = "${Build.MANUFACTURER} ${Build.MODEL}"
    val osVersion: String get() = "Android ${Build.VERSION.RELEASE} (sdk ${Build.VERSION.SDK_INT})"
    val appVersion: String get() = "1.0.4"

    /**
     * An empty token counts as logged out, just like a missing one.
     */
    fun isLoggedIn(): Boolean = !jwt.isNullOrEmpty()

    fun logout() {
        // Removes every session key in a single editor applied together, but leaves the device
        // identifier so deviceId keeps returning the same value.
        prefs.edit()
            .remove(KEY_JWT)
            .remove(KEY_USER_ID)
            .remove(KEY_USER_NOMBRE)
            .remove(KEY_USER_ROL)
            .remove(KEY_TENANT_ID)
            .remove(KEY_TENANT_NOMBRE)
            .remove(KEY_LAST_SYNC)
            // device_id se conserva
            .apply()
    }
}
