/*
 * Lets the user record an ATS for a chosen obra. onCreate loads obras and trabajadores from the
 * local database off the main thread, then wires the obra spinner and a checkbox list of
 * trabajadores. The adapter writes the checked workers into the shared firmantes set, and save()
 * reads it back. save() checks the inputs, turns the multi-line texts into JSON arrays, stores an
 * Ats row locally, queues the same fields through SyncRepo.enqueueUpsert and closes the screen on
 * success.
 */
package com.cyrenor.tsa.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrenor.tsa.R
import com.cyrenor.tsa.data.SyncRepo
import com.cyrenor.tsa.data.db.AppDatabase
import com.cyrenor.tsa.data.db.entity.Ats
import com.cyrenor.tsa.data.db.entity.Obra
import com.cyrenor.tsa.data.db.entity.Trabajador
import com.cyrenor.tsa.databinding.ActivityAtsBinding
import com.cyrenor.tsa.util.Session
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

class AtsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAtsBinding
    private val session by lazy { Session.get(this) }

    private var obras: List<Obra> = emptyList()
    /**
     * Stays null until the spinner callback sets it, and save() refuses to continue while it is
     * null.
     */
    private var selectedObra: Obra? = null
    private var trabajadores: List<Trabajador> = emptyList()

    /** IDs de trabajadores que firman el ATS. */
    private val firmantes = mutableSetOf<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAtsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnCancel.setOnClickListener { finish() }
        binding.btnSave.setOnClickListener { save() }

        // The two queries run one after the other on IO, and the adapter is built only after both
        // return, so wireRv hands the loaded trabajadores, not the empty initial list, to
        // TrabAdapter.
        lifecycleScope.launch {
            val db = AppDatabase.get().syncDao()
            obras         = withContext(Dispatchers.IO) { db.listObras() }
            trabajadores  = withContext(Dispatchers.IO) { db.listTrabajadores() }
            wireObraSpinner(binding.spObra, obras) { selectedObra = it }
            wireRv()
        }
    }

    private fun wireRv() {
        binding.rvTrab.layoutManager = LinearLayoutManager(this)
        binding.rvTrab.adapter = TrabAdapter(trabajadores)
    }

    // ── adapter inline ─────────────────────────────────────────────────────
    inner class TrabAdapter(private val items: List<Trabajador>) :
        RecyclerView.Adapter<TrabAdapter.VH>() {

        override fun onCreateViewHolder(p: ViewGroup, vt: Int) =
            VH(LayoutInflater.from(p.context).inflate(R.layout.item_trabajador_check, p, false))

        override fun getItemCount() = items.size
        override fun onBindViewHolder(h: VH, pos: Int) {
            val t = items[pos]
            h.tvNombre.text = t.nombre
            h.tvDni.text    = "DNI ${t.dni}"
            h.tvAptoWarn.text = ""
            // A recycled holder still carries the previous row's listener, so it is cleared before
            // isChecked is set; otherwise restoring the box would add or remove the old row's id
            // in firmantes.
            h.cb.setOnCheckedChangeListener(null)
            h.cb.isChecked  = t.id in firmantes
            h.cb.setOnCheckedChangeListener { _, checked ->
                if (checked) firmantes.add(t.id) else firmantes.remove(t.id)
            }
        }

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val cb:          CheckBox = v.findViewById(R.id.cb)
            val tvNombre:    TextView  = v.findViewById(R.id.tvNombre)
            val tvDni:       TextView  = v.findViewById(R.id.tvDni)
            val tvAptoWarn:  TextView  = v.findViewById(R.id.tvAptoWarn)
        }
    }

    // ── guardar ────────────────────────────────────────────────────────────
    private fun save() {
        // selectedObra is a mutable property, so copying it to a local val lets the null check
        // smart-cast obra for use inside the coroutine below.
        val obra = selectedObra
        if (obra == null) { toast("Seleccioná obra"); return }
        val etapa      = binding.etEtapa.text.toString().trim()
        val riesgosTxt = binding.etRiesgos.text.toString().trim()
        val solTxt     = binding.etSoluciones.text.toString().trim()
        if (etapa.isBlank() || riesgosTxt.isBlank() || solTxt.isBlank()) {
            toast("Completá etapa, riesgos y soluciones"); return
        }

        // The button stays disabled until the activity finishes or the catch block re-enables it,
        // so repeated taps cannot start a second save with a fresh uuid.
        binding.btnSave.isEnabled = false
        binding.btnSave.text = "Guardando…"

        lifecycleScope.launch {
            try {
                // Locale.US keeps the digits ASCII and the pattern fixed, whatever the device
                // locale.
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
                val uuid  = UUID.randomUUID().toString()

                val riesgosArr = JSONArray().apply {
                    // Blank lines are dropped, then each line is trimmed, loses one leading bullet
                    // and is trimmed again; for example "• Caída", "" and "  Golpe " become
                    // ["Caída","Golpe"].
                    riesgosTxt.lines().filter { it.isNotBlank() }.forEach { put(it.trim().removePrefix("•").trim()) }
                }
                val solArr = JSONArray().apply {
                    solTxt.lines().filter { it.isNotBlank() }.forEach { put(it.trim().removePrefix("•").trim()) }
                }
                val firmantesArr = JSONArray().apply {
                    // Filtering trabajadores, not firmantes, keeps the list order and stores each
                    // worker's uuid rather than its local id.
                    trabajadores.filter { it.id in firmantes }.forEach { put(it.uuid) }
                }

                val ats = Ats(
                    uuid          = uuid,
                    obra_id       = obra.id,
                    etapa         = etapa,
                    fecha         = today,
                    riesgos_json  = riesgosArr.toString(),
                    soluciones_json = solArr.toString(),
                    responsable_id = session.userId.takeIf { it > 0 }?.toLong(),
                    firmas_json   = firmantesArr.toString(),
                    updated_at    = SyncRepo.nowTs(),
                    synced        = false
                )

                withContext(Dispatchers.IO) { AppDatabase.get().syncDao().upsertAts(ats) }

                // The queued map repeats the local row's fields, with the uuid passed separately;
                // updated_at and synced are not included.
                SyncRepo.enqueueUpsert("tsa_ats", uuid, mapOf(
                    "obra_id"       to obra.id,
                    "etapa"         to etapa,
                    "fecha"         to today,
                    "riesgos_json"  to riesgosArr.toString(),
                    "soluciones_json" to solArr.toString(),
                    "responsable_id" to ats.responsable_id,
                    "firmas_json"   to ats.firmas_json
                ))

                toast("ATS guardado · ${firmantes.size} firmante(s)")
                finish()
            } catch (e: Exception) {
                // An exception from the local write or from the enqueue step shows its message and
                // restores the button's state and label so the user can try again.
                toast("Error: ${e.message}")
                binding.btnSave.isEnabled = true
                binding.btnSave.text = "Guardar ATS"
            }
        }
    }

    private fun toast(msg: String) =
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
}
