/*
 * Shows the obras stored in the local database in a spinner and lists the documents of the chosen
 * one in a RecyclerView. Each row's button hands its document to an external PDF viewer. onCreate
 * reads the obras off the main thread, wires the spinner, then loads the documents of the first
 * obra. Every later spinner selection calls loadDocs again, which swaps in a fresh adapter.
 * openDoc turns the document's path into a URI that a viewer can read, or explains to the user why
 * it can't.
 */
package com.cyrenor.tsa.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrenor.tsa.R
import com.cyrenor.tsa.data.db.AppDatabase
import com.cyrenor.tsa.data.db.entity.Documento
import com.cyrenor.tsa.data.db.entity.Obra
import com.cyrenor.tsa.databinding.ActivityDocumentosBinding
import com.cyrenor.tsa.util.Session

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists the documents of the selected obra. A document opens with a PDF viewer
 * if `archivo_path` is a file on disk or an http URL; otherwise the user is
 * told it hasn't been downloaded yet.
 */
class DocumentosActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDocumentosBinding
    private val session by lazy { Session.get(this) }

    /**
     * Spinner positions index straight into this list, so it must stay the same list the spinner
     * labels were built from.
     */
    private var obras: List<Obra> = emptyList()
    private var selectedObra: Obra? = null
    private var docs: List<Documento> = emptyList()
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDocumentosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rv.layoutManager = LinearLayoutManager(this)

        // The database read runs on Dispatchers.IO and the coroutine resumes on the main thread to
        // touch views; lifecycleScope cancels it when the activity is destroyed.
        lifecycleScope.launch {
            obras = withContext(Dispatchers.IO) { AppDatabase.get().syncDao().listObras() }
            wireObrasSpinner()
            // With no obras, nothing is loaded and tvEmpty keeps its layout default.
            if (obras.isNotEmpty()) loadDocs(obras[0])
        }
    }

    private fun wireObrasSpinner() {
        // A label joins two fields, e.g. nombre "Torre A" and localidad "Rosario" give "Torre A —
        // Rosario".
        val nombres = obras.map { "${it.nombre} — ${it.localidad}" }
        binding.spObra.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, nombres)
        binding.spObra.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                // getOrNull ignores positions outside obras instead of throwing.
                obras.getOrNull(pos)?.let { selectedObra = it; loadDocs(it) }
            }
            override fun onNothingSelected(p: AdapterView<*>?) {}
        }
    }

    private fun loadDocs(obra: Obra) {
        // A new load cancels the previous one, so a slower query for another obra can't finish last.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            docs = withContext(Dispatchers.IO) { AppDatabase.get().syncDao().documentosObra(obra.id) }
            binding.tvEmpty.visibility = if (docs.isEmpty()) View.VISIBLE else View.GONE
            // A new adapter is built for every load rather than updating the old one in place.
            binding.rv.adapter = DocsAdapter(docs)
        }
    }

    private fun openDoc(d: Documento) {
        val fileToOpen = File(d.archivo_path)
        // The local file is checked first, so a downloaded copy is opened even when the path could
        // also be read as a URL.
        val uri = when {
            fileToOpen.exists() && fileToOpen.isFile ->
                FileProvider.getUriForFile(this, "com.cyrenor.tsa.fileprovider", fileToOpen)
            // Any path starting with "http" passes, including https URLs.
            d.archivo_path.startsWith("http") -> Uri.parse(d.archivo_path)
            else -> {
                Toast.makeText(this, "Documento no descargado todavía. Esperá a la próxima sync.", Toast.LENGTH_LONG).show()
                return
            }
        }
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            // The read grant lets the viewer app open the content URI that FileProvider produces.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        // When no installed app handles application/pdf, startActivity throws
        // ActivityNotFoundException, and the toast is shown instead.
        try { startActivity(intent) } catch (e: Exception) {
            Toast.makeText(this, "Instalá un visor PDF para abrir el documento", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Declared inner so each row's click handler can call the activity's openDoc.
     */
    inner class DocsAdapter(private val items: List<Documento>) : RecyclerView.Adapter<DocsAdapter.VH>() {
        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val tvTipo: TextView = view.findViewById(R.id.tvTipo)
            val tvTitulo: TextView = view.findViewById(R.id.tvTitulo)
            val tvVersion: TextView = view.findViewById(R.id.tvVersion)
            val btnAbrir: Button = view.findViewById(R.id.btnAbrir)
        }
        override fun onCreateViewHolder(parent: ViewGroup, type: Int) =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_documento, parent, false))
        override fun getItemCount() = items.size
        override fun onBindViewHolder(h: VH, pos: Int) {
            val d = items[pos]
            h.tvTipo.text = d.tipo
            h.tvTitulo.text = d.titulo
            h.tvVersion.text = "Versión ${d.version}"
            // The listener captures this row's document, and rebinding a recycled holder replaces
            // it.
            h.btnAbrir.setOnClickListener { openDoc(d) }
        }
    }
}
