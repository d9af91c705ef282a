/*
 * Supplies ThreadExecutorImpl objects to Dagger; having no dependencies, it is kept as a single
 * shared factory.
 */
package com.lanlezo.indoormapsdk.domain.executor;

import dagger.internal.Factory;

public final class ThreadExecutorImpl_Factory implements Factory<ThreadExecutorImpl> {
  private static final ThreadExecutorImpl_Factory INSTANCE = new ThreadExecutorImpl_Factory();

  @Override
  public ThreadExecutorImpl get() {
    return new ThreadExecutorImpl();
  }

  public static ThreadExecutorImpl_Factory create() {
    return INSTANCE;
  }

  public static ThreadExecutorImpl newInstance() {
    return new ThreadExecutorImpl();
  }
}
