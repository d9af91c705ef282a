/*
 * Wraps ApplicationModule's Application provide method as a Dagger Factory. This class keeps no
 * cache, so each get calls the module again and checks the result for null.
 */
package com.lanlezo.indoormapsdk.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApplication$siam_piwat_mappedin_sdk_android_releaseFactory
    implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplication$siam_piwat_mappedin_sdk_android_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // All reads go through the static proxy, so the null check below applies to every get.
    return provideApplication$siam_piwat_mappedin_sdk_android_release(module);
  }

  public static ApplicationModule_ProvideApplication$siam_piwat_mappedin_sdk_android_releaseFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideApplication$siam_piwat_mappedin_sdk_android_releaseFactory(module);
  }

  /**
   * Proxies {@link ApplicationModule#provideApplication$siam_piwat_mappedin_sdk_android_release()}.
   */
  public static Application provideApplication$siam_piwat_mappedin_sdk_android_release(ApplicationModule instance) {
    // A null from the module becomes a NullPointerException with this message instead of being
    // passed to dependents.
    return Preconditions.checkNotNull(
        instance.provideApplication$siam_piwat_mappedin_sdk_android_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
