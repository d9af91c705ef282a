/*
 * Supplies PostExecutionThreadImpl objects to Dagger; with no dependencies, one shared factory
 * serves all callers.
 */
package com.lanlezo.indoormapsdk.domain.executor;

import dagger.internal.Factory;

public final class PostExecutionThreadImpl_Factory implements Factory<PostExecutionThreadImpl> {
  private static final PostExecutionThreadImpl_Factory INSTANCE = new PostExecutionThreadImpl_Factory();

  @Override
  public PostExecutionThreadImpl get() {
    return new PostExecutionThreadImpl();
  }

  public static PostExecutionThreadImpl_Factory create() {
    return INSTANCE;
  }

  public static PostExecutionThreadImpl newInstance() {
    return new PostExecutionThreadImpl();
  }
}
