/*
 * Downloads an update archive from a given URL and unpacks it into a version directory, reporting
 * the outcome as a Result. The work runs on the IO dispatcher. A thrown request error or a non-200
 * response emits a DOWNLOAD_FAILED event and yields a failure. A 200 response hands its body to
 * extractToDirectory.
 */
package com.lorvenor.api

import com.lorvenor.LorveNor
import com.lorvenor.events.OTAEvent
import com.lorvenor.events.OTAEventType
import com.lorvenor.logger.getScopedLogcatLogger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApiInterface.fetchAndExtractDiff(
        versionPath: File,
        diffDownloadUrl: String
): Result<Unit> =
        withContext(Dispatchers.IO) {
          val logger = getScopedLogcatLogger("fetchAndExtractDiff")

          logger.info("fetching from URL $diffDownloadUrl")

          // runCatching turns request exceptions into a failed Result instead of letting them
          // propagate.
          val diffResult = runCatching { fetchDiff(diffDownloadUrl) }

          if (diffResult.isFailure) {
            // download failed
            LorveNor.emit(
                    OTAEvent(OTAEventType.DOWNLOAD_FAILED, "diffDownloadUrl" to diffDownloadUrl),
            )
            return@withContext Result.failure(
                    Exception(
                            "Failed to fetchDiff from URL $diffDownloadUrl",
                            diffResult.exceptionOrNull()
                    )
            )
          }

          val diffResponse = diffResult.getOrThrow()

          // The if-else is the block's last expression, so on a 200 response the Result from
          // extraction becomes this function's result.
          if (diffResponse.code() == 200) {
            // For a URL ending in "/v2/diff.tar.gz?sig=x", this takes "diff.tar.gz". The archiver
            // uses that name to pick the archive format.
            val archiveFile =
                    File(diffDownloadUrl.substringAfterLast("/").substringBefore("?"))
            // Extract the downloaded archive into the version directory
            diffResponse.extractToDirectory(archiveFile, versionPath)
          } else {
            logger.info("fetchAndExtractDiff failed")
            logger.info(diffResponse.toString())
            LorveNor.emit(
                    OTAEvent(
                            OTAEventType.DOWNLOAD_FAILED,
                            "diffDownloadUrl" to diffDownloadUrl
                    ),
            )
            // The failure message is the error body text, or null if reading it fails.
            return@withContext Result.failure(Exception(runCatching { diffResponse.errorBody()?.use { it.string() } }.getOrNull()))
          }
        }
