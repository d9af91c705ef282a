package com.lanlezo.indoormapsdk.di.module

import android.app.Activity
import com.lanlezo.indoormapsdk.di.PerActivity
import dagger.Module
import dagger.Provides

/**
 * A module to wrap the Activity state and expose it to the graph.
 */
@Module
class ActivityModule(private val activity: Activity?) {

  /**
   * May yield null, since the module accepts a null activity; one value per activity component.
   */
  @Provides @PerActivity internal fun activity(): Activity? {
    return activity
  }
}
