package com.cyrenor.tsa.ui

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrenor.tsa.R
import com.cyrenor.tsa.data.SyncRepo
import com.cyrenor.tsa.data.db.AppDatabase
import com.cyrenor.tsa.data.db.entity.Equipo
import com.cyrenor.tsa.data.db.entity.Obra
import com.cyrenor.tsa.data.db.entity.Verificacion
import com.cyrenor.tsa.databinding.ActivityVerificacionBinding
import com.cyrenor.tsa.databinding.ItemAnexo3Binding
import com.cyrenor.tsa.databinding.StepVerifFirmasBinding
import com.cyrenor.tsa.databinding.StepVerifItemsBinding
import com.cyrenor.tsa.databinding.StepVerifSetupBinding
import com.cyrenor.tsa.pdf.VerificacionPdfGenerator
import com.cyrenor.tsa.util.Anexo3Templates
import com.cyrenor.tsa.util.Files
import com.cyrenor.tsa.util.Session
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Lista de verificación Anexo III en tres pasos: equipo, ítems, firmas. Como en el PTS, cada paso
 * se infla una vez y Anterior/Siguiente sólo cambian cuál se muestra. "extra_equipo_uuid"
 * (tras escanear su QR) preselecciona el equipo y su tipo.
 */
class VerificacionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVerificacionBinding
    private lateinit var setupB: StepVerifSetupBinding
    private lateinit var itemsB: StepVerifItemsBinding
    private lateinit var firmasB: StepVerifFirmasBinding
    private lateinit var steps: List<View>
    private val titles = listOf("1/3 · Equipo", "2/3 · Verificaciones", "3/3 · Firmas")
    private var step = 0

    private val session by lazy { Session.get(this) }
    private val tipos = Anexo3Templates.ALL.keys.toList()
    private var tipo: String? = null
    private var selectedObra: Obra? = null
    private var equipos: List<Equipo> = emptyList()
    private var selectedEquipo: Equipo? = null
    /** Respuesta y comentario de cada ítem de la plantilla del tipo elegido. */
    private var valores = arrayOfNulls<String>(0)
    private var comentarios = Array(0) { "" }
    private var gps: Location? = null
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerificacionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupB  = StepVerifSetupBinding.inflate(layoutInflater, binding.bodyContainer, false)
        itemsB  = StepVerifItemsBinding.inflate(layoutInflater, binding.bodyContainer, false)
        firmasB = StepVerifFirmasBinding.inflate(layoutInflater, binding.bodyContainer, false)
        steps = listOf(setupB.root, itemsB.root, firmasB.root)

        // Inside bodyScroll (a ScrollView) the list gets the screen height as a hint and would lay
        // out only the rows that fit; the extra space makes it lay out, and measure to, every row.
        itemsB.rvItems.layoutManager = object : LinearLayoutManager(this) {
            override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
                extraLayoutSpace[0] = 0
                extraLayoutSpace[1] = Int.MAX_VALUE / 4
            }
        }
        setupB.spEquipo.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                selectedEquipo = equipos.getOrNull(pos)
            }
            override fun onNothingSelected(p: AdapterView<*>?) {}
        }
        wireSignatureClear(firmasB.btnClearResp to firmasB.sigResp, firmasB.btnClearHys to firmasB.sigHys)

        binding.btnPrev.setOnClickListener { if (step > 0) show(step - 1) }
        binding.btnNext.setOnClickListener { if (validate()) { if (step < steps.size - 1) show(step + 1) else save() } }
        show(0)

        lifecycleScope.launch {
            val dao = AppDatabase.get().syncDao()
            val obras = withContext(Dispatchers.IO) { dao.listObras() }
            wireObraSpinner(setupB.spObra, obras) { selectedObra = it }
            val pre = intent.getStringExtra("extra_equipo_uuid")
                ?.let { withContext(Dispatchers.IO) { dao.findEquipoByUuid(it) } }
            wireTipos(pre?.tipo?.takeIf { it in Anexo3Templates.ALL } ?: tipos[0], pre?.uuid)
        }
    }

    private fun wireTipos(t: String, preEquipoUuid: String?) {
        setupB.spTipo.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
            tipos.map { Anexo3Templates.ALL.getValue(it).label })
        setupB.spTipo.setSelection(tipos.indexOf(t))
        setupB.spTipo.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                // The first callback reports the tipo already chosen below: nothing to reload.
                if (tipos[pos] != tipo) selectTipo(tipos[pos], null)
            }
            override fun onNothingSelected(p: AdapterView<*>?) {}
        }
        selectTipo(t, preEquipoUuid)
    }

    /** Cambia la plantilla (respuestas en blanco) y recarga los equipos de ese tipo. */
    private fun selectTipo(t: String, preEquipoUuid: String?) {
        tipo = t
        val tpl = Anexo3Templates.ALL.getValue(t)
        valores = arrayOfNulls(tpl.items.size)
        comentarios = Array(tpl.items.size) { "" }
        itemsB.tvTplLabel.text = tpl.label
        itemsB.rvItems.adapter = ItemsAdapter(tpl.items)
        updateResumen()
        selectedEquipo = null
        lifecycleScope.launch {
            equipos = withContext(Dispatchers.IO) { AppDatabase.get().syncDao().equiposByTipo(t) }
            setupB.spEquipo.adapter = ArrayAdapter(this@VerificacionActivity,
                android.R.layout.simple_spinner_dropdown_item,
                equipos.map { "${it.tipo} · Nº ${it.nro_identificacion}" })
            val idx = equipos.indexOfFirst { it.uuid == preEquipoUuid }.coerceAtLeast(0)
            setupB.spEquipo.setSelection(idx)
            selectedEquipo = equipos.getOrNull(idx)
        }
    }

    private fun show(i: Int) {
        step = i
        binding.bodyContainer.removeAllViews()
        binding.bodyContainer.addView(steps[i])
        binding.bodyScroll.scrollTo(0, 0)
        binding.tvStepTitle.text = titles[i]
        binding.progress.max = steps.size
        binding.progress.progress = i + 1
        binding.btnPrev.isEnabled = i > 0
        binding.btnNext.text = if (i == steps.size - 1) "Guardar verificación" else "Siguiente"
        if (i == steps.size - 1) lifecycleScope.launch {
            gps = showGps(this@VerificacionActivity, firmasB.tvGps, selectedObra)
        }
    }

    /** Valida el paso actual; si falta algo lo dice y se queda. */
    private fun validate(): Boolean {
        val msg = when (step) {
            0 -> when {
                selectedObra == null -> "Seleccioná obra"
                selectedEquipo == null -> "Seleccioná el equipo"
                else -> null
            }
            1 -> valores.count { it != null }.let { n ->
                if (n < valores.size) "Respondé todos los ítems ($n/${valores.size})" else null
            }
            2 -> if (firmasB.sigResp.isEmpty()) "Falta la firma del responsable" else null
            else -> null
        }
        msg?.let { toast(it) }
        return msg == null
    }

    private fun updateResumen() {
        val v = valores.toList()
        val res = when (Anexo3Templates.resultado(v)) {
            "no_apto" -> "NO APTO"
            "apto_obs" -> "APTO C/OBSERVACIONES"
            else -> "APTO"
        }
        itemsB.tvResumen.text = "Respondidos ${v.count { it != null }}/${v.size} · " +
            "Apto ${v.count { it == "apto" }} · C/obs. ${v.count { it == "apto_obs" }} · " +
            "No apto ${v.count { it == "no_apto" }} · N/A ${v.count { it == "no_aplica" }}\n" +
            "Resultado: $res"
    }

    // ── guardar ────────────────────────────────────────────────────────────
    private fun save() {
        val obra = selectedObra ?: return
        val t = tipo ?: return
        val equipo = selectedEquipo
        // Disabled until the save ends so a double tap cannot store two verificaciones.
        binding.btnNext.isEnabled = false
        binding.btnPrev.isEnabled = false
        binding.btnNext.text = "Guardando…"

        lifecycleScope.launch {
            try {
                val ctx = this@VerificacionActivity
                val uuid = UUID.randomUUID().toString()
                val tpl = Anexo3Templates.ALL.getValue(t)
                val items = JSONArray().apply {
                    tpl.items.forEachIndexed { i, desc ->
                        put(JSONObject().put("nro", i + 1).put("descripcion", desc)
                            .put("valor", valores[i]).put("comentario", comentarios[i].trim()))
                    }
                }.toString()
                val firmaResp = firmasB.sigResp.saveToPng(Files.newSignatureFile(ctx, "verif_resp"))
                val firmaHys = firmasB.sigHys.takeUnless { it.isEmpty() }
                    ?.saveToPng(Files.newSignatureFile(ctx, "verif_hys"))
                val row = Verificacion(
                    uuid                  = uuid,
                    obra_id               = obra.id,
                    equipo_id             = equipo?.id,
                    tipo                  = t,
                    fecha                 = today,
                    ubicacion_equipo      = setupB.etUbic.text.toString().trim().ifBlank { null },
                    puesto_trabajo        = setupB.etPuesto.text.toString().trim().ifBlank { null },
                    resultado             = Anexo3Templates.resultado(valores.toList()),
                    items_json            = items,
                    otras_recomendaciones = itemsB.etOtras.text.toString().trim().ifBlank { null },
                    gps_lat               = gps?.latitude,
                    gps_lng               = gps?.longitude,
                    firma_resp_path       = firmaResp.absolutePath,
                    firma_hys_path        = firmaHys?.absolutePath,
                    updated_at            = SyncRepo.nowTs())
                // The PDF is built first so the row is stored once, with its pdf_path.
                val ver = withContext(Dispatchers.IO) {
                    val pdf = VerificacionPdfGenerator.generate(ctx, row, obra, equipo,
                        session.userNombre, null, firmaResp, firmaHys)
                    row.copy(pdf_path = pdf.absolutePath).also { AppDatabase.get().syncDao().upsertVerificacion(it) }
                }

                // Local file paths go in the payload; SyncWorker uploads them before the push.
                SyncRepo.enqueueUpsert("tsa_verificaciones", uuid, mapOf(
                    "obra_id"               to ver.obra_id,
                    "equipo_id"             to ver.equipo_id,
                    "tipo"                  to ver.tipo,
                    "fecha"                 to ver.fecha,
                    "ubicacion_equipo"      to ver.ubicacion_equipo,
                    "puesto_trabajo"        to ver.puesto_trabajo,
                    "resultado"             to ver.resultado,
                    "items_json"            to ver.items_json,
                    "otras_recomendaciones" to ver.otras_recomendaciones,
                    "gps_lat"               to ver.gps_lat,
                    "gps_lng"               to ver.gps_lng,
                    "firma_resp_path"       to ver.firma_resp_path,
                    "firma_hys_path"        to ver.firma_hys_path,
                    "pdf_path"              to ver.pdf_path,
                    "updated_at"            to ver.updated_at))

                toast("Verificación guardada · ${tpl.label}")
                finish()
            } catch (e: Exception) {
                toast("Error: ${e.message}")
                binding.btnNext.isEnabled = true
                binding.btnPrev.isEnabled = true
                binding.btnNext.text = "Guardar verificación"
            }
        }
    }

    private fun toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_LONG).show()

    // ── adapter inline ─────────────────────────────────────────────────────
    inner class ItemsAdapter(private val items: List<String>) :
        RecyclerView.Adapter<ItemsAdapter.VH>() {

        inner class VH(val b: ItemAnexo3Binding) : RecyclerView.ViewHolder(b.root) {
            /** Item shown in this row; -1 while binding so setText does not write back. */
            var pos = -1
            init {
                b.etComentario.doAfterTextChanged { if (pos >= 0) comentarios[pos] = it.toString() }
            }
        }

        override fun onCreateViewHolder(p: ViewGroup, vt: Int) =
            VH(ItemAnexo3Binding.inflate(LayoutInflater.from(p.context), p, false))

        override fun getItemCount() = items.size
        override fun onBindViewHolder(h: VH, pos: Int) {
            h.pos = -1
            h.b.tvDesc.text = "${pos + 1}. ${items[pos]}"
            h.b.etComentario.setText(comentarios[pos])
            // Detach the listener first, so restoring a recycled row's answer changes nothing.
            h.b.rg.setOnCheckedChangeListener(null)
            val checkedId = VALOR_IDS.entries.firstOrNull { it.value == valores[pos] }?.key
            if (checkedId != null) h.b.rg.check(checkedId) else h.b.rg.clearCheck()
            h.b.rg.setOnCheckedChangeListener { _, id ->
                valores[pos] = VALOR_IDS[id]
                updateResumen()
            }
            h.pos = pos
        }
    }

    companion object {
        /** Radio button of each item row → the valor stored in items_json. */
        private val VALOR_IDS = mapOf(R.id.rbApto to "apto", R.id.rbObs to "apto_obs",
            R.id.rbNoApto to "no_apto", R.id.rbNa to "no_aplica")
    }
}
