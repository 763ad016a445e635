/*
 * Stores each browser session as one row of the Room table "sessions".
 */
package com.selviren.klarnabrowser.features.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sessions")
data class SessionData(
    @PrimaryKey val engineId: String,
    val title: String?,
    val host: String?,
    val url: String?,
    val screenshotFile: String?,
    val lastUsage: Long?,
    val favIcon: String?,
)
