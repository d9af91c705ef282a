/*
 * Singleton Dagger component built from ApplicationModule. It exposes Context, ThreadExecutor and
 * PostExecutionThread to dependent components such as ActivityComponent, and injects members into
 * Application or IndoorMapSDK.
 */
package com.lanlezo.indoormapsdk.di.component

import android.app.Application
import android.content.Context
import com.lanlezo.indoormapsdk.IndoorMapSDK
import com.lanlezo.indoormapsdk.di.module.ApplicationModule
import com.lanlezo.indoormapsdk.domain.executor.PostExecutionThread
import com.lanlezo.indoormapsdk.domain.executor.ThreadExecutor
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = arrayOf(ApplicationModule::class))
interface ApplicationComponent {
  fun inject(application: Application)

  fun context(): Context

  fun threadExecutor(): ThreadExecutor

  fun postExecutionThread(): PostExecutionThread

  fun inject(indoorMapSDK: IndoorMapSDK)
}
