/*
 * Fetches update metadata from the given URL and returns the response body, or null after any
 * HTTP, JSON or other failure. The status code is captured both from a normal response and from
 * HttpException, so a 205 can be checked after the try. A 205 emits a cache-purge event, clears
 * the chunk pointer cache and returns null.
 */
package com.lorvenor.updates

import com.lorvenor.LorveNor
import com.lorvenor.api.ApiInterface
import com.lorvenor.api.UpdatesMetadata
import com.lorvenor.events.OTAEvent
import com.lorvenor.events.OTAEventType
import com.lorvenor.logger.getScopedLogcatLogger
import com.lorvenor.pointers.ChunkPointersManager
import com.squareup.moshi.JsonDataException
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun fetchUpdatesMetadata(
  api: ApiInterface,
  url: String,
  chunkPointersManager: ChunkPointersManager
): UpdatesMetadata? {
  val logcat = getScopedLogcatLogger("fetchUpdatesMetadata")

  // Stays 0 when a failure carries no status, so the when below matches nothing.
  var statusCode = 0

  val updatesResponse: Response<UpdatesMetadata>? = try {
    val res = api.fetchUpdatesMetadata(url)
    statusCode = res.code()

    res
  } catch (err: HttpException) {
    val code = err.code()
    // Shadows the url parameter with the URL of the request that actually produced the error
    // response.
    val url = err.response()?.raw()?.request?.url

    logcat.warn("Received a $code response from $url")

    statusCode = err.code()

    null
  } catch (err: JsonDataException) {
    logcat.error("JSON cannot be serialized: $err")
    // Only malformed JSON emits an event; other exceptions are just logged.
    LorveNor.emit(OTAEvent(OTAEventType.INVALID_UPDATE_RESPONSE, "url" to url))

    null
  } catch (ex: Exception) {
    logcat.error("Unexpected exception thrown: $ex")

    null
  }

  when (statusCode) {
    // A 205 discards any parsed body, so the caller gets null after the cache is cleared.
    205 -> {
      logcat.info("Received a 205 (reset) response, clearing caches")
      LorveNor.emit(OTAEvent(OTAEventType.SERVER_CACHE_PURGE, "url" to url))

      chunkPointersManager.clearCache()

      return null
    }
  }

  // Retrofit's body() is null for a non-2xx Response returned without throwing, so such statuses
  // also yield null.
  return updatesResponse?.body()
}
