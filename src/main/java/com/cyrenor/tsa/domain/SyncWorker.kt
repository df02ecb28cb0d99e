/*
 * Runs as a background WorkManager job that syncs the local database with the server in two
 * phases, and only while a session is logged in. First it reads the pending change queue, uploads
 * any local files the payloads point to and swaps in the returned values, sends all changes in one
 * request, and removes or marks each queue row from the per-change results. Then it requests
 * server changes since the stored last-sync time, upserts them table by table through the same
 * DAO, and saves the server's time as the new checkpoint. A push failure returns retry before the
 * pull starts, so the pull runs only after the queue is empty or its push succeeded.
 */
package com.cyrenor.tsa.domain

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.cyrenor.tsa.data.SyncRepo
import com.cyrenor.tsa.data.api.ApiClient
import com.cyrenor.tsa.data.api.dto.SyncChange
import com.cyrenor.tsa.data.api.dto.SyncPushRequest
import com.cyrenor.tsa.data.db.AppDatabase
import com.cyrenor.tsa.data.db.dao.SyncDao
import com.cyrenor.tsa.data.db.entity.Ats
import com.cyrenor.tsa.data.db.entity.Capacitacion
import com.cyrenor.tsa.data.db.entity.Charla
import com.cyrenor.tsa.data.db.entity.Documento
import com.cyrenor.tsa.data.db.entity.EppAsignado
import com.cyrenor.tsa.data.db.entity.Equipo
import com.cyrenor.tsa.data.db.entity.Liberacion
import com.cyrenor.tsa.data.db.entity.Obra
import com.cyrenor.tsa.data.db.entity.Pts
import com.cyrenor.tsa.data.db.entity.Trabajador
import com.cyrenor.tsa.data.db.entity.Verificacion
import com.cyrenor.tsa.util.Session
import java.io.File

/**
 * SyncWorker — push de la cola + pull por timestamp.
 * Usa Gson para parsear payloads.
 *
 * Orden:
 *   1) Push locales: sube archivos referenciados y envía los cambios en bloque.
 *   2) Pull desde last_sync.
 *   3) session.lastSync = serverTime.
 */
