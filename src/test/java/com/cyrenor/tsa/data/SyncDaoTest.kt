/*
 * Exercises SyncDao's upserts, queries and sync queue, plus SyncRepo's enqueue helpers, against
 * the Room database; each test starts from tables emptied by TestEnv.resetApp. Upserts are checked
 * to match rows by uuid rather than by id, so repeated writes keep one local row. Queries are
 * checked for their key filter and their sort order. The queue is checked for pending-only,
 * oldest-first listing, failure counting and removal, and the last test pins the row format that
 * SyncRepo writes for SyncWorker to read back.
 */
package com.cyrenor.tsa.data

import com.cyrenor.tsa.TestEnv
import com.cyrenor.tsa.data.db.AppDatabase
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
import com.cyrenor.tsa.data.db.entity.Verificacion
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** SyncDao and SyncRepo's queue against the AppDatabase that App.onCreate created. */
@RunWith(RobolectricTestRunner::class)
class SyncDaoTest {
    /**
     * A getter, so every access calls AppDatabase.get() again instead of holding one DAO in the
     * test instance.
     */
    private val dao get() = AppDatabase.get().syncDao()
    /**
     * One fixed updated_at for rows whose ordering in these tests does not depend on it.
     */
    private val ts = "2024-01-01 00:00:00"

    @Before
    fun setUp() = TestEnv.resetApp()

    /**
     * Builds an Obra with id left at its default, so the DAO assigns the local id; nombre defaults
     * to a name built from the uuid, and a second argument lets a test change it.
     */
    private fun obra(uuid: String, nombre: String = "Obra $uuid") =
        Obra(uuid = uuid, nombre = nombre, direccion = "Calle 1", localidad = "Rosario", provincia = "SF", updated_at = ts)

    /**
     * Queue row for tsa_pts with an empty JSON payload; createdAt fills both timestamps, so one
     * argument sets the ordering, and status lets a row be stored as already sent.
     */
    private fun item(uuid: String, createdAt: String, status: String = "PENDING") = SyncQueueItem(
        tabla = "tsa_pts", uuid = uuid, op = "upsert", payload_json = "{}", client_updated_at = createdAt,
        created_at = createdAt, status = status)

    @Test
    fun upsertKeepsLocalIdOfSameUuidAndReplacesColumns() = runBlocking {
        val id = dao.upsertObra(obra("o1"))
        val other = dao.upsertObra(obra("o2"))
        assertNotEquals(id, other)
        // An incoming row with another id (as from the server) still lands on the local one.
        val newer = obra("o1", "Torre Norte").copy(id = 999, estado = "cerrada", pese_363 = true, updated_at = "2024-02-02 10:00:00")
        assertEquals(id, dao.upsertObra(newer))
        // Expected rows are the inputs with the assigned ids copied in; sorting by id makes the
        // check independent of listObras' order, and the 999 from the incoming row must not
        // survive.
        assertEquals(listOf(newer.copy(id = id), obra("o2").copy(id = other)), dao.listObras().sortedBy { it.id })

        val pts = Pts(uuid = "p1", obra_id = id, fecha = "2024-05-01", tarea = "Montaje", updated_at = ts)
        val ptsId = dao.upsertPts(pts)
        val pts2 = pts.copy(tarea = "Desarme", turno = "tarde", viento_kmh = 40, suspendido_meteo = true)
        assertEquals(ptsId, dao.upsertPts(pts2))
        // A single row from ptsByObraFecha shows the second upsert replaced the first instead of
        // adding a row for the same uuid.
        assertEquals(listOf(pts2.copy(id = ptsId)), dao.ptsByObraFecha(id, "2024-05-01"))

        val charla = Charla(uuid = "c1", obra_id = id, fecha_hora = "2024-05-01 08:00:00", tema = "Arnés", updated_at = ts)
        val charlaId = dao.upsertCharla(charla)
        val charla2 = charla.copy(tema = "Andamios", asistentes_uuid_json = "[\"t1\",\"t2\"]", observaciones = "ok")
        assertEquals(charlaId, dao.upsertCharla(charla2))
        assertEquals(listOf(charla2.copy(id = charlaId)), dao.charlasByObra(id))

        val eq = Equipo(uuid = "e1", qr_token = "QR-1", tipo = "andamio", nro_identificacion = "A-1", updated_at = ts)
        val eqId = dao.upsertEquipo(eq)
        val eq2 = eq.copy(qr_token = "QR-2", fuera_de_servicio = true, fecha_proxima_verificacion = "2024-12-01")
        assertEquals(eqId, dao.upsertEquipo(eq2))
        assertEquals(listOf(eq2.copy(id = eqId)), dao.listEquipos())
        // The second upsert changed qr_token, so a lookup by the old token finds nothing: the
        // column was overwritten.
        assertNull(dao.findEquipoByQrToken("QR-1"))
    }

