/*
 * Builds a PDF report of one Anexo III checklist inspection from a stored Verificacion, its Obra,
 * an optional Equipo and optional signature image files. generate opens a new PDDocument and
 * drives a PdfBuilder.PageWriter in a fixed order: header data, overall result, the item list
 * parsed from JSON, recommendations, a legend, then signatures. After that it stamps the footer,
 * closes the writer and saves the document to the file from Files.newPdfFile. The use block closes
 * the document even if a step throws.
 */
package com.cyrenor.tsa.pdf

import android.content.Context
import com.cyrenor.tsa.data.db.entity.Equipo
import com.cyrenor.tsa.data.db.entity.Obra
import com.cyrenor.tsa.data.db.entity.Verificacion
import com.cyrenor.tsa.util.Anexo3Templates
import com.cyrenor.tsa.util.Files
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File
import org.json.JSONArray

object VerificacionPdfGenerator {

    /**
     * A signature block is written only when its file is non-null and exists, so a missing image
     * also drops that signer's name line; a null signer name prints as a dash.
     */
    fun generate(
        ctx: Context,
        ver: Verificacion,
        obra: Obra,
        equipo: Equipo?,
        respNombre: String?,
        hysNombre: String?,
        firmaResp: File?,
        firmaHys: File?
    ): File {
        val template = Anexo3Templates.ALL[ver.tipo]
        // A tipo missing from Anexo3Templates.ALL falls back to the raw tipo string, e.g. tipo "x"
        // gives the title "Lista de verificación — x".
        val label = template?.label ?: ver.tipo
        val out = Files.newPdfFile(ctx, "verif")

        PDDocument().use { doc ->
            val pw = PdfBuilder.PageWriter(doc)
            pw.title("Lista de verificación — $label")
            pw.text("Anexo III · Resolución SRT 61/2023", bold = true)
            pw.divider()
            pw.subtitle("Datos generales")
            pw.keyValue("Empresa", obra.comitente ?: "—")
            pw.keyValue("Obra", obra.nombre)
            pw.keyValue("Domicilio", "${obra.direccion}, ${obra.localidad}, ${obra.provincia}")
            pw.keyValue("Fecha verificación", ver.fecha)
            if (equipo != null) {
                pw.keyValue("Equipo verificado", "${equipo.tipo} · Nº ${equipo.nro_identificacion}")
                // The line appears if either field is non-blank; a null side becomes empty and
                // trim removes the extra space, so marca "X1" with a null modelo prints "X1".
                if (!equipo.marca.isNullOrBlank() || !equipo.modelo.isNullOrBlank()) {
                    pw.keyValue("Marca/Modelo", "${equipo.marca ?: ""} ${equipo.modelo ?: ""}".trim())
                }
            }
            if (ver.ubicacion_equipo != null) pw.keyValue("Ubicación", ver.ubicacion_equipo)
            if (ver.puesto_trabajo != null) pw.keyValue("Puesto de trabajo", ver.puesto_trabajo)
            pw.spacer(6f)

            // Known result codes get fixed labels; any other value is printed uppercased, e.g.
            // "pendiente" becomes "PENDIENTE".
            val resultadoLabel = when (ver.resultado) {
                "apto" -> "APTO"
                "apto_obs" -> "APTO C/OBSERVACIONES"
                "no_apto" -> "NO APTO"
                else -> ver.resultado.uppercase()
            }
            pw.subtitle("Resultado de inspección visual: $resultadoLabel")
            pw.divider()

            pw.subtitle("Verificaciones")
            // If parsing fails partway, items already written stay on the page and an error line
            // with the exception message follows them.
            try {
                val arr = JSONArray(ver.items_json)
                for (i in 0 until arr.length()) {
                    val item = arr.getJSONObject(i)
                    // An item without "nro" is numbered by its 1-based position, so a third item
                    // lacking it shows as 3.
                    val nro = item.optInt("nro", i + 1)
                    val desc = item.optString("descripcion", "")
                    val valor = item.optString("valor", "")
                    val coment = item.optString("comentario", "")
                    // Symbol shown in the legend for each item value
                    val simbolo = when (valor) {
                        "apto" -> "✓"
                        "apto_obs" -> "○"
                        "no_apto" -> "✗"
                        "no_aplica" -> "—"
                        else -> "?"
                    }
                    pw.text("$nro. [$simbolo] $desc", size = 9f)
                    if (coment.isNotBlank()) pw.text("   Coment.: $coment", size = 8f, indent = 8f)
                }
            } catch (e: Exception) {
                pw.text("(no se pudieron parsear los items: ${e.message})")
            }
            pw.spacer(6f)

            if (!ver.otras_recomendaciones.isNullOrBlank()) {
                pw.subtitle("Otras recomendaciones operativas")
                pw.text(ver.otras_recomendaciones)
                pw.spacer(4f)
            }

            pw.divider()
            pw.text("Referencia leyenda: ✓ Apto · ○ Apto c/observaciones · ✗ No apto · — No aplica", size = 9f)
            pw.spacer(8f)

            pw.subtitle("Firmas")
            if (firmaResp != null && firmaResp.exists()) {
                pw.text("Responsable operativo del empleador: ${respNombre ?: "—"}", bold = true)
                pw.image(firmaResp, w = 200f, h = 70f)
                pw.spacer(4f)
            }
            if (firmaHys != null && firmaHys.exists()) {
                pw.text("Servicio de Higiene y Seguridad Laboral: ${hysNombre ?: "—"}", bold = true)
                pw.image(firmaHys, w = 200f, h = 70f)
            }
            // The footer call comes after all content, so every page the earlier steps created
            // already exists when it runs.
            pw.footerEachPage("Verificación $label · Anexo III · ${obra.nombre}")
            pw.close()
            doc.save(out)
        }
        return out
    }
}
