/*
 * The keys of a response option's fields in its HMap (ResponseOptionModel.properties).
 */
package com.raltetia.modelmapper.uimodel

import com.raltetia.modelmapper.hmap.TypedKey

/**
 * Keys are data classes, so any key built with the same class and name reads the same entry from
 * an HMap.
 */
object ResponseOptionKeys {
    val ID = TypedKey(String::class.java, "id")
    val ACTION = TypedKey(Action::class.java, "action")
    val INSTANCE_GUID = TypedKey(String::class.java, "instanceGuid")
    val TOKEN = TypedKey(String::class.java, "token")
    val SIGNAL_TYPE = TypedKey(String::class.java, "signalType")
    val SHORT_LABEL = TypedKey(String::class.java, "shortLabel")
    val LONG_LABEL = TypedKey(String::class.java, "longLabel")
    /**
     * javaObjectType gives the boxed Boolean class, which types the key as Class<Boolean> for a
     * nullable boxed value.
     */
    val IS_POSITIVE = TypedKey(Boolean::class.javaObjectType, "isPositive")
    val URL = TypedKey(String::class.java, "url")
}
