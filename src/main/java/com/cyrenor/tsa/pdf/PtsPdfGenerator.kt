/*
 * Builds the PTS permit PDF with PdfBuilder. It writes fixed sections for the site, the permit
 * data, the weather, the five-minute talk, the assigned workers and the signatures, then adds a
 * footer on every page. Nullable fields add a row only when they are present, and each signature
 * block appears only when its image file exists.
 */
package com.cyrenor.tsa.pdf

import android.content.Context
import com.cyrenor.tsa.data.db.entity.Obra
import com.cyrenor.tsa.data.db.entity.Pts
import com.cyrenor.tsa.data.db.entity.Trabajador
import com.cyrenor.tsa.util.Files
import java.io.File

object PtsPdfGenerator {
    /**
     * Genera el PDF del PTS con datos de la obra, trabajadores y firmas.
     */
    fun generate(
        ctx: Context,
        pts: Pts,
        obra: Obra,
        trabajadores: List<Trabajador>,
        respNombre: String?,
        hysNombre: String?,
        firmaResp: File?,
        firmaHys: File?,
    ): File {
        val out = Files.newPdfFile(ctx, "")
        PdfBuilder.create(out) {
            // The dashes, ≥ and ⚠ in these strings are converted to ASCII by PdfBuilder before
            // drawing.
            title("PTS — Permiso de Trabajo Seguro")
            text("Resolución SRT 61/2023 — Trabajos en altura ≥ 6 m", bold = true)
            divider()
            subtitle("Datos de la obra")
            keyValue("Obra", obra.nombre)
            keyValue("Dirección", "${obra.direccion}, ${obra.localidad}, ${obra.provincia}")
            obra.comitente?.let { keyValue("Comitente", it) }
            if (obra.pese_363) keyValue("Régimen", "PESE Res 363/16")
            spacer(6f)
            subtitle("Datos del PTS")
            keyValue("Fecha", "${pts.fecha} (${pts.turno})")
            pts.altura_metros?.let { keyValue("Altura de trabajo", "$it") }
            text("Tarea:", bold = true)
            text(pts.tarea, indent = 8f)
            spacer(6f)
            subtitle("Condiciones meteorológicas")
            // Wind above 40 marks the work as suspended, 30 through 40 needs HyS authorization,
            // and lower readings add nothing; for example, 35 gives "35 — autorización HyS
            // requerida".
            pts.viento_kmh?.let { vint ->
                keyValue("Viento", "$vint" + when {
                    vint > 40 -> " — TRABAJOS SUSPENDIDOS"
                    vint in 30..40 -> " — autorización HyS requerida"
                    else -> ""
                })
            }
            pts.condicion_meteo?.let { keyValue("Observaciones", it) }
            if (pts.suspendido_meteo) text("⚠ TRABAJO SUSPENDIDO POR CONDICIONES METEOROLÓGICAS", bold = true)
            spacer(6f)
            subtitle("Charla 5 minutos")
            pts.charla_5min_tema?.let { keyValue("Tema", it) }
            keyValue("Realizada", if (pts.charla_5min_realizada) "Sí" else "No")
            spacer(6f)
            subtitle("Trabajadores asignados (${trabajadores.size})")
            trabajadores.forEach {
                text("• " + it.nombre + " — DNI " + it.dni, indent = 8f)
                // vencimiento_apto is flagged as expired when it compares below the PTS date.
                it.vencimiento_apto?.let { v ->
                    val flag = if (v < pts.fecha) " ⚠ VENCIDO" else ""
                    text("   Apto psicofísico vence: $v$flag", size = 9f, indent = 8f)
                }
            }
            spacer(8f)
            divider()
            subtitle("Firmas")
            if (firmaResp != null && firmaResp.exists()) {
                // A null name leaves the label with nothing after the colon.
                text("Responsable de tarea: ${respNombre ?: ""}", bold = true)
                image(firmaResp, w = 200f, h = 70f)
                spacer(4f)
            }
            if (firmaHys != null && firmaHys.exists()) {
                text("Servicio HyS: ${hysNombre ?: ""}", bold = true)
                image(firmaHys, w = 200f, h = 70f)
            }
            // This is called last so that every page exists when the pages are counted for the
            // "Página n / total" footer.
            footerEachPage(obra.nombre)
        }
        return out
    }
}
