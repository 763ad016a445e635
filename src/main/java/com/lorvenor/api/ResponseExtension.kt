/*
 * Streams a Retrofit response body into an archive extractor that writes the contents into a
 * target directory. The work runs on the IO dispatcher, and exceptions are captured in a Result.
 * On any failure, an EXTRACTION_FAILED event is emitted and the target directory is deleted, so no
 * partial extraction is left behind.
 */
package com.lorvenor.api

import com.lorvenor.LorveNor
import com.lorvenor.events.OTAEvent
import com.lorvenor.events.OTAEventType
import com.lorvenor.logger.getScopedLogcatLogger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.rauschig.jarchivelib.Archiver
import org.rauschig.jarchivelib.ArchiverFactory
import retrofit2.Response

suspend fun Response<ResponseBody>.extractToDirectory(
        fromFile: File,
        toDirectory: File
): Result<Unit> {
  val logger = getScopedLogcatLogger("extractToDirectory")

  return withContext(Dispatchers.IO) {
    runCatching {
              // use closes the body once extraction finishes, even if it throws.
              this@extractToDirectory.body().use { body ->
                val inputStream = body?.byteStream()

                // The archive format is chosen from fromFile's name.
                val archiver: Archiver = ArchiverFactory.createArchiver(fromFile)
                archiver.extract(inputStream, toDirectory)
              }

              logger.debug("Finished extraction - $toDirectory")
            }
            .onFailure {
              logger.error("${it.message} - ${it.stackTraceToString()}")
              LorveNor.emit(
                      OTAEvent(OTAEventType.EXTRACTION_FAILED, "fromFile" to fromFile.toString()),
              )
              if (toDirectory.exists()) {
                toDirectory.deleteRecursively()
              }
            }
  }
}
