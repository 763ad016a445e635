/*
 * Error thrown when a built object is not the requested type.
 */
package com.ixvilix.docv.core.internal.patterns.di

import kotlin.reflect.KClass

class InvalidCast(from: KClass<*>, to: KClass<*>): Error("${from.simpleName} to ${to.simpleName}")
