/*
 * Produces the ThreadExecutor binding by passing a ThreadExecutorImpl through ApplicationModule's
 * provide method. get obtains the impl from its Provider, calls the module, and rejects a null
 * result. In DaggerApplicationComponent both Providers are cached, so repeated threadExecutor
 * calls return one executor.
 */
package com.lanlezo.indoormapsdk.di.module;

import com.lanlezo.indoormapsdk.domain.executor.ThreadExecutor;
import com.lanlezo.indoormapsdk.domain.executor.ThreadExecutorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideThreadExecutor$siam_piwat_mappedin_sdk_android_releaseFactory
    implements Factory<ThreadExecutor> {
  private final ApplicationModule module;
  /**
   * Read once per get call; any sharing of the impl across calls depends on how this Provider
   * caches.
   */
  private final Provider<ThreadExecutorImpl> threadExecutorImplProvider;

  public ApplicationModule_ProvideThreadExecutor$siam_piwat_mappedin_sdk_android_releaseFactory(
      ApplicationModule module, Provider<ThreadExecutorImpl> threadExecutorImplProvider) {
    this.module = module;
    this.threadExecutorImplProvider = threadExecutorImplProvider;
  }

  @Override
  public ThreadExecutor get() {
    // Java evaluates the arguments first, so the impl already exists when the module method is
    // called.
    return provideThreadExecutor$siam_piwat_mappedin_sdk_android_release(
        module, threadExecutorImplProvider.get());
  }

  public static ApplicationModule_ProvideThreadExecutor$siam_piwat_mappedin_sdk_android_releaseFactory create(
      ApplicationModule module, Provider<ThreadExecutorImpl> threadExecutorImplProvider) {
    // Does not check its arguments; a missing Provider only fails when get runs.
    return new ApplicationModule_ProvideThreadExecutor$siam_piwat_mappedin_sdk_android_releaseFactory(
        module, threadExecutorImplProvider);
  }

  /**
   * Proxies {@link ApplicationModule#provideThreadExecutor$siam_piwat_mappedin_sdk_android_release(ThreadExecutorImpl)}.
   */
  public static ThreadExecutor provideThreadExecutor$siam_piwat_mappedin_sdk_android_release(
      ApplicationModule instance, ThreadExecutorImpl threadExecutorImpl) {
    // Throws a NullPointerException with this message if the module returns null. That keeps a
    // null executor from reaching the interactor, which takes this binding.
    return Preconditions.checkNotNull(
        instance.provideThreadExecutor$siam_piwat_mappedin_sdk_android_release(threadExecutorImpl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
