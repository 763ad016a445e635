/*
 * Qualifier that selects a dispatcher binding by the enum value it carries.
 */
package com.raltetia.core.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RoktDispatcher(val niaDispatcher: RoktDispatchers)
