/*
 * Declares a Room database over twelve entity tables, exposes them through a single SyncDao, and
 * keeps one process-wide instance in the companion object. init must run before any call to get,
 * or get throws IllegalStateException with the message shown. Once an instance exists, later init
 * calls return at once.
 */
package com.cyrenor.tsa.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.cyrenor.tsa.data.db.dao.SyncDao
import com.cyrenor.tsa.data.db.entity.Ats
import com.cyrenor.tsa.data.db.entity.Capacitacion
import com.cyrenor.tsa.data.db.entity.Charla
import com.cyrenor.tsa.data.db.entity.Documento
import com.cyrenor.tsa.data.db.entity.EppAsignado
import com.cyrenor.tsa.data.db.entity.Equipo
import com.cyrenor.tsa.data.db.entity.Liberacion
import com.cyrenor.tsa.data.db.entity.Obra
import com.cyrenor.tsa.data.db.entity.Pts
import com.cyrenor.tsa.data.db.entity.SyncQueueItem
import com.cyrenor.tsa.data.db.entity.Trabajador
import com.cyrenor.tsa.data.db.entity.Verificacion

@Database(
    entities = [
        Ats::class, Capacitacion::class, Charla::class, Documento::class, EppAsignado::class,
        Equipo::class, Liberacion::class, Obra::class, Pts::class, SyncQueueItem::class,
        Trabajador::class, Verificacion::class
    ],
    version = 1,
    exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun syncDao(): SyncDao

    companion object {
        /**
         * Volatile, so an instance written by init is visible to get on other threads.
         */
        @Volatile private var INSTANCE: AppDatabase? = null
        fun get(): AppDatabase = INSTANCE
            ?: error("AppDatabase no inicializada — llamar init() en App.onCreate")
        fun init(ctx: Context) {
            if (INSTANCE != null) return
            synchronized(this) {
                // The application context keeps the long-lived instance from holding an Activity.
                // Destructive fallback drops and recreates tables on a version change, so local
                // rows, including unsynced ones, are lost.
                INSTANCE = Room.databaseBuilder(ctx.applicationContext, AppDatabase::class.java, "tsa.db")
                    .fallbackToDestructiveMigration()
                    .build()
            }
        }
    }
}
