/*
 * Runs QrScanActivity with the camera permission granted and a generated QR PNG whose path is set
 * in the tsa.camera.image property. ImageAnalysis reads that path when bound and delivers it as a
 * frame about every 100 ms. A known equipo token must finish the activity with RESULT_OK and that
 * equipo's uuid. An unknown token must only update the hint. tearDown closes the activity
 * controller and clears the property so the next test starts without either.
 */
package com.cyrenor.tsa.ui

import android.Manifest
import android.app.Activity
import android.widget.TextView
import com.cyrenor.tsa.R
import com.cyrenor.tsa.TestEnv
import com.cyrenor.tsa.data.db.AppDatabase
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class QrScanTest {
    /**
     * Kept in a field so tearDown can close the activity even when an assertion fails partway
     * through.
     */
    private var scan: ActivityController<QrScanActivity>? = null

    @Before
    fun setUp() {
        TestEnv.login()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        scan?.close()
        System.clearProperty("tsa.camera.image")
    }

    /** Points the camera stand-in at a QR image of [token] and opens the scanner. */
    private fun scanQr(token: String): QrScanActivity {
        // The BitMatrix is true for dark modules, which are painted black (0) on white at the
        // requested 240 × 240.
        val m = QRCodeWriter().encode(token, BarcodeFormat.QR_CODE, 240, 240)
        val img = BufferedImage(m.width, m.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until m.width) for (y in 0 until m.height) img.setRGB(x, y, if (m[x, y]) 0 else 0xFFFFFF)
        val png = File.createTempFile("tsa-qr", ".png").apply { deleteOnExit() }
        ImageIO.write(img, "png", png)
        // Must be set before setup, because ImageAnalysis reads the property on attach and ignores
        // later changes while its feeder thread exists.
        System.setProperty("tsa.camera.image", png.path)
        return Robolectric.buildActivity(QrScanActivity::class.java).setup().also { scan = it }.get()
    }

    @Test
    fun storedEquipoQrReturnsItsUuid() {
        val eq = runBlocking { AppDatabase.get().syncDao().listEquipos() }.first()
        val a = scanQr(eq.qr_token!!)
        TestEnv.waitUntil { a.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals(eq.uuid, shadowOf(a).resultIntent.getStringExtra("extra_equipo_uuid"))
    }

    @Test
    fun unknownQrSaysSoAndKeepsScanning() {
        val a = scanQr("EQ-DESCONOCIDO-9")
        val hint = a.findViewById<TextView>(R.id.tvHint)!!
        TestEnv.waitUntil { hint.text.toString() == "QR no reconocido: EQ-DESCONOCIDO-9" }
        // Each 100 ms sleep matches the frame interval, letting about one more frame of the same
        // code reach the analyzer. Repeated frames must not finish the activity.
        repeat(5) { Thread.sleep(100); TestEnv.idle() } // a few more frames of the same code
        assertFalse(a.isFinishing)
    }
}
