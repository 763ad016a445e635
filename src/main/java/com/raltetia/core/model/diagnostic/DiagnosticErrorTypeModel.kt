/*
 * Fixed set of diagnostic error categories; the constants carry no data.
 */
package com.raltetia.core.model.diagnostic

enum class DiagnosticErrorTypeModel {
    EVENT,
    EXECUTE,
    INIT,
    FONT,
    VALIDATION,
    WEBVIEW,
    URL,
    LINK,
    VIEW,
    ERROR;
}
