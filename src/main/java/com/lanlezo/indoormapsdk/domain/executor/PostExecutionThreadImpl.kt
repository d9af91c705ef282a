/*
 * PostExecutionThread whose scheduler is Android's main thread, so subscribers observing on it run
 * on the UI thread.
 */
package com.lanlezo.indoormapsdk.domain.executor

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PostExecutionThreadImpl @Inject
constructor(): PostExecutionThread {

  // A getter with no backing field, so AndroidSchedulers.mainThread() is called on every read.
  override val scheduler: Scheduler
    get() = AndroidSchedulers.mainThread()
}
