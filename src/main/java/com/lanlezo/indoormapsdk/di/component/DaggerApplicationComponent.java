/*
 * Builds the application-wide object graph from an ApplicationModule. The Builder requires the
 * module, the constructor creates every Provider once in initialize, and the accessor and inject
 * methods then read from those Providers. The Context, thread executor and post-execution thread
 * Providers are wrapped in DoubleCheck, so each value is created on its first get and reused after
 * that. The interactor is not cached: each IndoorMapSDK injection builds a new one from the two
 * shared executors.
 */
package com.lanlezo.indoormapsdk.di.component;

import android.app.Application;
import android.content.Context;

import com.lanlezo.indoormapsdk.IndoorMapSDK;
import com.lanlezo.indoormapsdk.IndoorMapSDK_MembersInjector;
import com.lanlezo.indoormapsdk.di.module.ApplicationModule;
import com.lanlezo.indoormapsdk.di.module.ApplicationModule_ProvideApplicationContext$siam_piwat_mappedin_sdk_android_releaseFactory;
import com.lanlezo.indoormapsdk.di.module.ApplicationModule_ProvidePostExecutionThread$siam_piwat_mappedin_sdk_android_releaseFactory;
import com.lanlezo.indoormapsdk.di.module.ApplicationModule_ProvideThreadExecutor$siam_piwat_mappedin_sdk_android_releaseFactory;
import com.lanlezo.indoormapsdk.domain.executor.PostExecutionThread;
import com.lanlezo.indoormapsdk.domain.executor.PostExecutionThreadImpl;
import com.lanlezo.indoormapsdk.domain.executor.PostExecutionThreadImpl_Factory;
import com.lanlezo.indoormapsdk.domain.executor.ThreadExecutor;
import com.lanlezo.indoormapsdk.domain.executor.ThreadExecutorImpl;
import com.lanlezo.indoormapsdk.domain.executor.ThreadExecutorImpl_Factory;
import com.lanlezo.indoormapsdk.domain.interactor.InitializeIndoorMapInteractor;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideApplicationContextProvider;

  /**
   * Cached concrete executor that is handed to the module's thread-executor provide method. The
   * module's result is then cached again by provideThreadExecutorProvider.
   */
  private Provider<ThreadExecutorImpl> threadExecutorImplProvider;

  private Provider<ThreadExecutor> provideThreadExecutorProvider;

  private Provider<PostExecutionThreadImpl> postExecutionThreadImplProvider;

  private Provider<PostExecutionThread> providePostExecutionThreadProvider;

  private DaggerApplicationComponent(ApplicationModule applicationModuleParam) {
    initialize(applicationModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new interactor on every call; only its two executor arguments are shared, because
   * they come from cached Providers.
   */
  private InitializeIndoorMapInteractor getInitializeIndoorMapInteractor() {
    return new InitializeIndoorMapInteractor(
        provideThreadExecutorProvider.get(), providePostExecutionThreadProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam) {

    this.provideApplicationContextProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationContext$siam_piwat_mappedin_sdk_android_releaseFactory.create(
                applicationModuleParam));

    // The implementation Provider must be assigned before the module Provider that takes it.
    // create keeps the field's current value, so a null there would cause a NullPointerException
    // on the first get.
    this.threadExecutorImplProvider = DoubleCheck.provider(ThreadExecutorImpl_Factory.create());

    this.provideThreadExecutorProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideThreadExecutor$siam_piwat_mappedin_sdk_android_releaseFactory.create(
                applicationModuleParam, threadExecutorImplProvider));

    this.postExecutionThreadImplProvider =
        DoubleCheck.provider(PostExecutionThreadImpl_Factory.create());

    this.providePostExecutionThreadProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePostExecutionThread$siam_piwat_mappedin_sdk_android_releaseFactory.create(
                applicationModuleParam, postExecutionThreadImplProvider));
  }

  /**
   * Takes an Application but injects nothing into it.
   */
  @Override
  public void inject(Application application) {}

  @Override
  public Context context() {
    // The first call runs the module's provide method and caches the result; every later call
    // returns that same Context.
    return provideApplicationContextProvider.get();
  }

  @Override
  public ThreadExecutor threadExecutor() {
    return provideThreadExecutorProvider.get();
  }

  @Override
  public PostExecutionThread postExecutionThread() {
    return providePostExecutionThreadProvider.get();
  }

  @Override
  public void inject(IndoorMapSDK indoorMapSDK) {
    injectIndoorMapSDK(indoorMapSDK);
  }

  /**
   * Calls the static injector method without creating a MembersInjector. It returns the instance,
   * but inject ignores the return value.
   */
  private IndoorMapSDK injectIndoorMapSDK(IndoorMapSDK instance) {
    IndoorMapSDK_MembersInjector.injectInitializeIndoorMapInteractor(
        instance, getInitializeIndoorMapInteractor());
    return instance;
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module fails here at once with a NullPointerException, before build is ever
      // reached.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public ApplicationComponent build() {
      // Throws IllegalStateException if applicationModule was never set.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new DaggerApplicationComponent(applicationModule);
    }
  }
}
