/*
 * Base for use cases that build an RxJava Observable from parameters and run it on chosen
 * schedulers. Subclasses supply only buildUseCaseObservable. The overloads without schedulers
 * subscribe on a scheduler wrapping threadExecutor and observe on postExecutionThread's scheduler.
 * Each of those delegates to its explicit-scheduler counterpart. Observer overloads return the
 * passed observer; callback overloads return a new Disposable.
 */
package com.lanlezo.indoormapsdk.domain.interactor

import com.lanlezo.indoormapsdk.domain.executor.PostExecutionThread
import com.lanlezo.indoormapsdk.domain.executor.ThreadExecutor
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

abstract class SPWInteractor<T, in Params>(
        val threadExecutor: ThreadExecutor,
        val postExecutionThread: PostExecutionThread) {

    abstract fun buildUseCaseObservable(params: Params): Observable<T>

    fun execute(params: Params,
                observer: DisposableObserver<T>) = execute(
            params,
            Schedulers.from(threadExecutor),
            postExecutionThread.scheduler,
            observer
    )

    /**
     * subscribeWith returns the same observer it was given, so the caller can keep it and dispose
     * it later.
     */
    fun execute(params: Params,
                subscribeScheduler: Scheduler,
                observeScheduler: Scheduler,
                observer: DisposableObserver<T>)
            = buildUseCaseObservable(params)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribeWith(observer)

    fun execute(params: Params, callback: (T) -> Unit): Disposable {
        return execute(
            params,
            Schedulers.from(threadExecutor),
            postExecutionThread.scheduler,
            callback
        )
    }

    fun execute(
        params: Params,
        subscribeScheduler: Scheduler,
        observeScheduler: Scheduler,
        callback: (T) -> Unit
    ): Disposable {
        // Only onNext values reach callback. onError and onComplete are not passed to it.
        return buildUseCaseObservable(params)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe{
                callback(it)
            }
    }
}
