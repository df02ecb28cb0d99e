/*
 * Runs SyncWorker end to end against the stub backend, with each test logged in through
 * TestEnv.login, which also resets the backend and local state. runWorker drives a single worker
 * run by hand. The tests then check its effects: queued local changes pushed and removed from the
 * queue, and signature paths replaced by server upload paths. They also check server changes
 * pulled into Room, lastSync advanced, a refused change kept with its error, and a stale change
 * turned into a conflict that ConflictsActivity resolves.
 */
package com.cyrenor.tsa.domain

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.cyrenor.tsa.R
import com.cyrenor.tsa.TestEnv
import com.cyrenor.tsa.data.SyncRepo
import com.cyrenor.tsa.data.api.ApiClient
import com.cyrenor.tsa.data.api.PushRegisterRequest
import com.cyrenor.tsa.data.api.dto.SyncChange
import com.cyrenor.tsa.data.api.dto.SyncPushRequest
import com.cyrenor.tsa.data.db.AppDatabase
import com.cyrenor.tsa.data.db.entity.SyncQueueItem
import com.cyrenor.tsa.ui.ConflictsActivity
import com.cyrenor.tsa.util.Session
import java.io.File
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SyncWorkerTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.get().syncDao()

    @Before
    fun setUp() = TestEnv.login()

    /**
     * Runs SyncWorker once as WorkManager's WorkerWrapper does: created by the configured
     * WorkerFactory with WorkManager's executors, then startWork. (Robolectric binds no process
     * name, so WorkManager's own GreedyScheduler declines to run work here.)
     */
    private fun runWorker(): ListenableWorker.Result {
        val wm = WorkManagerImpl.getInstance(app)
        // Random work id, empty input data, no tags and run attempt 1; the executors, worker
        // factory and progress and foreground updaters come from the live WorkManager instance.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1,
            wm.configuration.executor, wm.workTaskExecutor, wm.configuration.workerFactory,
            WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor),
            WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor))
        // The configured factory is tried first, and the default fallback instantiates the worker
        // class by name when that factory returns null.
        val worker = wm.configuration.workerFactory
            .createWorkerWithDefaultFallback(app, SyncWorker::class.java.name, params)!!
        val result = worker.startWork()
        // startWork returns a future whose work hops through IO threads and the main looper, so
        // the main looper is idled until it is done before get() is called.
        TestEnv.waitUntil { result.isDone }
        return result.get()
    }

    @Test
    fun pushUploadsLocalFilesThenPullsAndAdvancesLastSync() {
        // The payloads carry this file's absolute path; three bytes suffice because only the path
        // the server hands back is checked, not the image.
        val firma = File(app.filesDir, "firma_resp.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        runBlocking {
            SyncRepo.enqueueUpsert("tsa_pts", "pts-1", mapOf("obra_id" to 1, "fecha" to "2026-12-17",
                "tarea" to "Montaje de andamio", "firma_responsable_path" to firma.absolutePath))
            SyncRepo.enqueueUpsert("tsa_epp_asignados", "epp-1", mapOf("trabajador_id" to 1, "tipo" to "casco",
                "fecha_entrega" to "2026-12-17", "firma_recepcion_path" to firma.absolutePath))
            SyncRepo.enqueueUpsert("tsa_ats", "ats-1", mapOf("obra_id" to 1, "etapa" to "Encofrado",
                "fecha" to "2026-12-17", "firmas_json" to "[\"t1\"]"))
            // Another device changes an obra on the server.
            ApiClient.service.syncPush(SyncPushRequest(listOf(SyncChange("tsa_obras", "obra-nueva", "upsert",
                mapOf("nombre" to "Obra nueva", "localidad" to "Rosario"), SyncRepo.nowTs()))))
        }
        val session = Session.get(app)
        // An old lastSync makes the pull ask for all changes after it, which include the obra
        // pushed straight to the server above.
        session.lastSync = "2000-01-01 00:00:00"

        assertEquals(ListenableWorker.Result.success(), runWorker())

        // All three local changes were accepted, so none remain pending.
        assertTrue(runBlocking { dao.pendingChanges() }.isEmpty())
        val pts = runBlocking { dao.ptsByObraFecha(1, "2026-12-17") }.single()
        // The PTS signature path now holds the server's uploads/ path instead of the local
        // absolute path; the EPP one also lands under the firma folder.
        assertTrue(pts.firma_responsable_path!!.startsWith("uploads/"))
        val epp = runBlocking { dao.listEpp() }.single { it.uuid == "epp-1" }
        assertTrue(epp.firma_recepcion_path!!.startsWith("uploads/firma/"))
        // firmas_json is a JSON list of worker uuids rather than a file path, so it comes back
        // unchanged.
        assertEquals("[\"t1\"]", runBlocking { dao.atsByObra(1) }.single { it.uuid == "ats-1" }.firmas_json)
        assertEquals("Obra nueva", runBlocking { dao.obraByUuid("obra-nueva") }!!.nombre)
        // Text comparison works because both stamps use the fixed-width yyyy-MM-dd HH:mm:ss form.
        assertTrue(session.lastSync!! > "2000-01-01 00:00:00")
    }

    @Test
    fun changeTheServerRefusesStaysQueuedWithItsError() {
        // The backend rejects the unknown table, yet the worker still returns success; the item
        // stays queued with one attempt and the server's message as last_error.
        runBlocking { SyncRepo.enqueueUpsert("tsa_desconocida", "x-1", mapOf("a" to 1)) }
        assertEquals(ListenableWorker.Result.success(), runWorker())
        val item = runBlocking { dao.pendingChanges() }.single()
        assertEquals(1, item.attempts)
        assertEquals("Tabla desconocida: tsa_desconocida", item.last_error)
    }

    @Test
    fun olderPushBecomesConflictThatTheScreenResolves() {
        val obra = runBlocking { dao.listObras() }.first()
        runBlocking {
            // The client_updated_at is far older than the seeded obra's server copy, which is what
            // turns this push into a conflict.
            dao.enqueue(SyncQueueItem(tabla = "tsa_obras", uuid = obra.uuid, op = "upsert",
                payload_json = "{\"nombre\":\"Editada sin conexión\"}",
                client_updated_at = "2000-01-01 00:00:00", created_at = "2000-01-01 00:00:00"))
        }
        runWorker()
        // The conflicting item leaves the queue; from here on ConflictsActivity lists it.
        assertTrue(runBlocking { dao.pendingChanges() }.isEmpty())

        val screen = Robolectric.buildActivity(ConflictsActivity::class.java).setup().get()
        val rv = screen.findViewById<RecyclerView>(R.id.rvConflicts)
        TestEnv.waitUntil { rv.adapter!!.itemCount == 1 }
        // RecyclerView creates no child views until it has been measured and laid out.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        val row = rv.getChildAt(0)
        assertEquals("tsa_obras", row.findViewById<TextView>(R.id.tvTabla).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.tvClient).text.contains("Editada sin conexión"))
        // Choosing the server version resolves the conflict, which empties the list and shows the
        // empty-state subtitle.
        row.findViewById<Button>(R.id.btnUseServer).performClick()
        TestEnv.waitUntil { rv.adapter!!.itemCount == 0 }
        assertEquals("No hay conflictos pendientes", screen.findViewById<TextView>(R.id.tvSubtitle).text.toString())
    }

    @Test
    fun pushTokenRegistersWithTheBackend() {
        // Calls the API directly, without the worker, passing the session's device id; the stub
        // must answer ok with a registration time.
        val resp = runBlocking {
            ApiClient.service.registerPushToken(PushRegisterRequest("fcm-token", Session.get(app).deviceId))
        }
        assertTrue(resp.ok)
        assertNotNull(resp.registered_at)
    }
}
