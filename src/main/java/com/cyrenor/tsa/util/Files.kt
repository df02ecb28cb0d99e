package com.cyrenor.tsa.util

import android.content.Context
import java.io.File
import java.util.UUID

/**
 * Archivos locales de la app (PDFs y firmas) bajo filesDir; los paths quedan absolutos, que es
 * lo que SyncWorker sube.
 */
object Files {
    fun newPdfFile(ctx: Context, prefix: String): File = newFile(ctx, "pdf", prefix, "pdf")

    fun newSignatureFile(ctx: Context, prefix: String): File = newFile(ctx, "firmas", prefix, "png")

    private fun newFile(ctx: Context, dir: String, prefix: String, ext: String): File {
        val d = File(ctx.filesDir, dir).apply { mkdirs() }
        return File(d, "${prefix}_${UUID.randomUUID()}.$ext")
    }
}
