@file:JvmName("EngineCoreKt")

package com.selviren.klarnabrowser.engine

/**
 *
 * Executes the [function] javascript method with the given [argument], the [function] argument should be a valid
 * javascript object or method.
 *
 * */
fun EngineCore.callJavaScriptFunction(function: String, argument: String = "") {
    // Arguments are inserted verbatim: "a.b" with "1" runs "a.b(1);", and the default empty
    // argument runs "a.b();".
    this.evaluateJavascript("$function($argument);")
}
