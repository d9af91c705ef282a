/*
 * A DisposableObserver with empty onNext, onError and onComplete, so subclasses override only the
 * events they need.
 */
package com.lanlezo.indoormapsdk.domain.interactor

import io.reactivex.observers.DisposableObserver

open class SPWObserver<T> : DisposableObserver<T>(){

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
    }

    override fun onNext(t: T) {
    }

}
