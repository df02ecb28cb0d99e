/*
 * Shows three lists from the local database in one RecyclerView, switched by tabs: positions 0, 1
 * and 2 load liberaciones, capacitaciones and EPP records. onCreate wires the tab listener and
 * then loads position 0 directly. Each load queries the sync DAO on the IO dispatcher, then back
 * on the main thread swaps in a fresh adapter and shows the empty view only when the list is
 * empty. loadJob is the only state shared between loads. The three inner adapters each inflate one
 * row layout and only format entity fields for display.
 */
package com.cyrenor.tsa.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.cyrenor.tsa.R
import com.cyrenor.tsa.data.db.AppDatabase
import com.cyrenor.tsa.data.db.entity.Capacitacion
import com.cyrenor.tsa.data.db.entity.EppAsignado
import com.cyrenor.tsa.data.db.entity.Liberacion
import com.cyrenor.tsa.databinding.ActivityLegalViewerBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/** Viewer de Liberaciones + Capacitaciones + EPP. */
class LegalViewerActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before the first load starts; load coroutines touch it only after their
     * query returns on the main thread.
     */
    private lateinit var binding: ActivityLegalViewerBinding
    /**
     * Null until the first load; kept so the next loadTab call can cancel a query still in flight.
     */
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLegalViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set once here; switching tabs replaces only the adapter, so this layout manager is
        // reused.
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) { loadTab(tab.position) }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Fills the list for position 0 at start; after this, loads come only from onTabSelected,
        // and reselecting the current tab does nothing, so it does not reload.
        loadTab(0)
    }

    private fun loadTab(pos: Int) {
        // A new load cancels the previous one, so only the selected tab's rows reach the adapter
        // and the empty-state view.
        loadJob?.cancel()
        // lifecycleScope ties the load to the activity, so a pending query is cancelled when the
        // activity is destroyed; the code after each withContext resumes on the main dispatcher,
        // where touching views is allowed.
        loadJob = lifecycleScope.launch {
            val dao = AppDatabase.get().syncDao()
            // Positions other than 0 to 2 match no branch and leave the current adapter and empty
            // view as they were.
            when (pos) {
                0 -> {
                    val list = withContext(Dispatchers.IO) { dao.listLiberaciones() }
                    binding.rv.adapter = LiberacionAdapter(list)
                    binding.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }
                1 -> {
                    val list = withContext(Dispatchers.IO) { dao.listCapacitaciones() }
                    binding.rv.adapter = CapacitacionAdapter(list)
                    binding.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }
                2 -> {
                    val list = withContext(Dispatchers.IO) { dao.listEpp() }
                    binding.rv.adapter = EppAdapter(list)
                    binding.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Row text uses only the stored IDs, not names; the vigencia line's wording and color depend
     * on vigente_hasta.
     */
    inner class LiberacionAdapter(private val items: List<Liberacion>) :
        RecyclerView.Adapter<LiberacionAdapter.VH>() {
        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val tvFecha: TextView = v.findViewById(R.id.tvFecha)
            val tvTitle: TextView = v.findViewById(R.id.tvTitle)
            val tvObra: TextView = v.findViewById(R.id.tvObra)
            val tvVigencia: TextView = v.findViewById(R.id.tvVigencia)
        }
        override fun onCreateViewHolder(parent: ViewGroup, type: Int): VH =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_liberacion, parent, false))
        override fun getItemCount(): Int = items.size
        override fun onBindViewHolder(h: VH, pos: Int) {
            val item = items[pos]
            h.tvFecha.text = item.fecha
            h.tvTitle.text = "Equipo ID ${item.equipo_id}"
            h.tvObra.text = "Obra ID ${item.obra_id}"
            // Recomputed on every bind; the zero-padded yyyy-MM-dd form makes string order match
            // date order, which the next comparison relies on as long as vigente_hasta is stored
            // in that same form.
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            // A date equal to today is not yet expired, since the test is strictly less than; a
            // null date never counts as expired.
            val vencida = item.vigente_hasta != null && item.vigente_hasta < today
            h.tvVigencia.text = item.vigente_hasta?.let { "Vigente hasta: $it" } ?: "Vigente sin fecha límite"
            h.tvVigencia.setTextColor(Color.parseColor(if (vencida) "#dc2626" else "#16a34a"))
            // Appends the warning to whichever text was chosen just above, after the red or green
            // color was already set.
            h.tvVigencia.text = "${h.tvVigencia.text}${if (vencida) " ⚠ VENCIDA" else ""}"
        }
    }

    inner class CapacitacionAdapter(private val items: List<Capacitacion>) :
        RecyclerView.Adapter<CapacitacionAdapter.VH>() {
        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val tvTipoBadge: TextView = v.findViewById(R.id.tvTipoBadge)
            val tvFecha: TextView = v.findViewById(R.id.tvFecha)
            val tvTema: TextView = v.findViewById(R.id.tvTema)
            val tvObra: TextView = v.findViewById(R.id.tvObra)
            val tvDetalle: TextView = v.findViewById(R.id.tvDetalle)
        }
        override fun onCreateViewHolder(parent: ViewGroup, type: Int): VH =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_capacitacion, parent, false))
        override fun getItemCount(): Int = items.size
        override fun onBindViewHolder(h: VH, pos: Int) {
            val item = items[pos]
            // Both branches set text and both colors because a recycled holder would otherwise
            // keep the previous row's badge styling.
            if (item.simulacro) {
                h.tvTipoBadge.text = "🚨 Simulacro"
                h.tvTipoBadge.setBackgroundColor(Color.parseColor("#fef3c7"))
                h.tvTipoBadge.setTextColor(Color.parseColor("#92400e"))
            } else {
                h.tvTipoBadge.text = "📚 Capacitación"
                h.tvTipoBadge.setBackgroundColor(Color.parseColor("#dbeafe"))
                h.tvTipoBadge.setTextColor(Color.parseColor("#1e40af"))
            }
            h.tvFecha.text = item.fecha
            h.tvTema.text = item.tema
            h.tvObra.text = "Obra ID ${item.obra_id}"
            // The attendee count is the JSON array's length: a null value is read as an empty
            // array and malformed JSON falls back to 0, so a stored array of three UUIDs shows 3
            // asistentes.
            val nAsistentes = try { JSONArray(item.asistentes_uuid_json ?: "[]").length() } catch (_: Exception) { 0 }
            // A null duration prints a dash in place of the number.
            h.tvDetalle.text = "${item.duracion_min ?: "—"} min · $nAsistentes asistentes"
        }
    }

    inner class EppAdapter(private val items: List<EppAsignado>) :
        RecyclerView.Adapter<EppAdapter.VH>() {
        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val tvTipo: TextView = v.findViewById(R.id.tvTipo)
            val tvEstado: TextView = v.findViewById(R.id.tvEstado)
            val tvTrab: TextView = v.findViewById(R.id.tvTrab)
            val tvDetalle: TextView = v.findViewById(R.id.tvDetalle)
            val tvFecha: TextView = v.findViewById(R.id.tvFecha)
        }
        /**
         * Maps stored tipo codes to display labels; a code not in the map is shown as stored.
         */
        private val tipos = mapOf(
            "arnes_anticaidas" to "Arnés anticaídas", "cabo_vida" to "Cabo de vida",
            "mosqueton" to "Mosquetón", "antitrauma" to "Antitrauma",
            "casco_mentonera" to "Casco c/mentonera", "calzado_seguridad" to "Calzado",
            "anteojos" to "Anteojos", "guantes" to "Guantes",
            "ropa_reflectiva" to "Ropa reflectiva", "descensor" to "Descensor", "otro" to "Otro",
        )
        override fun onCreateViewHolder(parent: ViewGroup, type: Int): VH =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_epp, parent, false))
        override fun getItemCount(): Int = items.size
        override fun onBindViewHolder(h: VH, pos: Int) {
            val item = items[pos]
            h.tvTipo.text = "🦺  " + (tipos[item.tipo] ?: item.tipo)
            // A non-null fecha_baja marks the item as withdrawn; both branches reset colors for
            // recycled holders.
            if (item.fecha_baja != null) {
                h.tvEstado.text = "BAJA"
                h.tvEstado.setBackgroundColor(Color.parseColor("#e2e8f0"))
                h.tvEstado.setTextColor(Color.parseColor("#475569"))
            } else {
                h.tvEstado.text = "VIGENTE"
                h.tvEstado.setBackgroundColor(Color.parseColor("#dcfce7"))
                h.tvEstado.setTextColor(Color.parseColor("#166534"))
            }
            h.tvTrab.text = "Trab. ID ${item.trabajador_id}"
            // Nulls are skipped before joining; if both fields are null or blank the joined text
            // trims to empty and becomes a dash, and if only marca is present it is shown alone.
            val marcaModelo = listOfNotNull(item.marca, item.modelo).joinToString(" ").trim().let { if (it.isEmpty()) "—" else it }
            h.tvDetalle.text = "$marcaModelo${item.numero_serie?.let { " · S/N: $it" } ?: ""}"
            // The baja date is appended only when set, so active items show just the delivery
            // date.
            h.tvFecha.text = "Entregado: ${item.fecha_entrega}${item.fecha_baja?.let { " · Baja: $it" } ?: ""}"
        }
    }
}
