/*
 * Carries the settings for over-the-air bundle updates: Android context, native version, a
 * function that builds the update URL, optional path, storage and logger overrides, and storage
 * key names.
 */
package com.lorvenor

import android.content.Context
import com.lorvenor.logger.OtaLoggerInterface
import com.lorvenor.storage.StorageInterface
import java.io.File

/**
 * Prefix shared by every default key below.
 */
private const val namespace = "@react-native-ota"

data class OTAConfiguration @JvmOverloads constructor(
  val context: Context,
  val nativeVersion: String,
  val getUpdateUrlDelegate: (nativeVersion: String, bundleVersion: String, deviceId: String) -> String,
  val otaPath: File? = null,
  val storage: StorageInterface? = null,
  val logger: OtaLoggerInterface? = null,
  val enableLogcatLogger: Boolean = false,
  val chunkPointersKey: String = "${namespace}/chunk-pointers",
  val pendingChunkPointersKey: String = "${namespace}/pending-chunk-pointers",
  val lastAliveBundleVersionKey: String = "${namespace}/last-alive-bundle-version",
  val deviceIdKey: String = "${namespace}/device-id",
  val lastDOAVersionKey: String = "${namespace}/last-doa-version",
)
