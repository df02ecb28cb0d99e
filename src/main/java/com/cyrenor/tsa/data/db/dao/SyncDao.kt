/*
 * Room data access for the local store: per-table inserts that replace on conflict, list and
 * lookup reads, and a queue of pending sync changes. The upsert methods at the end tie these
 * together: each one resolves an incoming entity's uuid to a local id through the matching
 * id-by-uuid query, then passes the entity to the matching insert so the stored row keeps that id.
 * For the queue, pendingChanges returns work oldest first. removeQueueItem drops a finished item.
 * markAttemptFailed records a failure but leaves the status unchanged, so the item appears again
 * in the next pendingChanges result.
 */
package com.cyrenor.tsa.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyrenor.tsa.data.db.entity.Ats
import com.cyrenor.tsa.data.db.entity.Capacitacion
import com.cyrenor.tsa.data.db.entity.Charla
import com.cyrenor.tsa.data.db.entity.Documento
import com.cyrenor.tsa.data.db.entity.EppAsignado
import com.cyrenor.tsa.data.db.entity.Equipo
import com.cyrenor.tsa.data.db.entity.Liberacion
import com.cyrenor.tsa.data.db.entity.Obra
import com.cyrenor.tsa.data.db.entity.Pts
import com.cyrenor.tsa.data.db.entity.SyncQueueItem
import com.cyrenor.tsa.data.db.entity.Trabajador
import com.cyrenor.tsa.data.db.entity.Verificacion

/**
 * This is an abstract class rather than an interface so it can hold the concrete open upsert
 * bodies, which the Room-generated implementation inherits.
 */
@Dao
abstract class SyncDao {
    /**
     * With REPLACE, a row whose primary or unique key clashes with the new one is deleted and the
     * new row is inserted; the returned Long is the inserted rowid. Calling these directly with an
     * entity whose id does not match the existing row for its uuid skips the id matching that the
     * upserts perform.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun insertObra(entity: Obra): Long
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun insertTrabajador(entity: Trabajador): Long
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun insertEquipo(entity: Equipo): Long
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun insertDocumento(entity: Documento): Long
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun insertPts(entity: Pts): Long
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun insertVerificacion(entity: Verificacion): Long
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun insertAts(entity: Ats): Long
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun insertCharla(entity: Charla): Long
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun insertLiberacion(entity: Liberacion): Long
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun insertCapacitacion(entity: Capacitacion): Long
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun insertEpp(entity: EppAsignado): Long

    /**
     * With IGNORE, a clashing item is dropped, the existing row is kept, and the call returns -1
     * instead of a rowid.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE) abstract suspend fun enqueue(item: SyncQueueItem): Long

    /**
     * Only rows whose status is exactly 'PENDING' are returned, oldest createdAt first; the result
     * is an empty list when none are pending.
     */
    @Query("SELECT * FROM sync_queue WHERE status = 'PENDING' ORDER BY createdAt ASC") abstract suspend fun pendingChanges(): List<SyncQueueItem>
    /**
     * Deleting an id that is not in the queue changes nothing.
     */
    @Query("DELETE FROM sync_queue WHERE id = :id") abstract suspend fun removeQueueItem(id: Long)
    /**
     * This adds one to intentos and overwrites ultimoError with the latest message; status is not
     * touched, so the item stays PENDING.
     */
    @Query("UPDATE sync_queue SET intentos = intentos + 1, ultimoError = :err WHERE id = :id") abstract suspend fun markAttemptFailed(id: Long, err: String)

