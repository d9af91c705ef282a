/*
 * Builds InitializeIndoorMapInteractor objects for Dagger by pairing a ThreadExecutor with a
 * PostExecutionThread, each taken from its own Provider. The providers are stored when the factory
 * is created and only queried inside get(), so both dependencies are resolved anew for every
 * request.
 */
package com.lanlezo.indoormapsdk.domain.interactor;

import com.lanlezo.indoormapsdk.domain.executor.PostExecutionThread;
import com.lanlezo.indoormapsdk.domain.executor.ThreadExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitializeIndoorMapInteractor_Factory implements Factory<InitializeIndoorMapInteractor> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public InitializeIndoorMapInteractor_Factory(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public InitializeIndoorMapInteractor get() {
    return new InitializeIndoorMapInteractor(threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  public static InitializeIndoorMapInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new InitializeIndoorMapInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Builds directly for callers that already hold both dependencies, skipping the providers.
   */
  public static InitializeIndoorMapInteractor newInstance(ThreadExecutor threadExecutor,
      PostExecutionThread postExecutionThread) {
    return new InitializeIndoorMapInteractor(threadExecutor, postExecutionThread);
  }
}
