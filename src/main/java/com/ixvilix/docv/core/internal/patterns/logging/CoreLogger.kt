/*
 * Routes debug, info, warning and error calls through one log method, which builds the message
 * once and stores it in an in-memory list that remote() copies and reset() clears. The same method
 * adds error metadata to the step service and then passes the text to the writers chosen by the
 * current environment. Release uses a local and a remote writer at their default minimum, beta
 * lowers both thresholds, and internal builds only print locally.
 */
package com.ixvilix.docv.core.internal.patterns.logging

import com.ixvilix.docv.core.internal.Environments
import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.metadata.ErrorLoggingMetadata
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.structure.IStepService
import com.ixvilix.docv.core.internal.utils.runSafe

class CoreLogger : ILogger {
    companion object {
        /**
         * Both writers keep their ERROR default minimum, so only ERROR entries print or are sent.
         */
        private val releaseConfig =
            object : ILoggerConfig {
                override val writer: List<ILogWriter> = listOf(LocalWriter(), RemoteWriter())
            }
        /**
         * Remote gets INFO and above while the console shows only WARN and above, so the remote
         * side receives more than is printed.
         */
        private val previewConfig =
            object : ILoggerConfig {
                override val writer: List<ILogWriter> =
                    listOf(
                        LocalWriter(minSeverity = IxvilixLogger.Severity.WARN),
                        RemoteWriter(minSeverity = IxvilixLogger.Severity.INFO),
                    )
            }
        /**
         * No remote writer here, so internal builds send nothing remote and print everything from
         * DEBUG up.
         */
        private val devConfig =
            object : ILoggerConfig {
                override val writer: List<ILogWriter> =
                    listOf(
                        LocalWriter(minSeverity = IxvilixLogger.Severity.DEBUG),
                    )
            }
    }

    /**
     * Built fresh on each call from the current environment; the when has no else, so a new
     * environment needs its own branch here.
     */
    private fun createLogger(): IxvilixLogger {
        return when (Environments.ENVIRONMENT.currentEnv()) {
            Environments.ENVIRONMENT.RELEASE -> IxvilixLogger(releaseConfig, "Ixvilix")
            Environments.ENVIRONMENT.BETA -> IxvilixLogger(previewConfig, "Ixvilix-Preview")
            Environments.ENVIRONMENT.INTERNAL -> IxvilixLogger(devConfig, "Ixvilix-Dev")
        }
    }

    /**
     * With a throwable, onException is tried first; otherwise only ERROR uses onError and other
     * severities add nothing. For example, warning(ex) adds exception metadata, error without a
     * throwable adds error metadata, and info adds none.
     */
    private fun attachMetadata(severity: IxvilixLogger.Severity, e: Throwable?, s: String) {
        (
            e?.let { ErrorLoggingMetadata.onException(s) } ?: if (severity == IxvilixLogger.Severity.ERROR) {
                ErrorLoggingMetadata.onError(s)
            } else {
                null
            }
            )?.let {
            Injection.External.get(IStepService::class).addMetadata(it)
        }
    }

    /**
     * Keeps every entry whatever its severity, unlike the writers, which filter by their minimum.
     */
    private val logs = mutableListOf<APIContract.RemoteLog.Log>()

    override fun debug(e: Throwable?, message: () -> String) {
        log(IxvilixLogger.Severity.DEBUG, e, message)
    }

    override fun error(e: Throwable?, message: () -> String) {
        log(IxvilixLogger.Severity.ERROR, e, message)
    }

    override fun info(e: Throwable?, message: () -> String) {
        log(IxvilixLogger.Severity.INFO, e, message)
    }

    /**
     * The message lambda runs once, and that one string feeds the stored entry, the metadata and
     * every writer.
     */
    private fun log(severity: IxvilixLogger.Severity, e: Throwable? = null, message: () -> String) {
        runSafe("log") {
            message().also { s ->
                APIContract.RemoteLog.Log(type = severity, message = s).also { logs.add(it) }
                attachMetadata(severity, e, s)
                createLogger().config.writer.forEach { it.log(severity, s, createLogger().tag, e) }
            }
        }
    }

    /**
     * Returns a copy, so later adds or a reset do not change a list already handed out.
     */
    override fun remote(): List<APIContract.RemoteLog.Log> {
        return logs.toList()
    }

    /**
     * Only clears this list; each RemoteWriter keeps its own pending buffer.
     */
    override fun reset() {
        logs.clear()
    }

    override fun warning(e: Throwable?, message: () -> String) {
        log(IxvilixLogger.Severity.WARN, e, message)
    }
}
