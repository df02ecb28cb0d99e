/*
 * Lays out text, key-value rows, dividers and images top to bottom on A4 pages, then saves the
 * PDF. create runs the caller's block on a PageWriter, closes the writer's open content stream and
 * saves the document. PageWriter draws into one stream for the current page and lowers cursorY
 * with each item. ensure starts a new page when the next item would cross the bottom margin.
 * footerEachPage reopens the finished pages in append mode, so it belongs at the end of the block.
 */
package com.cyrenor.tsa.pdf

import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import java.io.File

/**
 * Helper mínimo sobre PDFBox-Android para componer PDFs sin plantillas.
 * Uso:
 *   PdfBuilder.create(file) {
 *       title("PTS")
 *       text("Obra: ${obra.nombre}")
 *       image(firmaFile, w = 200f, h = 80f)
 *   }
 */
object PdfBuilder {
    val FONT_NORMAL: PDFont = PDType1Font.HELVETICA
    val FONT_BOLD: PDFont = PDType1Font.HELVETICA_BOLD
    val FONT_ITALIC: PDFont = PDType1Font.HELVETICA_OBLIQUE

    /**
     * The writer's stream is closed before save so that the last page's content is flushed into
     * the document.
     */
    inline fun create(file: File, block: PageWriter.() -> Unit): File {
        PDDocument().use { doc ->
            val w = PageWriter(doc)
            w.block()
            w.close()
            doc.save(file)
        }
        return file
    }

    class PageWriter(val doc: PDDocument) {
        private var page: PDPage = PDPage(PDRectangle.A4)
        private var stream: PDPageContentStream
        private val marginTop = 56f
        private val marginBottom = 50f
        private val marginLeft = 50f
        private val marginRight = 50f
        /**
         * Baseline position in points, measured from the page bottom; it only decreases until
         * newPage resets it.
         */
        private var cursorY: Float
        private val pageHeight: Float
        var pageNumber = 1
            private set

        init {
            doc.addPage(page)
            stream = PDPageContentStream(doc, page)
            pageHeight = page.mediaBox.height
            cursorY = pageHeight - marginTop
        }

        fun close() {
            stream.close()
        }

        fun newPage() {
            stream.close()
            page = PDPage(PDRectangle.A4)
            doc.addPage(page)
            stream = PDPageContentStream(doc, page)
            cursorY = pageHeight - marginTop
            pageNumber++
        }

        /**
         * Example on A4 (height about 841.89): cursorY 60 and needed 19 give 41, which is below
         * the 50 pt margin, so a new page starts with cursorY about 785.89.
         */
        private fun ensure(needed: Float) {
            if (cursorY - needed < marginBottom) newPage()
        }

        /**
         * Reserves size + 8 pt but then lowers the cursor by size + 12, which is 28 pt for the
         * default size of 16.
         */
        fun title(text: String, size: Float = 16f) {
            ensure(size + 8f)
            stream.beginText()
            stream.setFont(FONT_BOLD, size)
            stream.newLineAtOffset(marginLeft, cursorY - size)
            stream.showText(safe(text))
            stream.endText()
            cursorY -= size + 12f
        }

        fun subtitle(text: String, size: Float = 12f) {
            ensure(size + 6f)
            stream.beginText()
            stream.setFont(FONT_BOLD, size)
            stream.newLineAtOffset(marginLeft, cursorY - size)
            stream.showText(safe(text))
            stream.endText()
            cursorY -= size + 8f
        }

        fun text(text: String, size: Float = 10f, bold: Boolean = false, indent: Float = 0f) {
            val font = if (bold) FONT_BOLD else FONT_NORMAL
            // Wrap simple: dividir al ancho de página
            val maxWidth = page.mediaBox.width - marginLeft - marginRight - indent
            val lines = wrap(text, font, size, maxWidth)
            for (line in lines) {
                // The space check runs for each wrapped line, so a long paragraph can continue on
                // the next page.
                ensure(size + 3)
                stream.beginText()
                stream.setFont(font, size)
                stream.newLineAtOffset(marginLeft + indent, cursorY - size)
                stream.showText(safe(line))
                stream.endText()
                cursorY -= size + 3f
            }
        }

