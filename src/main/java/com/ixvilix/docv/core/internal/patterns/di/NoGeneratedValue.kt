/*
 * Error reporting that no implementation class exists for a key.
 */
package com.ixvilix.docv.core.internal.patterns.di

import kotlin.reflect.KClass

class NoGeneratedValue(key: KClass<*>): Error("No implementation class for $key")
