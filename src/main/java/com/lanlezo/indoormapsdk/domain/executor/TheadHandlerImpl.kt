package com.lanlezo.indoormapsdk.domain.executor

import android.content.Context
import android.os.Handler
import android.os.Looper
import javax.inject.Inject

/**
 * Posts work to the main thread. The context is taken for the Dagger factory's signature only.
 */
class TheadHandlerImpl @Inject
constructor(context: Context): ThreadHandler {

  private val handler = Handler(Looper.getMainLooper())

  override fun mainHandler(): Handler = handler

  override fun post(r: Runnable) {
    handler.post(r)
  }
}
