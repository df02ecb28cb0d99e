/*
 * Drives PtsWizardActivity through its four steps under Robolectric: obra and tarea, weather and
 * talk, trabajadores, then signatures. It then checks the saved PTS row, its PDF and its pending
 * sync entry. The top-level helpers are shared with VerificacionTest: they press Next and then
 * call TestEnv.idle, read the step title, lay out a RecyclerView so its rows exist, draw one
 * signature stroke, and extract text and an image count from a PDF. Each test logs in first and
 * uses the wizard only after the obra spinner holds both obras, since that list loads
 * asynchronously.
 */
package com.cyrenor.tsa.ui

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrenor.tsa.R
import com.cyrenor.tsa.TestEnv
import com.cyrenor.tsa.data.db.AppDatabase
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import com.tom_roush.pdfbox.text.PDFTextStripper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

// Helpers shared with VerificacionTest.
internal fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!

/**
 * Calls TestEnv.idle after the click so callers can read the resulting step straight away.
 */
internal fun Activity.next() { v<Button>(R.id.btnNext).performClick(); TestEnv.idle() }

internal fun Activity.stepTitle() = v<TextView>(R.id.tvStepTitle).text.toString()

/** Lays out a list so its rows exist, and returns them. */
internal fun Activity.rows(rvId: Int): List<View> {
    // measure(0, 0) passes unspecified specs. The fixed 1000 × 5000 box is tall enough for the
    // short lists used here, and only rows laid out inside it become children.
    val rv = v<RecyclerView>(rvId)
    rv.measure(0, 0); rv.layout(0, 0, 1000, 5000)
    return (0 until rv.childCount).map { rv.getChildAt(it) }
}

/** Draws one stroke with the finger, as the pad sees it. */
internal fun sign(pad: View) {
    // All three events share one down time, and x moves from 10 to 90 to 160 at y 40. The pad
    // therefore receives one horizontal stroke of non-zero length.
    val t = SystemClock.uptimeMillis()
    for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 90f, MotionEvent.ACTION_UP to 160f)) {
        // Each event is recycled right after dispatch, as MotionEvent.obtain expects.
        val e = MotionEvent.obtain(t, t, action, x, 40f, 0)
        pad.dispatchTouchEvent(e); e.recycle()
    }
}

/** The PDF's text and how many images its pages draw. */
internal fun readPdf(path: String): Pair<String, Int> = PDDocument.load(File(path)).use { doc ->
    PDFTextStripper().getText(doc) to doc.pages.sumOf { p ->
        p.resources.xObjectNames.count { p.resources.getXObject(it) is PDImageXObject }
    }
}

internal val today: String get() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

