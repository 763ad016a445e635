/*
 * Room DAO for the sessions table, keyed by engineId. It reads whole rows or ids, orders rows by
 * lastUsage for recency, and writes by partial patch, upsert, bulk replace, column clearing or
 * deletion. updateSessionProperties combines patchSession and upsertSession so that one call
 * either updates the given fields or creates the row.
 */
package com.selviren.klarnabrowser.features.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.selviren.klarnabrowser.features.database.model.SessionData

@Dao
internal interface SessionDao {
  @Query("SELECT * FROM sessions")
  suspend fun getAllSessions(): List<SessionData>

  @Query("SELECT * FROM sessions WHERE engineId = :engineId")
  suspend fun getSession(engineId: String): SessionData?

  @Query("SELECT engineId FROM sessions")
  suspend fun getAllIds(): Array<String>

  /**
   * In SQLite's DESC order, rows with a null lastUsage sort last.
   */
  @Query("SELECT * FROM sessions WHERE engineId != :engineId ORDER BY lastUsage DESC")
  suspend fun getAllSortedSessionsExcept(engineId: String): List<SessionData>

  @Query("SELECT * FROM sessions ORDER BY lastUsage DESC LIMIT 1")
  suspend fun getLastUsedSession(): SessionData?

  // Patches the existing row, or inserts a new session when no row was updated
  @Transaction
  suspend fun updateSessionProperties(
    engineId: String,
    title: String? = null,
    host: String? = null,
    url: String? = null,
    screenshotFile: String? = null,
    lastUsage: Long? = null,
    favIcon: String? = null
  ) {
    // This runs inside the @Transaction, so the UPDATE and the fallback insert commit together.
    val patchedRowsCount = patchSession(
      engineId,
      title = title,
      host = host,
      url = url,
      screenshotFile = screenshotFile,
      lastUsage = lastUsage,
      favIcon = favIcon
    )
    // Zero rows means no session has this engineId. For example, updateSessionProperties("a",
    // title = "T") on an empty table inserts a row with title T and every other column null.
    if (patchedRowsCount == 0) {
      val newSession = SessionData(
        engineId,
        title = title,
        host = host,
        url = url,
        screenshotFile = screenshotFile,
        lastUsage = lastUsage,
        favIcon = favIcon
      )
      this.upsertSession(newSession)
    }
  }

  /**
   * COALESCE keeps the stored value for each null argument, so passing null leaves a column
   * unchanged and cannot clear it. clearSessionScreenshot and clearSessionFavIcon set those
   * columns to null instead.
   */
  @Query(
    """
    UPDATE sessions SET
      title = COALESCE(:title, title),
      host = COALESCE(:host, host),
      url = COALESCE(:url, url),
      screenshotFile = COALESCE(:screenshotFile, screenshotFile),
      lastUsage = COALESCE(:lastUsage, lastUsage),
      favIcon = COALESCE(:favIcon, favIcon)
    WHERE engineId = :engineId
    """
  )
  /**
   * Returns the number of updated rows, which updateSessionProperties uses to detect a missing
   * session.
   */
  suspend fun patchSession(
    engineId: String,
    title: String? = null,
    host: String? = null,
    url: String? = null,
    screenshotFile: String? = null,
    lastUsage: Long? = null,
    favIcon: String? = null
  ): Int

  @Upsert
  suspend fun upsertSession(session: SessionData)

  @Query("UPDATE sessions SET screenshotFile = null WHERE engineId = :engineId")
  suspend fun clearSessionScreenshot(engineId: String)

  @Query("UPDATE sessions SET favIcon = null WHERE engineId = :engineId")
  suspend fun clearSessionFavIcon(engineId: String)

  @Query("DELETE FROM sessions WHERE engineId = :engineId")
  suspend fun deleteSession(engineId: String)

  @Query("DELETE FROM sessions")
  suspend fun deleteAll()

  /**
   * REPLACE deletes any conflicting row before inserting, so a session written again under the
   * same key overwrites the stored one.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insertSessions(sessions: List<SessionData>)
}
