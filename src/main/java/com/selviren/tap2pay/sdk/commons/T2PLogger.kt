/*
 * The tap-to-pay logger: calls on T2PLogger (its companion Forest) go to every planted Tree.
 * Trees take the browser logger's message formatting (KlarnaLogger.Tree); this forest is its own.
 */
package com.selviren.tap2pay.sdk.commons

import android.util.Log
import com.selviren.klarnabrowser.common.log.KlarnaLogger

class T2PLogger private constructor() {

    abstract class Tree : KlarnaLogger.Tree() {
        /** The sample rate set for the current call, if any; read once, it is cleared. */
        @get:JvmName("sampleRateOnce")
        protected val sampleRate: Float?
            get() = getSampleRate()
    }

    /** Writes to Android's log, tagged by the calling class (or what createStackElementTag makes of its frame). */
    open class DebugTree : Tree() {
        override val tag: String?
            get() = super.tag ?: Throwable().stackTrace
                .firstOrNull { it.className !in ignored && !it.className.startsWith(KlarnaLogger::class.java.name) }
                ?.let { createStackElementTag(it) }

        protected open fun createStackElementTag(element: StackTraceElement): String? =
            element.className.substringAfterLast('.').substringBefore('$')

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            Log.println(priority, tag, message)
        }

        private companion object {
            val ignored = setOf(T2PLogger::class.java.name, Forest::class.java.name, Tree::class.java.name, DebugTree::class.java.name)
        }
    }

    companion object Forest : Tree() {
        @Volatile private var trees = emptyList<Tree>()

        fun plant(tree: Tree) {
            require(tree !== this) { "Cannot plant T2PLogger into itself." }
            synchronized(this) { trees = trees + tree }
        }

        override fun prepareLog(priority: Int, t: Throwable?, message: String?, vararg args: Any?) =
            trees.forEach { it.prepareLog(priority, t, message, *args) }

        // not reached: prepareLog hands each call to the planted trees
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = Unit
    }
}
