/*
 * Reified shortcuts: inject resolves lazily, while using resolves at once.
 */
package com.ixvilix.docv.core.internal.patterns.di

inline fun <reified T : Any> inject() = Injection.External.inject(T::class)
inline fun <reified T : Any> using() = Injection.External.get(T::class)
