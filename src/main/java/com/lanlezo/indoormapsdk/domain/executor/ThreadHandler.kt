/*
 * Contract that supplies an Android Handler through mainHandler() and accepts Runnables through
 * post.
 */
package com.lanlezo.indoormapsdk.domain.executor

import android.os.Handler

interface ThreadHandler {
    fun mainHandler(): Handler
    fun post(r: Runnable)
}
