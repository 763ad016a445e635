/*
 * A Duration subtype built from one long, which goes unchanged to Duration's constructor.
 */
package com.ixvilix.docv.core.internal.timer

class Minutes(value: Long) : Duration(value)
