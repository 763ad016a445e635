package com.selviren.klarnabrowser.common.log

import android.os.Build
import android.util.Log
import io.sentry.android.core.SentryLogcatAdapter
import java.util.regex.Pattern

/**
 * A [KlarnaLogger.Tree] for debug builds. Automatically infers the tag if a tag hasn't already been set.
 *
 * @param minLogLevel [Log] level to log. Uses [Log.VERBOSE] by default.
 */
internal open class DebugTree(private val minLogLevel: Int = Log.VERBOSE) : KlarnaLogger.Tree() {
    /**
     * Frames from these logging classes are skipped when inferring a tag, so the tag names the
     * class that called the logger.
     */
    private val fqcnIgnore: List<String> = listOf(
        KlarnaLogger::class.java.name,
        KlarnaLogger::class.java.name,
        KlarnaLogger.Tree::class.java.name,
        KlarnaLogger::class.java.name,
        DebugTree::class.java.name,
        KlarnaLogger.Forest::class.java.name,
    )

    override val tag: String?
        get() {
            val tag = super.tag
            if (tag == null) {
                // A new Throwable's stack trace starts inside this getter; the first frame outside
                // fqcnIgnore is the caller, so an explicit tag always wins.
                return Throwable()
                    .stackTrace
                    .first { it.className !in fqcnIgnore }
                    .let(::createStackElementTag)
            }
            return tag
        }

    /**
     * Create a tag from a stack element following the same tag rules as [Log].<br/>
     *
     * e.g. "com.selviren.shoppingbrowser.myFile" will return "myFile".<br/>
     * e.g. "com.selviren.shoppingbrowser.myClass$1" will return "myClass".
     */
    protected open fun createStackElementTag(element: StackTraceElement): String {
        // "com.a.Foo$1$2" becomes "Foo$1$2", then the pattern strips the trailing anonymous
        // suffixes to give "Foo".
        var tag = element.className.substringAfterLast('.')
        val m = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }

        // Tag length limit was removed in API 26.
        return if (tag.length <= MAX_TAG_LENGTH || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tag
        } else {
            // Below API 26, a 30-character class name is cut to its first 23 characters.
            tag.substring(0, MAX_TAG_LENGTH)
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Do not log messages with log level below minimum.
        if (priority < minLogLevel) {
            return
        }

        // Short messages are written in one call; only longer ones go through the splitting loop
        // below.
        if (message.length < MAX_LOG_LENGTH) {
            // Assert-level lines go through Sentry's logcat adapter instead of Log.println.
            if (priority == Log.ASSERT) {
                SentryLogcatAdapter.wtf(tag, message)
            } else {
                Log.println(priority, tag, message)
            }
            return
        }

        // Split by line, then ensure each line can fit into Log's maximum length.
        var i = 0
        val length = message.length
        while (i < length) {
            var newline = message.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            do {
                // A 9000-character line with no newline is written as chunks of 4000, 4000 and
                // 1000 characters.
                val end = minOf(newline, i + MAX_LOG_LENGTH)
                val part = message.substring(i, end)
                if (priority == Log.ASSERT) {
                    SentryLogcatAdapter.wtf(tag, part)
                } else {
                    Log.println(priority, tag, part)
                }
                i = end
            } while (i < newline)
            // Steps past the newline character, so it is never written as part of a chunk.
            i++
        }
    }

    companion object {
        /** Tag length limit on devices running API versions below 26. */
        private const val MAX_TAG_LENGTH = 23
        private const val MAX_LOG_LENGTH = 4000
        private val ANONYMOUS_CLASS: Pattern = Pattern.compile("(\\$\\d+)+$")
    }
}
