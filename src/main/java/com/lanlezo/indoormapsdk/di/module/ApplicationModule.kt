/*
 * Dagger module that holds the Application passed in and serves it as both Application and
 * Context. It binds the executor interfaces to their @Inject implementations, and every binding is
 * singleton-scoped within ApplicationComponent.
 */
package com.lanlezo.indoormapsdk.di.module

import android.app.Application
import android.content.Context
import com.lanlezo.indoormapsdk.domain.executor.PostExecutionThread
import com.lanlezo.indoormapsdk.domain.executor.PostExecutionThreadImpl
import com.lanlezo.indoormapsdk.domain.executor.ThreadExecutor
import com.lanlezo.indoormapsdk.domain.executor.ThreadExecutorImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ApplicationModule(private val application: Application) {

    @Provides
    @Singleton
    internal fun provideApplication(): Application {
        return application
    }

    /**
     * Returns the same Application object, so the Context and Application bindings are one
     * instance.
     */
    @Provides
    @Singleton
    internal fun provideApplicationContext(): Context {
        return application
    }

    @Provides
    @Singleton
    internal fun provideThreadExecutor(
        threadExecutorImpl: ThreadExecutorImpl
    ): ThreadExecutor {
        return threadExecutorImpl
    }

    /**
     * Maps PostExecutionThread to the implementation whose scheduler is Android's main thread.
     */
    @Provides @Singleton internal fun providePostExecutionThread(
        postExecutionThreadImpl: PostExecutionThreadImpl
    ): PostExecutionThread {
        return postExecutionThreadImpl
    }
}
