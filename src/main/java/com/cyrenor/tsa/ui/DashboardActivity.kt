/*
 * Shows the signed-in user and tenant from the stored session, and sends each dashboard button to
 * its own screen. A QR scan runs through an activity-result launcher. When the scan returns OK
 * with an equipment UUID extra, that UUID is passed on to the verification screen. The last-sync
 * label is built in onCreate and again on every resume, so it shows changes made while other
 * screens were open.
 */
package com.cyrenor.tsa.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.cyrenor.tsa.databinding.ActivityDashboardBinding
import com.cyrenor.tsa.util.Session

class DashboardActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDashboardBinding

    /**
     * Registered in a property initializer, so it exists before the activity starts, as the result
     * API requires. A cancelled scan or a missing UUID opens nothing.
     */
    private val qrScanLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val uuid = result.data?.getStringExtra("extra_equipo_uuid")
            if (uuid != null) {
                val i = Intent(this, VerificacionActivity::class.java)
                i.putExtra("extra_equipo_uuid", uuid)
                startActivity(i)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val s = Session.get(this)
        // When both values are null the label reads "Usuario · ", because a missing role becomes
        // empty text after the separator.
        binding.tvUser.text = (s.userNombre ?: "Usuario") + " · " + (s.userRol ?: "")
        binding.tvTenant.text = s.tenantNombre ?: "—"
        refreshSyncLabel()

        binding.btnPts.setOnClickListener { startActivity(Intent(this, PtsWizardActivity::class.java)) }
        binding.btnQrScan.setOnClickListener { qrScanLauncher.launch(Intent(this, QrScanActivity::class.java)) }
        binding.btnVerif.setOnClickListener { startActivity(Intent(this, VerificacionActivity::class.java)) }
        binding.btnCharla.setOnClickListener { startActivity(Intent(this, CharlaActivity::class.java)) }
        binding.btnAts.setOnClickListener { startActivity(Intent(this, AtsActivity::class.java)) }
        binding.btnDocs.setOnClickListener { startActivity(Intent(this, DocumentosActivity::class.java)) }
        binding.btnLegal.setOnClickListener { startActivity(Intent(this, LegalViewerActivity::class.java)) }
        binding.btnConflicts.setOnClickListener { startActivity(Intent(this, ConflictsActivity::class.java)) }
        binding.btnLogout.setOnClickListener {
            s.logout()
            val i = Intent(this, LoginActivity::class.java)
            // Finishing after starting login removes the dashboard, so Back from login does not
            // return here.
            startActivity(i); finish()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshSyncLabel()
    }

    private fun refreshSyncLabel() {
        // Session is read again on each call, so a null lastSync shows "nunca" and a newer value
        // replaces any earlier one.
        val s = Session.get(this)
        binding.tvLastSync.text = "Última sync: " + (s.lastSync ?: "nunca")
    }
}
