/*
 * Same shape as ThreadHandler, but exposes the Handler as a read-only property instead.
 */
package com.lanlezo.indoormapsdk.domain.executor

import android.os.Handler

interface UiThreadHandler {

    val mainHandler: Handler

    fun post(r: Runnable)
}
