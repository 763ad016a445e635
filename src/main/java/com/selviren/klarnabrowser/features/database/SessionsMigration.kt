/*
 * Moves browser sessions stored as key-value entries into the Room sessions table and the
 * web-state store. isMigrationNeeded decides whether to run and records an in-progress flag in
 * migrationState. startWebStatesMigration then copies each entry and clears that flag, and
 * clearSessionsSharedPreferences drops the old entries afterwards.
 */
package com.selviren.klarnabrowser.features.database

import android.content.Context
import android.util.Base64
import com.selviren.klarnabrowser.common.log.KlarnaLogger.Forest
import com.selviren.klarnabrowser.features.database.dao.SessionDao
import com.selviren.klarnabrowser.features.database.model.OldSessionData
import com.selviren.klarnabrowser.features.database.model.SessionData
import com.selviren.klarnabrowser.features.statestorage.WebStateStorageApi
import com.selviren.klarnabrowser.features.utils.Base64InputStreamProvider
import com.selviren.klarnabrowser.features.utils.InputStreamProvider
import com.selviren.klarnabrowser.features.utils.storage.KeyValueStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SessionsMigration(
  private val context: Context,
  private val browserSessions: KeyValueStorage,
  private val webStateStorageApi: WebStateStorageApi,
  private var sessionDao: SessionDao? = null,
  private var inputStreamProvider: InputStreamProvider = Base64InputStreamProvider(),
  private var migrationState: KeyValueStorage
) {
  fun clearSessionsSharedPreferences() {
    if (browserSessions.getKeys().isEmpty()) return
    Forest.i("Clearing browser sessions from shared preferences")
    browserSessions.removeAll()
  }

  // Migration is needed when sessions exist in shared preferences but the database was not created yet
  fun isMigrationNeeded(): Boolean {
    // The literal matches KlarnaBrowserDatabase.DATABASE_NAME, so once Room has created that file
    // this returns false even if old entries remain.
    val migrationNeeded = !context.getDatabasePath("browser_database").exists() && browserSessions.getKeys().isNotEmpty()
    // The flag is written on every call, so a false result also resets it.
    migrationState.put(SP_TO_DB_MIGRATION_IN_PROGRESS, migrationNeeded)
    return migrationNeeded
  }

  suspend fun startWebStatesMigration() = withContext(Dispatchers.IO) {
    Forest.i("Browser sessions migration")
    val startTime = System.currentTimeMillis()

    val db = KlarnaBrowserDatabase.getDatabase(context)

    if (sessionDao == null)
      sessionDao = db.sessionDao()

    browserSessions.getKeys().forEach { engineId ->
      try {
        // Entries that come back null as OldSessionData are skipped. A present history is turned
        // into a snapshot stream with Base64.DEFAULT and saved under the same engineId.
        browserSessions.get(engineId, OldSessionData::class)?.let {
          it.history?.let { history ->
            val snapshot = inputStreamProvider.provide(history, Base64.DEFAULT)
            webStateStorageApi.saveState(engineId, snapshot)
          }
          val session = SessionData(
            engineId,
            it.title,
            it.host,
            it.url,
            it.screenshotFile,
            it.lastUsage,
            it.favIcon
          )
          sessionDao?.insertSessions(listOf(session))
        }
      } catch (t: Throwable) {
        Forest.e(t, "Failed to migrate browser session")
      }
    }

    val timeMs = System.currentTimeMillis() - startTime
    Forest.i("Browser sessions migration completed in $timeMs ms")

    // Cleared only after the loop, so an exception escaping earlier leaves the flag true.
    migrationState.put(SP_TO_DB_MIGRATION_IN_PROGRESS, false)
  }

  companion object {
    const val SP_TO_DB_MIGRATION_IN_PROGRESS = "sp_to_db_migration_in_progress"
  }
}
