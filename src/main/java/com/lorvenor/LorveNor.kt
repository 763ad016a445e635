package com.lorvenor

import android.content.Context
import com.lorvenor.api.ApiInterface
import com.lorvenor.api.buildApi
import com.lorvenor.events.EventBus
import com.lorvenor.events.OTAEvent
import com.lorvenor.logger.LogcatLoggerConfig
import com.lorvenor.logger.NoopOtaLogger
import com.lorvenor.logger.OtaLoggerInterface
import com.lorvenor.pointers.ChunkPointersManager
import com.lorvenor.storage.SharedPreferencesStorage
import com.lorvenor.storage.StorageInterface
import com.lorvenor.storage.StorageWrapper
import com.lorvenor.updates.DeviceIdManager
import com.lorvenor.updates.UpdateChecker
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharedFlow

/**
 * A static object for checking for, downloading, storing and retrieving updates to your React
 * Native bundle at runtime.
 *
 * Call [init] with an [OTAConfiguration] object as soon as possible after your application
 * launches to initialise the system.
 */
object LorveNor {
  private lateinit var api: ApiInterface
  private lateinit var chunkStoragePath: File
  private lateinit var chunkPointersManager: ChunkPointersManager
  private lateinit var updateChecker: UpdateChecker
  private lateinit var deviceIdManager: DeviceIdManager
  /**
   * Set only as the last step of init, so true means every lateinit field above is assigned.
   */
  private var initialized = false
  /**
   * Defaults to a no-op so emit can log before init runs.
   */
  private var logger: OtaLoggerInterface = NoopOtaLogger

  /**
   * Created with the object, not in init, so OtaModule can collect events before init.
   */
  private val eventBus = EventBus<OTAEvent>(Dispatchers.IO)
  val events: SharedFlow<OTAEvent> = eventBus.events
  private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  /**
   * Initialize the library with the given configuration. Call this function as soon as possible
   * after your application launches.
   */
  @JvmStatic fun init(configuration: OTAConfiguration) {
    logger = configuration.logger ?: NoopOtaLogger
    LogcatLoggerConfig.ENABLED = configuration.enableLogcatLogger
    // Without custom storage, SharedPreferences under this fixed name is used, with the configured
    // keys.
    val storage: StorageInterface = configuration.storage ?: SharedPreferencesStorage(configuration.context, "LorveNorPrefs")
    val storageWrapper =
      StorageWrapper(
        storage = storage,
        currentChunkPointersKey = configuration.chunkPointersKey,
        pendingChunkPointersKey = configuration.pendingChunkPointersKey,
        lastAliveChunkPointersKey = configuration.lastAliveBundleVersionKey,
        deviceIdKey = configuration.deviceIdKey,
        lastDoaVersionKey = configuration.lastDOAVersionKey,
      )

    api = buildApi()
    // Android creates this private directory if needed, naming it with an "app_" prefix.
    chunkStoragePath = configuration.context.getDir("ota", Context.MODE_PRIVATE)
    chunkPointersManager =
      ChunkPointersManager(
        storageWrapper,
        configuration.nativeVersion,
        chunkStoragePath,
        ioDispatcher = Dispatchers.IO,
      )
    deviceIdManager = DeviceIdManager(storageWrapper)
    updateChecker =
      UpdateChecker(
        api,
        chunkPointersManager,
        chunkStoragePath,
        configuration.getUpdateUrlDelegate,
        deviceIdManager,
        storageWrapper,
        Dispatchers.IO,
      )

    // Must stay last: withEnsureInit trusts this flag.
    initialized = true
  }

  /**
   * Throws a readable error rather than letting a lateinit access fail.
   */
  private fun <T> withEnsureInit(f: () -> T): T {
    if (!initialized) {
      throwUninitialized()
    }

    return f()
  }

  private fun throwUninitialized(): Nothing {
    throw Exception(
      "LorveNor was not initialized before use. Ensure that you call LorveNor.init(context) as early as possible."
    )
  }

  /** The file path to the main entry point of your bundle, accounting for any updates. */
  @JvmStatic fun resolveMainChunk(JSMainModuleName: String = "index") = withEnsureInit {
    chunkPointersManager.resolveChunk(JSMainModuleName)
  }

  /** The file path of the given chunk, accounting for any updates. */
   internal fun resolveChunk(chunkId: String): String? = withEnsureInit {
    chunkPointersManager.resolveChunk(chunkId)
  }

  /** Check for any updates and if available download them. */
  fun checkForUpdates() = withEnsureInit {
    updateChecker.run()
  }

  /** Reports that the current bundle version is alive. */
  internal fun currentVersionIsAlive() = withEnsureInit {
    chunkPointersManager.currentVersionIsAlive()
  }

  /** Clear the OTA cache. */
  internal fun clearCache() = withEnsureInit { chunkPointersManager.clearCache() }

  /**
   * Reached from OtaModule.getConstants, so the module cannot start before init.
   */
  internal fun getDeviceId() = withEnsureInit { deviceIdManager.deviceId }

  /**
   * Log the event and publish it on [events].
   */
  internal fun emit (event: OTAEvent) {
    logger.log(event.type, event.metadataString)
    // Publishing is launched on the IO scope so callers never suspend. Each event gets its own
    // coroutine, so delivery order is not guaranteed to match the order emit was called.
    coroutineScope.launch {
      eventBus.produceEvent(event)
    }
  }
}
