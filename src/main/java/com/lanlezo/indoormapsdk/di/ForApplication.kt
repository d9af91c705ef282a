/*
 * Declares a runtime-retained JSR-330 qualifier for telling apart bindings of one type.
 */
package com.lanlezo.indoormapsdk.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ForApplication