class SyncWorker(
    ctx: Context,
    params: WorkerParameters
) : CoroutineWorker(ctx, params) {

    /**
     * Parses each queued payload into an untyped Map; Gson turns untyped JSON numbers into Double,
     * which is why the map readers below cast to Number rather than to Int or Long.
     */
    private val gson = Gson()
    /**
     * Payload keys that may hold a local file path; uploadLocalFiles checks each one, in this
     * order, on every queued change.
     */
    private val pathFields = listOf("firma_responsable_path", "firma_hys_path", "firma_resp_path",
                                     "firma_recepcion_path", "firma_path",
                                     "pdf_path", "audiovisual_path", "archivo_path", "cartel_path")

    /**
     * Returns success when there is nothing to do or both phases finish, and retry when the push
     * or the pull throws.
     */
    override suspend fun doWork(): Result {
        val session = Session.get(applicationContext)
        // Returning success rather than retry keeps WorkManager from rescheduling with backoff
        // while nobody is logged in.
        if (!session.isLoggedIn()) return Result.success() // todavía sin sesión: no molestar
        val dao = AppDatabase.get().syncDao()

        // ─── Push ───
        val queue = dao.pendingChanges()
        // An empty queue skips the push entirely and goes straight to the pull.
        if (queue.isNotEmpty()) {
            // Any exception in file upload, the push call or result handling lands in the catch,
            // so the whole batch is treated as failed.
            try {
                // 1) Subir archivos locales referenciados en payloads
                val changes = queue.map { e ->
                    val payload = gson.fromJson(e.payload_json, Map::class.java) as Map<String, Any?>
                    // The payload is copied to a mutable map so path fields can be overwritten
                    // before it is wrapped in a SyncChange.
                    val finalPayload = uploadLocalFiles(e.uuid, payload.toMutableMap())
                    // Table, uuid, op and client timestamp pass through unchanged; only the
                    // payload may differ from the queued row.
                    SyncChange(e.tabla, e.uuid, e.op, finalPayload, e.client_updated_at)
                }
                // 2) Push bulk
                val resp = ApiClient.service.syncPush(SyncPushRequest(changes))
                // Consumir resultados: quitar exitosos de la cola.
                resp.results.forEachIndexed { i, r ->
                    val entity = queue[i]
                    // Results are matched to the queue by position, so result i must describe
                    // queue[i]. "conflict" is removed like a success, "error" keeps the row and
                    // records the message, and any other status leaves the row pending for the
                    // next run.
                    when (r.status) {
                        "conflict", "updated", "noop", "inserted", "deleted" -> {
                            // Removal is by the queue row id, not by record uuid, so other queued
                            // changes for the same record stay.
                            dao.removeQueueItem(entity.id)
                        }
                        "error" -> dao.markAttemptFailed(entity.id, r.error ?: "unknown")
                    }
                }
            } catch (e: Exception) {
                // Every queued item gets the same failure message, and returning here skips the
                // pull for this run.
                queue.forEach { dao.markAttemptFailed(it.id, e.message ?: "exception") }
                return Result.retry()
            }
        }

        // ─── Pull ───
        return try {
            // With no stored checkpoint the epoch timestamp is sent, so the first pull asks for
            // every change.
            val since = session.lastSync ?: "1970-01-01 00:00:00"
            // Only the server-supplied checkpoint is used, so the device clock does not affect
            // which changes are fetched.
            val pull = ApiClient.service.syncPull(since)
            // If any upsert throws, lastSync is not advanced and the next run fetches the same
            // window again.
            applyPullChanges(pull.changes, dao)
            // Stored only after all tables were applied, so a partial apply never moves the
            // checkpoint forward.
            session.lastSync = pull.serverTime
            Result.success()
        } catch (e: Exception) {
            // A pull failure retries the whole job; queue rows already removed by the push stay
            // removed.
            Result.retry()
        }
    }

    /**
     * Mutates the given map in place and returns it; each path field ends up as the upload result,
     * null on upload failure, or its original value when it is not an existing local file.
     */
    private suspend fun uploadLocalFiles(
        uuid: String,
        payload: MutableMap<String, Any?>
    ): Map<String, Any?> {
        for (field in pathFields) {
            // Missing keys and non-string values are skipped and left as they are.
            val raw = payload[field] as? String ?: continue
            if (raw.isBlank()) continue
            // Only absolute paths are treated as device files; any value not starting with "/" is
            // sent unchanged.
            if (!raw.startsWith("/")) continue
            val f = File(raw)
            // A path whose file is gone, or is a directory, stays in the payload as the local
            // path.
            if (!f.exists() || !f.isFile) continue
            try {
                // Example: "firma_hys_path" and "firma_path" upload as "firma", "pdf_path" as
                // "pdf", and "cartel_path" or "archivo_path" as "documento".
                val tipo = when {
                    field.startsWith("firma") -> "firma"
                    field == "pdf_path" -> "pdf"
                    else -> "documento"
                }
                // The record's uuid goes with the file, and the returned value replaces the local
                // path in the payload sent to the server.
                val remote = SyncRepo.uploadFile(f, tipo, uuid)
                payload[field] = remote
            } catch (e: Exception) {
                // Si falla la subida, NO enviamos el path local; el campo queda en null.
                payload[field] = null
            }
        }
        // Same map instance as the argument, now with the replaced values.
        return payload
    }

    /**
     * Tables are applied in this fixed order; an absent key yields an empty list, and keys not
     * named here are ignored.
     */
    private suspend fun applyPullChanges(changes: Map<String, List<Map<String, Any?>>>, dao: SyncDao) {
        changes["tsa_obras"].orEmpty().forEach { dao.upsertObra(it.toObra()) }
        changes["tsa_trabajadores"].orEmpty().forEach { dao.upsertTrabajador(it.toTrabajador()) }
        changes["tsa_equipos"].orEmpty().forEach { dao.upsertEquipo(it.toEquipo()) }
        changes["tsa_documentos"].orEmpty().forEach { dao.upsertDocumento(it.toDocumento()) }
        changes["tsa_pts"].orEmpty().forEach { dao.upsertPts(it.toPts()) }
        changes["tsa_verificaciones"].orEmpty().forEach { dao.upsertVerificacion(it.toVerificacion()) }
        changes["tsa_ats"].orEmpty().forEach { dao.upsertAts(it.toAts()) }
        changes["tsa_charlas_5min"].orEmpty().forEach { dao.upsertCharla(it.toCharla()) }
        changes["tsa_liberaciones_uso"].orEmpty().forEach { dao.upsertLiberacion(it.toLiberacion()) }
        changes["tsa_capacitaciones_anuales"].orEmpty().forEach { dao.upsertCapacitacion(it.toCapacitacion()) }
        changes["tsa_epp_asignados"].orEmpty().forEach { dao.upsertEpp(it.toEpp()) }
    }

    // ─── Helpers de lectura desde Map ───

    private fun Map<String, Any?>.getStringOrEmpty(k: String) = this[k] as? String ?: ""
    /**
     * Returns null for a missing key or a value that is not a String, unlike getStringOrEmpty,
     * which returns "".
     */
    private fun Map<String, Any?>.getStringOrNull(k: String) = this[k] as? String
    /**
     * Accepts any Number, so Gson's 12.0 becomes 12L; strings such as "12" give null.
     */
    private fun Map<String, Any?>.getLongOrNull(k: String) = (this[k] as? Number)?.toLong()
    /**
     * Integer-valued JSON numbers come through as Double as well, so no precision is changed for
     * typical coordinates.
     */
    private fun Map<String, Any?>.getDoubleOrNull(k: String) = (this[k] as? Number)?.toDouble()
    /**
     * toInt truncates toward zero, so 12.7 becomes 12.
     */
    private fun Map<String, Any?>.getIntOrNull(k: String) = (this[k] as? Number)?.toInt()
    /**
     * Only a non-zero number counts as true: 1 or 1.0 gives true, while 0, null, a JSON boolean or
     * a string all give false.
     */
    private fun Map<String, Any?>.getBoolean(k: String) = (((this[k] as? Number)?.toInt() ?: 0) != 0)

    // ─── Conversores payload -> entidad por tabla ───

    private fun Map<String, Any?>.toObra() = Obra(
        uuid = getStringOrEmpty("uuid"),
        nombre = getStringOrEmpty("nombre"),
        direccion = getStringOrEmpty("direccion"),
        localidad = getStringOrEmpty("localidad"),
        provincia = getStringOrEmpty("provincia"),
        comitente = getStringOrNull("comitente"),
        estado = getStringOrEmpty("estado").ifBlank { "activa" },
        pese_363 = getBoolean("pese_363"),
        updated_at = getStringOrEmpty("updated_at"),
        deleted_at = getStringOrNull("deleted_at"),
        synced = true
    )

    /**
     * Like every converter here, it sets synced to true and turns a missing "updated_at" into an
     * empty string.
     */
    private fun Map<String, Any?>.toTrabajador() = Trabajador(
        uuid = getStringOrEmpty("uuid"),
        dni = getStringOrEmpty("dni"),
        nombre = getStringOrEmpty("nombre"),
        vencimiento_apto = getStringOrNull("vencimiento_apto"),
        activo = getBoolean("activo"),
        firma_path = getStringOrNull("firma_path"),
        updated_at = getStringOrEmpty("updated_at"),
        deleted_at = getStringOrNull("deleted_at"),
        synced = true
    )

    /**
     * The two text keys "tipo" and "nro_identificacion" default to "" when absent, while "marca"
     * and "modelo" stay null.
     */
    private fun Map<String, Any?>.toEquipo() = Equipo(
        uuid = getStringOrEmpty("uuid"),
        tipo = getStringOrEmpty("tipo"),
        nro_identificacion = getStringOrEmpty("nro_identificacion"),
        marca = getStringOrNull("marca"),
        modelo = getStringOrNull("modelo"),
        fecha_proxima_verificacion = getStringOrNull("fecha_proxima_verificacion"),
        fuera_de_servicio = getBoolean("fuera_de_servicio"),
        updated_at = getStringOrEmpty("updated_at"),
        deleted_at = getStringOrNull("deleted_at"),
        synced = true
    )

    /**
     * A blank or missing "version" becomes "v1"; a missing "archivo_path" becomes "" rather than
     * null.
     */
    private fun Map<String, Any?>.toDocumento() = Documento(
        uuid = getStringOrEmpty("uuid"),
        obra_id = getLongOrNull("obra_id"),
        tipo = getStringOrEmpty("tipo"),
        titulo = getStringOrEmpty("titulo"),
        version = getStringOrEmpty("version").ifBlank { "v1" },
        archivo_path = getStringOrEmpty("archivo_path"),
        vigente = getBoolean("vigente"),
        updated_at = getStringOrEmpty("updated_at"),
        deleted_at = getStringOrNull("deleted_at"),
        synced = true
    )

    /**
     * A missing "obra_id" becomes 0, and a blank "turno" becomes "manana"; the two JSON list
     * fields are kept as raw strings.
     */
    private fun Map<String, Any?>.toPts() = Pts(
        uuid = getStringOrEmpty("uuid"),
        obra_id = getLongOrNull("obra_id") ?: 0,
        fecha = getStringOrEmpty("fecha"),
        turno = getStringOrEmpty("turno").ifBlank { "manana" },
        tarea = getStringOrEmpty("tarea"),
        altura_metros = getDoubleOrNull("altura_metros"),
        viento_kmh = getIntOrNull("viento_kmh"),
        condicion_meteo = getStringOrNull("condicion_meteo"),
        suspendido_meteo = getBoolean("suspendido_meteo"),
        responsable_tarea_id = getLongOrNull("responsable_tarea_id"),
        hys_id = getLongOrNull("hys_id"),
        charla_5min_tema = getStringOrNull("charla_5min_tema"),
        charla_5min_realizada = getBoolean("charla_5min_realizada"),
        firma_responsable_path = getStringOrNull("firma_responsable_path"),
        firma_hys_path = getStringOrNull("firma_hys_path"),
        gps_lat = getDoubleOrNull("gps_lat"),
        gps_lng = getDoubleOrNull("gps_lng"),
        pdf_path = getStringOrNull("pdf_path"),
        equipos_uuid_json = getStringOrNull("equipos_uuid_json"),
        trabajadores_json = getStringOrNull("trabajadores_json"),
        updated_at = getStringOrEmpty("updated_at"),
        deleted_at = getStringOrNull("deleted_at"),
        synced = true
    )

    /**
     * A blank "resultado" defaults to "apto", and a missing "items_json" becomes an empty string,
     * not null.
     */
    private fun Map<String, Any?>.toVerificacion() = Verificacion(
        uuid = getStringOrEmpty("uuid"),
        obra_id = getLongOrNull("obra_id") ?: 0,
        equipo_id = getLongOrNull("equipo_id"),
        tipo = getStringOrEmpty("tipo"),
        fecha = getStringOrEmpty("fecha"),
        ubicacion_equipo = getStringOrNull("ubicacion_equipo"),
        puesto_trabajo = getStringOrNull("puesto_trabajo"),
        resultado = getStringOrEmpty("resultado").ifBlank { "apto" },
        items_json = getStringOrEmpty("items_json"),
        otras_recomendaciones = getStringOrNull("otras_recomendaciones"),
        fotos_json = getStringOrNull("fotos_json"),
        gps_lat = getDoubleOrNull("gps_lat"),
        gps_lng = getDoubleOrNull("gps_lng"),
        firma_resp_path = getStringOrNull("firma_resp_path"),
        firma_hys_path = getStringOrNull("firma_hys_path"),
        pdf_path = getStringOrNull("pdf_path"),
        updated_at = getStringOrEmpty("updated_at"),
        deleted_at = getStringOrNull("deleted_at"),
        synced = true
    )

    /**
     * "obra_id" falls back to 0, while "responsable_id" stays nullable.
     */
    private fun Map<String, Any?>.toAts() = Ats(
        uuid = getStringOrEmpty("uuid"),
        obra_id = getLongOrNull("obra_id") ?: 0,
        etapa = getStringOrEmpty("etapa"),
        fecha = getStringOrEmpty("fecha"),
        riesgos_json = getStringOrNull("riesgos_json"),
        soluciones_json = getStringOrNull("soluciones_json"),
        responsable_id = getLongOrNull("responsable_id"),
        firmas_json = getStringOrNull("firmas_json"),
        pdf_path = getStringOrNull("pdf_path"),
        updated_at = getStringOrEmpty("updated_at"),
        deleted_at = getStringOrNull("deleted_at"),
        synced = true
    )

    /**
     * "fecha_hora" and "tema" fall back to "" when absent.
     */
    private fun Map<String, Any?>.toCharla() = Charla(
        uuid = getStringOrEmpty("uuid"),
        obra_id = getLongOrNull("obra_id") ?: 0,
        fecha_hora = getStringOrEmpty("fecha_hora"),
        tema = getStringOrEmpty("tema"),
        responsable_id = getLongOrNull("responsable_id"),
        asistentes_uuid_json = getStringOrNull("asistentes_uuid_json"),
        observaciones = getStringOrNull("observaciones"),
        updated_at = getStringOrEmpty("updated_at"),
        deleted_at = getStringOrNull("deleted_at"),
        synced = true
    )

    /**
     * Both "equipo_id" and "obra_id" fall back to 0 when absent or not numeric.
     */
    private fun Map<String, Any?>.toLiberacion() = Liberacion(
        uuid = getStringOrEmpty("uuid"),
        equipo_id = getLongOrNull("equipo_id") ?: 0,
        obra_id = getLongOrNull("obra_id") ?: 0,
        fecha = getStringOrEmpty("fecha"),
        responsable_id = getLongOrNull("responsable_id"),
        vigente_hasta = getStringOrNull("vigente_hasta"),
        observaciones = getStringOrNull("observaciones"),
        updated_at = getStringOrEmpty("updated_at"),
        deleted_at = getStringOrNull("deleted_at"),
        synced = true
    )

    /**
     * "duracion_min" is truncated by getIntOrNull, so 45.5 becomes 45.
     */
    private fun Map<String, Any?>.toCapacitacion() = Capacitacion(
        uuid = getStringOrEmpty("uuid"),
        obra_id = getLongOrNull("obra_id") ?: 0,
        tema = getStringOrEmpty("tema"),
        fecha = getStringOrEmpty("fecha"),
        duracion_min = getIntOrNull("duracion_min"),
        asistentes_uuid_json = getStringOrNull("asistentes_uuid_json"),
        audiovisual_path = getStringOrNull("audiovisual_path"),
        simulacro = getBoolean("simulacro"),
        memoria_descriptiva = getStringOrNull("memoria_descriptiva"),
        responsable_id = getLongOrNull("responsable_id"),
        updated_at = getStringOrEmpty("updated_at"),
        deleted_at = getStringOrNull("deleted_at"),
        synced = true
    )

    /**
     * "trabajador_id" falls back to 0, while "obra_id" stays null when absent.
     */
    private fun Map<String, Any?>.toEpp() = EppAsignado(
        uuid = getStringOrEmpty("uuid"),
        trabajador_id = getLongOrNull("trabajador_id") ?: 0,
        obra_id = getLongOrNull("obra_id"),
        tipo = getStringOrEmpty("tipo"),
        marca = getStringOrNull("marca"),
        modelo = getStringOrNull("modelo"),
        numero_serie = getStringOrNull("numero_serie"),
        certificacion = getStringOrNull("certificacion"),
        fecha_entrega = getStringOrEmpty("fecha_entrega"),
        fecha_baja = getStringOrNull("fecha_baja"),
        motivo_baja = getStringOrNull("motivo_baja"),
        firma_recepcion_path = getStringOrNull("firma_recepcion_path"),
        observaciones = getStringOrNull("observaciones"),
        updated_at = getStringOrEmpty("updated_at"),
        deleted_at = getStringOrNull("deleted_at"),
        synced = true
    )
}