    @Query("SELECT * FROM obras") abstract suspend fun listObras(): List<Obra>
    @Query("SELECT * FROM trabajadores") abstract suspend fun listTrabajadores(): List<Trabajador>
    @Query("SELECT * FROM equipos") abstract suspend fun listEquipos(): List<Equipo>
    /**
     * tipo must match exactly; no partial or case-folded match is done.
     */
    @Query("SELECT * FROM equipos WHERE tipo = :tipo") abstract suspend fun equiposByTipo(tipo: String): List<Equipo>
    /**
     * Only documents of this obra, newest fecha first.
     */
    @Query("SELECT * FROM documentos WHERE obraId = :obraId ORDER BY fecha DESC") abstract suspend fun documentosObra(obraId: Long): List<Documento>
    /**
     * Both conditions must match exactly, and fecha is compared as the bound string, so the caller
     * must use the same date format as the stored rows.
     */
    @Query("SELECT * FROM pts WHERE obraId = :obraId AND fecha = :fecha") abstract suspend fun ptsByObraFecha(obraId: Long, fecha: String): List<Pts>
    @Query("SELECT * FROM verificaciones WHERE equipoId = :equipoId ORDER BY fecha DESC") abstract suspend fun verificacionesEquipo(equipoId: Long): List<Verificacion>
    @Query("SELECT * FROM ats WHERE obraId = :obraId ORDER BY fecha DESC") abstract suspend fun atsByObra(obraId: Long): List<Ats>
    @Query("SELECT * FROM charlas WHERE obraId = :obraId ORDER BY fecha DESC") abstract suspend fun charlasByObra(obraId: Long): List<Charla>
    @Query("SELECT * FROM liberaciones ORDER BY fecha DESC") abstract suspend fun listLiberaciones(): List<Liberacion>
    @Query("SELECT * FROM capacitaciones ORDER BY fecha DESC") abstract suspend fun listCapacitaciones(): List<Capacitacion>
    @Query("SELECT * FROM epp_asignaciones ORDER BY fecha DESC") abstract suspend fun listEpp(): List<EppAsignado>

    /**
     * LIMIT 1 makes the call return null when no row matches, and a single row even if several
     * share the value.
     */
    @Query("SELECT * FROM equipos WHERE uuid = :uuid LIMIT 1") abstract suspend fun findEquipoByUuid(uuid: String): Equipo?
    @Query("SELECT * FROM equipos WHERE codigoQr = :token LIMIT 1") abstract suspend fun findEquipoByQrToken(token: String): Equipo?

    @Query("SELECT * FROM obras WHERE uuid = :uuid LIMIT 1") abstract suspend fun obraByUuid(uuid: String): Obra?

    @Query("SELECT id FROM obras WHERE uuid = :uuid LIMIT 1") abstract suspend fun obraIdByUuid(uuid: String): Long?
    @Query("SELECT id FROM trabajadores WHERE uuid = :uuid LIMIT 1") abstract suspend fun trabajadorIdByUuid(uuid: String): Long?
    @Query("SELECT id FROM equipos WHERE uuid = :uuid LIMIT 1") abstract suspend fun equipoIdByUuid(uuid: String): Long?
    @Query("SELECT id FROM documentos WHERE uuid = :uuid LIMIT 1") abstract suspend fun documentoIdByUuid(uuid: String): Long?
    @Query("SELECT id FROM pts WHERE uuid = :uuid LIMIT 1") abstract suspend fun ptsIdByUuid(uuid: String): Long?
    @Query("SELECT id FROM verificaciones WHERE uuid = :uuid LIMIT 1") abstract suspend fun verificacionIdByUuid(uuid: String): Long?
    @Query("SELECT id FROM ats WHERE uuid = :uuid LIMIT 1") abstract suspend fun atsIdByUuid(uuid: String): Long?
    @Query("SELECT id FROM charlas WHERE uuid = :uuid LIMIT 1") abstract suspend fun charlaIdByUuid(uuid: String): Long?
    @Query("SELECT id FROM liberaciones WHERE uuid = :uuid LIMIT 1") abstract suspend fun liberacionIdByUuid(uuid: String): Long?
    @Query("SELECT id FROM capacitaciones WHERE uuid = :uuid LIMIT 1") abstract suspend fun capacitacionIdByUuid(uuid: String): Long?
    @Query("SELECT id FROM epp_asignaciones WHERE uuid = :uuid LIMIT 1") abstract suspend fun eppIdByUuid(uuid: String): Long?

