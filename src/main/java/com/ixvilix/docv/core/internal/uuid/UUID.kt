/*
 * Random identifiers for images and requests.
 */
package com.ixvilix.docv.core.internal.uuid

object UUID

fun UUID.get(): String = java.util.UUID.randomUUID().toString()
