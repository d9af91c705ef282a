package com.lanlezo.indoormapsdk.di

/**
 * Interface representing a contract for clients that contains a component for dependency injection.
 *
 * It is necessary of each [android.app.Activity] implement this interface if it want provide a
 * component for its fragments. This interface uses an specific type of component.
 *
 */
interface HasComponent<C> {
  /**
   * Returns the component that fragments use for their own injection.
   */
  fun getComponent(): C
}
