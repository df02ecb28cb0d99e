/*
 * Records a five-minute talk. onCreate loads obras and trabajadores from the local database, then
 * wires the obra spinner and a checkbox list of workers. The asistentes set of local ids is
 * shared: the adapter's checkbox listeners change it and save() reads it. save() checks the obra,
 * the topic and at least two attendees, writes a Charla row locally, then queues the same fields
 * for upload through SyncRepo.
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
import com.cyrenor.tsa.data.db.entity.Charla
import com.cyrenor.tsa.data.db.entity.Obra
import com.cyrenor.tsa.data.db.entity.Trabajador
import com.cyrenor.tsa.databinding.ActivityCharlaBinding
import com.cyrenor.tsa.util.Session
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Registro de "Charlas 5 minutos".
 *
 * Para documentar la charla fehacientemente se exigen mínimo 2 asistentes.
 * tsa_charlas_5min.asistentes_uuid_json guarda un JSON con el array de
 * trabajadores.uuid.
 */
class CharlaActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCharlaBinding
    private var selectedObra: Obra? = null
    private val session by lazy { Session.get(this) }
    private var obras: List<Obra> = emptyList()
    private var trabajadores: List<Trabajador> = emptyList()
    /**
     * Checkbox listeners add and remove ids here; save() turns these ids into uuids only when it
     * runs.
     */
    private val asistentes = mutableSetOf<Long>() // ids locales

    override fun onCreate(s: Bundle?) {
        super.onCreate(s)
        binding = ActivityCharlaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnCancel.setOnClickListener { finish() }
        binding.btnSave.setOnClickListener { save() }

        // Both lists are read one after the other on the IO dispatcher. The spinner and list are
        // wired only after both reads return, so until then selectedObra stays null and save()
        // stops at the obra check.
        lifecycleScope.launch {
            val dao = AppDatabase.get().syncDao()
            obras = withContext(Dispatchers.IO) { dao.listObras() }
            trabajadores = withContext(Dispatchers.IO) { dao.listTrabajadores() }
            wireObraSpinner(binding.spObra, obras) { selectedObra = it }
            wireTrabRv()
        }
    }

    private fun wireTrabRv() {
        binding.rvTrab.layoutManager = LinearLayoutManager(this)
        binding.rvTrab.adapter = TrabAdapter(trabajadores) { n ->
            binding.tvWarn.text = if (n < 2)
                "Mínimo 2 asistentes (la charla debe documentarse fehacientemente)" else ""
        }
        // The warning shows from the start because nothing is ticked yet; the adapter callback
        // clears it once the count reaches 2.
        binding.tvWarn.text = "Mínimo 2 asistentes (la charla debe documentarse fehacientemente)"
    }

    private fun save() {
        val obra = selectedObra ?: run { toast("Seleccioná obra"); return }
        val tema = binding.etTema.text.toString().trim()
        if (tema.isBlank()) { toast("Indicá el tema"); return }
        if (asistentes.size < 2) { toast("Mínimo 2 asistentes"); return }

        // Disabling the button before launching stops a second tap from saving another charla
        // under a new random uuid.
        binding.btnSave.isEnabled = false
        binding.btnSave.text = "Guardando…"

        lifecycleScope.launch {
            try {
                // One timestamp string serves both the local row and the sync payload.
                val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
                val uuid = UUID.randomUUID().toString()
                // The result follows the order of the trabajadores list, not the order of ticking.
                // For example, ids 7 then 3 ticked still give uuids in list order.
                val asistentesUuids = trabajadores
                    .filter { it.id in asistentes }
                    .map { it.uuid }
                val asistentesJson = JSONArray().also { arr ->
                    asistentesUuids.forEach { arr.put(it) }
                }.toString()
                // Blank observations become null rather than an empty string.
                val obs = binding.etObs.text.toString().trim().ifBlank { null }
                // responsable_id is null when session.userId is 0 or negative.
                val charla = Charla(
                    uuid = uuid,
                    obra_id = obra.id,
                    fecha_hora = now,
                    tema = tema,
                    responsable_id = if (session.userId > 0) session.userId.toLong() else null,
                    asistentes_uuid_json = asistentesJson,
                    observaciones = obs,
                    updated_at = SyncRepo.nowTs())
                // The local write runs first. If it throws, nothing is enqueued and the catch lets
                // the user retry.
                withContext(Dispatchers.IO) {
                    AppDatabase.get().syncDao().upsertCharla(charla)
                }
                // The payload repeats the row's fields except uuid and updated_at; the uuid is
                // passed as its own argument.
                SyncRepo.enqueueUpsert(
                    "tsa_charlas_5min", uuid, mapOf(
                        "obra_id" to obra.id,
                        "fecha_hora" to now,
                        "tema" to tema,
                        "responsable_id" to charla.responsable_id,
                        "asistentes_uuid_json" to asistentesJson,
                        "observaciones" to obs))
                toast("Charla registrada (${asistentes.size} asistentes)")
                finish()
            } catch (e: Exception) {
                toast("Error: ${e.message}")
                // The button is restored so the same form can be submitted again.
                binding.btnSave.isEnabled = true
                binding.btnSave.text = "Registrar charla"
            }
        }
    }

    private fun toast(s: String) = Toast.makeText(this, s, Toast.LENGTH_LONG).show()

    /* Adaptador de trabajadores con checkbox; informa por onChange
       la cantidad de asistentes marcados. */
    inner class TrabAdapter(private val items: List<Trabajador>,
                            private val onChange: (Int) -> Unit)
        : RecyclerView.Adapter<TrabAdapter.VH>() {

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val cb: CheckBox = v.findViewById(R.id.cb)
            val tvNombre: TextView = v.findViewById(R.id.tvNombre)
            val tvDni: TextView = v.findViewById(R.id.tvDni)
            val tvAptoWarn: TextView = v.findViewById(R.id.tvAptoWarn)
        }

        override fun onCreateViewHolder(parent: ViewGroup, t: Int): VH =
            VH(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_trabajador_check, parent, false))

        override fun onBindViewHolder(h: VH, pos: Int) {
            val t = items[pos]
            h.tvNombre.text = t.nombre
            h.tvDni.text = "DNI ${t.dni}"
            h.tvAptoWarn.text = ""
            // The old listener is removed before setting isChecked. Otherwise a recycled holder
            // would fire the previous row's listener and change asistentes for the wrong worker.
            h.cb.setOnCheckedChangeListener(null)
            h.cb.isChecked = t.id in asistentes
            h.cb.setOnCheckedChangeListener { _, on ->
                if (on) asistentes.add(t.id) else asistentes.remove(t.id)
                onChange(asistentes.size)
            }
        }

        override fun getItemCount() = items.size
    }
}
