package com.cyrenor.tsa.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.cyrenor.tsa.data.db.dao.SyncDao
import com.cyrenor.tsa.data.db.entity.Ats
import com.cyrenor.tsa.data.db.entity.Capacitacion

@Database(
    entities = [
        Ats::class, Capacitacion::class
    ],
    version = 1,
    exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun syncDao(): SyncDao

    companion object {
        @Volatile private var INSTANCE: AppDatabase? = null
        /**
         * Throws IllegalStateException until init() has run.
         */
        fun get(): AppDatabase = INSTANCE
            ?: error("AppDatabase no inicializada — llamar init() en App.onCreate")
        fun init(ctx: Context) {
            if (INSTANCE != null) return
            synchronized(this) {
                // applicationContext keeps no Activity alive; with no migration, a version change
                // drops and recreates every table, losing local rows.
                INSTANCE = Room.databaseBuilder(ctx.applicationContext, AppDatabase::class.java, "tsa.db")
                    .fallbackToDestructiveMigration()
                    .build()
            }
        }
    }
}