        /**
         * The value starts at a fixed 130 pt right of the margin whatever the key's width, and it
         * is not wrapped.
         */
        fun keyValue(key: String, value: String, size: Float = 10f) {
            ensure(size + 3)
            stream.beginText()
            stream.setFont(FONT_BOLD, size)
            stream.newLineAtOffset(marginLeft, cursorY - size)
            stream.showText(safe("$key:"))
            stream.endText()
            stream.beginText()
            stream.setFont(FONT_NORMAL, size)
            stream.newLineAtOffset(marginLeft + 130f, cursorY - size)
            stream.showText(safe(value))
            stream.endText()
            cursorY -= size + 3f
        }

        fun divider() {
            ensure(8f)
            stream.setStrokingColor(0.85f, 0.85f, 0.85f)
            stream.moveTo(marginLeft, cursorY)
            stream.lineTo(page.mediaBox.width - marginRight, cursorY)
            stream.stroke()
            cursorY -= 8f
        }

        fun spacer(h: Float) {
            ensure(h); cursorY -= h
        }

        /**
         * Missing files are skipped silently. With w = 0 the width becomes 200 and the height
         * follows the aspect ratio, so a 400 x 100 image draws at 200 x 50. With centered set, x
         * is about 197.64 on A4.
         */
        fun image(file: File, w: Float = 0f, h: Float = 0f, centered: Boolean = false) {
            if (!file.exists()) return
            val img = PDImageXObject.createFromFile(file.absolutePath, doc)
            val ratio = img.width.toFloat() / img.height.toFloat()
            val finalW = if (w > 0f) w else 200f
            val finalH = if (h > 0f) h else finalW / ratio
            ensure(finalH + 6f)
            val x = if (centered) (page.mediaBox.width - finalW) / 2f else marginLeft
            stream.drawImage(img, x, cursorY - finalH, finalW, finalH)
            cursorY -= (finalH + 6f)
        }

        /**
         * Pages are counted at call time, so pages added later get no footer. Each page gets an
         * appended, compressed stream with a reset graphics state, drawing at y = 30 inside the
         * bottom margin, for example "X · Página 2 / 3".
         */
        fun footerEachPage(text: String) {
            // Aplicado al final: iteramos páginas y dibujamos texto
            val totalPages = doc.numberOfPages
            for (i in 0 until totalPages) {
                val p = doc.getPage(i)
                val cs = PDPageContentStream(doc, p, PDPageContentStream.AppendMode.APPEND, true, true)
                cs.beginText()
                cs.setFont(FONT_ITALIC, 8f)
                cs.newLineAtOffset(marginLeft, 30f)
                cs.showText(safe(text + " · Página " + (i + 1) + " / " + totalPages))
                cs.endText()
                cs.close()
            }
        }

        /**
         * The standard Type 1 Helvetica fonts use WinAnsiEncoding, which lacks these symbols, so
         * showText would reject them; each one is swapped for an ASCII look-alike.
         */
        private fun safe(s: String): String {
            return s
                .replace("—", "-")
                .replace("–", "-")
                .replace("“", "\"").replace("”", "\"")
                .replace("‘", "'").replace("’", "'")
                .replace("…", "...")
                .replace("≥", ">=").replace("⚠", "!")
                .replace("✓", "v").replace("○", "o").replace("✗", "x")
        }

        private fun wrap(text: String, font: PDFont, size: Float, maxWidth: Float): List<String> {
            val out = ArrayList<String>()
            for (paragraph in text.split('\n')) {
                // A blank paragraph becomes an empty line that still takes up vertical space.
                if (paragraph.isBlank()) { out.add(""); continue }
                val words = paragraph.split(' ')
                val sb = StringBuilder()
                for (word in words) {
                    val candidate = if (sb.isEmpty()) word else "$sb $word"
                    // Widths are in thousandths of the font size. The safe form is measured
                    // because that is the text that gets drawn.
                    val w = font.getStringWidth(safe(candidate)) / 1000f * size
                    // A word wider than maxWidth still gets a line to itself, because a break only
                    // happens when sb already holds text.
                    if (w > maxWidth && sb.isNotEmpty()) {
                        out.add(sb.toString()); sb.clear(); sb.append(word)
                    } else {
                        sb.clear(); sb.append(candidate)
                    }
                }
                if (sb.isNotEmpty()) out.add(sb.toString())
            }
            return out
        }
    }
}
