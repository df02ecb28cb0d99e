/*
 * Drives LoginActivity and DashboardActivity under Robolectric against the backend that TestEnv
 * prepares, and checks what a login stores and where each screen navigates. Before every test,
 * setUp resets the backend and the app. A test then either types credentials through submit and
 * waits on the activity, or fills Session in advance so that login is skipped. Assertions read the
 * latest toast, the intent recorded by the shadow activity, the database DAO and the Session
 * fields. Toasts and intents are checked only after the wait returns, because the login result
 * arrives asynchronously.
 */
package com.cyrenor.tsa.ui

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.cyrenor.tsa.R
import com.cyrenor.tsa.TestEnv
import com.cyrenor.tsa.data.db.AppDatabase
import com.cyrenor.tsa.util.Session
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * This is a getter, so each use calls Session.get again with the running application instead
     * of keeping one instance across tests.
     */
    private val session get() = Session.get(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        // Both resets run before every test, and the tests rely on starting logged out: the
        // wrong-password test expects session.jwt to be null.
        TestEnv.freshBackend()
        TestEnv.resetApp()
    }

    /**
     * Builds a new LoginActivity, fills both fields and taps the button, then returns at once.
     * Callers must wait for any asynchronous result themselves.
     */
    private fun submit(email: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.email).setText(email)
        login.findViewById<EditText>(R.id.password).setText(password)
        login.findViewById<Button>(R.id.btnLogin).performClick()
        return login
    }

    @Test
    fun loginLoadsCatalogueAndOpensDashboard() {
        // The padded, mixed-case address must still log in successfully.
        val login = submit(" Ana@Demo.test ", "demo1234")
        // isFinishing becomes true when login hands over to the dashboard. Waiting for it keeps
        // the toast, intent and DAO reads from running before the asynchronous work ends.
        TestEnv.waitUntil { login.isFinishing }
        // The counts in the toast must agree with the DAO sizes checked below: 2 obras, 3
        // trabajadores and 2 equipos. The docs count is checked only here.
        assertEquals("Bienvenido. 2 obras · 3 trab · 2 eq · 2 docs", ShadowToast.getTextOfLatestToast())
        assertEquals(DashboardActivity::class.java.name,
            shadowOf(login).nextStartedActivity.component!!.className)
        val dao = AppDatabase.get().syncDao()
        assertEquals(2, runBlocking { dao.listObras() }.size)
        assertEquals(3, runBlocking { dao.listTrabajadores() }.size)
        assertEquals(2, runBlocking { dao.listEquipos() }.size)
        assertNotNull(session.jwt)
        assertEquals("Ana Responsable", session.userNombre)
        assertNotNull(session.lastSync)
    }

    @Test
    fun wrongPasswordOrEmptyFieldStaysOnLogin() {
        // The button is disabled while the request runs, so its re-enabling is the signal that the
        // failed request has returned.
        val wrong = submit("ana@demo.test", "nope")
        TestEnv.waitUntil { wrong.findViewById<Button>(R.id.btnLogin).isEnabled }
        // Only the prefix is compared, so the text after the status code may vary.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: HTTP 401"))
        assertFalse(wrong.isFinishing)
        assertNull(session.jwt)

        val empty = submit("ana@demo.test", "")
        assertEquals("Completá email y contraseña", ShadowToast.getTextOfLatestToast())
        // Nothing was sent: the button never went into its busy state.
        assertTrue(empty.findViewById<Button>(R.id.btnLogin).isEnabled)
        assertFalse(empty.isFinishing)
    }

    @Test
    fun keptSessionSkipsLoginAndDashboardLogsOut() {
        // With the session filled before the activity is built, LoginActivity finishes during
        // setup and starts the dashboard directly.
        session.jwt = "token"
        session.userNombre = "Ana Responsable"
        session.userRol = "responsable"
        session.tenantNombre = "Constructora Demo S.A."
        session.lastSync = "2026-12-17 08:00:00"
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertTrue(login.isFinishing)
        assertEquals(DashboardActivity::class.java.name,
            shadowOf(login).nextStartedActivity.component!!.className)

        // The dashboard header comes from the same session fields: name and rol are joined with "
        // · ", and the sync time is prefixed with "Última sync: ".
        val dash = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        assertEquals("Ana Responsable · responsable", dash.findViewById<TextView>(R.id.tvUser).text.toString())
        assertEquals("Constructora Demo S.A.", dash.findViewById<TextView>(R.id.tvTenant).text.toString())
        assertEquals("Última sync: 2026-12-17 08:00:00", dash.findViewById<TextView>(R.id.tvLastSync).text.toString())
        // Each button is paired with the activity it must start. nextStartedActivity consumes the
        // recorded intent, so each assertion in the loop sees only the intent from its own click.
        val screens = mapOf(R.id.btnPts to PtsWizardActivity::class.java,
            R.id.btnVerif to VerificacionActivity::class.java, R.id.btnCharla to CharlaActivity::class.java,
            R.id.btnAts to AtsActivity::class.java, R.id.btnDocs to DocumentosActivity::class.java,
            R.id.btnLegal to LegalViewerActivity::class.java, R.id.btnConflicts to ConflictsActivity::class.java)
        for ((button, screen) in screens) {
            dash.findViewById<Button>(button).performClick()
            assertEquals(screen.name, shadowOf(dash).nextStartedActivity.component!!.className)
        }
        // A scan's result opens the checklist with the scanned equipo.
        dash.findViewById<Button>(R.id.btnQrScan).performClick()
        // The scanner is started for a result, so Robolectric records it separately from plain
        // starts, and it is read with nextStartedActivityForResult.
        val scan = shadowOf(dash).nextStartedActivityForResult
        assertEquals(QrScanActivity::class.java.name, scan.intent.component!!.className)
        // Returning RESULT_OK with an equipo uuid must make the dashboard start
        // VerificacionActivity with the same extra.
        shadowOf(dash).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("extra_equipo_uuid", "eq-1"))
        val verif = shadowOf(dash).nextStartedActivity
        assertEquals(VerificacionActivity::class.java.name, verif.component!!.className)
        assertEquals("eq-1", verif.getStringExtra("extra_equipo_uuid"))
        // Logout must clear the session, finish the dashboard and reopen LoginActivity.
        dash.findViewById<Button>(R.id.btnLogout).performClick()
        assertFalse(session.isLoggedIn())
        assertTrue(dash.isFinishing)
        assertEquals(LoginActivity::class.java.name,
            shadowOf(dash).nextStartedActivity.component!!.className)
    }
}
