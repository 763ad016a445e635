package com.raltetia.core.di

import javax.inject.Scope

/** The scope of one feature screen's component (one marketing offer of one plugin). */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FeatureScoped
