package com.lorvenor.utils

import java.io.File

/**
 * Returns the first non-empty dot-separated component of the filename, which is the
 * chunk id
 */
internal fun File.toChunkId() = name.split('.').first { it.isNotEmpty() }