    @Test
    fun queueReturnsPendingOldestFirstCountsFailuresAndRemoves() = runBlocking {
        // enqueue returns the queue row id, which markAttemptFailed and removeQueueItem take.
        val newer = dao.enqueue(item("newer", "2024-03-01 12:00:00"))
        val older = dao.enqueue(item("older", "2024-01-15 09:30:00"))
        dao.enqueue(item("sent", "2023-12-01 00:00:00", status = "SENT"))
        assertEquals(listOf("older", "newer"), dao.pendingChanges().map { it.uuid })

        // Two failures on one row: attempts counts both, last_error keeps only the latest message,
        // and status stays PENDING so the row is still returned for retry.
        dao.markAttemptFailed(newer, "timeout")
        dao.markAttemptFailed(newer, "HTTP 500")
        val failed = dao.pendingChanges().single { it.id == newer }
        assertEquals(2, failed.attempts)
        assertEquals("HTTP 500", failed.last_error)
        assertEquals("PENDING", failed.status)
        // The other row's counter stays at zero, so a failure touches only the row whose id is
        // passed.
        assertEquals(0, dao.pendingChanges().single { it.id == older }.attempts)

        dao.removeQueueItem(older)
        assertEquals(listOf("newer"), dao.pendingChanges().map { it.uuid })
    }

    /**
     * Each query gets rows for two obras or two equipos, so that filtering shows, and dates out of
     * insert order, so that sorting shows.
     */
    @Test
    fun queriesFilterByKeyAndOrderAsTheirSqlSays() = runBlocking {
        val o1 = dao.upsertObra(obra("o1"))
        val o2 = dao.upsertObra(obra("o2"))
        fun doc(u: String, obraId: Long, fecha: String) = Documento(uuid = u, obra_id = obraId, tipo = "plano", titulo = u,
            archivo_path = "/x/$u.pdf", updated_at = fecha)
        listOf(doc("d1", o1, "2024-01-01"), doc("d2", o1, "2024-03-01"), doc("d3", o2, "2024-02-01"),
            doc("d4", o1, "2024-02-01")).forEach { dao.upsertDocumento(it) }
        // d3 belongs to the other obra and is dropped; the rest come newest updated_at first, d2,
        // then d4, then d1.
        assertEquals(listOf("d2", "d4", "d1"), dao.documentosObra(o1).map { it.uuid })

        fun charla(u: String, obraId: Long, f: String) = Charla(uuid = u, obra_id = obraId, fecha_hora = f, tema = u, updated_at = ts)
        listOf(charla("c1", o1, "2024-01-01 08:00:00"), charla("c2", o1, "2024-01-01 17:00:00"),
            charla("c3", o2, "2024-02-01 08:00:00")).forEach { dao.upsertCharla(it) }
        // Charlas sort by fecha_hora descending even within one day, so the afternoon talk c2
        // precedes the morning c1; c3 is another obra's.
        assertEquals(listOf("c2", "c1"), dao.charlasByObra(o1).map { it.uuid })

        fun ats(u: String, obraId: Long, f: String) = Ats(uuid = u, obra_id = obraId, etapa = u, fecha = f, updated_at = ts)
        listOf(ats("a1", o2, "2024-01-01"), ats("a2", o1, "2024-04-01"), ats("a3", o2, "2024-05-01")).forEach { dao.upsertAts(it) }
        // atsByObra(o2) keeps a1 and a3 and puts the later fecha first; a2 belongs to o1.
        assertEquals(listOf("a3", "a1"), dao.atsByObra(o2).map { it.uuid })

        fun pts(u: String, obraId: Long, f: String) = Pts(uuid = u, obra_id = obraId, fecha = f, tarea = u, updated_at = ts)
        listOf(pts("p1", o1, "2024-05-01"), pts("p2", o1, "2024-05-01"), pts("p3", o1, "2024-05-02"),
            pts("p4", o2, "2024-05-01")).forEach { dao.upsertPts(it) }
        // Compared as a set because p1 and p2 share a date and no order between them is asserted;
        // p3 differs by date and p4 by obra.
        assertEquals(setOf("p1", "p2"), dao.ptsByObraFecha(o1, "2024-05-01").map { it.uuid }.toSet())

        fun equipo(u: String, tipo: String) = Equipo(uuid = u, qr_token = "QR-$u", tipo = tipo, nro_identificacion = u, updated_at = ts)
        val e1 = dao.upsertEquipo(equipo("e1", "andamio"))
        val e2 = dao.upsertEquipo(equipo("e2", "grua"))
        dao.upsertEquipo(equipo("e3", "andamio"))
        // equiposByTipo filters on tipo alone, so e2 is left out; the order is not asserted.
        assertEquals(setOf("e1", "e3"), dao.equiposByTipo("andamio").map { it.uuid }.toSet())
        assertEquals("e2", dao.findEquipoByQrToken("QR-e2")?.uuid)
        assertNull(dao.findEquipoByQrToken("QR-zz"))

        fun verif(u: String, eq: Long, f: String) = Verificacion(uuid = u, obra_id = o1, equipo_id = eq, tipo = "andamio",
            fecha = f, resultado = "apto", items_json = "[]", updated_at = ts)
        listOf(verif("v1", e1, "2024-01-01"), verif("v2", e2, "2024-06-01"), verif("v3", e1, "2024-03-01"))
            .forEach { dao.upsertVerificacion(it) }
        // Only e1's verificaciones are returned, latest fecha first; v2 belongs to e2.
        assertEquals(listOf("v3", "v1"), dao.verificacionesEquipo(e1).map { it.uuid })

        // These three list queries take no filter and return every row newest first by their date
        // column: fecha for liberaciones and capacitaciones, fecha_entrega for EPP.
        listOf("l1" to "2024-01-01", "l2" to "2024-03-01", "l3" to "2024-02-01").forEach { (u, f) ->
            dao.upsertLiberacion(Liberacion(uuid = u, equipo_id = e1, obra_id = o1, fecha = f, updated_at = ts)) }
        assertEquals(listOf("l2", "l3", "l1"), dao.listLiberaciones().map { it.uuid })
        listOf("k1" to "2024-02-01", "k2" to "2024-01-01", "k3" to "2024-03-01").forEach { (u, f) ->
            dao.upsertCapacitacion(Capacitacion(uuid = u, obra_id = o1, tema = u, fecha = f, updated_at = ts)) }
        assertEquals(listOf("k3", "k1", "k2"), dao.listCapacitaciones().map { it.uuid })
        listOf("x1" to "2024-01-01", "x2" to "2024-03-01", "x3" to "2024-02-01").forEach { (u, f) ->
            dao.upsertEpp(EppAsignado(uuid = u, trabajador_id = 1, tipo = "guantes", fecha_entrega = f, updated_at = ts)) }
        assertEquals(listOf("x2", "x3", "x1"), dao.listEpp().map { it.uuid })
    }

