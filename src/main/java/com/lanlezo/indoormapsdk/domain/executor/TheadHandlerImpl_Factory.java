/*
 * Builds TheadHandlerImpl objects for Dagger from a Context fetched through a Provider. The
 * Context is resolved each time get() runs, not when the factory is created.
 */
package com.lanlezo.indoormapsdk.domain.executor;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TheadHandlerImpl_Factory implements Factory<TheadHandlerImpl> {
  private final Provider<Context> contextProvider;

  public TheadHandlerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TheadHandlerImpl get() {
    return new TheadHandlerImpl(contextProvider.get());
  }

  public static TheadHandlerImpl_Factory create(Provider<Context> contextProvider) {
    return new TheadHandlerImpl_Factory(contextProvider);
  }

  /**
   * Skips the provider for callers that already hold a Context.
   */
  public static TheadHandlerImpl newInstance(Context context) {
    return new TheadHandlerImpl(context);
  }
}
