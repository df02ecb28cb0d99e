package com.cyrenor.tsa.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.io.File

/**
 * Canvas de firma: dibuja los trazos del dedo. Si está vacía se sabe por los trazos registrados,
 * no por los píxeles.
 */
class SignaturePadView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val path = Path()
    private var strokes = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 5f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a ScrollView parent from taking the gesture while signing.
                parent?.requestDisallowInterceptTouchEvent(true)
                path.moveTo(e.x, e.y); path.lineTo(e.x, e.y); strokes++
            }
            MotionEvent.ACTION_MOVE -> path.lineTo(e.x, e.y)
            else -> return true
        }
        invalidate()
        return true
    }

    fun clear() {
        path.reset(); strokes = 0
        invalidate()
    }

    fun isEmpty(): Boolean = strokes == 0

    /** Escribe la firma (fondo blanco + trazos) como PNG. Sin medidas aún, usa 600x200. */
    fun saveToPng(file: File): File {
        val bmp = Bitmap.createBitmap(if (width > 0) width else 600, if (height > 0) height else 200,
            Bitmap.Config.ARGB_8888)
        Canvas(bmp).apply { drawColor(Color.WHITE); drawPath(path, paint) }
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        bmp.recycle()
        return file
    }
}
