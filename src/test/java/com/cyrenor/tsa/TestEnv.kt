package com.cyrenor.tsa

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.cyrenor.tsa.data.db.AppDatabase
import com.cyrenor.tsa.ui.LoginActivity
import com.cyrenor.tsa.util.Session
import java.io.File
import java.net.ServerSocket
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Test helpers. Robolectric keeps the app's singletons (AppDatabase, Session, ApiClient) for the
 * whole JVM, so each test starts by emptying them; the stub backend (stubs/server) runs once per
 * JVM on a free loopback port and gets a fresh database on [freshBackend].
 */
object TestEnv {
    private val stubDir = java.nio.file.Files.createTempDirectory("tsa-stub").toFile()

    val baseUrl: String by lazy {
        val port = ServerSocket(0).use { it.localPort }
        val pb = ProcessBuilder("php", "-S", "127.0.0.1:$port", "-t", "stubs/server")
            .redirectErrorStream(true).redirectOutput(File(stubDir.parentFile, stubDir.name + ".log"))
        pb.environment()["TSA_STUB_DB"] = File(stubDir, "stub.sqlite").path
        pb.environment()["TZ"] = TimeZone.getDefault().id
        val proc = pb.start()
        Runtime.getRuntime().addShutdownHook(Thread { proc.destroy() })
        val deadline = System.currentTimeMillis() + 10_000
        while (runCatching { java.net.Socket("127.0.0.1", port).close() }.isFailure) {
            check(System.currentTimeMillis() < deadline) { "stub backend did not start" }
            Thread.sleep(50)
        }
        "http://127.0.0.1:$port/api/".also { System.setProperty("tsa.api.base_url", it) }
    }

    /** Empties the app's local state: Room tables and the session (device id aside). */
    fun resetApp() {
        runBlocking(Dispatchers.IO) { AppDatabase.get().clearAllTables() }
        Session.get(RuntimeEnvironment.getApplication()).logout()
    }

    /** Points the app at the stub backend with a fresh, seeded database. */
    fun freshBackend() {
        baseUrl
        stubDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Logs the seeded user in through LoginActivity, which also loads the catalogue into Room. */
    fun login() {
        freshBackend()
        resetApp()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.email).setText("ana@demo.test")
        login.findViewById<EditText>(R.id.password).setText("demo1234")
        login.findViewById<Button>(R.id.btnLogin).performClick()
        waitUntil { login.isFinishing }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds, for work that hops through IO threads and back. */
    fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }
}
