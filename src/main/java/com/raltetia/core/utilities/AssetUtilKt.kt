/*
 * Context helpers that find files in an app-private widget folder under filesDir and load
 * typefaces from packaged assets through the FS helper.
 */
@file:JvmName("AssetUtilKt")

package com.raltetia.core.utilities

import android.content.Context
import android.graphics.Typeface
import com.fullstory.FS
import java.io.File

const val widgetDirName = "rokt_widget"

fun Context.getWidgetDirectory(): File {
    val directory = File(filesDir, widgetDirName)
    // Creates the folder on first use; if it already exists, nothing changes.
    directory.mkdir()
    return directory
}

fun Context.getFilePrivate(name: String): File {
    return File(getWidgetDirectory(), name)
}

fun Context.getTypefaceFromAsset(path: String): Typeface {
    return FS.typefaceCreateFromAsset(assets, path)
}
