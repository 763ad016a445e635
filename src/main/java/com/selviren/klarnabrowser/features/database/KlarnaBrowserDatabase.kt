/*
 * Provides one process-wide Room database holding the sessions table, built on first request and
 * then reused; callers reach its SessionDao only through getDatabase.
 */
package com.selviren.klarnabrowser.features.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.selviren.klarnabrowser.features.database.dao.SessionDao
import com.selviren.klarnabrowser.features.database.model.SessionData

@Database(entities = [SessionData::class], version = 1)
internal abstract class KlarnaBrowserDatabase : RoomDatabase() {
  abstract fun sessionDao(): SessionDao

  companion object {
    const val DATABASE_NAME = "browser_database"

    /**
     * Volatile so a value written inside the synchronized block is visible to threads that read it
     * without taking the lock.
     */
    @Volatile
    private var instance: KlarnaBrowserDatabase? = null

    fun getDatabase(context: Context): KlarnaBrowserDatabase {
      return instance ?: synchronized(this) {
        instance = instance ?: Room
          .databaseBuilder(
            context.applicationContext,
            KlarnaBrowserDatabase::class.java,
            DATABASE_NAME
          )
          .build()
        return instance!!
      }
    }
  }
}
