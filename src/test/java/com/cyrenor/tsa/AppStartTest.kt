/*
 * Boots the app under Robolectric from its launcher intent and checks the start-up state. The
 * application object must be App, and the launcher entry must resolve to LoginActivity, which
 * shows its login button and does not finish itself. After resetApp the Room database must hold no
 * obras. WorkManager must have exactly one enqueued unique work named tsa_sync.
 */
package com.cyrenor.tsa

import android.app.Activity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.cyrenor.tsa.data.db.AppDatabase
import com.cyrenor.tsa.ui.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherStartsLoginWithDatabaseAndPeriodicSync() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        // resetApp runs before the launch, so the zero obra count asserted below holds even when
        // earlier tests in the same JVM stored rows.
        TestEnv.resetApp()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        val login = Robolectric.buildActivity(cls, launch).setup().get()
        TestEnv.idle()
        assertNotNull(login.findViewById(R.id.btnLogin))
        assertEquals(false, login.isFinishing)
        assertEquals(0, runBlocking { AppDatabase.get().syncDao().listObras() }.size)
        val sync = WorkManager.getInstance(app).getWorkInfosForUniqueWork("tsa_sync").get()
        assertEquals(1, sync.size)
        assertEquals(WorkInfo.State.ENQUEUED, sync[0].state)
    }
}
