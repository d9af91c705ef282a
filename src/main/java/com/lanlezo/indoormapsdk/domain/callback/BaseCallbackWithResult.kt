/*
 * Like BaseCallback, but onSuccess receives the produced value of type T.
 */
package com.lanlezo.indoormapsdk.domain.callback

interface BaseCallbackWithResult<T> {
    fun onSuccess(t: T)
    fun onFailed(e: Throwable)
}