@RunWith(RobolectricTestRunner::class)
class PtsWizardTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.get().syncDao()

    @Before
    fun setUp() = TestEnv.login()

    private fun open(): PtsWizardActivity {
        val a = Robolectric.buildActivity(PtsWizardActivity::class.java,
            Intent(app, PtsWizardActivity::class.java)).setup().get()
        // Waits until the obra spinner's adapter holds both obras. Until then the adapter may be
        // null, which is why the safe call is used.
        TestEnv.waitUntil { a.v<Spinner>(R.id.spObra).adapter?.count == 2 }
        return a
    }

    // Checks that a refused Next shows the validation toast and leaves the step title unchanged.
    private fun assertStays(a: Activity, toast: String, title: String) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        assertEquals(title, a.stepTitle())
    }

    @Test
    fun walkThroughSavesPtsPdfAndQueueEntry() {
        // The wizard preselects the first obra.
        val obra = runBlocking { dao.listObras() }.first()
        val trab = runBlocking { dao.listTrabajadores() }
        val a = open()
        // Position 1 of the turno spinner is saved as "tarde", as asserted on the row below.
        a.v<Spinner>(R.id.spTurno).setSelection(1)
        a.v<EditText>(R.id.etTarea).setText("Montaje de andamio en fachada norte")
        a.v<EditText>(R.id.etAltura).setText("12.5")
        a.next()
        assertEquals("2/4 · Meteorología y charla", a.stepTitle())
        // 35 km/h falls in the 30–40 warning band, so the PDF line ends with the HyS note.
        a.v<EditText>(R.id.etViento).setText("35")
        a.v<EditText>(R.id.etCondicion).setText("Despejado")
        a.v<EditText>(R.id.etTemaCharla).setText("Uso de arnés")
        a.v<CheckBox>(R.id.cbCharlaRealizada).isChecked = true
        a.next()
        // Three trabajadores are listed, and only the two named ones are ticked through their row
        // checkboxes.
        val rows = a.rows(R.id.rvTrabajadores)
        assertEquals(3, rows.size)
        val picked = listOf("Juan Pérez", "Carlos Gómez")
        rows.filter { it.findViewById<TextView>(R.id.tvNombre)!!.text in picked }
            .forEach { it.findViewById<CheckBox>(R.id.cb)!!.performClick() }
        a.next()
        assertEquals("4/4 · Firmas", a.stepTitle())
        // Both pads need a stroke, which matches the two images later counted in the PDF.
        sign(a.v(R.id.sigResp)); sign(a.v(R.id.sigHys))
        a.next()
        // The save finishes the activity asynchronously, so the test waits before reading the
        // toast and the database.
        TestEnv.waitUntil { a.isFinishing }
        assertEquals("PTS guardado", ShadowToast.getTextOfLatestToast())

        // single() also proves that exactly one PTS was stored for this obra and day.
        val pts = runBlocking { dao.ptsByObraFecha(obra.id, today) }.single()
        assertEquals("tarde", pts.turno)
        assertEquals(35, pts.viento_kmh)
        assertEquals(7L, pts.responsable_tarea_id)
        // trabajadores_json is a JSON array of uuids. Comparing sets ignores order, and the size
        // check rules out duplicates.
        val uuids = JSONArray(pts.trabajadores_json).let { j -> (0 until j.length()).map { j.getString(it) } }
        assertEquals(trab.filter { it.nombre in picked }.map { it.uuid }.toSet(), uuids.toSet())
        assertEquals(2, uuids.size)

        val (text, images) = readPdf(pts.pdf_path!!)
        for (s in listOf(obra.nombre, "Montaje de andamio en fachada norte",
                "Juan Pérez - DNI 28456123", "Carlos Gómez - DNI 31789456", "35 - autorización HyS requerida",
                "Realizada: Sí", "Responsable de tarea: Ana Responsable"))
            assertTrue(s, text.contains(s))
        // The trabajador who was not ticked must not appear in the PDF.
        assertFalse(text.contains("Lucía"))
        assertEquals(2, images)

        // There must be exactly one pending change, for table tsa_pts and keyed by the PTS uuid.
        // Its payload paths must point at existing files and match the row.
        val item = runBlocking { dao.pendingChanges() }.single()
        assertEquals("tsa_pts" to pts.uuid, item.tabla to item.uuid)
        val payload = JSONObject(item.payload_json)
        for (k in listOf("firma_responsable_path", "firma_hys_path", "pdf_path"))
            assertTrue(k, File(payload.getString(k)).isFile)
        assertEquals(pts.firma_responsable_path, payload.getString("firma_responsable_path"))
        assertEquals(pts.pdf_path, payload.getString("pdf_path"))
    }

    @Test
    fun incompleteStepStaysPut() {
        val a = open()
        // With an empty tarea, the first Next is refused.
        a.next()
        assertStays(a, "Indicá la tarea", "1/4 · Obra y tarea")
        a.v<EditText>(R.id.etTarea).setText("Tarea")
        // Two presses reach step 3, which shows that step 2 accepts empty weather and talk fields.
        a.next(); a.next()
        a.next()
        assertStays(a, "Seleccioná al menos un trabajador", "3/4 · Trabajadores")
        a.rows(R.id.rvTrabajadores)[0].findViewById<CheckBox>(R.id.cb)!!.performClick()
        a.next()
        // A signature wiped with its clear button counts as none.
        sign(a.v(R.id.sigResp))
        a.v<Button>(R.id.btnClearResp).performClick()
        a.next()
        assertStays(a, "Falta la firma del responsable", "4/4 · Firmas")
        assertFalse(a.isFinishing)
        // Because the save never ran, nothing reached the sync queue.
        assertTrue(runBlocking { dao.pendingChanges() }.isEmpty())
    }

    @Test
    fun vientoWarnsFrom30AndSuspendsOver40() {
        val a = open()
        a.v<EditText>(R.id.etTarea).setText("Tarea")
        a.next()
        val warn = a.v<TextView>(R.id.tvVientoWarn)
        // Boundary values: 29 shows nothing and hides the view, 30 and 40 both warn, and 41
        // suspends. The warning band is therefore 30 to 40 inclusive, and suspension starts above
        // 40.
        for ((kmh, msg) in listOf("29" to "", "30" to "autorización HyS requerida",
                "40" to "autorización HyS requerida", "41" to "TRABAJOS SUSPENDIDOS")) {
            a.v<EditText>(R.id.etViento).setText(kmh)
            // The km/h string is the failure message. The label must update as soon as the text is
            // set, without pressing Next.
            assertEquals(kmh, msg, warn.text.toString())
            assertEquals(kmh, if (msg.isEmpty()) View.GONE else View.VISIBLE, warn.visibility)
        }
    }
}
