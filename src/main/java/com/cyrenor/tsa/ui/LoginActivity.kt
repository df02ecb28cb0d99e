/*
 * Login screen that sends a user with an existing session straight to the dashboard, and otherwise
 * checks the form and calls the login API. A successful login stores the token, user and tenant
 * fields in Session, then runs an initial data download whose failure still lets the user into the
 * dashboard. The button stays disabled while the request runs and is restored in finally.
 */
package com.cyrenor.tsa.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.cyrenor.tsa.data.Bootstrap
import com.cyrenor.tsa.data.api.ApiClient
import com.cyrenor.tsa.data.api.dto.LoginRequest
import com.cyrenor.tsa.databinding.ActivityLoginBinding
import com.cyrenor.tsa.util.Session
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    private val session by lazy { Session.get(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Returning here leaves the click listener unset; goToDashboard also finishes this
        // activity.
        if (session.isLoggedIn()) {
            goToDashboard(); return
        }

        binding.btnLogin.setOnClickListener {
            val email = binding.email.text.toString().trim().lowercase()
            val pass  = binding.password.text.toString()
            if (email.isEmpty() || pass.isEmpty()) {
                toast("Completá email y contraseña"); return@setOnClickListener
            }
            doLogin(email, pass)
        }
    }

    private fun doLogin(email: String, pass: String) {
        // Disabling the button stops repeated taps from starting parallel logins.
        binding.btnLogin.isEnabled = false
        binding.btnLogin.text = "Ingresando…"
        lifecycleScope.launch {
            try {
                val r = ApiClient.service.login(
                    LoginRequest(email, pass, session.deviceId, session.deviceModel,
                                 session.osVersion, session.appVersion)
                )
                // Session is filled before Bootstrap runs, so the data load happens with the new
                // token already stored.
                session.jwt           = r.token
                session.userId        = r.user.id
                session.userNombre    = r.user.nombre
                session.userRol       = r.user.rol
                session.tenantId      = r.tenant.id
                session.tenantNombre  = r.tenant.razonSocial

                // ── Carga inicial de datos.
                binding.btnLogin.text = "Descargando datos…"
                // The inner try lets a failed data load still reach goToDashboard; lastSync is set
                // only when loading succeeds.
                try {
                    val res = Bootstrap.loadInitialData()
                    session.lastSync = res.serverTime
                    toast("Bienvenido. ${res.obras} obras · ${res.trabajadores} trab · " +
                          "${res.equipos} eq · ${res.documentos} docs")
                } catch (e: Exception) {
                    // No bloquea el login: mostramos un toast y seguimos.
                    toast("Login OK. (datos iniciales: ${e.message})")
                }
                goToDashboard()
            } catch (e: Exception) {
                toast("Error: ${e.message ?: "no_se_pudo"}")
            } finally {
                binding.btnLogin.isEnabled = true
                binding.btnLogin.text = "Ingresar"
            }
        }
    }

    private fun goToDashboard() {
        startActivity(Intent(this, DashboardActivity::class.java))
        finish()
    }

    private fun toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
}
