/*
 * Walks VerificacionActivity through its three steps for an equipo passed by uuid, as the
 * dashboard does after a scan. It then checks the saved verificación, its items JSON, its PDF and
 * its pending sync entry. The expected items come from Anexo3Templates.ALL for the equipo's tipo,
 * so the test follows whatever that template lists. A second test checks that
 * Anexo3Templates.resultado ranks no_apto over apto_obs over apto.
 */
package com.cyrenor.tsa.ui

import android.content.Intent
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import com.cyrenor.tsa.R
import com.cyrenor.tsa.TestEnv
import com.cyrenor.tsa.data.db.AppDatabase
import com.cyrenor.tsa.util.Anexo3Templates
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VerificacionTest {
    private val dao get() = AppDatabase.get().syncDao()

    @Test
    fun scannedEquipoWalkThroughSavesVerificacionPdfAndQueueEntry() {
        TestEnv.login()
        // Not the first tipo, so the preselection shows.
        val eq = runBlocking { dao.listEquipos() }.first { it.tipo == "escalera" }
        val tpl = Anexo3Templates.ALL.getValue("escalera")
        val app = RuntimeEnvironment.getApplication()
        // The uuid extra preselects both spinners: tipo comes from the equipo, and the equipo
        // spinner then holds a single entry.
        val a = Robolectric.buildActivity(VerificacionActivity::class.java,
            Intent(app, VerificacionActivity::class.java).putExtra("extra_equipo_uuid", eq.uuid)).setup().get()
        // Waits for the asynchronous load, since the adapter may be null until it completes.
        TestEnv.waitUntil { a.v<Spinner>(R.id.spEquipo).adapter?.count == 1 }
        assertEquals("Escalera", a.v<Spinner>(R.id.spTipo).selectedItem)
        assertEquals("escalera · Nº ESC-002", a.v<Spinner>(R.id.spEquipo).selectedItem)
        a.v<EditText>(R.id.etUbic).setText("Fachada norte")
        a.v<EditText>(R.id.etPuesto).setText("Pintura nivel 3")
        a.next()

        assertEquals("2/3 · Verificaciones", a.stepTitle())
        assertEquals("Escalera", a.v<TextView>(R.id.tvTplLabel).text.toString())
        // There is one row per template item. The third row is marked as an observation and every
        // other row as apto.
        val rows = a.rows(R.id.rvItems)
        assertEquals(tpl.items.size, rows.size)
        rows.forEachIndexed { i, row ->
            row.findViewById<RadioButton>(if (i == 2) R.id.rbObs else R.id.rbApto)!!.performClick()
        }
        rows[2].findViewById<EditText>(R.id.etComentario)!!.setText("Zapata gastada")
        // One apto_obs and no no_apto gives APTO C/OBSERVACIONES, and the summary must update as
        // soon as the radio is clicked.
        assertTrue(a.v<TextView>(R.id.tvResumen).text.endsWith("Resultado: APTO C/OBSERVACIONES"))
        a.v<EditText>(R.id.etOtras).setText("Cambiar zapatas")
        a.next()

        assertEquals("3/3 · Firmas", a.stepTitle())
        sign(a.v(R.id.sigResp))
        a.next()
        TestEnv.waitUntil { a.isFinishing }

        // single() also proves that exactly one verificación was stored for this equipo.
        val ver = runBlocking { dao.verificacionesEquipo(eq.id) }.single()
        assertEquals(listOf("escalera", "apto_obs", "Fachada norte", "Pintura nivel 3", today),
            listOf(ver.tipo, ver.resultado, ver.ubicacion_equipo, ver.puesto_trabajo, ver.fecha))
        val items = JSONArray(ver.items_json)
        assertEquals(tpl.items.size, items.length())
        val third = items.getJSONObject(2)
        // Items are numbered from 1, so index 2 has nro 3. Its descripcion must equal the template
        // text.
        assertEquals(listOf(3, tpl.items[2], "apto_obs", "Zapata gastada"),
            listOf(third.getInt("nro"), third.getString("descripcion"), third.getString("valor"), third.getString("comentario")))

        val (text, images) = readPdf(ver.pdf_path!!)
        // Each item line reads "n. [mark] text", where "o" marks the observed item and "v" marks
        // the apto ones.
        for (s in listOf("Lista de verificación - Escalera", "APTO C/OBSERVACIONES", "Coment.: Zapata gastada",
                "Cambiar zapatas") + tpl.items.mapIndexed { i, d -> "${i + 1}. [${if (i == 2) "o" else "v"}] $d" })
            assertTrue(s, text.contains(s))
        // One image, matching the single signature drawn.
        assertEquals(1, images)

        // There must be exactly one queue entry, for tsa_verificaciones and keyed by the
        // verificación uuid. Its payload repeats the row's paths and resultado.
        val item = runBlocking { dao.pendingChanges() }.single()
        assertEquals("tsa_verificaciones" to ver.uuid, item.tabla to item.uuid)
        val payload = JSONObject(item.payload_json)
        assertEquals(ver.firma_resp_path, payload.getString("firma_resp_path"))
        assertEquals(ver.pdf_path, payload.getString("pdf_path"))
        assertTrue(File(payload.getString("firma_resp_path")).isFile)
        assertEquals("apto_obs", payload.getString("resultado"))
    }

    @Test
    fun resultadoNoAptoBeatsAptoObsBeatsApto() {
        // no_aplica does not lower apto, an apto_obs gives apto_obs, and a no_apto wins regardless
        // of order.
        assertEquals("apto", Anexo3Templates.resultado(listOf("apto", "no_aplica")))
        assertEquals("apto_obs", Anexo3Templates.resultado(listOf("apto", "apto_obs", "no_aplica")))
        assertEquals("no_apto", Anexo3Templates.resultado(listOf("apto_obs", "no_apto", "apto")))
    }
}
