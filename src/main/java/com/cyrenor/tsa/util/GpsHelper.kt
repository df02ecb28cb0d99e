/*
 * Gets one high-accuracy device location as a suspend call and computes haversine distances in
 * metres. current checks permission through hasPermission first and returns null instead of
 * calling the provider; distanceMeters is a pure function that shares no state with it.
 */
package com.cyrenor.tsa.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlin.coroutines.resume
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * GpsHelper — obtiene la ubicación actual del dispositivo.
 * Usa FusedLocationProviderClient con PRIORITY_HIGH_ACCURACY. Si no hay
 * permiso o la petición falla, devuelve null.
 */
object GpsHelper {

    /**
     * Only the fine-location permission counts, so a grant limited to coarse location makes this
     * false.
     */
    fun hasPermission(ctx: Context): Boolean =
        ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * The suppression relies on the hasPermission guard at the start of the body.
     */
    @SuppressLint("MissingPermission")
    suspend fun current(ctx: Context): Location? {
        if (!hasPermission(ctx)) return null
        val client = LocationServices.getFusedLocationProviderClient(ctx)
        // The coroutine resumes once: success passes the provider's result, which can itself be
        // null when no fix is available, and failure maps to null.
        return suspendCancellableCoroutine { cont ->
            client.getCurrentLocation(
                Priority.PRIORITY_HIGH_ACCURACY, null
            ).addOnSuccessListener { loc ->
                cont.resume(loc)
            }.addOnFailureListener {
                cont.resume(null)
            }
        }
    }

    /** Distancia haversine en metros entre dos puntos. */
    fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // Mean Earth radius in metres; for one degree of latitude, dLat is 0.017453 rad, a is
        // about 7.615e-5, c is about 0.017453, and the result is about 111,195 m.
        val R = 6371000.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2).let { it * it } +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
            sin(dLon / 2).let { it * it }
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return R * c
    }
}
