/*
 * A Duration subtype built from one long, which goes unchanged to Duration's constructor.
 */
package com.ixvilix.docv.core.internal.timer

class Seconds(value: Long) : Duration(value)
