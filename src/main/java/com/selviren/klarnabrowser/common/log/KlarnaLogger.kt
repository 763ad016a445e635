/*
 * The browser's logger: calls on KlarnaLogger (its companion Forest) go to every planted Tree. A
 * tag or a sample rate set through tag()/sample() holds for the next call on that thread only.
 */
package com.selviren.klarnabrowser.common.log

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

/**
 * The class is never instantiated. All logging goes through the Forest companion or through Tree
 * subclasses.
 */
class KlarnaLogger private constructor() {

    abstract class Tree {
        /**
         * Thread-local, so a tag set on one thread never labels a call made on another. Each
         * planted tree keeps its own slot, which Forest.tag fills.
         */
        internal val explicitTag = ThreadLocal<String>()
        internal val explicitSampleRate = ThreadLocal<Float>()

        /** The tag for the current call; read once, it is cleared. */
        open val tag: String?
            get() = explicitTag.get()?.also { explicitTag.remove() }

        /** The sample rate for the current call, if one was set; read once, it is cleared. */
        protected fun getSampleRate(): Float? = explicitSampleRate.get()?.also { explicitSampleRate.remove() }

        /**
         * Each level comes in three forms: a message with format args, a throwable with a message,
         * or a throwable alone. All three go through prepareLog.
         */
        fun v(message: String?, vararg args: Any?) = prepareLog(Log.VERBOSE, null, message, *args)
        fun v(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.VERBOSE, t, message, *args)
        fun v(t: Throwable?) = prepareLog(Log.VERBOSE, t, null)
        fun d(message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, null, message, *args)
        fun d(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, t, message, *args)
        fun d(t: Throwable?) = prepareLog(Log.DEBUG, t, null)
        fun i(message: String?, vararg args: Any?) = prepareLog(Log.INFO, null, message, *args)
        fun i(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.INFO, t, message, *args)
        fun i(t: Throwable?) = prepareLog(Log.INFO, t, null)
        fun w(message: String?, vararg args: Any?) = prepareLog(Log.WARN, null, message, *args)
        fun w(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.WARN, t, message, *args)
        fun w(t: Throwable?) = prepareLog(Log.WARN, t, null)
        fun e(message: String?, vararg args: Any?) = prepareLog(Log.ERROR, null, message, *args)
        fun e(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.ERROR, t, message, *args)
        fun e(t: Throwable?) = prepareLog(Log.ERROR, t, null)
        fun wtf(message: String?, vararg args: Any?) = prepareLog(Log.ASSERT, null, message, *args)
        fun wtf(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.ASSERT, t, message, *args)
        fun wtf(t: Throwable?) = prepareLog(Log.ASSERT, t, null)

        /**
         * The message is formatted only when args are passed, so a message with a literal % and no
         * args is logged as written. Example: e(ex, "load %s", url) logs "load " plus the url,
         * then ex's stack trace on the next line. With no message and no throwable, nothing is
         * logged.
         */
        internal open fun prepareLog(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
            // Read first, even when the call then logs nothing, because reading clears the tag and
            // so it cannot carry over to a later call.
            val tag = tag
            var text = message?.let { if (args.isEmpty()) it else it.format(*args) }
            if (t != null) {
                val trace = StringWriter().also { t.printStackTrace(PrintWriter(it)) }.toString()
                text = if (text.isNullOrEmpty()) trace else "$text\n$trace"
            }
            if (text.isNullOrEmpty()) return
            log(priority, tag, text, t)
        }

        /**
         * Subclasses write the finished text. It is never null or empty by the time it gets here.
         */
        protected abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)
    }

    companion object Forest : Tree() {
        /**
         * Volatile and replaced whole: callers iterate a snapshot without a lock, while plant
         * builds the new list under synchronized.
         */
        @Volatile private var trees = emptyList<Tree>()

        fun plant(tree: Tree) {
            // Planting Forest in itself would make prepareLog hand every call back to Forest
            // endlessly.
            require(tree !== this) { "Cannot plant KlarnaLogger into itself." }
            synchronized(this) { trees = trees + tree }
        }

        /**
         * Sets the tag, for this thread, in each tree planted at the time of the call; a tree
         * planted later does not get it. Forest's own slot stays empty.
         */
        fun tag(tag: String): Tree = apply { trees.forEach { it.explicitTag.set(tag) } }

        /**
         * The rate is cleared only when a tree calls getSampleRate. A tree that never reads it
         * keeps the rate set on that thread.
         */
        fun sample(rate: Float): Tree = apply { trees.forEach { it.explicitSampleRate.set(rate) } }

        /**
         * Each tree reads and clears its own tag and formats the message itself. The args are
         * spread again with *.
         */
        override fun prepareLog(priority: Int, t: Throwable?, message: String?, vararg args: Any?) =
            trees.forEach { it.prepareLog(priority, t, message, *args) }

        // not reached: prepareLog hands each call to the planted trees
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = Unit
    }
}
