/*
 * Exposes ApplicationModule's application-context provide method as a Dagger Factory.
 * DaggerApplicationComponent wraps this factory in DoubleCheck, so in that component the module is
 * called once and its Context is reused.
 */
package com.lanlezo.indoormapsdk.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApplicationContext$siam_piwat_mappedin_sdk_android_releaseFactory
    implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationContext$siam_piwat_mappedin_sdk_android_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Goes through the static proxy, so the non-null rule below holds for every value this factory
    // returns.
    return provideApplicationContext$siam_piwat_mappedin_sdk_android_release(module);
  }

  public static ApplicationModule_ProvideApplicationContext$siam_piwat_mappedin_sdk_android_releaseFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationContext$siam_piwat_mappedin_sdk_android_releaseFactory(module);
  }

  /**
   * Proxies {@link ApplicationModule#provideApplicationContext$siam_piwat_mappedin_sdk_android_release()}.
   */
  public static Context provideApplicationContext$siam_piwat_mappedin_sdk_android_release(ApplicationModule instance) {
    // Fails fast with a NullPointerException if the module returns null, because this binding is
    // not marked @Nullable.
    return Preconditions.checkNotNull(
        instance.provideApplicationContext$siam_piwat_mappedin_sdk_android_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
