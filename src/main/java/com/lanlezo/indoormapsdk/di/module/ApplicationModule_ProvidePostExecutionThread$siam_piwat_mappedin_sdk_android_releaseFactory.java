/*
 * Produces the PostExecutionThread binding by handing a PostExecutionThreadImpl to
 * ApplicationModule's provide method. Each get asks the impl Provider for an instance, lets the
 * module decide what to return, and rejects a null result. In DaggerApplicationComponent both this
 * factory and the impl Provider are wrapped in DoubleCheck, so there the impl is built at most
 * once.
 */
package com.lanlezo.indoormapsdk.di.module;

import com.lanlezo.indoormapsdk.domain.executor.PostExecutionThread;
import com.lanlezo.indoormapsdk.domain.executor.PostExecutionThreadImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePostExecutionThread$siam_piwat_mappedin_sdk_android_releaseFactory
    implements Factory<PostExecutionThread> {
  private final ApplicationModule module;
  /**
   * Supplies the concrete object and is read only inside get. Whether the impl is shared across
   * calls depends on this Provider, not on this class.
   */
  private final Provider<PostExecutionThreadImpl> postExecutionThreadImplProvider;

  public ApplicationModule_ProvidePostExecutionThread$siam_piwat_mappedin_sdk_android_releaseFactory(
      ApplicationModule module,
      Provider<PostExecutionThreadImpl> postExecutionThreadImplProvider) {
    this.module = module;
    this.postExecutionThreadImplProvider = postExecutionThreadImplProvider;
  }

  @Override
  public PostExecutionThread get() {
    // The impl is fetched before the module method runs. If the impl Provider throws, the module
    // is never called.
    return providePostExecutionThread$siam_piwat_mappedin_sdk_android_release(
        module, postExecutionThreadImplProvider.get());
  }

  public static ApplicationModule_ProvidePostExecutionThread$siam_piwat_mappedin_sdk_android_releaseFactory create(
      ApplicationModule module,
      Provider<PostExecutionThreadImpl> postExecutionThreadImplProvider) {
    // Keeps both arguments as they are, without a null check. A null Provider would only fail
    // later, when get is called.
    return new ApplicationModule_ProvidePostExecutionThread$siam_piwat_mappedin_sdk_android_releaseFactory(
        module, postExecutionThreadImplProvider);
  }

  /**
   * Proxies {@link ApplicationModule#providePostExecutionThread$siam_piwat_mappedin_sdk_android_release(PostExecutionThreadImpl)}.
   */
  public static PostExecutionThread providePostExecutionThread$siam_piwat_mappedin_sdk_android_release(
      ApplicationModule instance, PostExecutionThreadImpl postExecutionThreadImpl) {
    // Only the module's return value is checked for null; a null impl passed in is not checked
    // here.
    return Preconditions.checkNotNull(
        instance.providePostExecutionThread$siam_piwat_mappedin_sdk_android_release(postExecutionThreadImpl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
