/*
 * Error thrown when a requested class has no simple name.
 */
package com.ixvilix.docv.core.internal.patterns.di

import kotlin.reflect.KClass

class ClassNameIsInvalid(key: KClass<*>): Error("No value set for Class $key")
