/*
 * Error thrown when no registry or cache entry matches a class.
 */
package com.ixvilix.docv.core.internal.patterns.di

import kotlin.reflect.KClass

class NotRegistered(key: KClass<*>): Error("No registered instance for ${key.simpleName}")
