/*
 * Opens the ATS, charla, documents and legal-viewer screens over rows stored straight through
 * SyncDao, and drives them like a user by ticking workers, filling fields and tapping buttons.
 * Each test begins from an empty database via resetApp. seed stores obras and workers, rows lays
 * out a RecyclerView so that its rows exist, and check ticks worker rows by position. Assertions
 * read toasts, rows in Room, sync queue entries and payloads, started intents and the texts each
 * tab shows.
 */
package com.cyrenor.tsa.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrenor.tsa.R
import com.cyrenor.tsa.TestEnv
import com.cyrenor.tsa.data.db.AppDatabase
import com.cyrenor.tsa.data.db.entity.Capacitacion
import com.cyrenor.tsa.data.db.entity.Documento
import com.cyrenor.tsa.data.db.entity.EppAsignado
import com.cyrenor.tsa.data.db.entity.Liberacion
import com.cyrenor.tsa.data.db.entity.Obra
import com.cyrenor.tsa.data.db.entity.Trabajador
import com.cyrenor.tsa.util.Session
import com.google.android.material.tabs.TabLayout
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 7–10: each screen opened as the dashboard opens it, over rows stored through SyncDao. */
@RunWith(RobolectricTestRunner::class)
class FormsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.get().syncDao()
    private val ts = "2024-01-01 00:00:00"

    @Before
    fun setUp() = TestEnv.resetApp()

    /**
     * setup() takes the activity through create, start and resume, and the idle then runs work it
     * posted before the test touches the views.
     */
    private fun <A : Activity> open(cls: Class<A>): A =
        Robolectric.buildActivity(cls, Intent(app, cls)).setup().get().also { TestEnv.idle() }

    /** Stores obras then workers; returns (obra ids, worker uuids) in insert order. */
    private fun seed(obras: Int, workers: Int): Pair<List<Long>, List<String>> = runBlocking {
        // Obras go in first; the screens under test work on the first one, which is where the
        // forms' rows are expected.
        val ids = (1..obras).map {
            dao.upsertObra(Obra(uuid = "o$it", nombre = "Obra $it", direccion = "Calle $it", localidad = "Rosario",
                provincia = "SF", updated_at = ts))
        }
        val uuids = (1..workers).map { "t$it" }
        // Worker uuids are t1, t2 and so on; the index is appended to the dni so every worker has
        // a distinct one.
        uuids.forEachIndexed { i, u -> dao.upsertTrabajador(Trabajador(uuid = u, dni = "3000000$i", nombre = "Trab $i", updated_at = ts)) }
        ids to uuids
    }

    /** Lays the list out tall enough for every row and returns the row views in adapter order. */
    private fun rows(rv: RecyclerView): List<View> {
        // Exact specs of 1080 by 4000 give every row room, so a view holder exists for each
        // adapter position; with less height, off-screen rows would have none and the !! below
        // would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Waits until the screen has set an adapter on rvTrab, then ticks the checkbox of each given
     * adapter position.
     */
    private fun check(a: Activity, vararg positions: Int) {
        val rv = a.findViewById<RecyclerView>(R.id.rvTrab)
        TestEnv.waitUntil { rv.adapter != null }
        val rows = rows(rv)
        positions.forEach { rows[it].findViewById<CheckBox>(R.id.cb).performClick() }
    }

    /**
     * Pending sync queue rows, oldest first.
     */
    private fun queued() = runBlocking { dao.pendingChanges() }

    @Test
    fun atsSavesFieldsAndCheckedSignersAndQueuesTsaAts() {
        // Two obras, so that the ATS landing only on the first can be checked; three workers, so
        // that ticking positions 0 and 2 skips one.
        val (obras, workers) = seed(obras = 2, workers = 3)
        // The saved rows take responsable_id from this session user, as the payload check below
        // shows.
        Session.get(app).userId = 7
        val a = open(AtsActivity::class.java)
        check(a, 0, 2)
        a.findViewById<EditText>(R.id.etEtapa).setText("Hormigonado losa 3")
        // Bullets, blank lines and surrounding spaces are stripped, so this text becomes two
        // risks: Caída de altura and Golpes.
        a.findViewById<EditText>(R.id.etRiesgos).setText("• Caída de altura\n\n  Golpes ")
        // A leading bullet on one line and none on the other give the same two clean items.
        a.findViewById<EditText>(R.id.etSoluciones).setText("Arnés\n• Casco")
        a.findViewById<Button>(R.id.btnSave).performClick()
        TestEnv.waitUntil { a.isFinishing }
        assertEquals("ATS guardado · 2 firmante(s)", ShadowToast.getTextOfLatestToast())

        val ats = runBlocking { dao.atsByObra(obras[0]) }.single()
        assertEquals("Hormigonado losa 3", ats.etapa)
        assertEquals("[\"Caída de altura\",\"Golpes\"]", ats.riesgos_json)
        assertEquals("[\"Arnés\",\"Casco\"]", ats.soluciones_json)
        // Signers are stored as a JSON list of the ticked workers' uuids, in list order.
        assertEquals("[\"${workers[0]}\",\"${workers[2]}\"]", ats.firmas_json)
        assertTrue(runBlocking { dao.atsByObra(obras[1]) }.isEmpty())
        val item = queued().single()
        assertEquals(listOf("tsa_ats", ats.uuid, "upsert"), listOf(item.tabla, item.uuid, item.op))
        val payload = JSONObject(item.payload_json)
        // The queued payload carries the same firmas_json as the stored row, plus the session user
        // id.
        assertEquals(7L to ats.firmas_json, payload.getLong("responsable_id") to payload.getString("firmas_json"))
    }

    @Test
    fun charlaNeedsTwoAttendeesThenSavesAndQueuesTsaCharlas5min() {
        val (obras, workers) = seed(obras = 1, workers = 3)
        Session.get(app).userId = 7
        val a = open(CharlaActivity::class.java)
        a.findViewById<EditText>(R.id.etTema).setText("Uso de arnés")
        check(a, 1)
        a.findViewById<Button>(R.id.btnSave).performClick()
        // A single idle is enough to see the refusal toast; the save that succeeds below needs
        // waitUntil.
        TestEnv.idle()
        assertEquals("Mínimo 2 asistentes", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        assertTrue(runBlocking { dao.charlasByObra(obras[0]) }.isEmpty() && queued().isEmpty())

        // Position 1 is still ticked from before, so workers 1 and 2 now attend.
        check(a, 2)
        a.findViewById<Button>(R.id.btnSave).performClick()
        TestEnv.waitUntil { a.isFinishing }
        val charla = runBlocking { dao.charlasByObra(obras[0]) }.single()
        assertEquals("Uso de arnés", charla.tema)
        assertEquals("[\"${workers[1]}\",\"${workers[2]}\"]", charla.asistentes_uuid_json)
        val item = queued().single()
        assertEquals(listOf("tsa_charlas_5min", charla.uuid, "upsert"), listOf(item.tabla, item.uuid, item.op))
        assertEquals(7L, JSONObject(item.payload_json).getLong("responsable_id"))
    }

    @Test
    fun documentosListsFirstObraAndOpensLocalFileUrlOrSaysNotDownloaded() {
        val (obras, _) = seed(obras = 2, workers = 0)
        val local = File(app.filesDir, "docs/plano.pdf").apply { parentFile!!.mkdirs(); writeText("%PDF-1.4") }
        runBlocking {
            fun doc(u: String, obra: Long, path: String, fecha: String) = Documento(uuid = u, obra_id = obra, tipo = "plano",
                titulo = "Doc $u", archivo_path = path, updated_at = fecha)
            dao.upsertDocumento(doc("local", obras[0], local.path, "2024-03-01"))
            dao.upsertDocumento(doc("web", obras[0], "https://example.test/doc.pdf", "2024-02-01"))
            dao.upsertDocumento(doc("none", obras[0], "/sdcard/nada.pdf", "2024-01-01"))
            dao.upsertDocumento(doc("otra", obras[1], "https://example.test/otra.pdf", "2024-04-01"))
        }
        val a = open(DocumentosActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rv)
        TestEnv.waitUntil { rv.adapter != null }
        val rows = rows(rv)
        // Rows follow updated_at newest first, as documentosObra returns them.
        assertEquals(listOf("Doc local", "Doc web", "Doc none"), rows.map { it.text(R.id.tvTitulo) })
        val shadow = shadowOf(a)

        rows[0].findViewById<Button>(R.id.btnAbrir).performClick()
        val viewLocal = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewLocal.action)
        // A local file is shared through the app's FileProvider as a content URI, typed as PDF,
        // with read permission granted to the viewer.
        assertEquals("content://com.cyrenor.tsa.fileprovider/files/docs/plano.pdf", viewLocal.data.toString())
        assertEquals("application/pdf", viewLocal.type)
        assertTrue(viewLocal.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        rows[1].findViewById<Button>(R.id.btnAbrir).performClick()
        val viewWeb = shadow.nextStartedActivity
        // A web URL is passed as is to an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW to "https://example.test/doc.pdf", viewWeb.action to viewWeb.data.toString())

        rows[2].findViewById<Button>(R.id.btnAbrir).performClick()
        // A local path with no file starts nothing and shows a toast to wait for the next sync.
        assertNull(shadow.nextStartedActivity)
        assertEquals("Documento no descargado todavía. Esperá a la próxima sync.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun legalViewerShowsEachTabWithBadges() {
        runBlocking {
            dao.upsertLiberacion(Liberacion(uuid = "l1", equipo_id = 1, obra_id = 1, fecha = "2020-01-01",
                vigente_hasta = "2020-06-30", updated_at = ts))
            dao.upsertLiberacion(Liberacion(uuid = "l2", equipo_id = 2, obra_id = 1, fecha = "2024-01-01",
                vigente_hasta = "2999-12-31", updated_at = ts))
            dao.upsertCapacitacion(Capacitacion(uuid = "k1", obra_id = 1, tema = "Evacuación", fecha = "2024-02-01",
                simulacro = true, updated_at = ts))
            dao.upsertCapacitacion(Capacitacion(uuid = "k2", obra_id = 1, tema = "Altura", fecha = "2024-01-01", updated_at = ts))
            dao.upsertEpp(EppAsignado(uuid = "x1", trabajador_id = 1, tipo = "arnes_anticaidas", fecha_entrega = "2024-01-01",
                fecha_baja = "2024-06-01", updated_at = ts))
            dao.upsertEpp(EppAsignado(uuid = "x2", trabajador_id = 1, tipo = "guantes", fecha_entrega = "2023-01-01", updated_at = ts))
        }
        val a = open(LegalViewerActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rv)
        fun tab(i: Int, badge: Int): List<String> {
            // Tab 0 is selected when the screen opens, so only later tabs need an explicit select.
            if (i > 0) a.findViewById<TabLayout>(R.id.tabs).getTabAt(i)!!.select()
            // Two rows on every tab, so wait for the rows of this tab's layout.
            TestEnv.waitUntil { rv.adapter?.itemCount == 2 && rows(rv)[0].findViewById<View>(badge) != null }
            assertEquals(View.GONE, a.findViewById<View>(R.id.tvEmpty).visibility)
            return rows(rv).map { it.text(badge) }
        }
        val lib = tab(0, R.id.tvVigencia)
        // The later vigente_hasta comes first, and the one already past gets the VENCIDA warning.
        assertEquals(listOf("Vigente hasta: 2999-12-31", "Vigente hasta: 2020-06-30 ⚠ VENCIDA"), lib)
        val cap = tab(1, R.id.tvTipoBadge)
        // k1 is both the simulacro and the newer capacitación, so it leads.
        assertEquals(listOf("🚨 Simulacro", "📚 Capacitación"), cap)
        val epp = tab(2, R.id.tvEstado)
        // x1 has fecha_baja and shows BAJA, x2 has none and shows VIGENTE; x1 leads because its
        // fecha_entrega is newer.
        assertEquals(listOf("BAJA", "VIGENTE"), epp)
    }
}
