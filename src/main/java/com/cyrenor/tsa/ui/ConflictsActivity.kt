/*
 * Shows a list of items, each with a server and a client JSON payload, and lets the user send back
 * "server" or "client" as the resolution for each. onCreate connects the RecyclerView to an inner
 * adapter that reads the activity's items list, then calls load. load fetches on the IO dispatcher
 * and updates the list, subtitle, empty label and adapter back on the main thread. Each row's
 * buttons call resolve, which posts the choice and then calls load again to refetch the list.
 */
package com.cyrenor.tsa.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrenor.tsa.R
import com.cyrenor.tsa.data.api.ApiClient
import com.cyrenor.tsa.data.api.dto.ConflictItem
import com.cyrenor.tsa.data.api.dto.ResolveConflictRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConflictsActivity : AppCompatActivity() {

    private lateinit var rv: RecyclerView
    private lateinit var tvSubtitle: TextView
    private lateinit var tvEmpty: TextView
    /**
     * Shared by load, which replaces its contents, and the adapter, which reads it for the count
     * and for binding. It is only changed on the main thread, because load returns there after the
     * IO call.
     */
    private val items = mutableListOf<ConflictItem>()
    private lateinit var adapter: ConflictsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conflicts)

        rv         = findViewById(R.id.rvConflicts)
        tvSubtitle = findViewById(R.id.tvSubtitle)
        tvEmpty    = findViewById(R.id.tvEmpty)

        adapter = ConflictsAdapter()
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter

        // Runs on every creation, including after a configuration change, because
        // savedInstanceState is never read.
        load()
    }

    private fun load() {
        lifecycleScope.launch {
            try {
                val res = withContext(Dispatchers.IO) { ApiClient.service.getConflicts() }
                // Clearing and refilling in place keeps the adapter reading the same list
                // instance.
                items.clear()
                items.addAll(res.conflicts)
                tvSubtitle.text = if (items.isEmpty()) "No hay conflictos pendientes"
                    else "${items.size} conflicto(s) — elegí cuál mantener"
                tvEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {
                // On failure the previous items and labels stay as they were.
                Toast.makeText(this@ConflictsActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun resolve(item: ConflictItem, resolucion: String) {
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    ApiClient.service.resolveConflict(ResolveConflictRequest(item.id, resolucion))
                }
                Toast.makeText(this@ConflictsActivity, "Resuelto: $resolucion", Toast.LENGTH_SHORT).show()
                // Only reached when resolveConflict succeeds; an error skips the reload.
                load()
            } catch (e: Exception) {
                Toast.makeText(this@ConflictsActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    inner class ConflictsAdapter : RecyclerView.Adapter<ConflictsAdapter.VH>() {
        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val tvTabla: TextView       = v.findViewById(R.id.tvTabla)
            val tvUuid: TextView        = v.findViewById(R.id.tvUuid)
            val tvServer: TextView      = v.findViewById(R.id.tvServer)
            val tvClient: TextView      = v.findViewById(R.id.tvClient)
            val btnUseServer: Button    = v.findViewById(R.id.btnUseServer)
            val btnUseClient: Button    = v.findViewById(R.id.btnUseClient)
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): VH =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_conflict, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(h: VH, pos: Int) {
            val item = items[pos]
            h.tvTabla.text = item.tabla
            // Only the first 8 characters of the uuid are shown, and a null detection time shows a
            // dash.
            h.tvUuid.text = "uuid: ${item.uuid.take(8)}…  ·  detectado ${item.detectado_at ?: "—"}"
            // A null payload shows a dash, and text is cut to 300 characters, so a 450-character
            // JSON shows its first 300.
            h.tvServer.text = (item.server_data_json ?: "—").take(300)
            h.tvClient.text = (item.client_data_json ?: "—").take(300)

            // Listeners are reset on every bind and capture this position's item, so a recycled
            // holder resolves the item it currently shows.
            h.btnUseServer.setOnClickListener { resolve(item, "server") }
            h.btnUseClient.setOnClickListener { resolve(item, "client") }
        }
    }
}
