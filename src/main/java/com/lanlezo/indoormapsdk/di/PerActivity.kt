/*
 * Runtime-retained JSR-330 scope; ActivityComponent and ActivityModule's Activity binding use it.
 */
package com.lanlezo.indoormapsdk.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerActivity
