/*
 * Result-less callback: onSuccess when the work ends, onFailed with the Throwable otherwise.
 */
package com.lanlezo.indoormapsdk.domain.callback

interface BaseCallback {
    fun onSuccess()
    fun onFailed(e: Throwable)
}
