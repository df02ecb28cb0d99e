/*
 * Application entry point that stores itself as a process-wide singleton, initialises the local
 * database and the PDF resource loader, then registers a background sync job. It also supplies the
 * WorkManager configuration itself, so WorkManager can be created on first use.
 */
package com.cyrenor.tsa

import android.app.Application
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.cyrenor.tsa.data.db.AppDatabase
import com.cyrenor.tsa.domain.SyncWorker
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import java.util.concurrent.TimeUnit

class App : Application(), Configuration.Provider {
    override fun onCreate() {
        super.onCreate()
        // Assigned first in onCreate; getInstance throws UninitializedPropertyAccessException if
        // any caller reaches it before this line runs.
        instance = this
        AppDatabase.init(this)
        PDFBoxResourceLoader.init(applicationContext)
        scheduleSync()
    }

    private fun scheduleSync() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // The 15-minute period is WorkManager's minimum interval for periodic work, and the
        // connected-network constraint defers each run until a network is available.
        val request = PeriodicWorkRequestBuilder<SyncWorker>(
            15, TimeUnit.MINUTES
        )
            .setConstraints(constraints)
            .build()
        // KEEP leaves an already-enqueued "tsa_sync" job untouched, so every app start does not
        // reset its schedule or queue a duplicate.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "tsa_sync",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
    }

    /** On-demand WorkManager initialisation, so getInstance works without androidx.startup. */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    companion object {
        private lateinit var instance: App
        fun getInstance(): App = instance
    }
}
