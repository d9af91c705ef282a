/*
 * Sets the initializeIndoorMapInteractor field of an IndoorMapSDK. The value comes either from the
 * stored Provider, through injectMembers, or from the caller, through the static method. The
 * Provider is asked once per injectMembers call, so whether each injection gets a new interactor
 * depends on that Provider.
 */
package com.lanlezo.indoormapsdk;

import com.lanlezo.indoormapsdk.domain.interactor.InitializeIndoorMapInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IndoorMapSDK_MembersInjector
    implements MembersInjector<IndoorMapSDK> {
  private final Provider<InitializeIndoorMapInteractor>
      initializeIndoorMapInteractorProvider;

  public IndoorMapSDK_MembersInjector(
      Provider<InitializeIndoorMapInteractor>
          initializeIndoorMapInteractorProvider) {
    this.initializeIndoorMapInteractorProvider =
        initializeIndoorMapInteractorProvider;
  }

  public static MembersInjector<IndoorMapSDK> create(
      Provider<InitializeIndoorMapInteractor>
          initializeIndoorMapInteractorProvider) {
    return new IndoorMapSDK_MembersInjector(initializeIndoorMapInteractorProvider);
  }

  @Override
  public void injectMembers(IndoorMapSDK instance) {
    // Each call fetches a value from the Provider anew and passes it on, with no null check.
    injectInitializeIndoorMapInteractor(instance, initializeIndoorMapInteractorProvider.get());
  }

  public static void injectInitializeIndoorMapInteractor(
      IndoorMapSDK instance,
      InitializeIndoorMapInteractor initializeIndoorMapInteractor) {
    // Assigns the field directly, so the field must be visible to this package.
    instance.initializeIndoorMapInteractor = initializeIndoorMapInteractor;
  }
}