    @Test
    fun syncRepoQueuesWhatSyncWorkerReads() = runBlocking {
        SyncRepo.enqueueUpsert("tsa_ats", "a1", mapOf("obra_id" to 7L, "etapa" to "Hormigonado", "riesgos_json" to "[\"caída\"]"))
        SyncRepo.enqueueDelete("tsa_charlas_5min", "c1")
        // SyncWorker reads pendingChanges and parses payload_json with Gson into a map.
        val byOp = dao.pendingChanges().associateBy { it.op }
        // associateBy on op is safe here because this key set proves exactly one upsert and one
        // delete were queued.
        assertEquals(setOf("upsert", "delete"), byOp.keys)
        val up = byOp.getValue("upsert")
        assertEquals("tsa_ats" to "a1", up.tabla to up.uuid)
        // Gson reads JSON numbers into a plain Map as Double, so the Long 7 comes back as 7.0;
        // strings, even one holding JSON text, come back unchanged.
        assertEquals(mapOf("obra_id" to 7.0, "etapa" to "Hormigonado", "riesgos_json" to "[\"caída\"]"),
            Gson().fromJson(up.payload_json, Map::class.java))
        val del = byOp.getValue("delete")
        assertEquals(Triple("tsa_charlas_5min", "c1", "{}"), Triple(del.tabla, del.uuid, del.payload_json))
        val stamp = Regex("""\d{4}-\d{2}-\d{2} \d{2}:\d{2}:\d{2}""")
        for (it in listOf(up, del)) {
            // The message argument prints the actual stamp when it does not match.
            assertTrue(it.client_updated_at, stamp.matches(it.client_updated_at))
            assertTrue(stamp.matches(it.created_at))
            assertEquals(0, it.attempts)
        }
    }
}