    // Upserts keep the local id of an existing row with the same uuid.
    open suspend fun upsertObra(entity: Obra): Long {
        // null here means no local row carries this uuid yet.
        val existingId = obraIdByUuid(entity.uuid)
        // Example: an incoming Obra with id 0 whose uuid is already stored with id 42 is copied
        // with id 42, so REPLACE overwrites row 42 and the row keeps 42 as its id. With no match,
        // the entity goes in with whatever id it already carries.
        val payload = if (existingId != null) entity.copy(id = existingId) else entity
        // The result is the rowid of the written row, which for an existing uuid equals the id
        // found above.
        return insertObra(payload)
    }
    /**
     * Same uuid-to-id steps as upsertObra, applied to the trabajadores table.
     */
    open suspend fun upsertTrabajador(entity: Trabajador): Long {
        val existingId = trabajadorIdByUuid(entity.uuid)
        val payload = if (existingId != null) entity.copy(id = existingId) else entity
        return insertTrabajador(payload)
    }
    /**
     * Same steps for equipos; findEquipoByUuid and findEquipoByQrToken read the rows written here.
     */
    open suspend fun upsertEquipo(entity: Equipo): Long {
        val existingId = equipoIdByUuid(entity.uuid)
        val payload = if (existingId != null) entity.copy(id = existingId) else entity
        return insertEquipo(payload)
    }
    open suspend fun upsertDocumento(entity: Documento): Long {
        val existingId = documentoIdByUuid(entity.uuid)
        val payload = if (existingId != null) entity.copy(id = existingId) else entity
        return insertDocumento(payload)
    }
    /**
     * Same steps for pts; ptsByObraFecha reads these rows by obra and date string.
     */
    open suspend fun upsertPts(entity: Pts): Long {
        val existingId = ptsIdByUuid(entity.uuid)
        val payload = if (existingId != null) entity.copy(id = existingId) else entity
        return insertPts(payload)
    }
    /**
     * Same steps for verificaciones, which verificacionesEquipo lists per equipo.
     */
    open suspend fun upsertVerificacion(entity: Verificacion): Long {
        val existingId = verificacionIdByUuid(entity.uuid)
        val payload = if (existingId != null) entity.copy(id = existingId) else entity
        return insertVerificacion(payload)
    }
    open suspend fun upsertAts(entity: Ats): Long {
        val existingId = atsIdByUuid(entity.uuid)
        val payload = if (existingId != null) entity.copy(id = existingId) else entity
        return insertAts(payload)
    }
    open suspend fun upsertCharla(entity: Charla): Long {
        val existingId = charlaIdByUuid(entity.uuid)
        val payload = if (existingId != null) entity.copy(id = existingId) else entity
        return insertCharla(payload)
    }
    open suspend fun upsertLiberacion(entity: Liberacion): Long {
        val existingId = liberacionIdByUuid(entity.uuid)
        val payload = if (existingId != null) entity.copy(id = existingId) else entity
        return insertLiberacion(payload)
    }
    open suspend fun upsertCapacitacion(entity: Capacitacion): Long {
        val existingId = capacitacionIdByUuid(entity.uuid)
        val payload = if (existingId != null) entity.copy(id = existingId) else entity
        return insertCapacitacion(payload)
    }
    /**
     * Same steps for epp_asignaciones; the insert it delegates to is insertEpp, named without the
     * Asignado suffix.
     */
    open suspend fun upsertEpp(entity: EppAsignado): Long {
        val existingId = eppIdByUuid(entity.uuid)
        val payload = if (existingId != null) entity.copy(id = existingId) else entity
        return insertEpp(payload)
    }
}
