/*
 * Performs the first full download of the catalogue and turns each untyped map from the server
 * into an entity written through the sync DAO. The lists are handled one after another in a fixed
 * order: obras, trabajadores, equipos, documentos. A counter for each list is incremented per row.
 * The counts are returned together with the server time as BootstrapStats.
 */
package com.cyrenor.tsa.data

import com.cyrenor.tsa.data.api.ApiClient
import com.cyrenor.tsa.data.db.AppDatabase
import com.cyrenor.tsa.data.db.entity.Documento
import com.cyrenor.tsa.data.db.entity.Equipo
import com.cyrenor.tsa.data.db.entity.Obra
import com.cyrenor.tsa.data.db.entity.Trabajador

/**
 * Bootstrap inicial: descarga el catálogo completo (obras, trabajadores,
 * equipos, documentos) desde el servidor y lo inserta en la base local.
 */
object Bootstrap {

    suspend fun loadInitialData(): BootstrapStats {
        // The network call completes before any database write, so if it throws, nothing is stored
        // locally.
        val boot = ApiClient.service.bootstrap()
        val sync = AppDatabase.get().syncDao()
        var nObras = 0
        var nTrab = 0
        var nEq = 0
        var nDoc = 0

        // Required fields use hard casts, so a missing or non-string value throws and stops the
        // load, leaving earlier rows already upserted. Numeric flags arrive as Number (0/1) and
        // become Booleans. Missing flags default to false here and for fueraDeServicio, and to
        // true for activo and vigente. Rows are stored with synced = true, as already matching
        // the server.
        boot.obras.forEach { m ->
            sync.upsertObra(
                Obra(
                    uuid = m["uuid"] as String,
                    nombre = m["nombre"] as String,
                    direccion = m["direccion"] as String,
                    localidad = m["localidad"] as String,
                    provincia = m["provincia"] as String,
                    comitente = m["comitente"] as? String,
                    estado = (m["estado"] as? String) ?: "activa",
                    pese_363 = ((m["pese_363"] as? Number)?.toInt() ?: 0) != 0,
                    latitud = (m["latitud"] as? Number)?.toDouble(),
                    longitud = (m["longitud"] as? Number)?.toDouble(),
                    updated_at = (m["updated_at"] as? String) ?: SyncRepo.nowTs(),
                    deleted_at = m["deleted_at"] as? String,
                    synced = true
                )
            )
            // Counts each map processed, not new or distinct rows: a payload with the same uuid
            // twice adds 2 here even if the database ends up with one row.
            nObras++
        }
        boot.trabajadores.forEach { m ->
            sync.upsertTrabajador(
                Trabajador(
                    uuid = m["uuid"] as String,
                    dni = m["dni"] as String,
                    nombre = m["nombre"] as String,
                    vencimiento_apto = m["vencimiento_apto"] as? String,
                    activo = ((m["activo"] as? Number)?.toInt() ?: 1) != 0,
                    firma_path = m["firma_path"] as? String,
                    updated_at = (m["updated_at"] as? String) ?: SyncRepo.nowTs(),
                    deleted_at = m["deleted_at"] as? String,
                    synced = true
                )
            )
            nTrab++
        }
        // Only tipo and nro_identificacion are hard-cast here, so an equipo without qr_token,
        // marca or modelo still loads with those fields null.
        boot.equipos.forEach { m ->
            sync.upsertEquipo(
                Equipo(
                    uuid = m["uuid"] as String,
                    qr_token = m["qr_token"] as? String,
                    tipo = m["tipo"] as String,
                    nro_identificacion = m["nro_identificacion"] as String,
                    marca = m["marca"] as? String,
                    modelo = m["modelo"] as? String,
                    fecha_proxima_verificacion = m["fecha_proxima_verificacion"] as? String,
                    fuera_de_servicio = ((m["fuera_de_servicio"] as? Number)?.toInt() ?: 0) != 0,
                    updated_at = (m["updated_at"] as? String) ?: SyncRepo.nowTs(),
                    deleted_at = m["deleted_at"] as? String,
                    synced = true
                )
            )
            nEq++
        }
        // Documentos differ from the other lists: updated_at is always the local time and never
        // read from the map, and deleted_at is not read. obra_id accepts any Number, for example
        // 7.0 becomes 7L, and is null when absent.
        boot.documentos.forEach { m ->
            sync.upsertDocumento(
                Documento(
                    uuid = m["uuid"] as String,
                    obra_id = (m["obra_id"] as? Number)?.toLong(),
                    tipo = m["tipo"] as String,
                    titulo = m["titulo"] as String,
                    version = (m["version"] as? String) ?: "v1",
                    archivo_path = m["archivo_path"] as String,
                    vigente = ((m["vigente"] as? Number)?.toInt() ?: 1) != 0,
                    updated_at = SyncRepo.nowTs(),
                    synced = true
                )
            )
            nDoc++
        }
        // serverTime is passed through from the payload unchanged.
        return BootstrapStats(nObras, nTrab, nEq, nDoc, boot.serverTime)
    }
}
